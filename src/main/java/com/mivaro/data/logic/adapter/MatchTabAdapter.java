/*
 * Multi-type adapter for a match schedule list that registers two delegates, one for schedule rows
 * and one for an empty-state row whose height can be set from outside.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * 赛程adapter
 */
public class MatchTabAdapter extends MultiTypeAdapter {


    CompetitionParams callback;

    public void setCallback(CompetitionParams callback1) {
        this.callback = callback1;
    }

    com.mivaro.data.logic.adapter.delegate.BattleScheduleDelegate scheduleDelegate;
    com.mivaro.data.logic.adapter.delegate.BattleScheduleNoDataDelegate noDataDelegate;

    public MatchTabAdapter(Context ctx, List list, CompetitionParams callback) {
        super(ctx, list);

        // The constructor's callback goes straight into the schedule delegate, which keeps it from
        // here on.
        scheduleDelegate = new com.mivaro.data.logic.adapter.delegate.BattleScheduleDelegate(ctx, callback);
        noDataDelegate = new com.mivaro.data.logic.adapter.delegate.BattleScheduleNoDataDelegate(ctx);

        addItemViewDelegate(scheduleDelegate);
        addItemViewDelegate(noDataDelegate);
    }

    /**
     * Forwards only to noDataDelegate; no refresh happens here.
     */
    public void setNoDataHeight(int height) {
        noDataDelegate.setHeight(height);
    }
}
