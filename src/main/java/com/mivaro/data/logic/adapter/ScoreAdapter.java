package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.view.GroupHeaderDelegate;
import com.mivaro.data.view.GroupRankDelegate;
import com.mivaro.data.view.GroupRankWithColorDelegate;

import java.util.List;

/**
 * Registers header, rank and coloured-rank delegates for the score list.
 */
public class ScoreAdapter extends MatchScoreAdapter {

    private GroupHeaderDelegate scoreDelegate = new GroupHeaderDelegate();


    private GroupRankDelegate rankDelegate = new GroupRankDelegate();

    private GroupRankWithColorDelegate statDelegate = new GroupRankWithColorDelegate();

	public ScoreAdapter(Context ctx, List<ForMatchScoreItem> scoreList) {
        super(ctx, scoreList);
        addItemViewDelegate(scoreDelegate);
        addItemViewDelegate(rankDelegate);
        addItemViewDelegate(statDelegate);
    }

    /**
     * The same query is passed as the match type to all three delegates. This method does not
     * refresh the list.
     */
    public void setQuery(String query) {

        if (scoreDelegate != null) {
            scoreDelegate.setMatchType(query);
        }

        if (rankDelegate != null) {
            rankDelegate.setMatchType(query);
        }

        if (statDelegate != null) {
            statDelegate.setMatchType(query);
        }
    }
}
