/*
 * getItemViewType matches an item to a delegate. That index comes back as viewType to inflate the
 * delegate's layout, and onBindViewHolder reads the holder's type again to pick the delegate that
 * binds. Delegates must be registered before rows are created, since view types are their list
 * indexes.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by item view delegates: each item goes to the first
 * delegate that takes it, and a delegate's index is its view type.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * The index in this list is the view type; list order decides which delegate wins when several
     * accept an item.
     */
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts fails here with IllegalArgumentException.
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the view itself and
        // the parent's layout params apply.
        View itemView = LayoutInflater.from(mContext)
                .inflate(mDelegates.get(viewType).getItemViewLayoutId(), parent, false);
        // Only rows whose layout set no background get the theme's selectableItemBackground,
        // resolved through the context's theme.
        if (isShowSelector() && itemView.getBackground() == null) {
            TypedValue value = new TypedValue();
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            itemView.setBackgroundResource(value.resourceId);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate comes from the holder's stored view type, so the delegate chosen in
        // getItemViewType is the one that binds.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null data list counts as empty here; clear and getItemViewType expect a non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Empties the data list and refreshes the rows.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Whether rows without a background of their own get the pressed-state selector.
     */
    protected boolean isShowSelector() {
        return true;
    }
}
