/*
 * Binds the season section by handing seasonList, the chosen key and the listener to the
 * SeasonSelectView that is the row's root.
 */
package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队数据 赛季选择: the section with the season list; key is the chosen seasonId.
 */
public class TeamStatsSeasonDelegate implements ItemViewDelegate<InfoTeamStatsEntity> {

    private SeasonSelectView.SeasonSelectListener listener;
    /**
     * Passed as selectedId; null makes the first season the chosen one.
     */
    private String key;

    public void setListener(SeasonSelectView.SeasonSelectListener listener) {
        this.listener = listener;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_team_stats_season;
    }

    @Override
    public boolean isForViewType(InfoTeamStatsEntity item, int position) {
        // item.data must be non-null, since its field is read without a check.
        return item.data.seasonList != null;
    }

    /**
     * The layout's root must be a SeasonSelectView. Each bind rebuilds it with the current key and
     * listener, so setKey and setListener take effect on the next bind.
     */
    @Override
    public void convert(ViewHolder holder, InfoTeamStatsEntity item, int position) {
        ((SeasonSelectView) holder.getConvertView()).setSeasons(item.data.seasonList, key, listener);
    }
}
