/*
 * Shows the competitions of one group as tappable short names. A tap ends the hosting activity and
 * hands back result code 10001 with an "index" extra. That index counts across all groups, because
 * offset holds how many competitions come before this group.
 */
package com.mivaro.data.logic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.MatchTabInfoListResult;

import java.util.List;

/**
 * 赛事adapter
 */
public class MatchCompetitionAdapter extends RecyclerView.Adapter {

	List<MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean> competitions;

	Activity activity;
	/**
	 * Number of competitions in all earlier groups, added to the local position so the returned
	 * index runs over the flattened list.
	 */
	int offset;

	public MatchCompetitionAdapter(Activity activity, List<MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean> competitions, int offset) {
		this.activity = activity;
		this.competitions = competitions;
		this.offset = offset;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.data_item_match_list_child, parent, false);
		RecyclerView.ViewHolder viewHolder = new CompetitionViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		CompetitionViewHolder holder = (CompetitionViewHolder) viewHolder;
		holder.nameText.setText(competitions.get(position).shortName);

		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Example: with offset 7, tapping the third name (position 2) returns index 9.
				intent.putExtra("index", offset+position);

				// The caller receives this code and intent in its result callback; finish then
				// closes the chooser screen.
				activity.setResult(10001, intent);
				activity.finish();
			}
		});

	}

	@Override
	public int getItemCount() {
		return competitions.size();
	}

	static class CompetitionViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		TextView nameText;

		CompetitionViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			nameText = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}

}
