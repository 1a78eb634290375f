/*
 * Shows rank graph names, one text row each, and tracks which one is selected. A tap or
 * setSelectedIndex stores the index in selectedIndex and redraws every row, so onBindViewHolder
 * highlights the selected row and greys the rest. Only a tap also calls the
 * OnGraphSelectedListener. The graph list passed in is kept by reference and read at bind time.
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
import com.mivaro.data.entity.result.TeamRankResult;

import java.util.List;

/**
 * 球队排名グラフ
 */
public class TeamRankGraphAdapter extends RecyclerView.Adapter {

	/**
	 * -1 means no graph is selected, so no row is highlighted.
	 */
	int selectedIndex = -1;
	/**
	 * Kept by the constructor; onCreateViewHolder inflates rows from the parent's context instead.
	 */
	Context context;
	List<TeamRankResult.Graph> graphs;
	/**
	 * May stay null; taps still change the selection, and the listener is skipped.
	 */
	OnGraphSelectedListener listener;

	public interface OnGraphSelectedListener {
		void onGraphSelected(int index);
	}

	public TeamRankGraphAdapter(Context context, List<TeamRankResult.Graph> graphs) {
		this.context = context;
		this.graphs = graphs;
	}

	/**
	 * Unlike a tap, setSelectedIndex never calls this listener.
	 */
	public void setOnGraphSelectedListener(OnGraphSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 选择グラフ
	 */
	public void setSelectedIndex(int index) {
		// The whole list is redrawn so both the old and the new selection repaint.
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_rank_graph, parent, false);
		RecyclerView.ViewHolder viewHolder = new RankGraphViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		// The cast holds because onCreateViewHolder only ever creates RankGraphViewHolder.
		RankGraphViewHolder holder = (RankGraphViewHolder) viewHolder;

		// A null graph binds nothing, so a recycled row keeps its old text and click handler.
		TeamRankResult.Graph graph = graphs.get(position);
		// For example, in a four-row list with selectedIndex 2, position 2 gets bg_data_rank_graph
		// and white text, and positions 0, 1 and 3 are grey.
		if (graph != null) {
			// Selected row: highlight background and white text. Others: resource 0 clears the
			// background and the text turns grey.
			if (selectedIndex == position) {
				holder.nameText.setBackgroundResource(R.drawable.bg_data_rank_graph);
				holder.nameText.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.nameText.setBackgroundResource(0);
				holder.nameText.setTextColor(Color.parseColor("#909090"));
			}
			holder.nameText.setText(graph.itemName);

			holder.nameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is set before the listener runs, so the listener already sees the
					// new selection. The full refresh then repaints both rows.
					TeamRankGraphAdapter.this.selectedIndex = position;
					if (listener != null) {
						listener.onGraphSelected(position);
					}
					notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return graphs == null ? 0 : graphs.size();
	}

	/**
	 * Looks up the name text and root layout once, when the row is created, so binding does not
	 * search the view tree again.
	 */
	static class RankGraphViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		TextView nameText;
		RelativeLayout rootLayout;

		RankGraphViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			nameText = (TextView) itemView.findViewById(R.id.tv_graph_name);
			rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
		}
	}
}
