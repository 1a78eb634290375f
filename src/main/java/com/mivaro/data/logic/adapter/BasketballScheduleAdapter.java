/*
 * Shows a basketball schedule list whose rows are all drawn by one ScheduleDelegate, grouped under
 * sticky date headers. getHeaderId turns each row's local date string into a millisecond value, so
 * neighbouring rows on the same day share one header. onBindHeaderViewHolder then writes that
 * row's month, day and weekday into the header. The list passed in is given to the superclass and
 * also kept in schedules, which is what getItemCount and the header methods read.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.sports.utils.DateUtils;
import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.BasketballScheduleResult;
import com.mivaro.data.view.ScheduleDelegate;
import com.mivaro.sports.modulepublic.widget.sticky.StickyHeaderAdapter;

import java.util.List;

public class BasketballScheduleAdapter extends MultiTypeAdapter implements StickyHeaderAdapter<BasketballScheduleAdapter.ScheduleDateViewHolder> {


	List<BasketballScheduleResult.BaseItem> schedules;

	public BasketballScheduleAdapter(Context ctx, List list, CompetitionParams callback) {
		super(ctx, list);
		schedules = list;
		addItemViewDelegate(new ScheduleDelegate(this, callback));
	}

	@Override
	public int getItemCount() {
		return schedules.size();
	}

	@Override
	public long getHeaderId(int position) {

		// Rows without an entry, a date object or a local date string all return -1, so such rows
		// are grouped under one common header id.
		if (schedules.get(position) != null
				&& schedules.get(position).date != null
				&& schedules.get(position).date.localDate != null) {

			// Only the day part is parsed, so every row on the same calendar day yields the same
			// midnight timestamp and therefore the same header.
			return DateUtils.parseDate(schedules.get(position).date.localDate, "yyyy-MM-dd").getTime();
		}

		return -1;
	}

	// Header view holder creation for the sticky header, delegating to createViewHolder
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return createViewHolder(parent);
	}

	/**
	 * Inflates the header layout without attaching it to the parent; onCreateHeaderViewHolder
	 * reuses this for every sticky header.
	 */
	public ScheduleDateViewHolder createViewHolder(ViewGroup parent) {
		View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.delegate_item_basketball_schedule_data, parent, false);
		ScheduleDateViewHolder holder = new ScheduleDateViewHolder(header);
		return holder;
	}

	@Override
	public void onBindHeaderViewHolder(ScheduleDateViewHolder holder, int position) {
		BasketballScheduleResult.MatchDateEntity date = schedules.get(position).date;

		StringBuilder sb = new StringBuilder();
		// The text is the month, the character 月, the day, the character 日, a space, and then the
		// weekday text as it comes from the entity.
		sb.append(date.month).append("月").append(date.day).append("日").append(" ").append(date.week);

		holder.dateText.setText(sb);
	}

	class ScheduleDateViewHolder extends RecyclerView.ViewHolder {
		public TextView dateText;

		public ScheduleDateViewHolder(View view) {
			super(view);
			// The date TextView is looked up once here, so binding only has to set its text.
			dateText = (TextView) view.findViewById(R.id.tv_schedule_data);
		}
	}
}
