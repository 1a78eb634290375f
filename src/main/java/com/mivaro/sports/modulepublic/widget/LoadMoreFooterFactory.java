package com.mivaro.sports.modulepublic.widget;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;

/**
 * The module's load-more footers; each list supplies its footer view through madeLoadMoreView().
 */
public abstract class LoadMoreFooterFactory implements ILoadMoreViewFactory {
}
