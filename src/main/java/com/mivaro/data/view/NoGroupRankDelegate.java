/*
 * Binds a team row of an ungrouped standings table, claiming any NoGroupRankEntity. bindItem sets
 * the stage title for header rows and an optional colored description band. It then calls
 * bindTeamInfo for stats, background and followed mark, which in turn calls bindRankChange for the
 * rank-change icon. Last, it attaches a click that opens TeamActivity. showRankChange is read at
 * bind time, so setShowRankChange must be called before rows bind. The click handler captures an
 * InfoTeamListEntity built during the bind and serialises it to JSON under the "content" extra
 * when tapped.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.logic.activity.TeamActivity;
import com.mivaro.data.utils.ColorChecker;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * data_view
 * 无分组 带颜色描述 积分榜adapter
 */
public class NoGroupRankDelegate implements ItemViewDelegate<ForMatchScoreItem> {
    private final Context context;
    /**
     * Defaults to false, so the rank-change icon stays hidden until setShowRankChange(true).
     */
    private boolean showRankChange;

    public NoGroupRankDelegate(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.data_item_score_board_type;
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem forMatchScoreItem, int position) {
        return isNoGroupRankItem(forMatchScoreItem, position);
    }

    public boolean isNoGroupRankItem(ForMatchScoreItem item, int position) {
        return item instanceof MatchScoreRanksEntity.NoGroupRankEntity;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem forMatchScoreItem, int position) {
        bindItem(holder, forMatchScoreItem, position);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindItem(ViewHolder holder, ForMatchScoreItem item, int position) {

        final MatchScoreRanksEntity.NoGroupRankEntity noGroupRankEntity = (MatchScoreRanksEntity.NoGroupRankEntity) item;
        // Reset first so a recycled header row loses its stage title; it is shown again only for a
        // header with a non-empty _stageName.
        holder.setVisible(R.id.tv_title, false);
        holder.itemView.setBackgroundColor(Color.parseColor("#2B2B2B"));
        if (noGroupRankEntity._bHeader) {   //header
            holder.setVisible(R.id.ll_title, true);
            if (!TextUtils.isEmpty(noGroupRankEntity._stageName)) {
                holder.setVisible(R.id.tv_title, true);
                holder.setText(R.id.tv_title, noGroupRankEntity._stageName);
            }
        } else {
            holder.setVisible(R.id.ll_title, false);
        }

        // The color description bar needs all four color fields; if any is empty (ranksColor: not a
        // hex color), cl_group_title gets false. Non-empty values must be parseable, or
        // Color.parseColor throws IllegalArgumentException.
        if (TextUtils.isEmpty(noGroupRankEntity._colorDesc) || TextUtils.isEmpty(noGroupRankEntity._descBackgroundColor) ||
                !ColorChecker.isHexColor(noGroupRankEntity.ranksColor) || TextUtils.isEmpty(noGroupRankEntity._previewColor)) {
            holder.setVisible(R.id.cl_group_title, false);

        } else {
            holder.setVisible(R.id.cl_group_title, true);
            holder.setBackgroundColor(R.id.v_top_bg_group_name, Color.parseColor(noGroupRankEntity._previewColor));
            holder.setBackgroundColor(R.id.v_bottom_bg_group_name, Color.parseColor(noGroupRankEntity.ranksColor));
            // The tv_group_name background must be a GradientDrawable in the layout, or this cast
            // throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.itemView.findViewById(R.id.tv_group_name).getBackground();
            gradientDrawable.setColor(Color.parseColor(noGroupRankEntity._descBackgroundColor));
            holder.setText(R.id.tv_group_name, noGroupRankEntity._colorDesc);
        }

        // bindTeamInfo also hides cl_group_title when ranksColor is not hex, which matches the
        // band condition above.
        bindTeamInfo(holder, noGroupRankEntity);
        // The team page payload is built at bind time; an empty fansFlag becomes 0, and any other
        // value goes through Integer.parseInt, so a non-numeric flag throws NumberFormatException.
        final InfoTeamListEntity infoTeamListEntity = new InfoTeamListEntity();
        if (TextUtils.isEmpty(noGroupRankEntity.fansFlag)) {
            infoTeamListEntity.flag = 0;
        } else {
            infoTeamListEntity.flag = Integer.parseInt(noGroupRankEntity.fansFlag);
        }
        infoTeamListEntity.teamLogo = noGroupRankEntity.teamLogo;
        infoTeamListEntity.teamName = noGroupRankEntity.teamName;
        infoTeamListEntity.teamId = String.valueOf(noGroupRankEntity.teamId);

        holder.setOnClickListener(R.id.ll_goto_team, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick reports as too quick are dropped, so a double tap does not
                // open two team pages.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // The launching context comes from the tapped view, not from the context field.
                if (v != null && v.getContext() != null) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, TeamActivity.class);
                    intent.putExtra("content", JsonUtils.toJson(infoTeamListEntity));
                    context.startActivity(intent);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void bindTeamInfo(ViewHolder holder, MatchScoreRanksEntity.NoGroupRankEntity entity) {
        // Values are set as given, with no empty-string fallback as in the grouped delegates.
        holder.setText(R.id.tv_ranking, entity.rank);
        holder.setText(R.id.tv_team_name, entity.teamName);
        ImageView view = holder.getView(R.id.iv_team_logo);
        // The default team logo shows as a placeholder while the image loads.
        Glide.with(holder.getConvertView().getContext())
                .load(entity.teamLogo).placeholder(R.drawable.data_icon_default_team_logo).dontAnimate().into(view);
        holder.setText(R.id.tv_match_number, entity.matchNum);
        // Joined as win/draw/loss, e.g. "10", "3", "2" gives "10/3/2"; a null part appears as
        // "null" through string concatenation.
        holder.setText(R.id.tv_details_of_match_number, entity.winNum + "/" + entity.drawNum + "/" + entity.loseNum);
        // Goals for/against, e.g. "25" and "12" give "25/12".
        holder.setText(R.id.tv_number_goal_and_lose, entity.goalsNum + "/" + entity.loseGoalsNum);
        holder.setText(R.id.tv_score, entity.score);

        // Without a hex ranksColor the row falls back to #2B2B2B.
        if (!ColorChecker.isHexColor(entity.ranksColor)) {
            holder.setBackgroundColor(R.id.ll_goto_team, Color.parseColor("#2B2B2B"));
            holder.setVisible(R.id.cl_group_title, false);
        } else {
            holder.setBackgroundColor(R.id.ll_goto_team, Color.parseColor(entity.ranksColor));
        }

        // Only the exact string "1" marks the team as followed.
        if ("1".equals(entity.fansFlag)) {
            holder.setVisibleOrInvisible(R.id.iv_focused_team_flag, true);
        } else {
            holder.setVisibleOrInvisible(R.id.iv_focused_team_flag, false);
        }

        bindRankChange(holder, entity);
    }

    private void bindRankChange(ViewHolder holder, MatchScoreRanksEntity.NoGroupRankEntity noGroupRankEntity) {
        /*************设置排名变化*******************/
        if (showRankChange) {
            // The icon needs a non-empty rankStatus and teamStatus exactly "1"; otherwise it is
            // hidden.
            if (!TextUtils.isEmpty(noGroupRankEntity.rankStatus) && "1".equals(noGroupRankEntity.teamStatus)) {
                bindRankIcon(holder, noGroupRankEntity);
            } else {
                holder.setVisibleOrInvisible(R.id.iv_ranking_change_flag, false);
            }
        } else {
            holder.setVisible(R.id.iv_ranking_change_flag, false);
        }

        // Both text colors are rewritten on every bind, so a recycled row never keeps another
        // color.
        holder.setTextColor(R.id.tv_score, Color.parseColor("#C4FFFFFF"));
        holder.setTextColor(R.id.tv_team_name, Color.parseColor("#C4FFFFFF"));
    }

    private void bindRankIcon(ViewHolder holder, MatchScoreRanksEntity.NoGroupRankEntity noGroupRankEntity) {
        // "1" shows the rise icon, "2" the decline icon and "0" the no-change icon; any other
        // value hides it.
        if ("1".equals(noGroupRankEntity.rankStatus)) {
            holder.setVisible(R.id.iv_ranking_change_flag, true);
            holder.setImageResource(R.id.iv_ranking_change_flag, R.drawable.ranking_rise);
        } else if ("2".equals(noGroupRankEntity.rankStatus)) {
            holder.setVisible(R.id.iv_ranking_change_flag, true);
            holder.setImageResource(R.id.iv_ranking_change_flag, R.drawable.ranking_decline);
        } else if ("0".equals(noGroupRankEntity.rankStatus)) {
            holder.setVisible(R.id.iv_ranking_change_flag, true);
            holder.setImageResource(R.id.iv_ranking_change_flag, R.drawable.ranking_no_change);
        } else {
            holder.setVisibleOrInvisible(R.id.iv_ranking_change_flag, false);
        }
    }

    public void setShowRankChange(boolean showRankChange) {
        this.showRankChange = showRankChange;
    }
}
