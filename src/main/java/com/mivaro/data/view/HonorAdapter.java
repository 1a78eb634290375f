/*
 * Shows one row per season entry in a RecyclerView, and each row displays only the season's name
 * in a single TextView. The adapter keeps the list reference passed to its constructor, so whoever
 * changes that list must also notify the adapter.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerData;

import java.util.List;

/**
 * @FileName:HonorAdapter
 * 球员详情荣誉adapter
 */
public class HonorAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Both getItemCount and onBindViewHolder read this list, so it must be non-null before the
     * RecyclerView first asks for the count.
     */
    private List<InfoPlayerData.HonorList.SeasonList> seasonList;

    public HonorAdapter(Context context, List<InfoPlayerData.HonorList.SeasonList> list) {
        this.context = context;
        this.seasonList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_honer, parent, false);
        return new HonorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder only ever returns HonorViewHolder
        // instances.
        InfoPlayerData.HonorList.SeasonList season = seasonList.get(position);
        ((HonorViewHolder) holder).timeView.setText(season.seasonName);
    }

    @Override
    public int getItemCount() {
        return seasonList.size();
    }

    static class HonorViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView timeView;

        HonorViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The lookup runs once per inflated row, so a rebind only has to set text.
            timeView = itemView.findViewById(R.id.tv_honor_time);
        }
    }
}
