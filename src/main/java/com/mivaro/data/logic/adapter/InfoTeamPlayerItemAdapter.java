/*
 * Binds team player entries to list rows and reuses row views through a PlayerViewHolder kept in
 * each view's tag. Each row shows the name and avatar, a label that depends on the mode chosen at
 * construction, and a goal count that is hidden when zero. Every bind sets the text and visibility
 * of each view, so a recycled row never keeps the previous player's values.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerList;

import java.util.List;

public class InfoTeamPlayerItemAdapter extends BaseAdapter {
    private List<InfoTeamPlayerList.InfoPlayerEnty> players;
    private Context context;
    private LayoutInflater inflater;
    /**
     * 0 labels every row as a coach; any other value shows the player's shirt number.
     */
    private int mode;

    public InfoTeamPlayerItemAdapter(Context context, List<InfoTeamPlayerList.InfoPlayerEnty> players, int mode) {
        super();
        this.players = players;
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the player entry; callers that need the entry index
        // players directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InfoTeamPlayerList.InfoPlayerEnty infoPlayerEnty = players.get(position);
        PlayerViewHolder holder;
        // A row is inflated and its views cached in the tag only when there is no view to recycle;
        // a recycled row reuses the cached holder.
        if (null == convertView) {
            holder = new PlayerViewHolder();
            convertView = inflater.inflate(R.layout.info_team_player_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.circleImageView);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            holder.ballNumView = (TextView) convertView.findViewById(R.id.ball_num);
            holder.ballView = (ImageView) convertView.findViewById(R.id.ball);

            convertView.setTag(holder);

        } else {
            holder = (PlayerViewHolder) convertView.getTag();
        }

        holder = (PlayerViewHolder) convertView.getTag();
        holder.nameView.setText(players.get(position).playerName);
        Glide.with(context)
                .load(infoPlayerEnty.playerLogo)
                .j()
                .into(holder.avatarView);

        // Example: mode 1 with playerNum "10" shows "10号". An empty or null number clears the
        // text, so a recycled row doesn't show the previous player's number.
        if (mode != 0) {
            //处理号码为空问题
            if (!TextUtils.isEmpty(infoPlayerEnty.playerNum)) {
                holder.numView.setText(infoPlayerEnty.playerNum + "号");
            } else {
                holder.numView.setText("");
            }
        } else {
            holder.numView.setText("教练");
        }

        // Both goal views are toggled together on every bind, so a recycled row that showed goals
        // is hidden again for a player with zero.
        if (infoPlayerEnty.goalNum != 0) {
            holder.ballNumView.setVisibility(View.VISIBLE);
            holder.ballView.setVisibility(View.VISIBLE);
            holder.ballNumView.setText(infoPlayerEnty.goalNum + "");
        } else {
            holder.ballNumView.setVisibility(View.GONE);
            holder.ballView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class PlayerViewHolder {
        TextView nameView;
        TextView numView;
        TextView ballNumView;
        ImageView avatarView;
        ImageView ballView;
    }
}
