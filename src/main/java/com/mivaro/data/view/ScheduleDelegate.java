/*
 * Binds MatchEntityItem rows of a basketball schedule list. It fills names, logos, date and time,
 * chooses between the score and an uncertain label from matchStatus, and hides the state and
 * penalty views. The click handler logs the match when pageInfo exists, then routes either to a
 * section page or to a match detail page.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.BasketballScheduleResult;
import com.mivaro.data.entity.result.MatchStatus;
import com.mivaro.data.logic.adapter.BasketballScheduleAdapter;
import com.mivaro.data.logic.adapter.CompetitionParams;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A basketball schedule row: time, the two teams with logos, the score once the match has begun,
 * a divider under a day's last match; a tap opens the match's live page.
 */
public class ScheduleDelegate implements ItemViewDelegate<BasketballScheduleResult.BaseItem> {

    /**
     * May be null; the click handler then skips logging.
     */
    private final CompetitionParams pageInfo;

    public ScheduleDelegate(BasketballScheduleAdapter adapter, CompetitionParams pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_schedule_list;
    }

    @Override
    public boolean isForViewType(BasketballScheduleResult.BaseItem item, int position) {
        return item instanceof BasketballScheduleResult.MatchEntityItem;
    }

    @Override
    public void convert(ViewHolder holder, BasketballScheduleResult.BaseItem item, int position) {
        final BasketballScheduleResult.MatchEntityItem match = (BasketballScheduleResult.MatchEntityItem) item;
        final Context context = holder.getConvertView().getContext();
        holder.setText(R.id.tv_home_team, match.leftTeamName);
        holder.setText(R.id.tv_visiting_team, match.rightTeamName);
        Glide.with(context).load(match.leftTeamLogo).placeholder(R.drawable.data_icon_default_team_logo)
                .into((ImageView) holder.getView(R.id.iv_home_team));
        Glide.with(context).load(match.rightTeamLogo).placeholder(R.drawable.data_icon_default_team_logo)
                .into((ImageView) holder.getView(R.id.iv_visiting_team));
        // Expects a date-time such as "2019-03-07 19:30", which gives "03/07" and "19:30". Null or
        // shorter values leave both fields untouched.
        if (match.matchDateTime != null && match.matchDateTime.length() >= 16) {
            holder.setText(R.id.match_time_data, match.matchDateTime.substring(5, 10).replace("-", "/"));
            holder.setText(R.id.match_time, match.matchDateTime.substring(11, 16));
        }
        // The score shows only for matches in play or over.
        boolean begun = MatchStatus.IN_PLAY.equals(match.matchStatus) || MatchStatus.OVER.equals(match.matchStatus);
        holder.setVisible(R.id.ll_score, begun);
        // The uncertain label shows for any status other than in play, over or not started.
        holder.setVisible(R.id.tv_uncertain, !begun && !MatchStatus.UNSTART.equals(match.matchStatus));
        // The state and the two penalty scores are always hidden in this row.
        holder.setVisible(R.id.tv_schedule_state, false);
        holder.setVisible(R.id.tv_home_team_penaltyscore, false);
        holder.setVisible(R.id.tv_visiting_team_penaltyscore, false);
        holder.setText(R.id.tv_home_team_score, match.leftTeamScore);
        holder.setText(R.id.tv_visiting_team_score, match.rightTeamScore);
        // Scores are red while the match is in play and white otherwise.
        holder.setTextColor(R.id.tv_home_team_score, context.getResources().getColor(
                MatchStatus.IN_PLAY.equals(match.matchStatus) ? R.color.red : R.color.white));
        holder.setTextColor(R.id.tv_visiting_team_score, context.getResources().getColor(
                MatchStatus.IN_PLAY.equals(match.matchStatus) ? R.color.red : R.color.white));
        // The divider appears only under the day's last match.
        holder.setVisible(R.id.v_bottom_divider, match.isThisDayLast);
        holder.setOnClickListener(R.id.jump_match, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageInfo != null) {
                    // The label joins competitionId, seasonId and itemCode with no separator, e.g.
                    // 12, 34 and "ab" give "1234ab".
                    ActionLogger.logEvent("", "" + pageInfo.competitionId + pageInfo.seasonId + pageInfo.itemCode,
                            "{\"matchid\":\"" + match.matchId + "\"}", context);
                }
                // A non-empty matchSectionId wins; otherwise the page is opened by matchId.
                if (!TextUtils.isEmpty(match.matchSectionId)) {
                    SchemeRouter.open("pptvsports://page/live/detail/?section_id=" + match.matchSectionId, context, "innerlink", false);
                } else {
                    SchemeRouter.open("pptvsports://page/live/matchdetail/?match_id=" + match.matchId, context, "innerlink", false);
                }
            }
        });
    }
}
