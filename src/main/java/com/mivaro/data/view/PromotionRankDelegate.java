/*
 * Fills one row of a multi-type RecyclerView adapter with a knockout tie from a match score list,
 * and accepts only MatchScoreRanksEntity.PromotionRank items. The adapter calls isForViewType to
 * pick this delegate and then convert, which hands the item to bindRank. bindRank sets the stage
 * header and the dividers, then picks a layout by how many rounds the item holds. One round fills
 * only the top row through bindSingleRound. Three rounds first reset the score views, then fill
 * the top row and the two bottom cells through bindBottomRow. Rows are recycled, so each path sets
 * visibility, text, colour and click listeners itself instead of relying on the layout's defaults.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pp.sports.utils.DurationUtils;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Holds no per-row state apart from the context, so one instance can bind every promotion row in
 * the list.
 */
public class PromotionRankDelegate implements ItemViewDelegate<ForMatchScoreItem> {
    /**
     * Used for colour lookups through ContextCompat and as the context passed to SchemeRouter on
     * clicks. Logo loading takes its context from the holder's view instead.
     */
    private Context context;

    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem item, int position) {
        // The position is passed along but never affects the output; the item alone decides what
        // is shown.
        bindRank(holder, item, position);
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem item, int position) {
        return isPromotionRank(item, position);
    }

    /**
     * The context is kept for the life of the delegate and read on every bind and every click.
     */
    public PromotionRankDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // One layout serves both the one-round and the three-round shape. The binding code hides
        // whichever parts a given item does not use.
        return R.layout.data_item_round_match;
    }


    /**
     * Only the runtime type is checked and the position is ignored. The unchecked cast in bindRank
     * depends on this test: any item accepted here must be a PromotionRank.
     */
    public boolean isPromotionRank(ForMatchScoreItem item, int position) {
        return (item instanceof MatchScoreRanksEntity.PromotionRank);
    }


    public void bindRank(ViewHolder holder, ForMatchScoreItem item, final int position) {

        final MatchScoreRanksEntity.PromotionRank rank = (MatchScoreRanksEntity.PromotionRank) item;

        // Set on every bind, so a recycled row never keeps a background from another delegate's
        // styling.
        holder.itemView.setBackgroundColor(Color.parseColor("#2B2B2B"));
        // Only the first entry of a stage has _bHeader set. It shows the stage name, and every
        // other entry hides both title views so a recycled header row loses its title.
        if (rank._bHeader) {
            holder.setVisible(R.id.ll_title, true);
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, rank._stageName);
        } else {
            holder.setVisible(R.id.ll_title, false);
            holder.setVisible(R.id.tv_title, false);
        }
        // Only sizes 3 and 1 bind round views. For any other size only the background and header
        // are updated.
        if (rank.rankRound.size() == 3) {
            bindThreeRounds(holder, rank);
            // A three-round block has no top divider. The middle divider separates the top row
            // from the bottom pair.
            holder.setVisible(R.id.v_top_divider, false);
            holder.setVisible(R.id.v_top_short_divider, false);
            holder.setVisible(R.id.v_bottom_divider, true);
            holder.setVisible(R.id.v_middle_divider, true);
        } else if (rank.rankRound.size() == 1) {
            bindSingleRound(holder, rank);
            // A header row gets the full-width top divider under its title. Later rows in the same
            // stage get the short divider instead, which visually chains them together.
            if (rank._bHeader) {
                holder.setVisible(R.id.v_top_divider, true);
                holder.setVisible(R.id.v_top_short_divider, false);
            } else {
                holder.setVisible(R.id.v_top_divider, false);
                holder.setVisible(R.id.v_top_short_divider, true);
            }
            holder.setVisible(R.id.v_bottom_divider, false);
            holder.setVisible(R.id.v_middle_divider, false);

        }
    }


    /**
     * Hides the whole bottom area and clears every top-row view that bindTopRow only ever switches
     * on. Without this, a row recycled from another match would keep its old score, "vs" or
     * promotion badge.
     */
    private void bindSingleRound(ViewHolder holder, MatchScoreRanksEntity.PromotionRank rank) {
        holder.setVisible(R.id.ll_bottom, false);
        holder.setVisible(R.id.tv_top_middle_score, false);
        holder.setVisible(R.id.tv_top_middle_score_status, false);
        holder.setVisible(R.id.tv_vs, false);
        holder.setVisibleOrInvisible(R.id.tv_top_data, false);
        holder.setVisibleOrInvisible(R.id.tv_top_time, false);
        holder.setVisibleOrInvisible(R.id.tv_success_left, false);
        holder.setVisibleOrInvisible(R.id.tv_success_right, false);
        holder.setVisibleOrInvisible(R.id.tv_top_middle_left_score, false);
        holder.setVisibleOrInvisible(R.id.tv_top_middle_right_score, false);
        // Must run after the resets above, because bindTopRow shows only the views its status
        // needs and expects the rest to be hidden already.
        bindTopRow(holder, rank);
    }

    /**
     * The bottom row has to be visible before binding starts. bindBottomRow hides it again if
     * either later round is null.
     */
    private void bindThreeRounds(ViewHolder holder, MatchScoreRanksEntity.PromotionRank rank) {
        holder.setVisible(R.id.ll_bottom, true);
        // Order matters: the reset hides and recolours the score views first, and then
        // bindBottomRow, which also binds the top row, turns on only the ones the statuses need.
        resetBottomViews(holder);
        bindBottomRow(holder, rank);
    }

    /**
     * Covers the top row and both bottom cells. bindTopRow and bindBottomRow mostly switch views
     * on and rarely off, so every status-dependent view must start hidden here.
     */
    private void resetBottomViews(ViewHolder holder) {
        holder.setVisible(R.id.tv_top_middle_score, false);
        holder.setVisible(R.id.tv_top_middle_score_status, false);

        holder.setVisible(R.id.tv_vs, false);
        holder.setVisibleOrInvisible(R.id.tv_top_data, false);
        holder.setVisibleOrInvisible(R.id.tv_top_time, false);
        // The in-progress state paints the top score orange. Resetting it to white stops that
        // colour from staying on a recycled row whose first round is now ended or postponed.
        holder.setTextColor(R.id.tv_top_middle_score, ContextCompat.getColor(context, R.color.white));
        holder.setVisibleOrInvisible(R.id.tv_success_left, false);
        holder.setVisibleOrInvisible(R.id.tv_success_right, false);
        holder.setVisibleOrInvisible(R.id.tv_top_middle_left_score, false);
        holder.setVisibleOrInvisible(R.id.tv_top_middle_right_score, false);


        // Each bottom cell has a middle score, a "vs" marker and two penalty slots, mirroring the
        // top row's layout.
        holder.setVisible(R.id.tv_bottom_left_middle_score, false);
        holder.setVisible(R.id.tv_vs_bl, false);
        holder.setVisibleOrInvisible(R.id.tv_bottom_left_left_score, false);
        holder.setVisibleOrInvisible(R.id.tv_bottom_left_right_score, false);

        holder.setVisible(R.id.tv_bottom_right_middle_score, false);
        holder.setVisible(R.id.tv_vs_br, false);
        holder.setVisibleOrInvisible(R.id.tv_bottom_right_left_score, false);
        holder.setVisibleOrInvisible(R.id.tv_bottom_right_right_score, false);

        // The bottom in-progress state paints these red and the ended state sets no colour, so
        // this reset is what turns an ended cell's score white.
        holder.setTextColor(R.id.tv_bottom_left_middle_score, ContextCompat.getColor(context, R.color.white));
        holder.setTextColor(R.id.tv_bottom_right_middle_score, ContextCompat.getColor(context, R.color.white));

    }

    /**
     * Binds rankRound.get(0) into the top row, so rankRound must not be empty. secondRound and
     * thirdRound stay null unless there are exactly three rounds (the answer may hold null there
     * too), and every later read of secondRound sits behind a size() == 3 and a null check.
     */
    private void bindTopRow(ViewHolder holder, MatchScoreRanksEntity.PromotionRank rank) {
        final MatchScoreRanksEntity.PromotionRank.RoundEntity firstRound = rank.rankRound.get(0);
        MatchScoreRanksEntity.PromotionRank.RoundEntity secondRound = null;
        MatchScoreRanksEntity.PromotionRank.RoundEntity thirdRound = null;
        if (rank.rankRound.size() == 3) {
            secondRound = rank.rankRound.get(1);
            thirdRound = rank.rankRound.get(2);
        }
        // The placeholder is shown while a logo loads. dontAnimate skips the fade, so a recycled
        // ImageView switches straight to the new team's logo.
        ImageView topLeftIcon = holder.getView(R.id.iv_top_left_icon);
        Glide.with(holder.getConvertView().getContext())
                .load(firstRound.homeTeamLogo)
                .placeholder(R.drawable.data_icon_default_team_logo).dontAnimate()

                .into(topLeftIcon);
        holder.setText(R.id.tv_top_left_name, firstRound.homeTeamName);
        ImageView topRightIcon = holder.getView(R.id.iv_top_right_icon);
        Glide.with(holder.getConvertView().getContext())
                .load(firstRound.guestTeamLogo)
                .placeholder(R.drawable.data_icon_default_team_logo).dontAnimate()
                .into(topRightIcon);

        holder.setText(R.id.iv_top_right_name, firstRound.guestTeamName);
        //top date

        if (rank.rankRound.size() == 3) {
            // In a three-round block the top row shows no date or time. Dates appear only in the
            // bottom cells.
            holder.setVisibleOrInvisible(R.id.tv_top_data, false);
            holder.setVisibleOrInvisible(R.id.tv_top_time, false);
        } else if (!TextUtils.isEmpty(firstRound.matchDatetime) && firstRound.matchDatetime.length() > 16) {
            holder.setVisibleOrInvisible(R.id.tv_top_data, true);
            holder.setVisibleOrInvisible(R.id.tv_top_time, true);
            holder.setText(R.id.tv_top_data, firstRound.matchDatetime.substring(5, 10));
            holder.setText(R.id.tv_top_time, firstRound.matchDatetime.substring(11, 16));
        } else {
            holder.setVisibleOrInvisible(R.id.tv_top_data, false);
            holder.setVisibleOrInvisible(R.id.tv_top_time, false);
        }
        LinearLayout topLayout = holder.getView(R.id.ll_top);

        // Only a single-round row opens a match page from the top row. The route uses
        // matchSectionId when it is set and falls back to matchId.
        if (rank.rankRound.size() == 1) {
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored whenever FastClickUtils.isFastClick() reports true, so a
                    // double tap does not open the page twice.
                    if (!FastClickUtils.isFastClick()) {
                        if (!TextUtils.isEmpty(firstRound.matchSectionId)) {
                            SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + firstRound.matchSectionId, context,
                                    "innerlink", false);
                        } else {
                            SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + firstRound.matchId, context,
                                    "innerlink", false);
                        }
                    }

                }
            });
        } else {
            // Clearing the listener matters for recycling. Otherwise a three-round row would keep
            // the listener from a single-round match it used to show.
            topLayout.setOnClickListener(null);
        }

        // matchStatus must not be null, because a switch on a null String throws
        // NullPointerException. A code outside "0" to "6" matches no case and leaves the reset
        // views hidden.
        switch (firstRound.matchStatus) {
            case "0"://未开始
                holder.setVisible(R.id.tv_vs, true);
                break;
            case "1"://进行中
                holder.setVisible(R.id.tv_top_middle_score, true);
                if (!TextUtils.isEmpty(firstRound.homePenaltyScore) && !TextUtils.isEmpty(firstRound.guestPenaltyScore)) {
                    // When both penalty scores are present, the team scores include the shootout,
                    // so the penalties are subtracted. With home "5" (penalty "4") and guest "6"
                    // (penalty "3"), this shows "1 - 3". The penalties themselves appear in
                    // parentheses further down.
                    String totalScore = (DurationUtils.parseInt(firstRound.homeTeamScore) - DurationUtils.parseInt(firstRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(firstRound.guestTeamScore) - DurationUtils.parseInt(firstRound.guestPenaltyScore));
                    holder.setText(R.id.tv_top_middle_score, totalScore);
                } else {
                    holder.setText(R.id.tv_top_middle_score, firstRound.homeTeamScore + " - " + firstRound.guestTeamScore);
                }
                holder.setVisible(R.id.tv_top_middle_score_status, true);
                // In a three-round block an in-progress top row reads as a live total once the
                // second round has status "2". It then shows the "current total" label in white;
                // otherwise it shows the in-progress label in orange.
                if (rank.rankRound.size() == 3) {
                    if (secondRound != null && "2".equals(secondRound.matchStatus)) {
                        holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                        holder.setTextColor(R.id.tv_top_middle_score, Color.parseColor("#FFFFFFFF"));
                    } else {
                        holder.setText(R.id.tv_top_middle_score_status, "进行中");
                        holder.setTextColor(R.id.tv_top_middle_score, ContextCompat.getColor(this.context, R.color.orange_Fd4440));
                    }
                } else {
                    holder.setText(R.id.tv_top_middle_score_status, "进行中");
                    holder.setTextColor(R.id.tv_top_middle_score, ContextCompat.getColor(this.context, R.color.orange_Fd4440));
                }
                break;
            case "2"://已结束
                // The score computation is the same as for status "1". Only the label and the
                // fixed white colour differ.
                holder.setVisible(R.id.tv_top_middle_score, true);
                if (!TextUtils.isEmpty(firstRound.homePenaltyScore) && !TextUtils.isEmpty(firstRound.guestPenaltyScore)) {
                    String totalScore = (DurationUtils.parseInt(firstRound.homeTeamScore) - DurationUtils.parseInt(firstRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(firstRound.guestTeamScore) - DurationUtils.parseInt(firstRound.guestPenaltyScore));
                    holder.setText(R.id.tv_top_middle_score, totalScore);
                } else {
                    holder.setText(R.id.tv_top_middle_score, firstRound.homeTeamScore + " - " + firstRound.guestTeamScore);
                }

                holder.setTextColor(R.id.tv_top_middle_score, Color.parseColor("#FFFFFFFF"));

                holder.setVisible(R.id.tv_top_middle_score_status, true);
                // A three-round block labels the finished top score as the total score. A single
                // round labels it as ended.
                if (rank.rankRound.size() == 3) {
                    holder.setText(R.id.tv_top_middle_score_status, "总比分");
                } else {
                    holder.setText(R.id.tv_top_middle_score_status, "已结束");
                }
                break;
            case "3"://未定

                // With three rounds and the second one finished, the top row still shows a running
                // total. Otherwise it falls back to the "vs" marker with no date.
                if (rank.rankRound.size() == 3) {
                    if (secondRound != null && "2".equals(secondRound.matchStatus)) {
                        holder.setVisible(R.id.tv_top_middle_score, true);
                        if (!TextUtils.isEmpty(firstRound.homePenaltyScore) && !TextUtils.isEmpty(firstRound.guestPenaltyScore)) {
                            String totalScore = (DurationUtils.parseInt(firstRound.homeTeamScore) - DurationUtils.parseInt(firstRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(firstRound.guestTeamScore) - DurationUtils.parseInt(firstRound.guestPenaltyScore));
                            holder.setText(R.id.tv_top_middle_score, totalScore);
                        } else {
                            holder.setText(R.id.tv_top_middle_score, firstRound.homeTeamScore + " - " + firstRound.guestTeamScore);
                        }
                        holder.setVisible(R.id.tv_top_middle_score_status, true);
                        holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                    } else {
                        holder.setVisibleOrInvisible(R.id.tv_top_data, false);
                        holder.setVisibleOrInvisible(R.id.tv_top_time, false);
                        holder.setVisible(R.id.tv_vs, true);
                    }
                } else {
                    // For a single round only the time is hidden. The date stays visible if the
                    // datetime was long enough, and the undecided-time label appears in the status
                    // slot.
                    holder.setVisibleOrInvisible(R.id.tv_top_time, false);
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "时间未定");
                }
                break;
            case "4"://延期
                // Same pattern as status "3": a finished second round turns the top row into a
                // current total. A single round shows only the postponed label.
                if (rank.rankRound.size() == 3) {
                    if (secondRound != null && "2".equals(secondRound.matchStatus)) {
                        holder.setVisible(R.id.tv_top_middle_score, true);
                        if (!TextUtils.isEmpty(firstRound.homePenaltyScore) && !TextUtils.isEmpty(firstRound.guestPenaltyScore)) {
                            String totalScore = (DurationUtils.parseInt(firstRound.homeTeamScore) - DurationUtils.parseInt(firstRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(firstRound.guestTeamScore) - DurationUtils.parseInt(firstRound.guestPenaltyScore));
                            holder.setText(R.id.tv_top_middle_score, totalScore);
                        } else {
                            holder.setText(R.id.tv_top_middle_score, firstRound.homeTeamScore + " - " + firstRound.guestTeamScore);
                        }
                        holder.setVisible(R.id.tv_top_middle_score_status, true);
                        holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                    } else {
                        holder.setVisible(R.id.tv_vs, true);
                    }
                } else {
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "延期");
                }

                break;
            case "5"://中断
                // Identical branching to statuses "3" and "4". The single-round label differs.
                if (rank.rankRound.size() == 3) {
                    if (secondRound != null && "2".equals(secondRound.matchStatus)) {
                        holder.setVisible(R.id.tv_top_middle_score, true);
                        if (!TextUtils.isEmpty(firstRound.homePenaltyScore) && !TextUtils.isEmpty(firstRound.guestPenaltyScore)) {
                            String totalScore = (DurationUtils.parseInt(firstRound.homeTeamScore) - DurationUtils.parseInt(firstRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(firstRound.guestTeamScore) - DurationUtils.parseInt(firstRound.guestPenaltyScore));
                            holder.setText(R.id.tv_top_middle_score, totalScore);
                        } else {
                            holder.setText(R.id.tv_top_middle_score, firstRound.homeTeamScore + " - " + firstRound.guestTeamScore);
                        }
                        holder.setVisible(R.id.tv_top_middle_score_status, true);
                        holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                    } else {
                        holder.setVisible(R.id.tv_vs, true);
                    }
                } else {
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "中止");
                }


                break;
            case "6"://取消
                // A cancelled round shows only its label, whatever the round count. The score and
                // "vs" views stay as the reset left them.
                holder.setVisible(R.id.tv_top_middle_score_status, true);
                holder.setText(R.id.tv_top_middle_score_status, "取消");
                break;

        }
        // The parentheses appear if either penalty score is non-empty. In contrast, the
        // subtraction in the status cases needs both.
        if (!TextUtils.isEmpty(firstRound.homePenaltyScore) || !TextUtils.isEmpty(firstRound.guestPenaltyScore)) {
            holder.setVisible(R.id.tv_top_middle_left_score, true);
            holder.setText(R.id.tv_top_middle_left_score, "(" + firstRound.homePenaltyScore + ")");
            holder.setVisible(R.id.tv_top_middle_right_score, true);
            holder.setText(R.id.tv_top_middle_right_score, "(" + firstRound.guestPenaltyScore + ")");
        }

        // promotionTeam is compared with the team ids to badge the side that advances. An id that
        // matches neither team hides both badges.
        if (!TextUtils.isEmpty(firstRound.promotionTeam)) {
            if (firstRound.promotionTeam.equals(firstRound.homeTeamId)) {
                holder.setVisibleOrInvisible(R.id.tv_success_left, true);
                holder.setVisibleOrInvisible(R.id.tv_success_right, false);
            } else if (firstRound.promotionTeam.equals(firstRound.guestTeamId)) {
                holder.setVisibleOrInvisible(R.id.tv_success_left, false);
                holder.setVisibleOrInvisible(R.id.tv_success_right, true);
            } else {
                holder.setVisibleOrInvisible(R.id.tv_success_left, false);
                holder.setVisibleOrInvisible(R.id.tv_success_right, false);
            }
        } else {
            holder.setVisibleOrInvisible(R.id.tv_success_left, false);
            holder.setVisibleOrInvisible(R.id.tv_success_right, false);
        }
        // The champion marks are not touched by either reset method. All branches here set both
        // views explicitly, which keeps recycled rows correct.
        if (!TextUtils.isEmpty(firstRound.showChampion)) {
            if (firstRound.showChampion.equals(firstRound.homeTeamId)) {
                holder.setVisible(R.id.champion_left, true);
                holder.setVisible(R.id.champion_right, false);
            } else if (firstRound.showChampion.equals(firstRound.guestTeamId)) {
                holder.setVisible(R.id.champion_left, false);
                holder.setVisible(R.id.champion_right, true);
            } else {
                holder.setVisible(R.id.champion_left, false);
                holder.setVisible(R.id.champion_right, false);
            }
        } else {
            holder.setVisible(R.id.champion_left, false);
            holder.setVisible(R.id.champion_right, false);
        }
    }

    private void bindBottomRow(ViewHolder holder, MatchScoreRanksEntity.PromotionRank rank) {
        // The top row is bound first, so one call to bindBottomRow fills the whole three-round
        // block.
        bindTopRow(holder, rank);//和顶部的绑定一下

        // bindRank reaches this point only when rankRound.size() is 3, so both indexes exist. The
        // elements themselves may still be null.
        final MatchScoreRanksEntity.PromotionRank.RoundEntity secondRound = rank.rankRound.get(1);
        final MatchScoreRanksEntity.PromotionRank.RoundEntity thirdRound = rank.rankRound.get(2);


        // A missing later round drops the whole bottom area. The top row bound above stays as it
        // is.
        if (secondRound == null || thirdRound == null) {
            holder.setVisible(R.id.ll_bottom, false);
            holder.setVisible(R.id.v_middle_divider, false);
            return;
        }
        //second match
        holder.setVisible(R.id.tv_bottom_left_data, true);
        holder.setVisible(R.id.tv_bottom_left_time, true);
        // Same "MM-dd" / "HH:mm" slicing as the top row; an empty or short datetime hides them.
        // Status "3" below replaces the date and time.
        if (!TextUtils.isEmpty(secondRound.matchDatetime) && secondRound.matchDatetime.length() > 16) {
            holder.setText(R.id.tv_bottom_left_data, secondRound.matchDatetime.substring(5, 10));
            holder.setText(R.id.tv_bottom_left_time, secondRound.matchDatetime.substring(11, 16));
        } else {
            holder.setVisible(R.id.tv_bottom_left_data, false);
            holder.setVisible(R.id.tv_bottom_left_time, false);
        }

        //third match
        holder.setVisible(R.id.tv_bottom_right_data, true);
        holder.setVisible(R.id.tv_bottom_right_time, true);

        if (!TextUtils.isEmpty(thirdRound.matchDatetime) && thirdRound.matchDatetime.length() > 16) {
            holder.setText(R.id.tv_bottom_right_data, thirdRound.matchDatetime.substring(5, 10));
            holder.setText(R.id.tv_bottom_right_time, thirdRound.matchDatetime.substring(11, 16));
        } else {
            holder.setVisible(R.id.tv_bottom_right_data, false);
            holder.setVisible(R.id.tv_bottom_right_time, false);
        }

        //second match home team logo
        ImageView bottomLeftLeftIcon = holder.getView(R.id.iv_bottom_left_left_icon);
        // The second round fills the left cell and the third round fills the right cell, each with
        // home and guest logos.
        Glide.with(holder.getConvertView().getContext())
                .load(secondRound.homeTeamLogo)
                .placeholder(R.drawable.data_icon_default_team_logo).dontAnimate()
                .into(bottomLeftLeftIcon);
        //second match guest team logo
        ImageView bottomLeftRightIcon = holder.getView(R.id.iv_bottom_left_right_icon);
        Glide.with(holder.getConvertView().getContext())
                .load(secondRound.guestTeamLogo)
                .placeholder(R.drawable.data_icon_default_team_logo).dontAnimate()
                .into(bottomLeftRightIcon);
        //third match
        ImageView bottomRightLeftIcon = holder.getView(R.id.iv_bottom_right_left_icon);
        Glide.with(holder.getConvertView().getContext())
                .load(thirdRound.homeTeamLogo)
                .placeholder(R.drawable.data_icon_default_team_logo).dontAnimate()
                .into(bottomRightLeftIcon);

        ImageView bottomRightRightIcon = holder.getView(R.id.iv_bottom_right_right_icon);
        Glide.with(holder.getConvertView().getContext())
                .load(thirdRound.guestTeamLogo)
                .placeholder(R.drawable.data_icon_default_team_logo).dontAnimate()
                .into(bottomRightRightIcon);

        LinearLayout left = holder.getView(R.id.left);
        // Bottom cells stay clickable whatever the statuses are. Each routes with its own round's
        // section id, or its match id when the section id is empty.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    if (!TextUtils.isEmpty(secondRound.matchSectionId)) {
                        SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + secondRound.matchSectionId, context,
                                "innerlink", false);
                    } else {
                        SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + secondRound.matchId, context,
                                "innerlink", false);
                    }
                }
            }
        });


        LinearLayout right = holder.getView(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {

                    if (!TextUtils.isEmpty(thirdRound.matchSectionId)) {
                        SchemeRouter.route("pptvsports://page/live/detail/?section_id=" + thirdRound.matchSectionId, context,
                                "innerlink", false);
                    } else {
                        SchemeRouter.route("pptvsports://page/live/matchdetail/?match_id=" + thirdRound.matchId, context,
                                "innerlink", false);
                    }
                }
            }
        });


        //左边的比分
        switch (secondRound.matchStatus) {
            case "0"://未开始
                holder.setVisible(R.id.tv_vs_bl, true);
                break;
            // An in-progress bottom cell shows its score in red. For a shootout, the penalties are
            // subtracted as in the top row.
            case "1"://进行中
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                if (!TextUtils.isEmpty(secondRound.homePenaltyScore) && !TextUtils.isEmpty(secondRound.guestPenaltyScore)) {
                    holder.setText(R.id.tv_bottom_left_middle_score, (DurationUtils.parseInt(secondRound.homeTeamScore) - DurationUtils.parseInt(secondRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(secondRound.guestTeamScore) - DurationUtils.parseInt(secondRound.guestPenaltyScore)));
                } else {
                    holder.setText(R.id.tv_bottom_left_middle_score, secondRound.homeTeamScore + " - " + secondRound.guestTeamScore);
                }
                holder.setTextColor(R.id.tv_bottom_left_middle_score, ContextCompat.getColor(this.context, R.color.red_1));

                break;
            // No colour is set here. The white comes from resetBottomViews, which has to run
            // before this method.
            case "2"://已结束
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                if (!TextUtils.isEmpty(secondRound.homePenaltyScore) && !TextUtils.isEmpty(secondRound.guestPenaltyScore)) {
                    holder.setText(R.id.tv_bottom_left_middle_score, (DurationUtils.parseInt(secondRound.homeTeamScore) - DurationUtils.parseInt(secondRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(secondRound.guestTeamScore) - DurationUtils.parseInt(secondRound.guestPenaltyScore)));
                } else {
                    holder.setText(R.id.tv_bottom_left_middle_score, secondRound.homeTeamScore + " - " + secondRound.guestTeamScore);
                }
                break;
            // An undecided time replaces the date and time with a text label in the score slot.
            case "3"://未定
                holder.setVisible(R.id.tv_bottom_left_data, false);
                holder.setVisible(R.id.tv_bottom_left_time, false);
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "时间未定");
                break;
            case "4"://延期
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "延期");
                break;
            case "5"://中断
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "中止");
                break;
            case "6"://取消
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "取消");
                break;
        }
        //右边的比分
        switch (thirdRound.matchStatus) {
            case "0"://未开始
                holder.setVisible(R.id.tv_vs_br, true);
                break;
            case "1"://进行中
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                if (!TextUtils.isEmpty(thirdRound.homePenaltyScore) && !TextUtils.isEmpty(thirdRound.guestPenaltyScore)) {
                    holder.setText(R.id.tv_bottom_right_middle_score, (DurationUtils.parseInt(thirdRound.homeTeamScore) - DurationUtils.parseInt(thirdRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(thirdRound.guestTeamScore) - DurationUtils.parseInt(thirdRound.guestPenaltyScore)));
                } else {
                    holder.setText(R.id.tv_bottom_right_middle_score, thirdRound.homeTeamScore + " - " + thirdRound.guestTeamScore);
                }
                holder.setTextColor(R.id.tv_bottom_right_middle_score, ContextCompat.getColor(this.context, R.color.red_1));
                break;
            // This mirrors the left cell's switch for the third round, including the red
            // in-progress colour and the reliance on the white reset.
            case "2"://已结束
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                if (!TextUtils.isEmpty(thirdRound.homePenaltyScore) && !TextUtils.isEmpty(thirdRound.guestPenaltyScore)) {
                    holder.setText(R.id.tv_bottom_right_middle_score, (DurationUtils.parseInt(thirdRound.homeTeamScore) - DurationUtils.parseInt(thirdRound.homePenaltyScore)) + " - " + (DurationUtils.parseInt(thirdRound.guestTeamScore) - DurationUtils.parseInt(thirdRound.guestPenaltyScore)));
                } else {
                    holder.setText(R.id.tv_bottom_right_middle_score, thirdRound.homeTeamScore + " - " + thirdRound.guestTeamScore);
                }
                break;
            case "3"://未定
                holder.setVisible(R.id.tv_bottom_right_data, false);
                holder.setVisible(R.id.tv_bottom_right_time, false);
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "时间未定");
                break;
            case "4"://延期
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "延期");
                break;
            case "5"://中断
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "中止");
                break;
            case "6"://取消
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "取消");
                break;
        }

        // Each cell's parentheses appear if either of its penalty scores is non-empty. The right
        // and left cells are independent, so their order here has no effect.
        if (!TextUtils.isEmpty(thirdRound.homePenaltyScore) || !TextUtils.isEmpty(thirdRound.guestPenaltyScore)) {
            holder.setVisible(R.id.tv_bottom_right_left_score, true);
            holder.setText(R.id.tv_bottom_right_left_score, "(" + thirdRound.homePenaltyScore + ")");
            holder.setVisible(R.id.tv_bottom_right_right_score, true);
            holder.setText(R.id.tv_bottom_right_right_score, "(" + thirdRound.guestPenaltyScore + ")");
        }
        if (!TextUtils.isEmpty(secondRound.homePenaltyScore) || !TextUtils.isEmpty(secondRound.guestPenaltyScore)) {
            holder.setVisible(R.id.tv_bottom_left_left_score, true);
            holder.setText(R.id.tv_bottom_left_left_score, "(" + secondRound.homePenaltyScore + ")");
            holder.setVisible(R.id.tv_bottom_left_right_score, true);
            holder.setText(R.id.tv_bottom_left_right_score, "(" + secondRound.guestPenaltyScore + ")");
        }


    }
}
