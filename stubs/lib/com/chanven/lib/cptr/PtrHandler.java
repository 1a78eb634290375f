package com.chanven.lib.cptr;

import android.view.View;

/**
 * Stand-in for chanven pull-to-refresh's PtrHandler: decides whether the content may be pulled
 * down and starts the refresh.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
