/*
 * Renders one player-ranking block per PlayerRankResult.Rank whose noData is null. The block is a
 * titled nested list of ranked players with a show-more control, or, at position 0, an
 * advertisement. Tapping show more sends a PlayerRankListParams request through CallbackRequest.
 * When a non-empty answer comes back, the item's value list is replaced, isAll is set and the
 * nested adapter is refreshed, so later binds of the same item keep the control hidden. One
 * LoadingDialog, built in the constructor, is shared by all rows and is dismissed 200 ms after
 * either a result or an error.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.JsonObject;
import com.zalnera.module.login.utils.CallbackRequest;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.param.PlayerRankListParams;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.adapter.PlayerRankAdapter;
import com.mivaro.data.logic.context.ContextProvider;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlayerRankDelegate implements ItemViewDelegate<PlayerRankResult.Rank> {
    private boolean expanded = false;
    private ContextProvider contextProvider;
    /**
     * Supplies sportItemId for the score heading, and competitionId, seasonId and itemCode for the
     * more-data request and its logging.
     */
    private RankListEntity rankEntity;
    private LoadingDialog loadingDialog;

    public PlayerRankDelegate(ContextProvider contextProvider, RankListEntity rankListEntity) {
        this.contextProvider = contextProvider;
        this.rankEntity = rankListEntity;
        loadingDialog = new LoadingDialog(contextProvider.getContext());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_rank_layout;
    }

    @Override
    public boolean isForViewType(PlayerRankResult.Rank item, int position) {
        return hasData(item, position);
    }

    public boolean hasData(PlayerRankResult.Rank item, int position) {
        return item.noData == null;
    }

    @Override
    public void convert(ViewHolder holder, PlayerRankResult.Rank item, int position) {
        fillItem(holder, item, position);
    }

    public void fillItem(final ViewHolder holder, final PlayerRankResult.Rank item, final int position) {
        final View itemRankLayout = holder.getView(R.id.item_rank_layout);
        TextView scoreTextView = itemRankLayout.findViewById(R.id.tv_rank_score);
        // Only ids "1" and "2" write the score heading. Other ids leave the text as the layout or
        // an earlier bind set it.
        if (!TextUtils.isEmpty(rankEntity.sportItemId)) {
            switch (rankEntity.sportItemId) {
                case "1":
                    scoreTextView.setText("");
                    break;
                case "2":
                    scoreTextView.setText("");
                    break;
                default:
                    break;
            }
        }
        // the first row may carry an advertisement instead of a rank list
        if (position == 0 && item.isAD != null && item.isAD.equals("")) {
            LinearLayout llAd = holder.getView(R.id.ll_ad);
            // ll_ad is emptied in both branches, so a recycled holder never keeps an ad view from
            // an earlier bind.
            llAd.removeAllViews();
            itemRankLayout.setVisibility(View.GONE);
            View view = LayoutInflater.from(contextProvider.getContext()).inflate(R.layout.item_head_addataview, null);
            // A new AdDataView is built on each bind. It and its container stay hidden while
            // setAdData runs and are shown afterwards.
            AdDataView adDataView = new AdDataView(contextProvider.getContext());
            adDataView.setVisibility(View.GONE);
            LinearLayout adDataViewLayout = (LinearLayout) view.findViewById(R.id.ll_ad);
            adDataViewLayout.addView(adDataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            adDataViewLayout.setVisibility(View.GONE);
            adDataView.setAdData(item.advInfo);
            adDataView.setVisibility(View.VISIBLE);
            adDataViewLayout.setVisibility(View.VISIBLE);
            llAd.addView(view);
        } else {
            LinearLayout llAd = holder.getView(R.id.ll_ad);
            llAd.removeAllViews();
            itemRankLayout.setVisibility(View.VISIBLE);
            TextView rankTypeLable = itemRankLayout.findViewById(R.id.item_rank_type_label);
            RecyclerView recyclerView = itemRankLayout.findViewById(R.id.item_rank_recycler_view);
            // Nested scrolling is off, so the inner list scrolls with the outer one instead of
            // taking the gesture.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(contextProvider.getContext()));
            // A new adapter is built on every bind, and the show-more callback updates only the
            // adapter of the bind it came from.
            final PlayerRankAdapter adapter = new PlayerRankAdapter(contextProvider.getContext(), item.getValueList(), rankEntity.sportItemId);
            recyclerView.setAdapter(adapter);
            // Show more appears only when listSize exceeds 10 and isAll is false. For example,
            // listSize 25 with isAll false shows it, while listSize 10, or isAll true, hides it.
            if (item.listSize > 10) {
                if (item.isAll) {
                    itemRankLayout.findViewById(R.id.item_rank_show_more).setVisibility(View.GONE);
                } else {
                    itemRankLayout.findViewById(R.id.item_rank_show_more).setVisibility(View.VISIBLE);
                }
            } else {
                itemRankLayout.findViewById(R.id.item_rank_show_more).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(item.itemName)) {
                rankTypeLable.setVisibility(View.GONE);
            } else {
                rankTypeLable.setVisibility(View.VISIBLE);
                rankTypeLable.setText(item.itemName);
            }

            itemRankLayout.findViewById(R.id.item_rank_show_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown before the request. Both outcomes dismiss it after 200
                    // ms, through a Handler on the thread that runs the callback.
                    loadingDialog.show();
                    loadingDialog.startLoading();
                    new CallbackRequest(new ICallBackData() {
                        @Override
                        public void resolveResultData(IResult result) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                }
                            }, 200);
                            // Results of any other type only dismiss the dialog and change
                            // nothing.
                            if (result instanceof PlayerRankModel) {
                                PlayerRankModel moreData = (PlayerRankModel) result;
                                // The response is used only if data, its list, at least one entry
                                // and that entry's value list are all present. Only the first
                                // entry's values are taken.
                                if (moreData != null && moreData.data != null && moreData.data.getList() != null && moreData.data.getList().size() > 0 && moreData.data.getList().get(0).getValueList() != null) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("", item.itemCode);
                                    ActionLogger.record("",
                                            "" + rankEntity.competitionId + "" + rankEntity.seasonId + "" + rankEntity.itemCode, jsonObject + "", contextProvider.getContext());
                                    // Writing into item lets the full list survive rebinds: the
                                    // next fillItem builds the adapter from the longer list, and
                                    // isAll keeps show more hidden.
                                    item.setValueList(moreData.data.getList().get(0).getValueList());
                                    item.isAll = true;
                                    itemRankLayout.findViewById(R.id.item_rank_show_more).setVisibility(View.GONE);
                                    adapter.setData(item.getValueList());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public Context getContext() {
                            return null;
                        }

                        @Override
                        public void onRequestError(VolleyError error) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                }
                            }, 200);
                        }
                    }).request(new PlayerRankListParams(rankEntity.competitionId, item.itemCode, rankEntity.seasonId, ""));
                }
            });
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
