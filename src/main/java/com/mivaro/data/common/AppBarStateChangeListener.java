/*
 * Turns AppBarLayout offset updates into three states and calls onStateChanged only when the state
 * changes, so a scroll that stays inside one band fires once.
 */
package com.mivaro.data.common;

import android.support.design.widget.AppBarLayout;

/**
 * Apply AppBarLayout State
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so a first partial offset fires nothing, while a first offset of 0 or of the
     * full range reports EXPANDED or COLLAPSED.
     */
    private State state = State.IDLE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * verticalOffset is 0 when fully expanded, negative while scrolling up. Reaching the
     * total scroll range counts as collapsed.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // With a total range of 300, offsets -1 to -299 are IDLE and -300 or below are
            // COLLAPSED.
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
