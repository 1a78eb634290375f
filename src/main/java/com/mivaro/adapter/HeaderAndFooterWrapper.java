/*
 * Shows header views, then the inner adapter's rows, then footer views as one list. Positions and
 * view types are mapped both ways: headers and footers get types at fixed offsets from their list
 * index, while inner rows keep the inner types and are shifted by the header count. An observer on
 * the inner adapter forwards its changes with the same shift.
 */
package com.mivaro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views above its rows and footer views below them.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types run from 100000 by list index and footer types from 200000, so inner view types
     * must stay below 100000 or they would be taken for headers.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner position 0 is wrapper position headers.size(); with two headers, a change
                // at inner 3 is announced at 5.
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is reported as a full refresh rather than as shifted from and to
                // positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // Adding a view shifts every later position, so the whole list is refreshed.
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int innerCount = inner.getItemCount();
        if (position >= headers.size() + innerCount) {
            // Footer index is the position minus the headers and inner rows: with 1 header and 4
            // rows, position 6 is footer 1, type 200001.
            return TYPE_FOOTER + position - headers.size() - innerCount;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer check comes first because footer types are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            // A header's index is recovered from its type, and its view is used as is.
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders have nothing to bind; inner holders get the position minus the
        // header count.
        if (!(holder instanceof FixedViewHolder)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // A view added without layout params gets full width and content height, so it fills
            // the row.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
