/*
 * A multi-type team rank list whose rows are drawn by TeamRankDelegate or by
 * TeamRankNoDataDelegate. The no-data delegate claims items whose noData field is set. The same
 * list is handed to the base class and kept in items, so both see later changes to it. setExpanded
 * and setNoDataHeight only forward values to their delegates.
 */
package com.mivaro.data.logic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.adapter.delegate.TeamRankNoDataDelegate;
import com.mivaro.data.logic.context.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are bound through the two delegates registered in the constructor.
 */
public class TeamRankListAdapter extends MultiTypeAdapter {


    com.mivaro.data.logic.adapter.delegate.TeamRankDelegate rankDelegate;
    com.mivaro.data.logic.adapter.delegate.TeamRankNoDataDelegate noDataDelegate;
    /**
     * The same object that was passed to rankDelegate in the constructor.
     */
    RankListEntity rankList;
    List<TeamRankResult.Graph> graphs;
    /**
     * The same reference as the list given to the base class, not a copy.
     */
    List items;
    /**
     * Mirrors the value last sent to rankDelegate.
     */
    private boolean expanded;

    public TeamRankListAdapter(ContextProvider provider, List list, List<TeamRankResult.Graph> graphs, RankListEntity rankList) {
        super(provider.getContext(), list);


        // rankList goes to the rank delegate here and is also kept on this adapter.
        rankDelegate = new com.mivaro.data.logic.adapter.delegate.TeamRankDelegate(provider, rankList);
        noDataDelegate = new TeamRankNoDataDelegate(provider.getContext());

        addItemViewDelegate(rankDelegate);
        addItemViewDelegate(noDataDelegate);

        this.items = list;
        this.graphs = graphs;
        this.rankList = rankList;

    }

    /**
     * Creates an empty list in mDatas when it is null, so callers never receive null.
     */
    public List<TeamRankResult.Rank> getRanks() {
        // The list returned is mDatas itself, so adding to it changes what the adapter holds.
        if (mDatas == null) {
            mDatas = new ArrayList<TeamRankResult.Rank>();
        }
        return mDatas;
    }

    /**
     * The flag is forwarded to rankDelegate; this method itself does not refresh the list.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        rankDelegate.setExpanded(this.expanded);
    }

    /**
     * The height is passed on to noDataDelegate; no refresh happens here.
     */
    public void setNoDataHeight(int height) {
        noDataDelegate.setHeight(height);
    }


    /**
     * Holds a row view and its type label, looked up once when the holder is created.
     */
    static class RankTypeViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView labelText;

        RankTypeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            labelText = (TextView) itemView.findViewById(R.id.item_rank_type_label);
        }
    }
}
