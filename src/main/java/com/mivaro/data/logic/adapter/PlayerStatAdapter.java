/*
 * Binds one stats card per FullStatBean, made of a label and up to three slots, where each slot
 * shows a value, a name and a rank badge. The matching views of the three slots are gathered into
 * parallel lists indexed 0 to 2, so slot i is filled from entry i of bean.list. Every slot is
 * first made invisible, and only the slots that receive an entry are shown again. The rank then
 * picks the badge style: 0 hides the badge, nonzero ranks up to 10 get the highlighted background
 * and colour, and larger ranks get grey text with side lines.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerNumModel;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.FontUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter; the layout id passed in must contain every view id that bindStats looks
 * up.
 */
public class PlayerStatAdapter extends SingleLayoutAdapter<InfoPlayerNumModel.Data.Stat.FullStatBean> {
    public PlayerStatAdapter(Context context, int layoutId, List<InfoPlayerNumModel.Data.Stat.FullStatBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * A null bean is skipped entirely, so a recycled row keeps whatever the previous bind left in
     * it.
     */
    protected void bindStats(ViewHolder holder, InfoPlayerNumModel.Data.Stat.FullStatBean bean, int position) {
        if (bean != null) {
            // A noData field equal to "noData" hides both the no-data view and the root. Any other
            // value shows the root and hides the no-data view, so this method never shows the
            // no-data view.
            if ("noData".equals(bean.noData)) {
                holder.getView(R.id.ll_noDataView).setVisibility(View.GONE);
                holder.getView(R.id.ll_root).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_noDataView).setVisibility(View.GONE);
                holder.getView(R.id.ll_root).setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.tv_label, bean.label);

            TextView tvScore1 = holder.getView(R.id.tv_score1);
            TextView tvScore2 = holder.getView(R.id.tv_score2);
            TextView tvScore3 = holder.getView(R.id.tv_score3);
            List<TextView> tvScoreList = new ArrayList<>();
            tvScoreList.add(tvScore1);
            tvScoreList.add(tvScore2);
            tvScoreList.add(tvScore3);
            // The same typeface from FontUtils is applied to all three score views on every bind.
            for (int i = 0; i < tvScoreList.size(); i++) {
                tvScoreList.get(i).setTypeface(FontUtils.getInstance().getTypeface(mContext));
            }
            TextView tvName1 = holder.getView(R.id.tv_name1);
            TextView tvName2 = holder.getView(R.id.tv_name2);
            TextView tvName3 = holder.getView(R.id.tv_name3);
            List<TextView> tvNameList = new ArrayList<>();
            tvNameList.add(tvName1);
            tvNameList.add(tvName2);
            tvNameList.add(tvName3);

            TextView tvRank1 = holder.getView(R.id.tv_rank1);
            TextView tvRank2 = holder.getView(R.id.tv_rank2);
            TextView tvRank3 = holder.getView(R.id.tv_rank3);
            List<TextView> tvRankList = new ArrayList<>();
            tvRankList.add(tvRank1);
            tvRankList.add(tvRank2);
            tvRankList.add(tvRank3);


            LinearLayout llRank1 = holder.getView(R.id.ll_rank1);
            LinearLayout llRank2 = holder.getView(R.id.ll_rank2);
            LinearLayout llRank3 = holder.getView(R.id.ll_rank3);
            List<LinearLayout> llRankList = new ArrayList<>();
            llRankList.add(llRank1);
            llRankList.add(llRank2);
            llRankList.add(llRank3);

            View lineLeft1 = holder.getView(R.id.line_left1);
            View lineLeft2 = holder.getView(R.id.line_left2);
            View lineLeft3 = holder.getView(R.id.line_left3);
            List<View> lineLeftList = new ArrayList<>();
            lineLeftList.add(lineLeft1);
            lineLeftList.add(lineLeft2);
            lineLeftList.add(lineLeft3);

            View lineRight1 = holder.getView(R.id.line_right1);
            View lineRight2 = holder.getView(R.id.line_right2);
            View lineRight3 = holder.getView(R.id.line_right3);
            List<View> lineRightList = new ArrayList<>();
            lineRightList.add(lineRight1);
            lineRightList.add(lineRight2);
            lineRightList.add(lineRight3);

            LinearLayout ll1 = holder.getView(R.id.ll_1);
            LinearLayout ll2 = holder.getView(R.id.ll_2);
            LinearLayout ll3 = holder.getView(R.id.ll_3);
            List<LinearLayout> llList = new ArrayList<>();
            llList.add(ll1);
            llList.add(ll2);
            llList.add(ll3);

            // Reset to INVISIBLE, which keeps the space, before filling, so a recycled row that
            // earlier had more entries doesn't show stale slots.
            for (int i = 0; i < llList.size(); i++) {
                llList.get(i).setVisibility(View.INVISIBLE);
            }
            if (!CollectionUtils.isEmpty(bean.list)) {
                List<InfoPlayerNumModel.Data.Stat.FullStatBean.ListBean> list = bean.list;
                // With more than three entries only the first three are shown; for example a list
                // of 5 fills slots 0 to 2 from entries 0 to 2. Exactly three entries goes to the
                // else branch.
                if (list.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        llList.get(i).setVisibility(View.VISIBLE);
                        InfoPlayerNumModel.Data.Stat.FullStatBean.ListBean listBean = list.get(i);
                        tvScoreList.get(i).setText(listBean.itemValue);
                        tvNameList.get(i).setText(listBean.itemName);
                        // The rank text is written before the rank check, so a rank of 0 still
                        // writes the prefix plus "0" into the hidden badge.
                        tvRankList.get(i).setText(listBean.rankPrefix + listBean.rank);
                        // The badge is made visible up front so the nonzero branches don't have
                        // to; rank 0 hides it again just below.
                        llRankList.get(i).setVisibility(View.VISIBLE);
                        // Rank 0 means no rank is shown: the badge stays invisible but keeps its
                        // space, and both side lines are removed from the layout.
                        if (listBean.rank == 0) {
                            llRankList.get(i).setVisibility(View.INVISIBLE);
                            lineLeftList.get(i).setVisibility(View.GONE);
                            lineRightList.get(i).setVisibility(View.GONE);
                        } else if (listBean.rank <= 10) {
                            lineLeftList.get(i).setVisibility(View.GONE);
                            lineRightList.get(i).setVisibility(View.GONE);
                            tvRankList.get(i).setTextColor(Color.parseColor("#FF7A7A"));
                            llRankList.get(i).setBackgroundResource(R.drawable.bg_data_player_data_rank);
                        } else {
                            lineLeftList.get(i).setVisibility(View.VISIBLE);
                            lineRightList.get(i).setVisibility(View.VISIBLE);
                            tvRankList.get(i).setTextColor(Color.parseColor("#C1C1C1"));
                            llRankList.get(i).setBackgroundResource(0);
                        }
                    }
                } else {
                    // One to three entries each go to the slot of the same index; for example 2
                    // entries leave slot 2 invisible from the reset. Unlike the branch above, the
                    // rank text and badge visibility are set only for nonzero ranks.
                    for (int i = 0; i < list.size(); i++) {
                        llList.get(i).setVisibility(View.VISIBLE);
                        InfoPlayerNumModel.Data.Stat.FullStatBean.ListBean listBean = list.get(i);
                        tvScoreList.get(i).setText(listBean.itemValue);
                        tvNameList.get(i).setText(listBean.itemName);
                        if (listBean.rank == 0) {
                            llRankList.get(i).setVisibility(View.INVISIBLE);
                            lineLeftList.get(i).setVisibility(View.GONE);
                            lineRightList.get(i).setVisibility(View.GONE);
                        } else {
                            tvRankList.get(i).setText(listBean.rankPrefix + listBean.rank);
                            llRankList.get(i).setVisibility(View.VISIBLE);
                            if (listBean.rank <= 10) {
                                lineLeftList.get(i).setVisibility(View.GONE);
                                lineRightList.get(i).setVisibility(View.GONE);
                                tvRankList.get(i).setTextColor(Color.parseColor("#FF7A7A"));
                                llRankList.get(i).setBackgroundResource(R.drawable.bg_data_player_data_rank);
                            } else {
                                lineLeftList.get(i).setVisibility(View.VISIBLE);
                                lineRightList.get(i).setVisibility(View.VISIBLE);
                                tvRankList.get(i).setTextColor(Color.parseColor("#C1C1C1"));
                                llRankList.get(i).setBackgroundResource(0);
                            }
                        }
                    }
                }
            } else {
                // A null or empty list clears the texts of all three slots. The slots stay
                // invisible from the reset, so the card shows only its label.
                for (int i = 0; i < tvRankList.size(); i++) {
                    tvScoreList.get(i).setText("");
                    tvNameList.get(i).setText("");
                    tvRankList.get(i).setText("");
                }
            }
        }
    }

    /**
     * Bind hook of the base adapter; all the work happens in bindStats.
     */
    @Override
    protected void convert(ViewHolder holder, InfoPlayerNumModel.Data.Stat.FullStatBean bean, int position) {
        bindStats(holder, bean, position);
    }
}
