/*
 * The helper builds and binds one header for each distinct id.
 */
package com.mivaro.sports.modulepublic.widget.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall under headers: rows with the same header id share one header.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Only neighbouring rows are compared, so one id appearing twice apart starts two groups that
     * share one header view.
     */
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
