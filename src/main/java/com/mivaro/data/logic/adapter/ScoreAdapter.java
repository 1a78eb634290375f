/*
 * Extends MatchScoreAdapter to show score-table items through three delegates: a group header, a
 * plain rank row and a rank row with colour. setMatchType passes one match type to all three, so
 * headers and both kinds of rank rows use the same value.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.view.GroupHeaderDelegate;
import com.mivaro.data.view.GroupRankDelegate;
import com.mivaro.data.view.GroupRankWithColorDelegate;

import java.util.List;

public class ScoreAdapter extends MatchScoreAdapter {

    /**
     * Created when the field is declared, so each delegate exists before the constructor registers
     * it.
     */
    private GroupHeaderDelegate headerDelegate = new GroupHeaderDelegate();


    private GroupRankDelegate rankDelegate = new GroupRankDelegate();

    private GroupRankWithColorDelegate colorRankDelegate = new GroupRankWithColorDelegate();

	public ScoreAdapter(Context ctx, List<ForMatchScoreItem> scoreList) {
        super(ctx, scoreList);
        // Registered after the superclass constructor has received the score list.
        addItemViewDelegate(headerDelegate);
        addItemViewDelegate(rankDelegate);
        addItemViewDelegate(colorRankDelegate);
    }

    /**
     * The same match type is passed to all three delegates. This method does not
     * refresh the list.
     */
    public void setMatchType(String matchType) {

        if (headerDelegate != null) {
            headerDelegate.setMatchType(matchType);
        }

        if (rankDelegate != null) {
            rankDelegate.setMatchType(matchType);
        }

        if (colorRankDelegate != null) {
            colorRankDelegate.setMatchType(matchType);
        }
    }
}
