/*
 * Binds one ranking card of a multi-type list: either an ad header or a titled team table shown in
 * a nested RecyclerView. fillItem picks the ad branch only for position 0 with isAD equal to the
 * empty string; every other item gets a fresh TeamRankAdapter over its current value list. When
 * the list has more than 10 entries and is not yet complete, a show-more button fetches the full
 * ranking through HttpRequestClient, writes it back into the item and refreshes the table if the
 * holder still shows that adapter. rankList supplies the sport, competition, season and item codes
 * used for the header, the log events and the request.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.JsonObject;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.param.TeamRankListParams;
import com.mivaro.data.entity.result.TeamRankModel;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.adapter.TeamRankAdapter;
import com.mivaro.data.logic.context.ContextProvider;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TeamRankDelegate implements ItemViewDelegate<TeamRankResult.Rank> {
    /**
     * Shared by every card: sportItemId picks the score header, and the competition, season and
     * item codes build the log key and the full-list request.
     */
    private RankListEntity rankList;
    /**
     * The Context is fetched from the provider at each use rather than stored.
     */
    private final ContextProvider host;
    private boolean expanded = false; //是否展开

    @Override
    public void convert(ViewHolder holder, TeamRankResult.Rank item, int position) {
        fillItem(holder, item, position);
    }


    @Override
    public boolean isForViewType(TeamRankResult.Rank item, int position) {
        return hasData(item, position);
    }

    public TeamRankDelegate(ContextProvider host, RankListEntity rank) {
        this.host = host;
        rankList = rank;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_team_rank_layout;
    }

    /**
     * True only while noData is null, so items carrying any noData marker are never bound by this
     * delegate.
     */
    public boolean hasData(TeamRankResult.Rank rank, int position) {
        if (rank.noData == null)
            return true;
        return false;
    }

    /**
     * Both branches clear ll_ad first, so a reused holder never stacks ad views or keeps an ad
     * above a table.
     */
    public void fillItem(ViewHolder holder, final TeamRankResult.Rank itemBean, int position) {
        final View itemView = holder.getView(R.id.item_rank_layout);
        TextView scoreTextView = (TextView) itemView.findViewById(R.id.tv_rank_score);
        // Sport ids "1" and "2" set the score column header; any other id leaves the header text
        // as it was.
        if (!TextUtils.isEmpty(rankList.sportItemId)) {
            switch (rankList.sportItemId) {
                case "1":
                    scoreTextView.setText("");
                    break;
                case "2":
                    scoreTextView.setText("");
                    break;
            }
        }
        // The ad branch runs only at position 0 and only when isAD equals the empty string; the
        // table view is hidden and the ad header takes its place.
        if (position == 0 && (itemBean.isAD != null && itemBean.isAD.equals(""))) {
            LinearLayout llAd = holder.getView(R.id.ll_ad);
            llAd.removeAllViews();
            itemView.setVisibility(View.GONE);
            // A new header and AdDataView are built on every bind; they stay hidden until
            // setAdData has received advInfo, then both are shown.
            View headView = LayoutInflater.from(host.getContext()).inflate(R.layout.item_head_addataview, null);
            AdDataView adDataView = new AdDataView(host.getContext());
            adDataView.setVisibility(View.GONE);
            LinearLayout layoutAD = (LinearLayout) headView.findViewById(R.id.ll_ad);
            layoutAD.addView(adDataView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutAD.setVisibility(View.GONE);
            adDataView.setAdData(itemBean.advInfo);
            adDataView.setVisibility(View.VISIBLE);
            layoutAD.setVisibility(View.VISIBLE);
            llAd.addView(headView);
        } else {
            LinearLayout llAd = holder.getView(R.id.ll_ad);
            llAd.removeAllViews();
            itemView.setVisibility(View.VISIBLE);
            final String itemCode = itemBean.itemCode;
            // The button shows only when more than 10 entries exist and the full list is not
            // loaded yet: listSize 15 with isAll false shows it, while listSize 10 hides it.
            if (itemBean.listSize > 10) {
                if (itemBean.isAll) {
                    itemView.findViewById(R.id.item_rank_show_more).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.item_rank_show_more).setVisibility(View.VISIBLE);
                }
            } else {
                itemView.findViewById(R.id.item_rank_show_more).setVisibility(View.GONE);
            }
            final TextView typeView = (TextView) itemView.findViewById(R.id.item_rank_type_label);
            final RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.item_rank_recycler_view);
            // An empty itemName hides the title label instead of leaving a blank line.
            if (TextUtils.isEmpty(itemBean.itemName)) {
                typeView.setVisibility(View.GONE);
            } else {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(itemBean.itemName);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(host.getContext()));
            // A new adapter is built on every bind from the item's current value list, so a list
            // already expanded earlier is shown in full without another request.
            final TeamRankAdapter adapter = new TeamRankAdapter(host.getContext(), itemBean.getValueList(), rankList.sportItemId);
            recyclerView.setAdapter(adapter);
            adapter.setOnTeamClickListener(new TeamRankAdapter.OnTeamClickListener() {
                @Override
                public void onTeamClick(String teamId) {
                    JsonObject object = new JsonObject();
                    object.addProperty("staticid", itemBean.itemCode);
                    object.addProperty("teamId", teamId);
                    ActionLogger.logEvent("", rankList.competitionId+""+rankList.seasonId+""+rankList.itemCode, object + "", host.getContext());
                }
            });
            itemView.findViewById(R.id.item_rank_show_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request uses the itemCode captured at bind time; the log event is
                    // written only when the response is a TeamRankModel.
                    new HttpRequestClient(new ICallBackData() {
                        @Override
                        public void resolveResultData(IResult iResult) {
                            if (iResult instanceof TeamRankModel) {
                                JsonObject object = new JsonObject();
                                object.addProperty("staticid", itemBean.itemCode);
                                ActionLogger.logEvent("", rankList.competitionId+""+rankList.seasonId+""+rankList.itemCode, object + "", host.getContext());
                                TeamRankModel model = (TeamRankModel) iResult;
                                // Only the first list entry's value list is taken, and only when
                                // the list is non-empty and that value list is non-null; otherwise
                                // the item is left unchanged.
                                if (model != null && model.data != null && model.data.getList() != null
                                    && model.data.getList().size() > 0 && model.data.getList().get(0).getValueList() != null) {
                                    // Writing into itemBean keeps the full list and isAll across
                                    // rebinds, so later binds show every row and hide the button.
                                    itemBean.setValueList(model.data.getList().get(0).getValueList());
                                    itemBean.isAll = true;
                                    // The response arrives after the click; if the holder has
                                    // since been rebound, its RecyclerView holds a different
                                    // adapter, so the old one and the button are left alone.
                                    if (recyclerView.getAdapter() == adapter) {
                                        adapter.setTeams(itemBean.getValueList());
                                        adapter.notifyDataSetChanged();
                                        itemView.findViewById(R.id.item_rank_show_more).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onRequestError(VolleyError volleyError) {

                        }

                        @Override
                        public Context getContext() {
                            return null;
                        }
                    }).execute(new TeamRankListParams(rankList.competitionId,itemCode,rankList.seasonId,""));
                }
            });
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
