/*
 * Each row is one stats category with up to three histograms comparing the team value against the
 * league average. The team name and league description come from the StatisticData and are the
 * same on every row. Colour strings are checked by length before parsing, with fixed fallback
 * colours for the flags. The constructor copies the item list once, and the RecyclerView overrides
 * delegate to inflateViewHolder and bindStats.
 */
package com.mivaro.data.logic.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.mivaro.data.view.StatsDataHistogramView;

import java.util.ArrayList;
import java.util.List;

public class TeamStatsDataAdapter extends RecyclerView.Adapter<TeamStatsDataAdapter.StatsViewHolder> {

    /**
     * Copied once in the constructor and never changed afterwards, so getItemCount stays fixed.
     */
    private List<InfoTeamStatsEntity.StatisticDataItem> items = new ArrayList<>();
    private String teamName;
    private String leagueDesc;

    /**
     * data and data.dataList must be non-null, or the constructor throws.
     */
    public TeamStatsDataAdapter(InfoTeamStatsEntity.StatisticData data) {
        items.clear();
        items.addAll(data.dataList);
        this.teamName = data.teamName;
        this.leagueDesc = data.leagueDesc;
    }

    public StatsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_info_team_stats_data, parent, false);
        return new StatsViewHolder(view);
    }

    public void bindStats(StatsViewHolder holder, int position) {
        InfoTeamStatsEntity.StatisticDataItem dataItem = items.get(position);
        holder.dataType.setText(dataItem.type);
        holder.teamNameView.setText(teamName);
        holder.leagueDescView.setText(leagueDesc);
        // Only strings of length 7 or 9, matching #RRGGBB or #AARRGGBB, are passed to
        // Color.parseColor. The check is on length alone; any other length uses the fallback
        // colour.
        if (!TextUtils.isEmpty(dataItem.teamColor) && (dataItem.teamColor.length() == 7 || dataItem.teamColor.length() == 9)) {
            holder.teamColorFlag.setBackgroundColor(Color.parseColor(dataItem.teamColor));
        } else {
            holder.teamColorFlag.setBackgroundColor(Color.parseColor("#FFEF5959"));
        }
        if (!TextUtils.isEmpty(dataItem.leagueColor) && (dataItem.leagueColor.length() == 7 || dataItem.leagueColor.length() == 9)) {
            holder.leagueColorFlag.setBackgroundColor(Color.parseColor(dataItem.leagueColor));
        } else {
            holder.leagueColorFlag.setBackgroundColor(Color.parseColor("#FFFFCCCB"));
        }
        // All three histograms are hidden first and the loop shows one per item. For example, an
        // itemList of 2 shows the first and second, and the third stays invisible.
        holder.firstHistogram.setVisibility(View.INVISIBLE);
        holder.secondHistogram.setVisibility(View.INVISIBLE);
        holder.thirdHistogram.setVisibility(View.INVISIBLE);
        // itemList must be non-null; entries past index 2 match no branch and are ignored.
        for (int i = 0; i < dataItem.itemList.size(); i++) {
            InfoTeamStatsEntity.Item item = dataItem.itemList.get(i);
            if (i == 0) {
                holder.firstHistogram.setItemName(item.itemName);
                holder.firstHistogram.setNumbers(item.teamVal, item.averageVal);
                holder.firstHistogram.setBarRatios(item.teamOriVal, item.averageOriVal);
                // The raw colour strings go to the histogram, not the fallback colours chosen
                // above.
                holder.firstHistogram.setBarColors(dataItem.teamColor, dataItem.leagueColor);
                holder.firstHistogram.setVisibility(View.VISIBLE);
            }
            if (i == 1) {
                holder.secondHistogram.setItemName(item.itemName);
                holder.secondHistogram.setNumbers(item.teamVal, item.averageVal);
                holder.secondHistogram.setBarRatios(item.teamOriVal, item.averageOriVal);
                holder.secondHistogram.setBarColors(dataItem.teamColor, dataItem.leagueColor);
                holder.secondHistogram.setVisibility(View.VISIBLE);
            }
            if (i == 2) {
                holder.thirdHistogram.setItemName(item.itemName);
                holder.thirdHistogram.setNumbers(item.teamVal, item.averageVal);
                holder.thirdHistogram.setBarRatios(item.teamOriVal, item.averageOriVal);
                holder.thirdHistogram.setBarColors(dataItem.teamColor, dataItem.leagueColor);
                holder.thirdHistogram.setVisibility(View.VISIBLE);
            }
        }
        // The last row hides its divider while keeping its space; for example, with 4 items only
        // position 3 hides it.
        if (position == items.size() - 1) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {
        bindStats(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one stats row, looked up once per inflation.
     */
    class StatsViewHolder extends RecyclerView.ViewHolder {
        public TextView dataType;
        public View teamColorFlag;
        public TextView teamNameView;
        public View leagueColorFlag;
        public TextView leagueDescView;
        public View bottomDivider;
        public StatsDataHistogramView firstHistogram;
        public StatsDataHistogramView secondHistogram;
        public StatsDataHistogramView thirdHistogram;

        public StatsViewHolder(View itemView) {
            super(itemView);
            dataType = (TextView) itemView.findViewById(R.id.tv_data_type);
            teamColorFlag = itemView.findViewById(R.id.v_team_color_flag);
            teamNameView = (TextView) itemView.findViewById(R.id.tv_team_name);
            leagueColorFlag = itemView.findViewById(R.id.v_league_color_flag);
            leagueDescView = (TextView) itemView.findViewById(R.id.tv_league_desc);
            bottomDivider = itemView.findViewById(R.id.v_bottom_divider);
            firstHistogram = (StatsDataHistogramView) itemView.findViewById(R.id.sv_first_histogram);
            secondHistogram = (StatsDataHistogramView) itemView.findViewById(R.id.sv_second_histogram);
            thirdHistogram = (StatsDataHistogramView) itemView.findViewById(R.id.sv_third_histogram);
        }
    }
}
