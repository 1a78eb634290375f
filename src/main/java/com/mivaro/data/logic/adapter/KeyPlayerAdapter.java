/*
 * Shows a list of key players, where each row pairs a stat name and value with the player's photo,
 * name and optional rank, and tapping a row opens a player screen. The adapter keeps its own list.
 * The constructor and updatePlayers copy the caller's entries into it, so changes the caller later
 * makes to its own list are not seen until updatePlayers runs again. onCreateViewHolder inflates
 * the row layout and the holder looks up the child views once. onBindViewHolder then rewrites
 * those cached views for each position.
 */
package com.mivaro.data.logic.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.mivaro.sports.modulepublic.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyPlayerAdapter extends RecyclerView.Adapter<KeyPlayerAdapter.KeyPlayerViewHolder> {

    /**
     * Backs getItemCount and every bind. It is never reassigned, only cleared and refilled.
     */
    private List<InfoTeamStatsEntity.KeyPlayer> players = new ArrayList<>();

    /**
     * Copies the given entries. A null list makes addAll throw.
     */
    public KeyPlayerAdapter(List<InfoTeamStatsEntity.KeyPlayer> players) {
        this.players.clear();
        this.players.addAll(players);
    }

    @Override
    public KeyPlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_info_team_stats_key_player, parent, false);
        return new KeyPlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KeyPlayerViewHolder holder, final int position) {
        final InfoTeamStatsEntity.KeyPlayer item = players.get(position);
        holder.nameView.setText(item.itemName);
        holder.valueView.setText(item.itemVal);
        holder.valueView.setTypeface(FontUtils.getInstance().getTypeface(holder.itemView.getContext()));
        // Image loading is skipped when ContextUtils reports the context as not active, so
        // photoView keeps whatever image this recycled view showed before.
        if (ContextUtils.isActive(holder.itemView.getContext())) {
            Glide.with(holder.itemView.getContext())
                    .load(item.playerImg)
                    .dontAnimate()
                    .error(R.drawable.avater_default_icon)
                    .placeholder(R.drawable.avater_default_icon)
                    .into(holder.photoView);
        }
        holder.playerNameView.setText(item.playerName);
        // Both rank texts must be non-empty for the rank to show. If either is missing, both views
        // are hidden. The explicit VISIBLE calls restore views that an earlier binding of this
        // recycled holder hid.
        if (TextUtils.isEmpty(item.rankDesc) || TextUtils.isEmpty(item.rankVal)) {
            holder.rankLabelView.setVisibility(View.GONE);
            holder.rankValueView.setVisibility(View.GONE);
        } else {
            holder.rankLabelView.setText(item.rankDesc);
            holder.rankValueView.setText(item.rankVal);
            holder.rankLabelView.setVisibility(View.VISIBLE);
            holder.rankValueView.setVisibility(View.VISIBLE);
        }
        // Only the last row hides its divider. For example, with 5 players, position 4 has no
        // divider and positions 0 to 3 show one.
        if (position == players.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player screen is started only when FastClickUtils.isFastClick returns false.
                if (!FastClickUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The target activity is named by a string, so the compiler cannot check that
                    // it exists. The id is passed as a String through String.valueOf.
                    intent.setClassName(holder.itemView.getContext(), "com.mivaro.data.logic.activity.PlayerActivity");
                    intent.putExtra("player_id", String.valueOf(item.playerId));
                    intent.putExtra("pptvsports://page/news/player/?", "1");
                    intent.putExtra("player_logo", item.playerImg);
                    intent.putExtra("player_name", item.playerName);
                    intent.putExtra("player_num", item.playerNum);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Clears and notifies, then refills from a copy of the argument and notifies again, so every
     * visible row rebinds against the new list.
     */
    public void updatePlayers(List<InfoTeamStatsEntity.KeyPlayer> players) {
        this.players.clear();
        notifyDataSetChanged();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once per inflated row, so binding needs no further findViewById calls.
     */
    class KeyPlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public ImageView photoView;
        public TextView playerNameView;
        public TextView rankLabelView;
        public TextView rankValueView;
        public View dividerView;

        public KeyPlayerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            valueView = itemView.findViewById(R.id.tv_item_number);
            photoView = itemView.findViewById(R.id.civ_player_photo);
            playerNameView = itemView.findViewById(R.id.tv_player_name);
            rankLabelView = itemView.findViewById(R.id.tv_rank_list_name);
            rankValueView = itemView.findViewById(R.id.tv_rank_number);
            dividerView = itemView.findViewById(R.id.v_bottom_divider);
        }
    }
}
