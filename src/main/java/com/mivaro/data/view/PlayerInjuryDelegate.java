/*
 * Renders a player's injury history as one card. The card is claimed for any result whose injury
 * list is non-null; binding sets the title, then rebuilds the container with one inflated row per
 * injury showing team logo, date range, description and weeks out. When CollectionUtils reports
 * the list empty, the container is hidden instead.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerInjuryListData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 伤病记录 球员详情
 */

public class PlayerInjuryDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {


    /**
     * Used for the Glide logo loads and for the ContextUtils check done before each load.
     */
    private Context context;
    private LayoutInflater inflater;

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        convertInjuryList(holder, infoPlayerDataObjectResult, i);

    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        return hasInjuryList(infoPlayerDataObjectResult, i);
    }

    public PlayerInjuryDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    public boolean hasInjuryList(InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        // Null means no injury section; an empty list still picks this delegate but ends with the
        // container hidden.
        return infoPlayerDataObjectResult.infoplayerinjurylistdata != null;
    }

    public void convertInjuryList(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        List<InfoPlayerInjuryListData> list = infoPlayerDataObjectResult.infoplayerinjurylistdata;
        holder.setText(R.id.huojiang, "伤病记录");
        LinearLayout root = holder.getConvertView().findViewById(R.id.play_container);

        if (!CollectionUtils.isEmpty(list)) {
            root.setVisibility(View.VISIBLE);
            // Rows from an earlier bind of this recycled card are dropped before the new ones are
            // added.
            root.removeAllViews();
            root.setOrientation(LinearLayout.VERTICAL);
            for (InfoPlayerInjuryListData injuryListData : list) {
                View view = inflater.inflate(R.layout.list_item_player_shangbing, null);
                root.addView(view);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_consuming = view.findViewById(R.id.tv_consuming);

                // The logo load is skipped when ContextUtils rejects the context; the freshly
                // inflated icon then shows only what its layout defines.
                if (ContextUtils.isValid(context)) {
                    Glide.with(context).load(injuryListData.teamLogo).placeholder(R.drawable.data_icon_default_team_logo).into(iv_icon);
                }
                // An empty recovery date marks the injury as ongoing: an injury date D with no
                // recovery date shows "D-至今", and with recovery date R it shows "D-R".
                tv_time.setText(injuryListData.injuryDate + "-" + (TextUtils.isEmpty(injuryListData.recoverDate) ? "至今" : injuryListData.recoverDate));
                tv_name.setText(injuryListData.injuryDesc);
                // Weeks get a 周 suffix, so "6" becomes "6周"; an empty value clears the text
                // instead of showing a bare suffix.
                if (!TextUtils.isEmpty(injuryListData.weeks)) {
                    tv_consuming.setText(injuryListData.weeks + "周");
                } else {
                    tv_consuming.setText("");
                }
            }
        } else {
            // Hiding the container also keeps any rows left from an earlier binding of this
            // recycled card out of sight.
            root.setVisibility(View.GONE);
        }
    }
}
