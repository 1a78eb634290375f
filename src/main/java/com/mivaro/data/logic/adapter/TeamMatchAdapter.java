/*
 * Binds one month group per item: an optional year-month header above a vertical container that is
 * refilled on every bind with one inflated row per match. Each row shows the time, the competition
 * and round, both team names, and both logos loaded with Glide. A score area is styled by
 * matchStatus. A click target routes through SchemeRouter to the section detail page when a
 * section id exists, and to the match detail page otherwise.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamMatchNewData;
import com.mivaro.data.entity.InfoTeamMatchNewEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamMatchAdapter extends SingleLayoutAdapter<InfoTeamMatchNewData> {

    /**
     * Kept for the Glide loads and for the SchemeRouter calls made from the click listeners.
     */
    private Context context;

    public TeamMatchAdapter(Context context, int layoutId, List<InfoTeamMatchNewData> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    protected void bindMatches(ViewHolder holder, final InfoTeamMatchNewData infoTeamMatchNewData, int position) {

        // The header is written only when year is non-empty; otherwise the header view keeps its
        // previous text. The text is year, the 年 character, month, then 月.
        if (infoTeamMatchNewData.year != null && !TextUtils.isEmpty(infoTeamMatchNewData.year)) {
            holder.setText(R.id.header_view, infoTeamMatchNewData.year + "年" + infoTeamMatchNewData.month + "月");
        }

        LinearLayout item_match = holder.getConvertView().findViewById(R.id.item_match);
        if (!CollectionUtils.isEmpty(infoTeamMatchNewData.list)) {
            item_match.setVisibility(View.VISIBLE);
            // Clearing first stops rows from a previous bind of a recycled holder from piling up,
            // so the container ends with exactly one child per match.
            item_match.removeAllViews();
            item_match.setOrientation(LinearLayout.VERTICAL);
            for (final InfoTeamMatchNewEntity matchListBean : infoTeamMatchNewData.list) {
                // Inflated with a null parent, so the row root's layout_ attributes are ignored
                // and addView applies LinearLayout's default params. Because each row is new, no
                // state carries over from earlier binds.
                View view = mInflater.inflate(R.layout.item_team_match_new_item, null);

                item_match.addView(view);

                TextView tv_match_time = (TextView) view.findViewById(R.id.match_time);
                TextView tv_match_lun = (TextView) view.findViewById(R.id.match_lun);
                TextView tv_team_name = (TextView) view.findViewById(R.id.team_name);
                ImageView team_iv = (ImageView) view.findViewById(R.id.team_iv);
                TextView tv_zhu_scrol = (TextView) view.findViewById(R.id.zhu_scrol);
                TextView tv_biao_scrol = (TextView) view.findViewById(R.id.biao_scrol);
                TextView tv_ke_scrol = (TextView) view.findViewById(R.id.ke_scrol);
                ImageView ke_iv = (ImageView) view.findViewById(R.id.ke_iv);
                TextView tv_ke_team_name = (TextView) view.findViewById(R.id.ke_team_name);
                LinearLayout ll_jump = (LinearLayout) view.findViewById(R.id.jump_match);
                tv_match_time.setText(matchListBean.matchDateTime);
                // When a round name is present it is appended after two spaces; otherwise only the
                // competition name is shown.
                if (!TextUtils.isEmpty(matchListBean.roundName)) {
                    tv_match_lun.setText(matchListBean.competitionName + "  " + matchListBean.roundName);
                } else {
                    tv_match_lun.setText(matchListBean.competitionName);
                }
                tv_team_name.setText(matchListBean.homeTeamName);
                // Logos are loaded only when non-empty, with the same drawable as placeholder and
                // error image; an empty logo leaves the layout's default image.
                if (matchListBean.homeTeamLogo != null && !TextUtils.isEmpty(matchListBean.homeTeamLogo))
                    Glide.with(context).load(matchListBean.homeTeamLogo)
                            .error(R.drawable.team_match_null)
                            .placeholder(R.drawable.team_match_null)
                            .into(team_iv);
                tv_ke_team_name.setText(matchListBean.guestTeamName);
                if (matchListBean.guestTeamLogo != null && !TextUtils.isEmpty(matchListBean.guestTeamLogo))

                    Glide.with(context).load(matchListBean.guestTeamLogo)
                            .error(R.drawable.team_match_null)
                            .placeholder(R.drawable.team_match_null)
                            .into(ke_iv);

                // matchListBean is final, so each row's listener keeps its own match.
                ll_jump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Section id takes priority; matchId is used only when matchSectionId is
                        // empty.
                        if (!TextUtils.isEmpty(matchListBean.matchSectionId)) {
                            SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + matchListBean.matchSectionId, context, "innerlink", false);
                        } else {
                            SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + matchListBean.matchId, context, "innerlink", false);
                        }
                    }
                });

                // 0 not started, 1 live, 2 finished, 3 time undecided, 4 postponed, 5 suspended, 6 cancelled
                switch (matchListBean.matchStatus) {
                    // A status outside 0 to 6 matches no case and leaves the new row's default
                    // score texts. Not started: both scores are hidden and the centre shows VS.
                    case 0:
                        tv_biao_scrol.setText("VS");
                        tv_zhu_scrol.setVisibility(View.GONE);
                        tv_ke_scrol.setVisibility(View.GONE);
                        break;
                    // Live: both scores are shown in the live colour around a "-" separator.
                    case 1:
                        tv_zhu_scrol.setText(matchListBean.homeTeamScore);
                        tv_zhu_scrol.setTextColor(Color.parseColor("#FD4440"));
                        tv_ke_scrol.setText(matchListBean.guestTeamScore);
                        tv_ke_scrol.setTextColor(Color.parseColor("#FD4440"));
                        tv_biao_scrol.setText("-");
                        break;
                    // Finished: the scores and the separator all use the same dark colour.
                    case 2:
                        tv_zhu_scrol.setText(matchListBean.homeTeamScore);
                        tv_zhu_scrol.setTextColor(Color.parseColor("#202020"));
                        tv_ke_scrol.setText(matchListBean.guestTeamScore);
                        tv_ke_scrol.setTextColor(Color.parseColor("#202020"));
                        tv_biao_scrol.setText("-");
                        tv_biao_scrol.setTextColor(Color.parseColor("#202020"));
                        break;
                    // This case also replaces the match time set above with a fixed label.
                    case 3:
                        tv_match_time.setText("时间未定");
                        tv_biao_scrol.setText("VS");
                        tv_zhu_scrol.setVisibility(View.GONE);
                        tv_ke_scrol.setVisibility(View.GONE);
                        break;
                    // Statuses 4 to 6 put a status label in the centre and hide both scores.
                    case 4:
                        tv_biao_scrol.setText("延期");
                        tv_zhu_scrol.setVisibility(View.GONE);
                        tv_ke_scrol.setVisibility(View.GONE);
                        break;
                    case 5:
                        tv_biao_scrol.setText("中止");
                        tv_zhu_scrol.setVisibility(View.GONE);
                        tv_ke_scrol.setVisibility(View.GONE);
                        break;
                    case 6:
                        tv_biao_scrol.setText("取消");
                        tv_zhu_scrol.setVisibility(View.GONE);
                        tv_ke_scrol.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            // With a null or empty list the container is hidden; rows from an earlier bind stay
            // inside it but are not shown.
            item_match.setVisibility(View.GONE);
        }

    }

    /**
     * Bind hook of the base adapter; it forwards to bindMatches.
     */
    @Override
    protected void convert(ViewHolder holder, InfoTeamMatchNewData infoTeamMatchData, int position) {
        bindMatches(holder, infoTeamMatchData, position);
    }
}
