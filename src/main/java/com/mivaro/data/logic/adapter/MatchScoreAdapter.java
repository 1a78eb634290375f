package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.logic.adapter.delegate.MatchScoreNoDataDelegate;

import java.util.List;

/**
 * Shows match score items through one delegate. selectItem passes the index straight to that
 * delegate.
 */
public class MatchScoreAdapter extends DataListAdapter<ForMatchScoreItem> {
    private MatchScoreNoDataDelegate noDataDelegate;

    public MatchScoreAdapter(Context context, List<ForMatchScoreItem> datas) {
        super(context, datas);
        this.noDataDelegate = new MatchScoreNoDataDelegate(context);
        addItemViewDelegate(noDataDelegate);
    }

    public void selectItem(int index) {
        noDataDelegate.setHeight(index);
    }
}
