/*
 * A row delegate that shows the no-data placeholder for TeamRankResult.Rank items whose noData
 * field is non-null. It sizes the placeholder to the height given through setHeight and paints it
 * #2B2B2B. isForViewType and convert only forward to isNoData and fillItem.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TeamRankNoDataDelegate implements ItemViewDelegate<TeamRankResult.Rank> {
    private Context context;
    /**
     * The placeholder height in pixels. It is 0 until setHeight is called, and it is read again on
     * every bind, so a new value only shows once rows are rebound.
     */
    private int height;

    public TeamRankNoDataDelegate(Context context) {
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
    public boolean isForViewType(TeamRankResult.Rank item, int position) {
        return isNoData(item, position);
    }

    public boolean isNoData(TeamRankResult.Rank item, int position) {
        return item.noData != null;
    }

    @Override
    public void convert(ViewHolder holder, TeamRankResult.Rank item, int position) {
        fillItem(holder, item, position);
    }

    public void fillItem(ViewHolder holder, TeamRankResult.Rank item, int position) {
        // Setting the params back after changing them is what makes the new height take effect.
        ViewGroup.LayoutParams lp = holder.getView(R.id.ll_noDataView).getLayoutParams();
        lp.height = height;
        holder.getView(R.id.ll_noDataView).setLayoutParams(lp);
        holder.setBackgroundColor(R.id.ll_noDataView, Color.parseColor("#2B2B2B"));
    }
}
