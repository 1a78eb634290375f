package com.chanven.lib.cptr.loadmore;

import android.view.View;

/**
 * Stand-in for chanven pull-to-refresh's ILoadMoreViewFactory: makes the load-more footer, which
 * is told the load-more state.
 */
public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {

        void init(FootViewAdder footViewAdder, View.OnClickListener onClickRefreshListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception e);

        void setFooterVisibility(boolean isVisible);
    }

    /**
     * Adds footer views under the list; the stand-in layout shows no footer row.
     */
    interface FootViewAdder {
    }
}
