/*
 * Binds one match row of a schedule list inside a multi-type RecyclerView adapter, filling team
 * logos, names, kickoff date and time, scores and a status area from a BattleDetailsBean.
 * isForViewType picks this delegate only for beans whose noData is null, and convert hands each
 * one to fillItem. fillItem first resets the colours and visibility left over from a reused
 * holder, then sets the scores, then lets matchStatus decide which of the time, score and state
 * views show. A tap on the row logs an event keyed by the page's competition, season and item
 * code, then opens a section detail or match detail page.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.mivaro.data.logic.adapter.CompetitionParams;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BattleScheduleDelegate implements ItemViewDelegate<BattleDetailsBean> {
    private Context context;
    /**
     * Read only inside the click handler; when it is null the tap skips the log event but still
     * navigates.
     */
    private CompetitionParams pageInfo;//页面的信息

    @Override
    public void convert(ViewHolder holder, BattleDetailsBean item, int position) {
        fillItem(holder, item, position);
    }

    @Override
    public boolean isForViewType(BattleDetailsBean item, int position) {
        return hasData(item, position);
    }

    public BattleScheduleDelegate(Context context, CompetitionParams pageInfo) {
        this.context = context;
        this.pageInfo = pageInfo;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_schedule_list;
    }

    /**
     * True only while noData is null, so a bean carrying any noData marker is never bound by this
     * delegate.
     */
    public boolean hasData(BattleDetailsBean battleDetailsBean, int position) {
        if (battleDetailsBean.noData == null)
            return true;
        return false;
    }

    /**
     * Compared against bean.matchStatus in fillItem; a status outside 0–6 matches no case, so the
     * time, score and state views keep whatever visibility the holder had before.
     */
    private static final int STATUS_NOT_STARTED = 0;
    private static final int STATUS_LIVE = 1;
    private static final int STATUS_FINISHED = 2;
    private static final int STATUS_TIME_UNDECIDED = 3;
    private static final int STATUS_POSTPONED = 4;
    private static final int STATUS_SUSPENDED = 5;
    private static final int STATUS_CANCELLED = 6;
    /**
     * Order matters: shared defaults are set before the status switch so that a reused holder
     * never shows the previous match's colours or penalty labels.
     */
    public void fillItem(ViewHolder holder, final BattleDetailsBean bean, int position) {
        // Set before the null check, so even a null bean leaves the row with the dark background.
        holder.setBackgroundColor(R.id.ll_root, Color.parseColor("#2B2B2B"));
        if (bean == null) {
            return;
        }
        // No load starts for a null logo, so the ImageView keeps its current drawable; placeholder
        // and error both fall back to the default team logo.
        if (bean.homeTeamLogo != null) {
            Glide.with(context).load(bean.homeTeamLogo).placeholder(R.drawable.data_icon_default_team_logo).error(R.drawable.data_icon_default_team_logo).into((ImageView) holder.getView(R.id.iv_home_team));
        }
        if (bean.guestTeamLogo != null) {
            Glide.with(context).load(bean.guestTeamLogo).placeholder(R.drawable.data_icon_default_team_logo).error(R.drawable.data_icon_default_team_logo).into((ImageView) holder.getView(R.id.iv_visiting_team));
        }
        holder.setText(R.id.tv_home_team, bean.homeTeamName);
        // The listener captures the final bean, so a tap always acts on the match bound most
        // recently to this holder.
        LinearLayout battleLayout = holder.getView(R.id.jump_match);
        battleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                JsonObject object = new JsonObject();
                object.addProperty("matchid", "" + bean.matchId);
                if (pageInfo != null) {
                    // The three ids are concatenated with no separator into a single event key,
                    // and the payload is the JSON text holding matchid.
                    ActionLogger.logEvent("", "" + pageInfo.competitionId + "" + pageInfo.seasonId + "" + pageInfo.itemCode, "" + object.toString(), context);
                }

                // A non-empty matchSectionId routes to the section detail page; otherwise the
                // match id is used for the match detail page.
                if (!TextUtils.isEmpty(bean.matchSectionId)) {
                    SchemeRouter.open("pptvsports://page/live/detail/?section_id=" + bean.matchSectionId, context, "innerlink", false);
                } else {
                    SchemeRouter.open("pptvsports://page/live/matchdetail/?match_id=" + bean.matchId, context, "innerlink", false);
                }
            }
        });

        holder.setText(R.id.tv_visiting_team, bean.guestTeamName);
        // Expects a year-month-day hour:minute layout such as "YYYY-MM-DD HH:MM"; indices 5–9 give
        // "MM-DD", shown as "MM/DD", and 11–15 give "HH:MM". A non-empty value shorter than 16
        // characters makes substring throw.
        if (bean.matchDateTime != null && !TextUtils.isEmpty(bean.matchDateTime)) {
            String date = bean.matchDateTime.substring(5, 10);
            String time = bean.matchDateTime.substring(11, 16);
            String matchDateTime = date.replace("-", "/");
            holder.setText(R.id.match_time_data, matchDateTime);
            holder.setText(R.id.match_time, time);
        }

        // Penalty labels start hidden and scores start white on every bind, because the holder may
        // still carry the previous row's state.
        holder.getView(R.id.tv_home_team_penaltyscore).setVisibility(View.GONE);
        holder.getView(R.id.tv_visiting_team_penaltyscore).setVisibility(View.GONE);
        holder.setTextColor(R.id.tv_home_team_score, context.getResources().getColor(R.color.white));
        holder.setTextColor(R.id.tv_visiting_team_score, context.getResources().getColor(R.color.white));

        /**
         * 如果是进行中的家队和客队比分颜色为红色，赛前和完场的颜色为白色。
         * matchStatus="1"//比赛中 , 显示红色
         */

        if (bean.guestPenaltyScore == -1 || bean.homePenaltyScore == -1) {
            // A penalty score of -1 on either side means no shoot-out, so the plain totals are
            // shown.
            holder.setText(R.id.tv_home_team_score, "" + bean.homeTeamScore);
            holder.setText(R.id.tv_visiting_team_score, "" + bean.guestTeamScore);
        } else {
            holder.getView(R.id.tv_home_team_penaltyscore).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_visiting_team_penaltyscore).setVisibility(View.VISIBLE);
            // The totals include the shoot-out, so the penalty part is subtracted: a total of 5
            // with 4 penalties shows "1" and "(4)".
            holder.setText(R.id.tv_home_team_score, "" + (bean.homeTeamScore - bean.homePenaltyScore));
            holder.setText(R.id.tv_visiting_team_score, "" + (bean.guestTeamScore - bean.guestPenaltyScore));
            holder.setText(R.id.tv_home_team_penaltyscore, "(" + bean.homePenaltyScore + ")");
            holder.setText(R.id.tv_visiting_team_penaltyscore, "(" + bean.guestPenaltyScore + ")");
        }

        // Each case sets all five views (date, time, undecided label, state label, score block) so
        // that no view keeps the previous row's visibility.
        switch (bean.matchStatus) {
            case STATUS_NOT_STARTED://时间显示，不显示比分
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);

                // The label text is cleared first; because it is then empty the size check passes
                // and the label ends at 12sp.
                TextView switch0 = holder.getView(R.id.tv_schedule_state);
                switch0.setText("");
                if (switch0.getText().toString().equals("")) {
                    switch0.setTextSize(12);
                }
                break;
            case STATUS_LIVE://时间显示，显示比分
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.GONE);
                holder.getView(R.id.ll_score).setVisibility(View.VISIBLE);
                // Only a live match overrides the white default with red scores.
                holder.setTextColor(R.id.tv_home_team_score, context.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.tv_visiting_team_score, context.getResources().getColor(R.color.red));
                break;

            case STATUS_FINISHED://时间显示，显示比分
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.GONE);
                holder.getView(R.id.ll_score).setVisibility(View.VISIBLE);
                break;
            case STATUS_TIME_UNDECIDED:// 时间不显示，不显示比分
                // With no fixed time the date and time are hidden and the undecided label shows in
                // their place.
                holder.getView(R.id.match_time_data).setVisibility(View.GONE);
                holder.getView(R.id.match_time).setVisibility(View.GONE);
                //显示待定
                holder.getView(R.id.tv_uncertain).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);

                TextView switch3 = holder.getView(R.id.tv_schedule_state);
                switch3.setText("");
                if (switch3.getText().toString().equals("")) {
                    // This state is the only one that sizes the cleared label at 14sp instead of
                    // 12sp.
                    switch3.setTextSize(14);
                }
                break;

            case STATUS_POSTPONED:// 时间显示，不显示比分
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);

                TextView switch4 = holder.getView(R.id.tv_schedule_state);
                switch4.setText("");
                if (switch4.getText().toString().equals("")) {
                    switch4.setTextSize(12);
                }
                break;

            case STATUS_SUSPENDED:// 时间显示，不显示比分
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                // 显示无比分
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);
                // The label is emptied here through the holder, then emptied again through the
                // TextView below before its size is set.
                holder.setText(R.id.tv_schedule_state, "");

                TextView switch5 = holder.getView(R.id.tv_schedule_state);
                switch5.setText("");
                if (switch5.getText().toString().equals("")) {
                    switch5.setTextSize(12);
                }
                break;

            case STATUS_CANCELLED://时间显示，不显示比分
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                //显示无比分
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);

                TextView switch6 = holder.getView(R.id.tv_schedule_state);
                switch6.setText("");
                if (switch6.getText().toString().equals("")) {
                    switch6.setTextSize(12);
                }
                break;
        }
    }
}
