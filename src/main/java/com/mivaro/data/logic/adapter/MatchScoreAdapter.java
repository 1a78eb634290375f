package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.logic.adapter.delegate.MatchScoreNoDataDelegate;

import java.util.List;

/**
 * Shows match score items through one delegate. setNoDataHeight passes the height straight to
 * that delegate.
 */
public class MatchScoreAdapter extends DataListAdapter<ForMatchScoreItem> {
    private MatchScoreNoDataDelegate noDataDelegate;

    public MatchScoreAdapter(Context context, List<ForMatchScoreItem> datas) {
        super(context, datas);
        this.noDataDelegate = new MatchScoreNoDataDelegate(context);
        addItemViewDelegate(noDataDelegate);
    }

    public void setNoDataHeight(int height) {
        noDataDelegate.setHeight(height);
    }
}
