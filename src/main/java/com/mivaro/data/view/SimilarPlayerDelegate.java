/*
 * Shows a grid of similar players and opens a player page when one is tapped. The delegate is
 * selected only when the similar-player list is non-null and has at least one entry. Binding fills
 * a MyGridView with a SimplePlayerAdapter over that list and attaches a click listener that starts
 * PlayerActivity, passing the tapped player's id, logo and name as extras.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.data.logic.activity.PlayerActivity;
import com.mivaro.data.logic.adapter.SimplePlayerAdapter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 相似球员
 */

public class SimilarPlayerDelegate implements ItemViewDelegate<InfoPlayerListData> {
    /**
     * Used to build the Intent and to start PlayerActivity; the adapter gets its context through
     * the holder instead.
     */
    Context context;

    @Override
    public void convert(ViewHolder holder, InfoPlayerListData infoPlayerListData, int i) {
        convertSimilarPlayers(holder, infoPlayerListData, i);
    }

    @Override
    public boolean isForViewType(InfoPlayerListData infoPlayerListData, int i) {
        return hasSimilarPlayers(infoPlayerListData, i);
    }

    public SimilarPlayerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_simpler;
    }

    public boolean hasSimilarPlayers(InfoPlayerListData infoPlayerListData, int i) {
        // Unlike the other delegates in this package, an empty list does not select this one, so
        // convert normally runs with at least one player.
        return infoPlayerListData._simplePlayer != null && infoPlayerListData._simplePlayer.size() > 0;
    }

    public void convertSimilarPlayers(ViewHolder holder, final InfoPlayerListData infoPlayerListData, int i) {
        if (infoPlayerListData == null && CollectionUtils.isEmpty(infoPlayerListData._simplePlayer)) {
            return;
        } else {
            if (!CollectionUtils.isEmpty(infoPlayerListData._simplePlayer)) {
                holder.a(R.id.sim_player_text, "相似球员");
                MyGridView gv_player = holder.a(R.id.group_recyview);
                SimplePlayerAdapter adapter = new SimplePlayerAdapter(holder.a().getContext(), infoPlayerListData._simplePlayer);
                gv_player.setAdapter(adapter);
                gv_player.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The click position indexes the same list the adapter was built from, so
                        // it maps straight to the tapped player.
                        Intent intent = new Intent(context, PlayerActivity.class);
                        // String.valueOf turns the id into a String, so PlayerActivity reads
                        // player_id as a string extra whatever the field's type.
                        intent.putExtra("player_id", String.valueOf(infoPlayerListData._simplePlayer.get(i)._player_id));
                        intent.putExtra("player_logo", infoPlayerListData._simplePlayer.get(i)._playerLogo);
                        intent.putExtra("player_name", infoPlayerListData._simplePlayer.get(i)._player_name);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.a(R.id.sim_player_text, false);
            }
        }
    }
}
