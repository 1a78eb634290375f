/*
 * Renders a player's transfer history as one card that starts collapsed when long. With more than
 * three entries only the first three rows are drawn and a "show more" view appears; tapping it
 * hides itself, logs an analytics event tagged with the player id, redraws every row and adds the
 * bottom margin. Shorter lists get the margin and all rows at once. bindTransferRows does the
 * drawing for both paths: it clears the container, then inflates one row per entry up to the given
 * count, trimming the connector lines at the two ends.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.google.gson.JsonObject;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerTransferListData;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 转会记录
 */

public class PlayerTransferDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {
    private Context context;
    /**
     * Only read by the show-more click handler, which puts it in both the logged JSON and the page
     * title.
     */
    private String playerId;
    private LayoutInflater inflater;

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        convertTransferList(holder, infoPlayerDataObjectResult, i);
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        return hasTransferList(infoPlayerDataObjectResult, i);
    }


    public PlayerTransferDelegate(Context context, String playerId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.playerId = playerId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    public boolean hasTransferList(InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        // Null skips this delegate; an empty list is still claimed, but convertTransferList then
        // leaves the container untouched.
        return infoPlayerDataObjectResult.infoplayertransferlistdata != null;
    }

    public void convertTransferList(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        final List<InfoPlayerTransferListData> list = infoPlayerDataObjectResult.infoplayertransferlistdata;
        holder.setText(R.id.huojiang, "转会记录");
        // Final because the show-more click handler later redraws into this same container.
        final LinearLayout view = holder.getConvertView().findViewById(R.id.play_container);
        if (!CollectionUtils.isEmpty(list)) {
            final FrameLayout showMoreView = holder.getView(R.id.item_show_more);
            // Example: five transfers draw rows 0 to 2 now and rows 0 to 4 after the tap; exactly
            // three transfers take the else branch and draw all three with no show-more step.
            if (list.size() > 3) {
                // show the first three rows until "more" is tapped
                bindTransferRows(view, list, 3);
                showMoreView.setVisibility(View.VISIBLE);
                showMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hidden first so the expansion runs once per binding; the view only comes
                        // back when a long list is bound again.
                        showMoreView.setVisibility(View.GONE);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("playerid", playerId);
                        // Logged once per tap, before the rows are redrawn, with the player id in
                        // the JSON properties and in the page title.
                        ActionLogger.onEvent("60000037", "pgtitle=数据模块-球员主页-" + playerId, jsonObject.toString(), context);
                        // Passing the full size redraws from scratch; bindTransferRows removes the
                        // three rows drawn earlier, so none are duplicated.
                        bindTransferRows(view, list, list.size());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        // The margin is added only once the full list is shown, matching what the
                        // short-list branch does.
                        params.bottomMargin = DensityUtils.dp2px(20.0F);
                        view.setLayoutParams(params);
                    }
                });
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.bottomMargin = DensityUtils.dp2px(20.0F);
                view.setLayoutParams(params);
                bindTransferRows(view, list, list.size());
            }
        }
    }

    /**
     * size is the number of leading entries to draw and must not exceed list.size(), because
     * list.get(i) runs for every index below it.
     */
    private void bindTransferRows(LinearLayout view, List<InfoPlayerTransferListData> list, int size) {
        view.setVisibility(View.VISIBLE);
        // Clearing makes every call a full redraw, which both the collapsed-to-expanded switch and
        // card recycling rely on.
        view.removeAllViews();
        view.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < size; i++) {
            View item = inflater.inflate(R.layout.list_item_player_zhuanhui, null);
            view.addView(item);

            InfoPlayerTransferListData infoPlayerTransferListData = list.get(i);
            View iv_top_line = item.findViewById(R.id.iv_top_line);
            // The first row hides its upper line and the last drawn row its lower one, so
            // connectors run only between rows; a single row hides both, and in the collapsed view
            // the third row counts as last.
            if (i == 0) {
                iv_top_line.setVisibility(View.GONE);
            } else {
                iv_top_line.setVisibility(View.VISIBLE);
            }
            View iv_bottom_line = item.findViewById(R.id.iv_bottom_line);
            if (i == size - 1) {
                iv_bottom_line.setVisibility(View.GONE);
            } else {
                iv_bottom_line.setVisibility(View.VISIBLE);
            }

            ImageView iv_icon = item.findViewById(R.id.iv_icon);
            TextView tv_time = item.findViewById(R.id.tv_time);
            TextView tv_name = item.findViewById(R.id.tv_name);
            TextView tv_transferFee = item.findViewById(R.id.tv_transferFee);
            TextView tv_transferUnit = item.findViewById(R.id.tv_transferUnit);
            TextView tv_type = item.findViewById(R.id.tv_type);
            tv_type.setText(infoPlayerTransferListData.transferTypeName);
            // Fee and unit are hidden or shown together, so a unit never appears without an
            // amount.
            if (TextUtils.isEmpty(infoPlayerTransferListData.transferFee)) {
                tv_transferUnit.setVisibility(View.GONE);
                tv_transferFee.setVisibility(View.GONE);
            } else {
                tv_transferUnit.setVisibility(View.VISIBLE);
                tv_transferFee.setVisibility(View.VISIBLE);
                tv_transferFee.setText(infoPlayerTransferListData.transferFee);
                tv_transferUnit.setText(infoPlayerTransferListData.transferFeeUnit);
            }
            tv_name.setText(infoPlayerTransferListData.inTeamName);
            // The date is set inside the same ContextUtils check as the logo, so when the context
            // is rejected both the logo and the date are left unset.
            if (ContextUtils.isValid(context)) {
                Glide.with(context).load(infoPlayerTransferListData.inTeamLogo).placeholder(R.drawable.data_icon_default_team_logo).into(iv_icon);
                tv_time.setText(infoPlayerTransferListData.transferDate);
            }
        }
    }
}
