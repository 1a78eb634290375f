/*
 * Plain RecyclerView adapter for team players. Compact mode shows a wider name and the role name,
 * with no flag or market value. Full mode shows the team or country flag, the shirt number and the
 * value, and opens the player page on click. The list and the mode are fixed in the constructor,
 * and onCreateViewHolder and onBindViewHolder just delegate to inflateViewHolder and bindPlayer.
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
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerEntity;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerListAdapter extends RecyclerView.Adapter<TeamPlayerListAdapter.PlayerViewHolder> {

    /**
     * Filled once from the constructor argument and never changed afterwards, so the item count
     * stays fixed; a null dataList makes addAll throw.
     */
    private List<InfoTeamPlayerEntity.Msg> players = new ArrayList<>();
    /**
     * Chosen once per adapter, so every row uses the same mode.
     */
    private boolean compact;

    public TeamPlayerListAdapter(List<InfoTeamPlayerEntity.Msg> dataList, boolean isCompact) {
        players.addAll(dataList);
        compact = isCompact;
    }

    public PlayerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_info_team_player, parent, false);
        return new PlayerViewHolder(view);
    }

    public void bindPlayer(final PlayerViewHolder holder, int position) {
        final InfoTeamPlayerEntity.Msg player = players.get(position);
        holder.name.setText(player.playerName);
        // Glide is called only when ContextUtils reports the context as valid; otherwise the photo
        // keeps its previous image.
        if (ContextUtils.isContextValid(holder.itemView.getContext())) {
            Glide.with(holder.itemView.getContext()).load(player.playerLogo).dontAnimate().placeholder(R.drawable.avater_default_icon).error(R.drawable.avater_default_icon).into(holder.photo);
        }
        // Compact: the name is widened to 235dp because the flag, value and unit are removed from
        // the layout.
        if (compact) {
            ViewGroup.LayoutParams lp = holder.name.getLayoutParams();
            lp.width = DensityUtils.dp2px(235.0F);
            holder.name.setLayoutParams(lp);
            holder.flag.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.valueUnit.setVisibility(View.GONE);
            // In compact mode the number view shows roleTypeName, and is hidden when that is
            // empty.
            if (TextUtils.isEmpty(player.roleTypeName)) {
                holder.number.setVisibility(View.GONE);
            } else {
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setText(player.roleTypeName);
            }
        } else {
            // Full: the name is narrowed to 150dp to leave room for the flag and the value.
            ViewGroup.LayoutParams lp = holder.name.getLayoutParams();
            lp.width = DensityUtils.dp2px(150.0F);
            holder.name.setLayoutParams(lp);
            holder.flag.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.VISIBLE);
            holder.valueUnit.setVisibility(View.VISIBLE);

            if (ContextUtils.isContextValid(holder.itemView.getContext())) {
                // The team logo is preferred; the country logo is used only when the team logo is
                // empty.
                String logo = TextUtils.isEmpty(player.teamLogo) ? player.countryLogo : player.teamLogo;
                Glide.with(holder.itemView.getContext())
                        .load(logo)
                        .dontAnimate()
                        .error(R.drawable.data_icon_default_team_logo)
                        .into(holder.flag);
            }
            if (TextUtils.isEmpty(player.playerNum)) {
                holder.number.setVisibility(View.GONE);
            } else {
                holder.number.setVisibility(View.VISIBLE);
                // The shirt number is followed by the 号 character; the view is hidden when there
                // is no number.
                holder.number.setText(player.playerNum + "号");
            }
            holder.value.setText(player.playerWorth);
            holder.valueUnit.setText(player.worthUnit);
            // Only full-mode rows get a click listener, so compact rows don't respond to taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FastClickUtils debounces repeated taps, so only one activity is started per
                    // quick burst.
                    if (!FastClickUtils.isFastClick()) {
                        Intent intent = new Intent();
                        // The activity is named by a string, so renaming it breaks this call at
                        // runtime, not at compile time; String.valueOf turns the id into its
                        // decimal text.
                        intent.setClassName(holder.itemView.getContext(), "com.mivaro.data.logic.activity.PlayerActivity");
                        intent.putExtra("player_id", String.valueOf(player.playerId));
                        intent.putExtra("pptvsports://page/news/player/?", "1");
                        intent.putExtra("player_logo", player.playerLogo);
                        intent.putExtra("player_name", player.playerName);
                        intent.putExtra("player_num", player.playerNum);
                        holder.itemView.getContext().startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        bindPlayer(holder, position);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Holds the six views looked up once per inflated row, so binding needs no findViewById calls.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public ImageView flag;
        public TextView name;
        public TextView number;
        public TextView value;
        public TextView valueUnit;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_player_photo);
            flag = (ImageView) itemView.findViewById(R.id.iv_player_team_or_national_flag);
            name = (TextView) itemView.findViewById(R.id.tv_player_name);
            number = (TextView) itemView.findViewById(R.id.tv_player_number_or_position);
            value = (TextView) itemView.findViewById(R.id.tv_player_value);
            valueUnit = (TextView) itemView.findViewById(R.id.tv_player_value_unit);
        }
    }
}
