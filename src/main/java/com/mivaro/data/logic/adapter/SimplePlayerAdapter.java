/*
 * Binds simple player entries to list rows showing name, avatar and team name. It caches each
 * row's views in a SimplePlayerViewHolder stored in the view tag, so recycled rows skip the view
 * lookups.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.f;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;

import java.util.List;

import jp.wasabeef.glide.transformations.d;

public class SimplePlayerAdapter extends BaseAdapter {
    private Context context;
    List<InfoPlayerListData.SimplePlayer> players;
    private LayoutInflater inflater;

    public SimplePlayerAdapter(Context context, List<InfoPlayerListData.SimplePlayer> players) {
        super();
        this.context = context;
        this.players = players;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the player entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimplePlayerViewHolder holder;
        // Inflates and caches views only for a fresh row; a recycled convertView already carries
        // its holder in the tag.
        if (null == convertView) {
            holder = new SimplePlayerViewHolder();
            // Inflated with a null parent, so layout params on the root of info_player_item are
            // not applied.
            convertView = inflater.inflate(R.layout.info_player_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.circleImageView);
            holder.teamNameView = (TextView) convertView.findViewById(R.id.team_name);
            convertView.setTag(holder);
        } else {
            holder = (SimplePlayerViewHolder) convertView.getTag();
        }

        holder = (SimplePlayerViewHolder) convertView.getTag();
        // Every field is read again from players at this position. Glide's into on a reused
        // avatarView replaces any request still pending for the row's previous player.
        holder.nameView.setText(players.get(position)._player_name);
        //异步加载图片
        Glide.with(context)
                .load(players.get(position)._playerLogo)
                .j(R.drawable.null_heard)
                .a(new f[]{(f) new d(context)})
                .into(holder.avatarView);
        holder.teamNameView.setText(players.get(position)._team_name);

        return convertView;
    }

    //处理重复创建UI
    static class SimplePlayerViewHolder {
        TextView nameView;
        TextView teamNameView;
        ImageView avatarView;
    }
}
