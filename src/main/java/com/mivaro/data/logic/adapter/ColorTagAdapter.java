/*
 * Supplies one view per colour entry to a flow-layout tag container. Each tag shows the entry's
 * description and a circle tinted with the entry's colour string. selectedColor is only stored.
 * getColors and setColors read and replace the colors field, which the constructor points at the
 * list it receives.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.ColorListBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色列表
 */
public class ColorTagAdapter extends TagAdapter<ColorListBean> {

    private int selectedColor;
    private List<ColorListBean> colors = new ArrayList<ColorListBean>();
    private Context context;


    public ColorTagAdapter(int selected, List<ColorListBean> datas, Context context) {
        super(datas);
        this.context = context;
        this.colors = datas;
        this.selectedColor = selected;
    }

    @Override
    public View getView(FlowLayout parent, int position, ColorListBean s) {
        // A fresh view is inflated for every call with no parent, so nothing is reused between
        // tags.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_color_item, null);
        // The check passes for any non-null entry; a null entry returns the layout unfilled.
        if (s instanceof ColorListBean) {

            TextView abbr = (TextView) view.findViewById(R.id.color_name);
            abbr.setText(s.colorDesc);
            ImageView colorView = (ImageView) view.findViewById(R.id.circle_id);
            // mutate gives this view its own drawable state, so tinting one circle does not change
            // others inflated from the same background resource.
            GradientDrawable drawable = (GradientDrawable) colorView.getBackground().mutate();
            // parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on any other string.
            drawable.setColor(Color.parseColor(s.color));
        }
        return view;
    }

    public List<ColorListBean> getColors() {
        return colors;
    }

    public void setColors(List<ColorListBean> colors) {
        this.colors = colors;
    }
}
