/*
 * Binds the transfer section for items that carry a transferList. It inflates one row for each of
 * the first three transfers and marks each row as incoming or outgoing. A visible "more" button
 * starts TeamTransferListActivity with the team key. The context given at construction is used for
 * inflating, for image loading and for starting that activity.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.data.logic.activity.TeamTransferListActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 球队转会记录: the team's latest transfers, at most three; "more" opens the full list,
 * TeamTransferListActivity, for the team (key is its id).
 */
public class TeamDataItemDelegate implements ItemViewDelegate<InfoTeamDataObjectResult> {

    private Context context;
    /**
     * Passed on as the "teamId" extra.
     */
    private String key;

    public TeamDataItemDelegate(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    @Override
    public boolean isForViewType(InfoTeamDataObjectResult item, int position) {
        // Only items whose transferList is non-null are claimed, even an empty one.
        return item.transferList != null;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamDataObjectResult item, int position) {
        List<InfoTeamDataObjectResult.TransferListBean> list = item.transferList;
        holder.setText(R.id.huojiang, "转会记录");
        LinearLayout container = holder.getView(R.id.play_container);
        // The holder is reused, so old rows are removed before new ones are added.
        container.removeAllViews();
        // A null or empty list leaves the container empty and returns before the more button is
        // set up.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // At most three rows: 5 transfers show 3, and 2 show 2.
        int shown = Math.min(3, list.size());
        for (int i = 0; i < shown; i++) {
            InfoTeamDataObjectResult.TransferListBean bean = list.get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.list_team_zhuanhui, container, false);
            // Type "1" counts as incoming; every other value, including null, counts as outgoing.
            boolean in = "1".equals(bean.type);
            ((TextView) row.findViewById(R.id.tv_time)).setText(bean.transferDate);
            ((TextView) row.findViewById(R.id.tv_name)).setText(bean.playerName);
            ((TextView) row.findViewById(R.id.tv_cash)).setText(bean.transferTypeName + " " + bean.transFee + bean.transFeeUnit
                    + " " + (in ? (bean.fromTeamName == null ? "" : bean.fromTeamName) : bean.toTeamName));
            // Exactly one of the in and out icons shows.
            row.findViewById(R.id.iv_in).setVisibility(in ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.iv_out).setVisibility(in ? View.GONE : View.VISIBLE);
            Glide.with(context).load(bean.playerImg).placeholder(R.drawable.avater_default_icon)
                    .into((ImageView) row.findViewById(R.id.iv_icon));
            // An incoming row shows the team the player came from, and an outgoing row the team
            // the player went to.
            Glide.with(context).load(in ? bean.fromTeamLogo : bean.toTeamLogo)
                    .placeholder(R.drawable.data_icon_default_team_logo).into((ImageView) row.findViewById(R.id.iv_team_logo));
            container.addView(row);
        }
        // Whenever at least one transfer is shown, the more button is visible.
        holder.setVisible(R.id.item_show_more, true);
        holder.setOnClickListener(R.id.item_show_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeamTransferListActivity.class);
                intent.putExtra("teamId", key);
                context.startActivity(intent);
            }
        });
    }
}
