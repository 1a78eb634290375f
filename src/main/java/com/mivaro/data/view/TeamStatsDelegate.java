/*
 * Shows a team's statistics card by handing its statistic data to TeamStatsDataAdapter inside a
 * vertical RecyclerView.
 */
package com.mivaro.data.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.mivaro.data.logic.adapter.TeamStatsDataAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description：球队统计
 */

public class TeamStatsDelegate implements ItemViewDelegate<InfoTeamStatsEntity> {

    @Override
    public void convert(ViewHolder viewHolder, final InfoTeamStatsEntity item, int i) {
        convertStatistics(viewHolder, item, i);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_item_info_team_stats_data;
    }

    @Override
    public boolean isForViewType(@NonNull InfoTeamStatsEntity item, int position) {
        return hasStatistics(item, position);
    }

    public boolean hasStatistics(@NonNull InfoTeamStatsEntity item, int i) {
        // Requires item.data to be non-null; the delegate is picked only when its statisticData is
        // set.
        return item.data.statisticData != null;
    }

    public void convertStatistics(ViewHolder viewHolder, InfoTeamStatsEntity item, int i) {
        InfoTeamStatsEntity.StatisticData statisticData = item.data.statisticData;
        RecyclerView recyclerView = viewHolder.getView(R.id.rv_data);
        // A new layout manager and adapter are made on every bind, so a recycled card always
        // reflects the entity it was just bound to.
        recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        TeamStatsDataAdapter teamStatsDataAdapter = new TeamStatsDataAdapter(statisticData);
        recyclerView.setAdapter(teamStatsDataAdapter);
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with the outer list.
        recyclerView.setNestedScrollingEnabled(false);

    }


}
