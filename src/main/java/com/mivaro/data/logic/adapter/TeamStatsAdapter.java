/*
 * Lists team stats through four delegates. The season delegate is kept in a field so a listener
 * and a key can be passed to it after construction.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiDelegateAdapter;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.mivaro.data.view.SeasonSelectView;
import com.mivaro.data.view.TeamStatsDataDelegate;
import com.mivaro.data.view.TeamStatsDelegate;
import com.mivaro.data.view.TeamStatsSeasonDelegate;
import com.mivaro.data.view.TeamStatsTitleDelegate;

import java.util.List;

public class TeamStatsAdapter extends MultiDelegateAdapter<InfoTeamStatsEntity> {
    /**
     * The same instance that is registered below, so setStatsListener and setKey reach the
     * delegate that renders the season row.
     */
    private TeamStatsSeasonDelegate statsDelegate = new TeamStatsSeasonDelegate();

    public TeamStatsAdapter(Context context, List<InfoTeamStatsEntity> datas) {
        super(context, datas);
        addItemViewDelegate(statsDelegate);
        addItemViewDelegate(new TeamStatsDataDelegate());
        addItemViewDelegate(new TeamStatsTitleDelegate());
        addItemViewDelegate(new TeamStatsDelegate());
    }

    /**
     * Can be called at any time; it only forwards to the season delegate.
     */
    public void setStatsListener(SeasonSelectView.SeasonSelectListener listener) {
        statsDelegate.setListener(listener);
    }

    /**
     * Only the season delegate receives the key.
     */
    public void setKey(String key) {
        statsDelegate.setKey(key);
    }
}
