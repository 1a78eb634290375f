/*
 * Fills one match row from a BattleDetailsBean. convert casts each item and forwards it to
 * bindBattleDetails. bindBattleDetails passes team logos, names, kickoff date and time, and scores
 * to the holder, then uses matchStatus to decide which blocks are visible. Tapping the jump_match
 * container routes to a live page chosen from the bean's ids. The stored Context is used both for
 * resource lookups and by the router.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.mivaro.adapter.SingleItemAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.zhy.a.a.a.c;

import java.util.List;

/**
 * Keeps the Context in a field so that resource lookups during binding, and the click handler
 * created then, can use it later.
 */
public class BattleDetailsAdapter extends SingleItemAdapter<BattleDetailsBean> {
    private Context context;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int VIEW_TYPE_DIVIDER = 3;
    private static final int VIEW_TYPE_EMPTY = 4;
    private static final int VIEW_TYPE_LOADING = 5;
    private static final int VIEW_TYPE_ERROR = 6;
    public BattleDetailsAdapter(Context context, @LayoutRes int layoutResId, List<BattleDetailsBean> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    /**
     * The item must be a BattleDetailsBean or the cast throws ClassCastException. A null item
     * passes the cast and bindBattleDetails then ignores it.
     */
    protected void convert(c viewHolder, Object item, int position) {
        bindBattleDetails(viewHolder, (BattleDetailsBean) item, position);
    }

    /**
     * Returns at once for a null bean and leaves the holder's views untouched.
     */
    protected void bindBattleDetails(final c holder, final BattleDetailsBean bean, int position) {
        if (bean == null) {
            return;
        }
        // A logo is requested only when its URL is non-null, with team_match_null passed to both
        // chained calls. A null URL skips the call entirely.
        if (bean.homeTeamLogo != null) {
            l.c(context).a(bean.homeTeamLogo).d(R.drawable.team_match_null).j(R.drawable.team_match_null).a((ImageView) holder.a(R.id.iv_home_team));
        }
        if (bean.guestTeamLogo != null) {
            l.c(context).a(bean.guestTeamLogo).d(R.drawable.team_match_null).j(R.drawable.team_match_null).a((ImageView) holder.a(R.id.iv_visiting_team));
        }
        holder.a(R.id.tv_home_team, bean.homeTeamName);
        LinearLayout clJumpMatch = holder.a(R.id.jump_match);
        // The route is built when the row is tapped, not when it is bound, so it reads the bean
        // captured for this row. A non-empty matchSectionId wins and opens the live detail page;
        // otherwise the match detail page is opened by matchId.
        clJumpMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.matchSectionId)) {
                    SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + bean.matchSectionId, context, "innerlink", false);
                } else {
                    SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + bean.matchId, context, "innerlink", false);
                }
            }
        });
        holder.a(R.id.tv_visiting_team, bean.guestTeamName);
        // The cut positions assume a value laid out as yyyy-MM-dd HH:mm. Characters 5 to 9 give
        // MM-dd and characters 11 to 15 give HH:mm, so the string needs at least 16 characters. A
        // null or empty value leaves both views untouched.
        if(bean.matchDateTime != null && !TextUtils.isEmpty(bean.matchDateTime)) {
            String date = bean.matchDateTime.substring(5, 10);
            String time = bean.matchDateTime.substring(11, 16);
            holder.a(R.id.match_time_data, date);
            holder.a(R.id.match_time, time);
        }
            // Both penalty views are hidden and both scores are reset to common_20 first, so every
            // branch below starts from the same state. Case 1 of the status switch later overrides
            // this colour with red.
            holder.a(R.id.tv_home_team_penaltyscore).setVisibility(View.GONE);
            holder.a(R.id.tv_visiting_team_penaltyscore).setVisibility(View.GONE);
            holder.d(R.id.tv_home_team_score, context.getResources().getColor(R.color.common_20));
            holder.d(R.id.tv_visiting_team_score, context.getResources().getColor(R.color.common_20));
            // A value of -1 on either side selects the plain totals. Otherwise each side shows its
            // total minus its penalty, followed by the penalty in brackets: homeTeamScore 5 and
            // homePenaltyScore 4 give "1" and "(4)".
            if (bean.guestPenaltyScore == -1 || bean.homePenaltyScore == -1) {
                holder.a(R.id.tv_home_team_score, bean.homeTeamScore + "");
                holder.a(R.id.tv_visiting_team_score, bean.guestTeamScore + "");
            } else {
                holder.a(R.id.tv_home_team_penaltyscore).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_visiting_team_penaltyscore).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_home_team_score, (bean.homeTeamScore - bean.homePenaltyScore) + "");
                holder.a(R.id.tv_visiting_team_score, (bean.guestTeamScore - bean.guestPenaltyScore) + "");
                holder.a(R.id.tv_home_team_penaltyscore, "(" + bean.homePenaltyScore + ")");
                holder.a(R.id.tv_visiting_team_penaltyscore, "(" + bean.guestPenaltyScore + ")");
            }
        // matchStatus picks the layout. Statuses 0, 4, 5 and 6 show the date, time and schedule
        // state with 12sp text and hide ll_score. Statuses 1 and 2 show the date, time and
        // ll_score. Status 3 hides the date and time and shows tv_uncertain and the schedule state
        // at 14sp. Any other value leaves visibility unchanged.
        switch (bean.matchStatus) {
            case 0:
                holder.a(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.a(R.id.match_time).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.a(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.a(R.id.ll_score).setVisibility(View.GONE);
                TextView tvScheduleState = holder.a(R.id.tv_schedule_state);
                tvScheduleState.setText("");
                if (tvScheduleState.getText().toString().equals("")) {
                    tvScheduleState.setTextSize(12);
                }
                break;
            // Only this status recolours both scores red.
            case 1:
                holder.a(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.a(R.id.match_time).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.a(R.id.tv_schedule_state).setVisibility(View.GONE);
                holder.a(R.id.ll_score).setVisibility(View.VISIBLE);
                holder.d(R.id.tv_home_team_score, context.getResources().getColor(R.color.red));
                holder.d(R.id.tv_visiting_team_score, context.getResources().getColor(R.color.red));
                break;
            // Shows the score block as case 1 does, but keeps the common_20 colour set before the
            // switch.
            case 2:

                    holder.a(R.id.match_time_data).setVisibility(View.VISIBLE);
                    holder.a(R.id.match_time).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_uncertain).setVisibility(View.GONE);
                    holder.a(R.id.tv_schedule_state).setVisibility(View.GONE);
                holder.a(R.id.ll_score).setVisibility(View.VISIBLE);

                break;
            // This is the only status that hides the kickoff date and time; it shows tv_uncertain
            // in their place.
            case 3:
                holder.a(R.id.match_time_data).setVisibility(View.GONE);
                holder.a(R.id.match_time).setVisibility(View.GONE);
                holder.a(R.id.tv_uncertain).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.a(R.id.ll_score).setVisibility(View.GONE);
                TextView tvScheduleState1 = holder.a(R.id.tv_schedule_state);
                tvScheduleState1.setText("");
                if (tvScheduleState1.getText().toString().equals("")) {
                    tvScheduleState1.setTextSize(14);
                }
                break;
            case 4:
                holder.a(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.a(R.id.match_time).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.a(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.a(R.id.ll_score).setVisibility(View.GONE);
                TextView tvScheduleState2 = holder.a(R.id.tv_schedule_state);
                tvScheduleState2.setText("");
                if (tvScheduleState2.getText().toString().equals("")) {
                    tvScheduleState2.setTextSize(12);
                }
                break;
            case 5:
                holder.a(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.a(R.id.match_time).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.a(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.a(R.id.ll_score).setVisibility(View.GONE);
                holder.a(R.id.tv_schedule_state, "");
                TextView tvScheduleState3 = holder.a(R.id.tv_schedule_state);
                tvScheduleState3.setText("");
                if (tvScheduleState3.getText().toString().equals("")) {
                    tvScheduleState3.setTextSize(12);
                }
                break;
            case 6:
                holder.a(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.a(R.id.match_time).setVisibility(View.VISIBLE);
                holder.a(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.a(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.a(R.id.ll_score).setVisibility(View.GONE);
                TextView tvScheduleState4 = holder.a(R.id.tv_schedule_state);
                tvScheduleState4.setText("");
                if (tvScheduleState4.getText().toString().equals("")) {
                    tvScheduleState4.setTextSize(12);
                }
                break;
            default:
                break;
        }
    }
}
