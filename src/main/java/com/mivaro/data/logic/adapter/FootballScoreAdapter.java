/*
 * Extends MatchScoreAdapter with three more row delegates: no-group ranks, scoreboard ranks and
 * promotion ranks. Only the no-group delegate is kept in a field, so setShowRankChange reaches
 * that delegate alone.
 */
package com.mivaro.data.logic.adapter;

import android.app.Activity;

import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.view.NoGroupRankDelegate;
import com.mivaro.data.view.PromotionRankDelegate;
import com.mivaro.data.view.ScoreBoardRankDelegate;

import java.util.List;

public class FootballScoreAdapter extends MatchScoreAdapter {

    private final NoGroupRankDelegate rankDelegate;

    public FootballScoreAdapter(Activity mContext, List<ForMatchScoreItem> data) {
        super(mContext, data);
        rankDelegate = new NoGroupRankDelegate(mContext);
        addItemViewDelegate(rankDelegate);
        addItemViewDelegate(new ScoreBoardRankDelegate(mContext));
        addItemViewDelegate(new PromotionRankDelegate(mContext));
    }

    /**
     * Nothing is refreshed here, so rows already bound keep their look until they are bound again.
     */
    public void setShowRankChange(boolean showRankChange) {
        rankDelegate.setShowRankChange(showRankChange);
    }
}
