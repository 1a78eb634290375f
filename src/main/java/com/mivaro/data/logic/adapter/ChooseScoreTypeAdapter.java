/*
 * Lists score-table type names so the user can pick one. The row at selectedPosition is drawn in
 * red bold and every other row in gray normal. Rows at the ends of the list get top or bottom
 * backgrounds. A tap on a name passes that row's position to the listener registered with
 * setOnItemClickListener. selectedPosition is only set in the constructor, so a click by itself
 * does not move the highlight.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;

import java.util.List;

/**
 * 选择积分榜类型　adapter
 */
public class ChooseScoreTypeAdapter extends RecyclerView.Adapter {

	Context context;
	List<String> items;
	/**
	 * Index of the highlighted row; a value outside 0 to size-1 leaves every row unhighlighted.
	 */
	int selectedPosition;

	public interface OnScoreTypeClickListener {
		void onItemClick(int position);
	}

	private OnScoreTypeClickListener listener;

	public ChooseScoreTypeAdapter(Context context, List<String> items, int selectedPosition) {
		this.context = context;
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.data_item_choose_score_type, parent, false);
		RecyclerView.ViewHolder viewHolder = new ScoreTypeViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		ScoreTypeViewHolder holder = (ScoreTypeViewHolder) viewHolder;
		// Both branches set colour and typeface, because a recycled holder may still carry the
		// other style from its last bind.
		if (selectedPosition == position) {
			holder.nameText.setTextColor(Color.parseColor("#FD4440"));
			holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.nameText.setTextColor(Color.parseColor("#999999"));
			holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}

		// Reset on every bind because holders are recycled; a holder last used as the bottom row
		// would otherwise keep its divider hidden.
		holder.divider.setVisibility(View.VISIBLE);
		// The first row gets the top background, the last row the bottom one and the others none. With
		// a single item only the top branch runs, so that row keeps its divider.
		if (position == 0) {
			holder.itemView.setBackgroundResource(R.drawable.bg_data_pop_choose_score_type_top);
		} else if (position == items.size() - 1) {
			holder.itemView.setBackgroundResource(R.drawable.bg_data_pop_choose_score_type_bottom);
			holder.divider.setVisibility(View.GONE);
		} else {
			// Zero clears any top or bottom background left on a recycled holder.
			holder.itemView.setBackgroundResource(0);
		}
		holder.nameText.setText(items.get(position));

		// The listener is read when the click happens, so one set after binding still gets clicks;
		// position is the value captured at bind time.
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	public void setOnItemClickListener(OnScoreTypeClickListener listener) {
		this.listener = listener;
	}

	static class ScoreTypeViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		TextView nameText;
		View divider;

		ScoreTypeViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			nameText = (TextView) itemView.findViewById(R.id.tv_name);
			divider = itemView.findViewById(R.id.line);
		}
	}

}
