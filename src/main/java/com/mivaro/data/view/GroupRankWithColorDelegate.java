/*
 * Binds a grouped standings team row that does carry a color description. It claims
 * GroupRankEntity items with a non-empty _colorDesc. It draws a two-part title band, _previewColor
 * above and ranksColor below. Over the band sits a label with a rounded background that takes its
 * fill from _descBackgroundColor and its text from _colorDesc. It then fills the same team columns
 * as GroupRankDelegate, with the last column chosen by the matchType given to setMatchType.
 */
package com.mivaro.data.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.utils.ColorChecker;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * data_view
 * <p>
 * 带分组 带颜色描述 积分榜adapter
 */
public class GroupRankWithColorDelegate implements ItemViewDelegate<ForMatchScoreItem> {

    private String matchType = "";

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_item_basketball_score_board_with_color_desc_view;
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem forMatchScoreItem, int position) {
        return isGroupRankWithColor(forMatchScoreItem, position);
    }

    public boolean isGroupRankWithColor(ForMatchScoreItem item, int position) {
        // Exact complement of GroupRankDelegate.isGroupRankWithoutColor, so each GroupRankEntity
        // is claimed by only one of the two.
        return (item instanceof MatchScoreRanksEntity.GroupRankEntity) && !TextUtils.isEmpty(item._colorDesc);
    }

    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem forMatchScoreItem, int position) {
        bindItem(holder, forMatchScoreItem, position);
    }

    public void bindItem(ViewHolder holder, ForMatchScoreItem item, int position) {

        // The cast depends on isForViewType having passed; any other item type throws
        // ClassCastException here.
        final MatchScoreRanksEntity.GroupRankEntity groupRankEntity = (MatchScoreRanksEntity.GroupRankEntity) item;
        // Each color is applied only when its field is non-empty (ranksColor: a hex color), so
        // otherwise the holder keeps whatever color it already had. Non-empty _previewColor values
        // must be parseable, or Color.parseColor throws IllegalArgumentException.
        if (!TextUtils.isEmpty(groupRankEntity._previewColor)) {
            holder.setBackgroundColor(R.id.v_top_bg_title, Color.parseColor(groupRankEntity._previewColor));
        }
        if (ColorChecker.isHexColor(groupRankEntity.ranksColor)) {
            holder.setBackgroundColor(R.id.v_bottom_bg_title, Color.parseColor(groupRankEntity.ranksColor));
        }

        //设置组名
        if (!TextUtils.isEmpty(groupRankEntity._descBackgroundColor)) {
            // The tv_title_name background must be a GradientDrawable in the layout, or this cast
            // throws ClassCastException; a non-empty _descBackgroundColor must also parse.
            GradientDrawable drawable = (GradientDrawable) holder.itemView.findViewById(R.id.tv_title_name).getBackground();
            drawable.setColor(Color.parseColor(groupRankEntity._descBackgroundColor));
        }
        // Through the adapter, _colorDesc is always non-empty here, because isForViewType requires
        // it.
        holder.setText(R.id.tv_title_name, groupRankEntity._colorDesc);

        // Empty or null values become "" so recycled rows drop old text; each stat column below
        // follows the same rule.
        if (!TextUtils.isEmpty(groupRankEntity.rank)) {  //排名
            holder.setText(R.id.tv_team_rank, groupRankEntity.rank);
        } else {
            holder.setText(R.id.tv_team_rank, "");
        }

        //球队logo
        if (ContextUtils.canLoadImage(holder.itemView.getContext())) {
            // The load runs only when ContextUtils.canLoadImage allows it, and a failed load shows
            // the default team logo.
            Glide.with(holder.itemView.getContext()).load(groupRankEntity.teamLogo).dontAnimate().error(R.drawable.data_icon_default_team_logo).into((ImageView) holder.getView(R.id.iv_team_logo));
        }

        if (!TextUtils.isEmpty(groupRankEntity.teamName)) {//球队名称
            holder.setText(R.id.tv_team_name, groupRankEntity.teamName);
        } else {
            holder.setText(R.id.tv_team_name, "");
        }

        // Only the exact string "1" shows the followed mark.
        if ("1".equals(groupRankEntity.fansFlag)) {   //已关注
            holder.setVisible(R.id.iv_focused_team_flag, true);
        } else {
            holder.setVisible(R.id.iv_focused_team_flag, false);
        }

        if (!TextUtils.isEmpty(groupRankEntity.winNum)) {   //胜场
            holder.setText(R.id.tv_won_number, groupRankEntity.winNum);
        } else {
            holder.setText(R.id.tv_won_number, "");
        }

        if (!TextUtils.isEmpty(groupRankEntity.loseNum)) {    //负场
            holder.setText(R.id.tv_lost_number, groupRankEntity.loseNum);
        } else {
            holder.setText(R.id.tv_lost_number, "");
        }
        if (!TextUtils.isEmpty(groupRankEntity.winPercent)) { //胜负百分比
            holder.setText(R.id.tv_won_lost_percentage, groupRankEntity.winPercent);
        } else {
            holder.setText(R.id.tv_won_lost_percentage, "");
        }

        // "840" shows winGap and "836" shows fieldCount; any other code leaves the column as it
        // was.
        switch (matchType) {
            case "840":
                if (!TextUtils.isEmpty(groupRankEntity.winGap)) {    //胜差
                    holder.setText(R.id.tv_game_behind_or_match_number, groupRankEntity.winGap);
                } else {
                    holder.setText(R.id.tv_game_behind_or_match_number, "");
                }
                break;
            case "836":
                if (!TextUtils.isEmpty(groupRankEntity.fieldCount)) { //场次
                    holder.setText(R.id.tv_game_behind_or_match_number, groupRankEntity.fieldCount);
                } else {
                    holder.setText(R.id.tv_game_behind_or_match_number, "");
                }
                break;
            default:
                break;
        }

        // The row background uses the same ranksColor check as the bottom band, so a valid color
        // tints both, and an invalid one falls back to "#2B2B2B".
        if (ColorChecker.isHexColor(groupRankEntity.ranksColor)) {  //分组背景色
            holder.setBackgroundColor(R.id.ll_schedule_main_layout, Color.parseColor(groupRankEntity.ranksColor));
        } else {
            holder.setBackgroundColor(R.id.ll_schedule_main_layout, Color.parseColor("#2B2B2B"));
        }
    }
}
