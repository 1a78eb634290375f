package com.chanven.lib.cptr.loadmore;

/**
 * Stand-in for chanven pull-to-refresh's OnLoadMoreListener: called when the list reaches its end.
 */
public interface OnLoadMoreListener {

    void loadMore();
}
