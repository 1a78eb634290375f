/*
 * Turns the multi-type adapter into a one-layout adapter by registering one delegate that accepts
 * every item and hands binding to the subclass's convert. That delegate is added first and accepts
 * everything, so a delegate added later is never chosen.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout, bound by convert.
 */
public abstract class CommonRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Set here for subclasses to use; rows are inflated from the delegate's layout id.
     */
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonRecyclerAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
