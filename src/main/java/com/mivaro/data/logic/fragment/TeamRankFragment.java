/*
 * Shows team ranking lists for one competition, season and item code, next to a column of graph
 * entries that follows the main list. initData turns the arguments from newInstance into a
 * RankListEntity and wires the list adapter, the graph adapter and a scroll listener. initExtra
 * starts a refresh, and each pull-down calls requestRankData, whose response arrives in
 * resolveResultData. That method drops ranks with no values and keeps graphList index-aligned with
 * rankList. It builds an ad view at most once per refresh cycle and hands the rows to
 * requestBackOperate. List position i and graph index i are treated as the same entry: scrolling
 * selects and logs graphs, tapping a graph scrolls the list, and an RxBus subscriber updates
 * follow flags in shown rows.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.ScreenUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.param.TeamRankListParams;
import com.mivaro.data.entity.result.TeamRankModel;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.adapter.TeamRankGraphAdapter;
import com.mivaro.data.logic.adapter.TeamRankListAdapter;
import com.mivaro.data.logic.context.ContextProvider;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.sticky.StickyHeaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.fragmentation.SupportFragment;

public class TeamRankFragment extends BaseRvLazyFragment implements ContextProvider {

    public static final String KEY_RANK_DATA = "KEY_RANK_DATA";
    /**
     * Argument keys that newInstance writes and initData reads back into rankListEntity; both
     * sides must use the same six keys.
     */
    private static final String KEY_COMPETITION_ID = "KEY_COMPETITION_ID";
    private static final String KEY_COMPETITION_LABEL = "KEY_COMPETITION_LABEL";
    private static final String KEY_ITEM_CODE = "KEY_ITEM_CODE";
    private static final String KEY_SEASON_ID = "KEY_SEASON_ID";
    private static final String KEY_FRAGMENT_LABEL = "KEY_FRAGMENT_LABEL";
    private static final String KEY_SPORT_ITEM_ID = "KEY_SPORT_ITEM_ID";

    private static final String TAG = "TeamRankFragment";

    /**
     * Built in initData from the arguments and shared by reference with the list adapter; its list
     * field is replaced on each successful result with one entry per rank that has values.
     */
    private RankListEntity rankListEntity;

    /**
     * Ranks kept after filtering out those with an empty value list; rebuilt on every result,
     * handed to requestBackOperate and scanned by refreshFollowStatus.
     */
    private List<TeamRankResult.Rank> rankList = new ArrayList<>();
    /**
     * The same instance is given to both adapters in initData, so it is only cleared and refilled
     * in place; after a result, index i here matches row i of rankList.
     */
    private List<TeamRankResult.Graph> graphList = new ArrayList<>();
    private RecyclerView graphRecyclerView;
    private TeamRankGraphAdapter graphAdapter;

    /**
     * Starts at -1 so the first onScrolled with a laid-out row always counts as a change and
     * selects a graph.
     */
    private int currentGraphIndex = -1;

    private StickyHeaderHelper stickyHelper;

    private RecyclerView.OnScrollListener scrollListener;

    private View adView;

    /**
     * Last visible list position seen by the scroll listener; a graph exposure is logged only when
     * this changes.
     */
    private int lastVisibleItem;

    private TeamRankResult.Rank adRank;
    /**
     * Limits the ad block in resolveResultData to one build per refresh cycle; a pull-down resets
     * it.
     */
    private boolean adShown;

    /**
     * Packs the six strings into the arguments bundle; initData reads getArguments() without a
     * null check, so the fragment is expected to be created here.
     */
    public static SupportFragment newInstance(String competitionId, String competitionLabel, String itemCode, String seasonId, String fragmentLabel, String sportItemId) {
        SupportFragment fragment = new TeamRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPETITION_ID, competitionId);
        bundle.putString(KEY_COMPETITION_LABEL, competitionLabel);
        bundle.putString(KEY_ITEM_CODE, itemCode);
        bundle.putString(KEY_SEASON_ID, seasonId);
        bundle.putString(KEY_FRAGMENT_LABEL, fragmentLabel);
        bundle.putString(KEY_SPORT_ITEM_ID, sportItemId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int bindLayout() {
        return R.layout.fragment_team_rank;
    }

    /**
     * The ad container ll_ad starts hidden and is only shown by resolveResultData once an ad is
     * built. The RxBus registration here is paired with the unregister in onDestroyView.
     */
    @Override
    protected void initView(View parentView) {//初始化广告
        adRank = new TeamRankResult.Rank();
        adRank.isAD = "";
        adShown = false;
        mPullLayout = (PtrClassicFrameLayout) parentView.findViewById(R.id.pull_lo);
        mPullLayout.setLoadMoreEnable(false);
        mPullLayout.setBackgroundColor(Color.parseColor("#2B2B2B"));
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.general_rv);
        graphRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_graph);
        RxBus.get().register(this);
        adView = parentView.findViewById(R.id.view_ad);
        LinearLayout llAd = (LinearLayout) adView.findViewById(R.id.ll_ad);
        llAd.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        rankListEntity = new RankListEntity(getArguments().getString(KEY_COMPETITION_ID),
                getArguments().getString(KEY_COMPETITION_LABEL),
                getArguments().getString(KEY_ITEM_CODE),
                getArguments().getString(KEY_SEASON_ID),
                getArguments().getString(KEY_FRAGMENT_LABEL),
                getArguments().getString(KEY_SPORT_ITEM_ID));
        // PAGE_SIZE is raised to 10000; with load-more disabled in initView, rows only arrive
        // through refreshes.
        PAGE_SIZE = 10000;
        // Both adapters receive the same graphList instance, so a refill in resolveResultData
        // reaches the list adapter and the graph column together.
        TeamRankListAdapter adapter = new TeamRankListAdapter(this, mData, graphList, rankListEntity);
        graphAdapter = new TeamRankGraphAdapter(getContext(), graphList);
        graphRecyclerView.setAdapter(graphAdapter);
        graphRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // resolveResultData casts mDataAdapter back to TeamRankListAdapter, so it must stay this
        // type.
        mDataAdapter = adapter;

        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // A first visible position of -1 means no rows are laid out, so nothing is
                // selected or logged.
                if (firstVisiblePos == -1) {
                    return;
                }
                // The graph column follows the top row: when row 3 becomes first visible,
                // currentGraphIndex becomes 3 and graph 3 is highlighted. If graphList has at
                // least 4 entries, graph 3 is also scrolled into view.
                if (currentGraphIndex != firstVisiblePos) {
                    currentGraphIndex = firstVisiblePos;
                    graphAdapter.setSelectedIndex(currentGraphIndex);
                    if (graphList != null && graphList.size() > currentGraphIndex) {
                        graphRecyclerView.smoothScrollToPosition(currentGraphIndex);
                    }
                    // Graph 0 gets its own exposure when row 0 is on top, because the last-visible
                    // check below only logs the bottom row.
                    if (currentGraphIndex == 0 && graphList != null && graphList.size() > 0) {
                        TeamRankResult.Graph teamGraph = graphList.get(0);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("staticid", teamGraph.itemCode);
                        // Exposure keys join competitionId, seasonId and itemCode with dashes, and
                        // the graph's itemCode goes into the staticid JSON.
                        ActionLogger.onExposureEvent("", rankListEntity.competitionId + "-" + rankListEntity.seasonId
                                + "-" + rankListEntity.itemCode, jsonObject + "", getContext());
                    }
                }

                // Logs the graph whose index equals the new last visible row. Going from rows 0–4
                // to rows 0–5 visible logs graph 5, and nothing is logged if graphList is shorter
                // than that.
                if (lastVisibleItem != lastVisiblePos) {
                    lastVisibleItem = lastVisiblePos;
                    if (graphList != null && graphList.size() > lastVisibleItem) {
                        TeamRankResult.Graph teamGraph = graphList.get(lastVisibleItem);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("staticid", teamGraph.itemCode);
                        ActionLogger.onExposureEvent("", rankListEntity.competitionId + "-" + rankListEntity.seasonId
                                + "-" + rankListEntity.itemCode, jsonObject + "", getContext());
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        // Tapping graph index n scrolls the list so row n sits at the top with no offset, then
        // logs a click whose key joins the three ids without separators.
        graphAdapter.setOnGraphSelectedListener(new TeamRankGraphAdapter.OnGraphSelectedListener() {
            @Override
            public void onGraphSelected(int index) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("staticid", graphList.get(index).itemCode);
                ActionLogger.onClickEvent("", rankListEntity.competitionId + "" + rankListEntity.seasonId
                        + "" + rankListEntity.itemCode, jsonObject + "", getActivity());
            }
        });
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts an automatic refresh once the view and data are set up.
        autoToRefresh();
    }

    @Override
    public void onDestroyView() {
        // The scroll listener and the RxBus subscription are removed before the base teardown; any
        // exception here is printed, not rethrown.
        try {
            mData.clear();
            mRecyclerView.removeOnScrollListener(scrollListener);
            RxBus.get().unregister(this);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Clearing adShown lets the next result rebuild the ad view.
        adShown = false;
        requestRankData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    /**
     * Returns 500 to 3000 ms inclusive, because nextInt(2501) yields 0 to 2500.
     */
    private long randomDelayMillis() {
        return 500 + new Random().nextInt(2501);
    }

    private void requestRankData() {
        // Builds request params from the entity's competition, item code and season; taskData
        // sends them and the response comes back through resolveResultData.
        TeamRankListParams teamRankListParams = new TeamRankListParams(rankListEntity.competitionId, rankListEntity.itemCode, rankListEntity.seasonId, "0");
        taskData(teamRankListParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        // Only TeamRankModel results are handled; other result types are ignored.
        if (result instanceof TeamRankModel) {
            // Both lists are cleared first, so every result replaces the previous one instead of
            // adding to it.
            rankList.clear();
            validGraphList.clear();
            TeamRankModel teamRankModel = (TeamRankModel) result;
            if (teamRankModel != null && teamRankModel.data != null) {
                ArrayList<RankListEntity.Rank> ranks = new ArrayList<RankListEntity.Rank>();
                // Reads the server's rank list and graphList by the same index, so graphList must
                // be at least as long as the rank list. Ranks with empty value lists are dropped
                // together with their graph. If ranks 0 and 2 have values and rank 1 has none,
                // rankList and validGraphList each end with two entries, the original 0 and 2.
                for (int i = 0; i < teamRankModel.data.getList().size(); i++) {
                    TeamRankResult.Rank data = teamRankModel.data.getList().get(i);
                    TeamRankResult.Graph graph = teamRankModel.data.graphList.get(i);
                    data.itemName = graph.itemName;
                    if (data.getValueList().size() > 0) {
                        RankListEntity.Rank rank = new RankListEntity.Rank(data.itemCode, graph.itemName);
                        ranks.add(rank);
                        rankList.add(data);
                        validGraphList.add(graph);
                    }
                }
                // An ad needs an attached fragment, advInfo and a non-empty image URL. The list
                // adapter is set expanded on every such result, but the ad view itself is built
                // only once until the next pull-down.
                if (isAdded() && null != teamRankModel.data.advInfo && !TextUtils.isEmpty(teamRankModel.data.advInfo.advImgUrl)) {
                    ((TeamRankListAdapter) mDataAdapter).setExpanded(true);
                    if (!adShown) {
                        AdDataView adDataView = new AdDataView(getContext());
                        adDataView.setVisibility(View.GONE);
                        LinearLayout llAd = (LinearLayout) adView.findViewById(R.id.ll_ad);
                        // Old children of ll_ad are removed first, so repeated builds do not stack
                        // ad views.
                        llAd.removeAllViews();
                        llAd.addView(adDataView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        llAd.setVisibility(View.GONE);
                        adDataView.setAdData(teamRankModel.data.advInfo);
                        adDataView.setVisibility(View.VISIBLE);
                        llAd.setVisibility(View.VISIBLE);
                        adShown = true;
                    }
                }


                // The entity's list, also seen by the list adapter, now holds one code and name
                // pair per kept rank.
                rankListEntity.list = ranks;

                // With no ranks kept, one placeholder row marked noData is shown at the height
                // from getListHeight. graphList is emptied, so the graph column has no entries.
                if (CollectionUtils.isEmpty(ranks)) {
                    TeamRankResult.Rank rank = new TeamRankResult.Rank();
                    rank.noData = "noData";
                    rankList.add(rank);
                    validGraphList.clear();
                    validGraphList.add(new TeamRankResult.Graph());
                    graphList.clear();
                    ((TeamRankListAdapter) mDataAdapter).setNoDataHeight(getListHeight());
                    requestBackOperate(rankList);
                } else {
                    // Refilled in place because both adapters hold this list.
                    graphList.clear();
                    graphList.addAll(validGraphList);
                    // A single kept rank is marked isAll; this branch always has at least one
                    // rank.
                    if (rankList != null && rankList.size() == 1 || rankList.size() == 0) {
                        rankList.get(0).isAll = true;
                    }
                    requestBackOperate(rankList);
                }

                // The graph column stays visible in both cases. With two or more graphs it is 88dp
                // wide; with one or none its width is 0, so the list takes the full width.
                if (graphList.size() > 1) {
                    graphRecyclerView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = graphRecyclerView.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(88.0F);
                    graphRecyclerView.setLayoutParams(layoutParams);
                } else {
                    graphRecyclerView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = graphRecyclerView.getLayoutParams();
                    layoutParams.width = 0;
                    graphRecyclerView.setLayoutParams(layoutParams);
                }
            } else {
                // When the model has no data, a business error is reported and requestBackOperate
                // receives an empty list.
                BusinessStatistic.report(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                        "");
                requestBackOperate(new ArrayList<>());
            }
        }
    }

    /**
     * Scratch list filled alongside rankList in resolveResultData and then copied into graphList.
     */
    private List<TeamRankResult.Graph> validGraphList = new ArrayList<>();

    /**
     * Screen height minus 64dp in pixels; if the screen is 1920px tall and 64dp converts to 192px,
     * the result is 1728px.
     */
    private int getListHeight() {
        return ScreenUtils.getScreenHeight() - 0 - DensityUtils.dip2px(64.0F);
    }

    /**
     * Runs on the main thread for follow-change events. Sets fansFlag on every value entry whose
     * teamId equals the event's follow id, then notifies each changed row.
     */
    @Subscribe(tags = {@Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")}, thread = EventThread.MAIN_THREAD)
    public void refreshFollowStatus(InfoTeamDataData teamData) {
        if (teamData == null || rankList == null) return;
        // stops at the first rank without values
        for (int i = 0; i < rankList.size() && rankList.get(i).getValueList().size() > 0; i++) {
            TeamRankResult.Rank rank = rankList.get(i);
            boolean needRefresh = false;
            for (TeamRankResult.Data data : rank.getValueList()) {
                // A team can appear in several ranks, so every rank is checked and notified on its
                // own; matches in ranks 0 and 2 notify rows 0 and 2.
                if (teamData.getFollowId().equals(data.teamId)) {
                    data.fansFlag = teamData.getFollowFlag();
                    needRefresh = true;
                }
            }
            if (needRefresh) {
                // Skips the notify when the row index is beyond the adapter's item count.
                if (i < mAdapter.getItemCount()) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(rankListEntity == null){

        } else {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(rankListEntity == null){

        } else {

        }
    }

    @Override
    protected int getHeadBgColor() {
        return Color.parseColor("");
    }

    /**
     * If rankListEntity or its competitionId is not yet set, onLazyInitView(null) runs first. Then
     * a page-resume event is logged with the three ids joined without separators.
     */
    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);
        if(rankListEntity == null || rankListEntity.competitionId == null){
            onLazyInitView(null);
        }
        if (rankListEntity != null) {
            if(rankListEntity.fragmentLabel.equals("")){
                ActionLogger.onPageResume(rankListEntity.competitionId + "" + rankListEntity.seasonId
                        + "" + rankListEntity.itemCode, getActivity());
            } else {
                ActionLogger.onPageResume(rankListEntity.competitionId + "" + rankListEntity.seasonId
                        + "" + rankListEntity.itemCode + "", getActivity());
            }
        }
    }

    /**
     * Logs a page-pause event whose key joins the same three ids with dashes, unlike the resume
     * key.
     */
    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (rankListEntity != null) {
            if(rankListEntity.fragmentLabel.equals("")){
                ActionLogger.onPagePause(rankListEntity.competitionId + "-" + rankListEntity.seasonId
                        + "-" + rankListEntity.itemCode, getActivity());
            } else {
                ActionLogger.onPagePause(rankListEntity.competitionId + "-" + rankListEntity.seasonId
                        + "-" + rankListEntity.itemCode + "", getActivity());
            }
        }
    }
}
