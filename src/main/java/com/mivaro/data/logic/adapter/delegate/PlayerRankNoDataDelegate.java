/*
 * Item delegate for a placeholder row in a player-rank list, chosen for each PlayerRankResult.Rank
 * whose noData field is non-null, the exact opposite of PlayerRankDelegate's test. fillItem sets
 * the row container to the height last passed to setHeight and gives it a fixed dark background.
 * Until setHeight runs the height is 0, so the row takes no space.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlayerRankNoDataDelegate implements ItemViewDelegate<PlayerRankResult.Rank> {
    private Context context;
    private int height;

    public PlayerRankNoDataDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.data_no_data_view;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean isForViewType(PlayerRankResult.Rank item, int position) {
        return isNoData(item, position);
    }

    public boolean isNoData(PlayerRankResult.Rank item, int position) {
        return item.noData != null;
    }

    @Override
    public void convert(ViewHolder holder, PlayerRankResult.Rank item, int position) {
        fillItem(holder, item, position);
    }

    public void fillItem(ViewHolder holder, PlayerRankResult.Rank item, int position) {
        ViewGroup.LayoutParams lp = holder.getView(R.id.ll_noDataView).getLayoutParams();
        // Only the height is overridden, so the container keeps the width given by its layout.
        lp.height = height;
        holder.getView(R.id.ll_noDataView).setLayoutParams(lp);
        holder.setBackgroundColor(R.id.ll_noDataView, Color.parseColor("#2B2B2B"));
    }
}
