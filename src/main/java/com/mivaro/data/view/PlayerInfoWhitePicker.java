/*
 * A full-screen PopupWindow that lists string items in a RecyclerView through RoundPickerAdapter
 * and opens scrolled to the initially selected index. Tapping a row stores its position, reports
 * it to the registered listener and dismisses the window. Tapping the background root only
 * dismisses, with no callback. setOnRoundSelectedListener must be called before any row can be
 * tapped, because the row callback uses listener directly.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;
import com.mivaro.sports.modulepublic.widget.picker.WheelPicker;

import java.util.List;

/**
 * 基于recycleView的滑动选择器
 */
public class PlayerInfoWhitePicker extends PopupWindow implements View.OnClickListener {
    private Context context;
    private List<String> items;
    private RoundSelectListener listener;
    private View contentView;
    private RecyclerView recyclerView;
    private WheelPicker wheelPicker;
    private int selectedIndex;

    public PlayerInfoWhitePicker(final Context context, List<String> items, int selectedIndex) {
        super(context);
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        initView();
        initWindow();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_player_white_picker, null);
        RelativeLayout root = contentView.findViewById(R.id.root);
        root.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.rv_round);

        LinearLayoutManager mgr = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mgr);

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // Each row is budgeted at 55dp and the list is capped at 354dp. For example, 5 items give
        // 275dp, while 7 items would need 385dp, so they get 354dp and the list scrolls.
        if (items.size() * 55 > 354) {
            lp.height = DensityUtils.dip2px(354);
        } else {
            lp.height = DensityUtils.dip2px(items.size() * 55);
        }
        recyclerView.setLayoutParams(lp);

        RoundPickerAdapter adapter = new RoundPickerAdapter(context, items, selectedIndex);
        adapter.setOnItemSelectedListener(new RoundPickerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The stored index is only updated here and read at construction.
                selectedIndex = position;
                listener.onSelected(position);
                PlayerInfoWhitePicker.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // An offset of 0 puts the selected row at the top of the visible list.
        mgr.scrollToPositionWithOffset(selectedIndex, 0);
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with outside touchability lets a tap outside the content,
        // or the back key, close the window.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setContentView(contentView);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches close the window without calling the listener.
        if (id == R.id.cancel) {//取消
            dismiss();
        } else if (id == R.id.root) {
            dismiss();
        }
    }

    public void setOnRoundSelectedListener(RoundSelectListener listener) {
        this.listener = listener;
    }

    public interface RoundSelectListener {
        void onSelected(int position);
    }
}
