/*
 * Shows match rows in a pop-up list. The constructor copies the given entities. onCreateViewHolder
 * inflates item_schedule_list and caches its views in ScheduleViewHolder. onBindViewHolder fills
 * team names, logos, scores with an optional penalty split, and date and time from each
 * PopUpWindowScheduleEntity. Scores are strings here, so an empty string marks a missing score or
 * penalty. Tapping a row logs the click and routes to a live page unless
 * FastClickUtils.isFastClick reports true.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.pp.sports.utils.DurationUtils;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.PopUpWindowScheduleEntity;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;

import java.util.ArrayList;
import java.util.List;

public class PopUpScheduleAdapter extends RecyclerView.Adapter<PopUpScheduleAdapter.ScheduleViewHolder> {
    private Context context;
    private List<PopUpWindowScheduleEntity> items = new ArrayList<>();

    /**
     * The entities are copied into the adapter's own list, so later additions to or removals from
     * the caller's list are not shown. A null list gives an empty adapter.
     */
    public PopUpScheduleAdapter(Context context, List<PopUpWindowScheduleEntity> list) {
        this.context = context;
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_list,
                parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleViewHolder holder, final int position) {
        final PopUpWindowScheduleEntity entity = items.get(position);
        holder.homeTeamName.setText(entity.homeTeamName);
        // Glide shows data_icon_default_team_logo while the logo loads.
        Glide.with(context).load(entity.homeTeamLogo).placeholder(R.drawable.data_icon_default_team_logo).into(holder.homeTeamLogo);
        // With a non-empty penalty, the score view gets the total minus the penalty after both
        // pass through DurationUtils.toInt. If they convert to 5 and 4, the row shows "1" and
        // "(4)". With no penalty, the penalty view is hidden and the score is filled further down.
        if (!TextUtils.isEmpty(entity.homePenaltyScore)) {
            holder.homePenaltyScore.setVisibility(View.VISIBLE);
            holder.homeScore.setText(String.valueOf(DurationUtils.toInt(entity.homeTeamScore) - DurationUtils.toInt(entity.homePenaltyScore)));
            holder.homePenaltyScore.setText("(" + entity.homePenaltyScore + ")");
        } else {
            holder.homePenaltyScore.setVisibility(View.GONE);
        }
        holder.guestTeamName.setText(entity.guestTeamName);
        Glide.with(context).load(entity.guestTeamLogo).placeholder(R.drawable.data_icon_default_team_logo).into(holder.guestTeamLogo);
        if (!TextUtils.isEmpty(entity.guestPenaltyScore)) {
            holder.guestPenaltyScore.setVisibility(View.VISIBLE);
            holder.guestScore.setText(String.valueOf(DurationUtils.toInt(entity.guestTeamScore) - DurationUtils.toInt(entity.guestPenaltyScore)));

            holder.guestPenaltyScore.setText("(" + entity.guestPenaltyScore + ")");
        } else {
            holder.guestPenaltyScore.setVisibility(View.GONE);
        }
        // Scores are shown only when both totals are non-empty. A side without a penalty takes its
        // raw total here, while a side with a penalty reads back the difference written above, so
        // the penalty blocks must run first. If either total is empty, the separator is blanked
        // and both scores are hidden, but the penalty views keep the visibility set above.
        if (!TextUtils.isEmpty(entity.homeTeamScore) && !TextUtils.isEmpty(entity.guestTeamScore)) {
            holder.scoreSeparator.setText("-");
            holder.scoreSeparator.setTextColor(Color.parseColor("#FFFFFF"));
            holder.homeScore.setVisibility(View.VISIBLE);
            holder.guestScore.setVisibility(View.VISIBLE);
            holder.homeScore.setText(TextUtils.isEmpty(entity.homePenaltyScore) ? entity.homeTeamScore : holder.homeScore.getText());
            holder.guestScore.setText(TextUtils.isEmpty(entity.guestPenaltyScore) ? entity.guestTeamScore : holder.guestScore.getText());
        } else {
            holder.scoreSeparator.setText("");
            holder.scoreSeparator.setTextColor(Color.parseColor("#FFFFFF"));
            holder.homeScore.setVisibility(View.GONE);
            holder.guestScore.setVisibility(View.GONE);
        }
        // The value must be longer than 17 characters before MM-dd is cut from characters 5 to 9
        // and HH:mm from characters 11 to 15. Shorter or empty values hide both views instead.
        if (!TextUtils.isEmpty(entity.matchDateTime) && entity.matchDateTime.length() > 17) {
            holder.matchDate.setVisibility(View.VISIBLE);
            holder.matchTime.setVisibility(View.VISIBLE);
            holder.matchDate.setText(entity.matchDateTime.substring(5, 10));
            holder.matchTime.setText(entity.matchDateTime.substring(11, 16));
        } else {
            holder.matchDate.setVisibility(View.GONE);
            holder.matchTime.setVisibility(View.GONE);
        }
        // The bottom divider is hidden on every row.
        holder.bottomDivider.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on a fast repeated tap or when both ids are empty. Otherwise the
                // click is logged with the match id as a JSON extra, under a key that joins
                // competitionId, seasonId and rankId with no separator. The route then prefers
                // matchSectionId over matchId.
                if (!FastClickUtils.isFastClick()) {
                    if (!TextUtils.isEmpty(entity.matchSectionId) || !TextUtils.isEmpty(entity.matchId)) {

                        JsonObject js = new JsonObject();
                        js.addProperty("matchid", entity.matchId);
                        ActionLogger.logClick("", entity.competitionId + "" + entity.seasonId + "" + entity.rankId, js.toString(), context);
                        if (!TextUtils.isEmpty(entity.matchSectionId)) {
                            SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + entity.matchSectionId, context, "innerlink", false);
                        } else {
                            SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + entity.matchId, context, "innerlink", false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row view by id once, when the holder is created, so binding only sets values.
     * The score separator uses the id biao_scrol.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView matchDate;
        TextView matchTime;
        TextView scoreSeparator;
        TextView homeTeamName;
        TextView guestTeamName;
        ImageView homeTeamLogo;
        ImageView guestTeamLogo;
        TextView homeScore;
        TextView guestScore;
        TextView homePenaltyScore;
        TextView guestPenaltyScore;
        View bottomDivider;

        ScheduleViewHolder(View view) {
            super(view);
            matchDate = (TextView) view.findViewById(R.id.match_time_data);
            matchTime = (TextView) view.findViewById(R.id.match_time);
            scoreSeparator = (TextView) view.findViewById(R.id.biao_scrol);
            homeTeamName = (TextView) view.findViewById(R.id.tv_home_team);
            guestTeamName = (TextView) view.findViewById(R.id.tv_visiting_team);
            homeTeamLogo = (ImageView) view.findViewById(R.id.iv_home_team);
            guestTeamLogo = (ImageView) view.findViewById(R.id.iv_visiting_team);
            homeScore = (TextView) view.findViewById(R.id.tv_home_team_score);
            guestScore = (TextView) view.findViewById(R.id.tv_visiting_team_score);
            homePenaltyScore = (TextView) view.findViewById(R.id.tv_home_team_penaltyscore);
            guestPenaltyScore = (TextView) view.findViewById(R.id.tv_visiting_team_penaltyscore);
            bottomDivider = view.findViewById(R.id.v_bottom_divider);
        }
    }
}
