/*
 * Renders a row of graph name chips in a RecyclerView with one highlighted. selectedPosition
 * starts at 0 and changes either from outside through setSelectedPosition or when a chip is
 * tapped. Both paths redraw every item so the old highlight is cleared, but only taps notify the
 * OnGraphSelectedListener.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;

import java.util.List;

public class RankGraphAdapter extends RecyclerView.Adapter {
    Context context;
    List<PlayerRankResult.Graph> graphs;
    OnGraphSelectedListener listener;
    /**
     * Index of the highlighted chip. It isn't checked against the list size, so a value past the
     * end highlights nothing.
     */
    int selectedPosition = 0;

    public interface OnGraphSelectedListener {
        void onGraphSelected(int i);
    }

    static class GraphViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView graphNameView;
        RelativeLayout root;

        GraphViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.graphNameView = (TextView) view.findViewById(R.id.tv_graph_name);
            this.root = (RelativeLayout) view.findViewById(R.id.rl_root);
        }
    }

    public RankGraphAdapter(Context context, List<PlayerRankResult.Graph> graphs) {
        this.context = context;
        this.graphs = graphs;
    }

    public void setOnGraphSelectedListener(OnGraphSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the highlight without calling the listener, so callers can match the chips to a
     * selection made elsewhere.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GraphViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_rank_graph, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GraphViewHolder holder1 = (GraphViewHolder) holder;
        PlayerRankResult.Graph graph = this.graphs.get(position);
        if (graph != null) {
            // Selected chips get the bg_data_rank_graph background and white text; others have
            // their background cleared by passing 0 and get grey text. Both branches set the
            // colour, so a recycled holder doesn't keep a stale style.
            if (this.selectedPosition == position) {
                holder1.graphNameView.setBackgroundResource(R.drawable.bg_data_rank_graph);
                holder1.graphNameView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder1.graphNameView.setBackgroundResource(0);
                holder1.graphNameView.setTextColor(Color.parseColor("#909090"));
            }
            holder1.graphNameView.setText(graph.itemName);
            // Uses the position captured at bind time: the tap stores it, tells the listener, then
            // redraws the whole list.
            holder1.graphNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankGraphAdapter.this.selectedPosition = position;
                    if (RankGraphAdapter.this.listener != null) {
                        RankGraphAdapter.this.listener.onGraphSelected(position);
                    }
                    RankGraphAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null graph list shows no chips.
        return this.graphs == null ? 0 : this.graphs.size();
    }
}
