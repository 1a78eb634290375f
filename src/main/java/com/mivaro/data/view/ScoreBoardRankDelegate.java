/*
 * Fills one row of a group standings table for items that are GroupRankEntity instances. The row
 * can carry a header with the group name and, for the first group, the stage name. It can also
 * carry a footer button that loads the group's schedule and shows it in a bottom popup. Every row
 * shows the team's rank statistics and a rank colour, plus a colour legend when all its fields are
 * present. Tapping the team area opens TeamActivity with the team serialized as JSON. Both click
 * handlers are replaced on every bind and ignore taps that FastClickUtils reports as too fast.
 */
package com.mivaro.data.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.pp.sports.utils.DurationUtils;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.entity.PopUpWindowScheduleEntity;
import com.mivaro.data.entity.ScoreBoardGroupScheduleEntity;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.logic.activity.TeamActivity;
import com.mivaro.data.utils.ColorChecker;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScoreBoardRankDelegate implements ItemViewDelegate<ForMatchScoreItem> {

    private Activity activity;

    public ScoreBoardRankDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.data_item_score_board_type;
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem item, int position) {
        return isGroupRankItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem item, int position) {
        bindRankItem(holder, item, position);
    }

    /**
     * Selection is by runtime type only, and the position is not used.
     */
    public boolean isGroupRankItem(ForMatchScoreItem item, int position) {
        return item instanceof MatchScoreRanksEntity.GroupRankEntity;
    }

    public void bindRankItem(final ViewHolder holder, ForMatchScoreItem item, int position) {
        // The cast is safe only because the adapter calls convert after isForViewType returned
        // true for the same item.
        final MatchScoreRanksEntity.GroupRankEntity groupRank = (MatchScoreRanksEntity.GroupRankEntity) item;
        // Header rows show the group name. Rows that are not headers hide both the header block
        // and the stage title, which clears what a recycled view showed before.
        if (groupRank._bHeader) {
            holder.setVisible(R.id.ll_title, true);
            holder.setText(R.id.tv_ranking_title, item._groupName);
            // The stage name appears only above the first group, so a stage with several groups
            // shows it once.
            if (groupRank._firstGroup) {
                holder.setVisible(R.id.tv_title, true);
                holder.setText(R.id.tv_title, groupRank._stageName);
            } else {
                holder.setVisible(R.id.tv_title, false);
            }
        } else {
            holder.setVisible(R.id.ll_title, false);
            holder.setVisible(R.id.tv_title, false);
        }

        // Footer rows end a group with a button that loads that group's schedule on demand.
        if (groupRank._bFooter) {
            // Appending "" turns a null group name into "null" instead of passing null. The same
            // final value is used as the button text and the popup title.
            final String groupName = item._groupName + "";
            holder.setVisible(R.id.cl_schedule_button, true);
            holder.setText(R.id.tv_schedule_name, groupName);
            holder.itemView.findViewById(R.id.cl_schedule_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.isFastClick()) {
                        // The path is built from the competition, season and group ids, in that
                        // order, and appended to ServerUrls.baseUrl.
                        String url = ServerUrls.baseUrl +
                                String.format("/client/dataChannel/matchInfo/getMatchInfoByGroupId/%s/%s/%s.htm",
                                        groupRank._competitionId, groupRank._seasonId, groupRank._groupId);
                        // The response is mapped to popup entries on the io scheduler, and the
                        // result is delivered on the main thread, where the popup may be created.
                        HttpRequestClient.request(url, null, ScoreBoardGroupScheduleEntity.class, true)
                                .map(new Func1<IResult, List<PopUpWindowScheduleEntity>>() {
                                    @Override
                                    public List<PopUpWindowScheduleEntity> call(IResult result) {
                                        List<PopUpWindowScheduleEntity> popUpWindowScheduleEntities = new ArrayList<>();
                                        ScoreBoardGroupScheduleEntity scheduleEntity = (ScoreBoardGroupScheduleEntity) result;
                                        // Each schedule entry is copied field by field. The
                                        // competition, season and rank ids come from this row, not
                                        // from the response.
                                        for (ScoreBoardGroupScheduleEntity.ScheduleEntity temp : scheduleEntity.data.list) {
                                            PopUpWindowScheduleEntity matchItem = new PopUpWindowScheduleEntity();
                                            matchItem.matchDateTime = temp.matchDateTime;
                                            matchItem.matchSectionId = temp.matchSectionId;
                                            matchItem.matchId = temp.matchId;
                                            matchItem.homeTeamName = temp.homeTeamName;
                                            matchItem.homeTeamLogo = temp.homeTeamLogo;
                                            matchItem.homeTeamScore = temp.homeTeamScore;
                                            matchItem.homePenaltyScore = temp.homePenaltyScore;
                                            matchItem.guestTeamName = temp.guestTeamName;
                                            matchItem.guestTeamLogo = temp.guestTeamLogo;
                                            matchItem.guestTeamScore = temp.guestTeamScore;
                                            matchItem.guestPenaltyScore = temp.guestPenaltyScore;
                                            matchItem.competitionId = groupRank._competitionId;
                                            matchItem.seasonId = groupRank._seasonId;
                                            matchItem.rankId = groupRank._rankId;
                                            popUpWindowScheduleEntities.add(matchItem);
                                        }
                                        return popUpWindowScheduleEntities;
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<PopUpWindowScheduleEntity>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any failure in the request or in the mapping ends up
                                        // here and only shows the network-error toast. No popup
                                        // opens in that case.
                                        ToastUtils.show(R.string.network_error);
                                    }

                                    @Override
                                    public void onNext(List<PopUpWindowScheduleEntity> popUpWindowScheduleEntities) {
                                        showPopup(popUpWindowScheduleEntities);
                                    }

                                    // Opens the popup titled with the group name, then logs an
                                    // event whose key joins the ids with "-", for example
                                    // "8-12-5".
                                    private void showPopup(List<PopUpWindowScheduleEntity> popUpWindowScheduleEntities) {
                                        BottomSchedulePopUpWindow bottomSchedulePopUpWindow = new BottomSchedulePopUpWindow(activity, groupName, popUpWindowScheduleEntities);
                                        bottomSchedulePopUpWindow.show();
                                        bottomSchedulePopUpWindow.display();
                                        ActionLogger.report("", "" + groupRank._competitionId + "-" + groupRank._seasonId + "-" + groupRank._rankId, activity);
                                    }
                                });

                    }
                }
            });
        } else {
            holder.setVisible(R.id.cl_schedule_button, false);
        }

        // fillRankRow hides the legend block, so the check below must run after it and may show it
        // again.
        fillRankRow(holder, groupRank);
        holder.itemView.setBackgroundColor(Color.parseColor("#2B2B2B"));
        // The legend shows only when the description, its background colour and the preview colour
        // are non-empty and ranksColor passes ColorChecker.isHexColor. Otherwise it stays hidden.
        if (TextUtils.isEmpty(groupRank._colorDesc) || TextUtils.isEmpty(groupRank._descBackgroundColor) || !ColorChecker.isHexColor(groupRank.ranksColor) || TextUtils.isEmpty(groupRank._previewColor)) {
            holder.setVisible(R.id.cl_group_title, false);
        } else {
            holder.setVisible(R.id.cl_group_title, true);
            holder.setBackgroundColor(R.id.v_top_bg_group_name, Color.parseColor(groupRank._previewColor));
            holder.setBackgroundColor(R.id.v_bottom_bg_group_name, Color.parseColor(groupRank.ranksColor));
            // The label's background must be a GradientDrawable for this cast. Its colour is set
            // in place, not replaced.
            GradientDrawable drawable = (GradientDrawable) holder.itemView.findViewById(R.id.tv_group_name).getBackground();
            drawable.setColor(Color.parseColor(groupRank._descBackgroundColor));
            holder.setText(R.id.tv_group_name, groupRank._colorDesc);
        }
        // The team data for the detail page is captured when the row is bound. The fan flag is
        // converted by DurationUtils.convertFlag, and the numeric team id is turned into a string.
        final InfoTeamListEntity entity = new InfoTeamListEntity();
        entity.flag = DurationUtils.convertFlag(groupRank.fansFlag);
        entity.teamLogo = groupRank.teamLogo;
        entity.teamName = groupRank.teamName;
        entity.teamId = String.valueOf(groupRank.teamId);
        holder.setOnClickListener(R.id.ll_goto_team, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    // A view with no context cannot start an activity, so the tap is dropped.
                    if (v == null || v.getContext() == null) {
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), TeamActivity.class);
                    // TeamActivity receives the team as a JSON string under the extra key
                    // "content".
                    intent.putExtra("content", JsonUtils.toJson(entity));
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Writes the rank, team name, logo, match count, win/draw/loss, goals for/against and points
     * into the row, then sets the row background.
     */
    private void fillRankRow(ViewHolder holder, MatchScoreRanksEntity.GroupRankEntity groupRankEntity) {
        holder.setText(R.id.tv_ranking, groupRankEntity.rank);
        holder.setText(R.id.tv_team_name, groupRankEntity.teamName);
        ImageView iv_team_logo = holder.getView(R.id.iv_team_logo);

        // Glide shows the default team logo until the image loads, and dontAnimate avoids a fade
        // when recycled rows reload.
        Glide.with(holder.getConvertView().getContext()).load(groupRankEntity.teamLogo).placeholder(R.drawable.data_icon_default_team_logo).dontAnimate().into(iv_team_logo);
        holder.setText(R.id.tv_match_number, groupRankEntity.matchNum);
        // Win, draw and loss are joined with "/", so 3 wins, 1 draw and 2 losses read "3/1/2".
        holder.setText(R.id.tv_details_of_match_number, groupRankEntity.winNum + "/" + groupRankEntity.drawNum + "/" + groupRankEntity.loseNum);
        holder.setText(R.id.tv_number_goal_and_lose, groupRankEntity.goalsNum + "/" + groupRankEntity.loseGoalsNum);
        holder.setText(R.id.tv_score, groupRankEntity.score);
        // The team area takes the rank colour only when it is a valid hex colour. Otherwise it
        // gets the same fixed colour as the row background.
        if (ColorChecker.isHexColor(groupRankEntity.ranksColor)) {
            holder.setBackgroundColor(R.id.ll_goto_team, Color.parseColor(groupRankEntity.ranksColor));
        } else {
            holder.setBackgroundColor(R.id.ll_goto_team, Color.parseColor("#2B2B2B"));
        }
        // The legend is hidden here, and bindRankItem decides afterwards whether to show it.
        holder.setVisible(R.id.cl_group_title, false);
    }

}
