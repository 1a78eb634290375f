package com.mivaro.data.logic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.adapter.MultiItemTypeAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.adapter.delegate.PlayerRankDelegate;
import com.mivaro.data.logic.adapter.delegate.PlayerRankNoDataDelegate;
import com.mivaro.data.logic.context.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes rank rows and a no-data row through two delegates. ranks is the data list handed to the
 * base adapter.
 */
public class RankListAdapter extends MultiItemTypeAdapter {
    PlayerRankDelegate rankDelegate;
    PlayerRankNoDataDelegate noDataDelegate;
    List items;
    List<PlayerRankResult.Graph> graphs;
    RankListEntity rankEntity;
    private boolean showAll;

    public RankListAdapter(ContextProvider contextProvider, List ranks, List<PlayerRankResult.Graph> graphs, RankListEntity entity) {
        // items holds the same ranks list as the base adapter, and graphs holds the graph
        // entries.
        super(contextProvider.getContext(), ranks);
        this.rankDelegate = new PlayerRankDelegate(contextProvider, entity);
        this.noDataDelegate = new PlayerRankNoDataDelegate(contextProvider.getContext());
        addItemViewDelegate(this.rankDelegate);
        addItemViewDelegate(this.noDataDelegate);
        this.items = ranks;
        this.graphs = graphs;
        this.rankEntity = entity;
    }

    public List<PlayerRankResult.Rank> getRanks() {
        // mDatas comes from the base adapter. An empty list is created when it is null, so callers
        // never get null.
        if (this.mDatas == null) {
            this.mDatas = new ArrayList();
        }
        return this.mDatas;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        this.rankDelegate.setExpanded(showAll);
    }

    /**
     * Only forwards the height to noDataDelegate, without notifying any listener.
     */
    public void setNoDataHeight(int height) {
        this.noDataDelegate.setHeight(height);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView labelView;

        LabelViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.labelView = (TextView) view.findViewById(R.id.item_rank_type_label);
        }
    }
}
