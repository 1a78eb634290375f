/*
 * Supplies a RecyclerView with one cell per honour entry, each cell showing only that entry's
 * season name. Cells are inflated from list_item_honer and held by a small ViewHolder that caches
 * the text view.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamDataData;

import java.util.List;

public class TeamHonorAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size.
     */
    private List<InfoTeamDataData.HonorListEntity> honors;

    public TeamHonorAdapter(Context context, List<InfoTeamDataData.HonorListEntity> honors) {
        this.context = context;
        this.honors = honors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the cell's XML layout params take effect
        // and RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_honer, parent, false);
        return new HonorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HonorViewHolder.
        final InfoTeamDataData.HonorListEntity honor = honors.get(position);
        ((HonorViewHolder) holder).timeView.setText(honor.seasonName);
    }

    @Override
    public int getItemCount() {
        return honors.size();
    }

    static class HonorViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        View rootView;

        HonorViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            timeView = itemView.findViewById(R.id.tv_honor_time);
        }
    }
}
