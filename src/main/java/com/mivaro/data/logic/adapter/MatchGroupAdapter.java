/*
 * Lists competition groups, each with a title and a nested four-column grid filled by
 * MatchCompetitionAdapter. For each group it adds up the competitions in the groups before it. The
 * nested adapter uses that offset to report one running index across all groups.
 */
package com.mivaro.data.logic.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.MatchTabInfoListResult;

import java.util.List;

/**
 * 赛事组adpater
 */
public class MatchGroupAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<MatchTabInfoListResult.DataBean.ListBean> groups;

    public MatchGroupAdapter(Activity activity, List<MatchTabInfoListResult.DataBean.ListBean> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_match_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new MatchGroupViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        MatchGroupViewHolder holder = (MatchGroupViewHolder) viewHolder;

        MatchTabInfoListResult.DataBean.ListBean group = groups.get(position);

        holder.titleText.setText(group.typeName);

        // A new layout manager and nested adapter are set on every bind, which replaces whatever a
        // recycled holder showed before.
        holder.groupList.setLayoutManager(new GridLayoutManager(activity, 4));
        List<MatchTabInfoListResult.DataBean.ListBean.CompetitionListBean> competitions = group.competitionList;

        // Example: earlier groups with 3 and 5 competitions give offset 8 for position 2, so that
        // group's first competition reports index 8. Each earlier group's competitionList must be
        // non-null, and the loop runs once per earlier group.
        int offset = 0;
        for (int i = 0; i < position; i++) {
            offset += groups.get(i).competitionList.size();
        }

        holder.groupList.setAdapter(new MatchCompetitionAdapter(activity, competitions, offset));
    }

    @Override
    public int getItemCount() {
        // A null group list counts as zero rows.
        return groups == null ? 0 : groups.size();
    }

    static class MatchGroupViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView titleText;

        RecyclerView groupList;

        MatchGroupViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_group_name);
            groupList = (RecyclerView) itemView.findViewById(R.id.rv_group_list);
        }
    }
}
