package com.zhy.adapter.recyclerview.base;

/**
 * Stand-in for zhy base-rvadapter's ItemViewDelegate: one row type of a multi-type RecyclerView
 * adapter (its layout, which items it takes, how it binds them).
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
