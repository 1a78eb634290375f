/*
 * Binds items that carry keyPlayers by putting them into a nested vertical RecyclerView through
 * KeyPlayerAdapter.
 */
package com.mivaro.data.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.mivaro.data.logic.adapter.KeyPlayerAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队数据 关键球员: the key players of the season (KeyPlayerAdapter; a tap opens the player).
 */
public class TeamStatsTitleDelegate implements ItemViewDelegate<InfoTeamStatsEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_item_info_team_stats_data;
    }

    @Override
    public boolean isForViewType(InfoTeamStatsEntity item, int position) {
        return item.data.keyPlayers != null;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamStatsEntity item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.rv_data);
        // A new layout manager and adapter are set on every bind, replacing the previous item's
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new KeyPlayerAdapter(item.data.keyPlayers));
        // Nested scrolling is off so the inner list moves with the outer list instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
