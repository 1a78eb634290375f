/*
 * Binds the header row of a grouped standings list. It claims any item whose _bHeader flag is set
 * and hides the top divider for the first group. It shows a title block built from the group and
 * area names, or hides it when both are empty. It also relabels one column title according to
 * matchType. matchType belongs to the delegate instance and is read at bind time, so setMatchType
 * must run before rows bind. With the default "" or any other code, the column title keeps
 * whatever text the view already has.
 */
package com.mivaro.data.view;

import android.text.TextUtils;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * data_view
 * <p>
 * 积分榜分组header
 */
public class GroupHeaderDelegate implements ItemViewDelegate<ForMatchScoreItem> {

    private String matchType = "";

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_item_basketball_score_board_top_view;
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem forMatchScoreItem, int position) {
        return isHeaderItem(forMatchScoreItem, position);
    }

    public boolean isHeaderItem(ForMatchScoreItem item, int position) {
        // Matching uses the flag alone and ignores the position.
        return item._bHeader;
    }

    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem forMatchScoreItem, int position) {
        bindItem(holder, forMatchScoreItem, position);
    }

    public void bindItem(ViewHolder holder, ForMatchScoreItem item, int position) {
        if (item._firstGroup) {
            holder.setVisible(R.id.v_top_divider, false);
        } else {
            holder.setVisible(R.id.v_top_divider, true);
        }

        // The block is hidden only when both names are empty; e.g. groupName "East" with areaName
        // "" shows "East" and a blank area label.
        if (TextUtils.isEmpty(item._groupName) && TextUtils.isEmpty(item._areaName)) {
            holder.setVisible(R.id.cl_title_layout, false);
        } else {
            holder.setVisible(R.id.cl_title_layout, true);

            if (TextUtils.isEmpty(item._groupName)) {
                holder.setText(R.id.tv_conference_name, "");
            } else {
                holder.setText(R.id.tv_conference_name, item._groupName);
            }

            if (TextUtils.isEmpty(item._areaName)) {
                holder.setText(R.id.tv_area_name, "");
            } else {
                // The area name is wrapped in parentheses, e.g. "West" becomes "(West)".
                StringBuilder sb = new StringBuilder();
                sb.append("(").append(item._areaName).append(")");
                holder.setText(R.id.tv_area_name, sb.toString());
            }
        }


        // A null matchType passed to setMatchType would make this switch throw
        // NullPointerException; "840" and "836" are the same codes the row delegates use to fill
        // this column.
        switch (matchType) {
            case "840":
                holder.setText(R.id.tv_title_game_behind_or_match_number, "胜差");
                break;
            case "836":
                holder.setText(R.id.tv_title_game_behind_or_match_number, "场次");
                break;
            default:
                break;
        }
    }
}
