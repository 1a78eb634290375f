/*
 * Renders one squad group of a team as a titled card holding a vertical player list. Every
 * non-null item selects this delegate, so groups with no players are shrunk to zero size instead
 * of being skipped. One spacing decoration is shared across binds and re-added each time, putting
 * 18dp above every player row except the first.
 */
package com.mivaro.data.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerEntity;
import com.mivaro.data.logic.adapter.TeamPlayerListAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队主页  数据-球队阵容
 */

public class TeamPlayerDelegate implements ItemViewDelegate<InfoTeamPlayerEntity.Item> {

    /**
     * One instance for the delegate's whole lifetime; removing it before adding it in convertItem
     * works only because it is always the same object.
     */
    private TopSpacingDecoration decoration = new TopSpacingDecoration();

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_player_recy;
    }

    @Override
    public boolean isForViewType(InfoTeamPlayerEntity.Item item, int i) {
        return hasItems(item, i);
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamPlayerEntity.Item item, int i) {
        convertItem(holder, item, i);
    }

    /**
     * Hiding sets GONE and zeroes width and height; showing restores match-parent width and
     * wrap-content height, so a recycled item hidden for an empty group is usable again.
     */
    private void setItemVisible(View itemView, boolean visible) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (visible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }

    public boolean hasItems(InfoTeamPlayerEntity.Item item, int i) {
        return item != null;
    }

    public void convertItem(ViewHolder holder, InfoTeamPlayerEntity.Item item, int i) {
        // A null or empty player list hides this item and skips all other binding.
        if (item.msgList == null || item.msgList.size() == 0) {
            setItemVisible(holder.itemView, false);
            return;
        }
        setItemVisible(holder.itemView, true);
        RecyclerView recyclerView = holder.getView(R.id.rv_player_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        holder.setText(R.id.tv_type_title, item.titleName);
        TeamPlayerListAdapter adapter = null;
        // A titleId of "0" hides the value column and builds the adapter with true; any other id,
        // null included, shows the column and passes false.
        if ("0".equals(item.titleId)) {
            holder.setVisible(R.id.tv_player_value, false);
            adapter = new TeamPlayerListAdapter(item.msgList,true);
        } else {
            holder.setVisible(R.id.tv_player_value, true);
            adapter = new TeamPlayerListAdapter(item.msgList,false);
        }
        // Removing first keeps a recycled RecyclerView from holding the decoration twice, which
        // would double the spacing.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only adapter position 0 gets no top offset; rows 1, 2 and 3 each get 18dp above
            // them.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = DensityUtils.dp2px(18.0F);
            }
        }
    }
}
