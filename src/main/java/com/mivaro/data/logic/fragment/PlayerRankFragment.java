/*
 * Shows a competition's player ranking tables in a main list beside a narrow side rail of category
 * entries, and keeps the two in step. Arguments from newInstance become a RankListEntity in
 * initData. A pull-down refresh requests data, and resolveResultData pairs each rank with its
 * graph entry by index, drops ranks with no values, sets up an optional ad and hands the rows to
 * requestBackOperate. Scrolling the main list moves the rail's selection, and tapping the rail
 * scrolls the main list; both report events through ActionLogger. RxBus follow-status events
 * update the loaded players in place; the registration made in initView is undone in
 * onDestroyView.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.param.PlayerRankListParams;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.adapter.RankGraphAdapter;
import com.mivaro.data.logic.adapter.RankListAdapter;
import com.mivaro.data.logic.context.ContextProvider;
import com.mivaro.data.view.AdDataView;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.sticky.StickyDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.fragmentation.SupportFragment;

public class PlayerRankFragment extends BaseRvLazyFragment implements ContextProvider {

    public static final String RANK_DATA_KEY = "KEY_RANK_DATA";
    private static final String COMPETITION_ID_KEY = "KEY_COMPETITION_ID";
    private static final String COMPETITION_LABEL_KEY = "KEY_COMPETITION_LABEL";
    private static final String SEASON_ID_KEY = "KEY_SEASON_ID";
    private static final String ITEM_CODE_KEY = "KEY_ITEM_CODE";
    private static final String FRAGMENT_LABEL_KEY = "KEY_FRAGMENT_LABEL";
    private static final String SPORT_ITEM_ID_KEY = "KEY_SPORT_ITEM_ID";
    private static final String LOG_TAG = "PlayerRankFragment";

    /**
     * Ranks that have at least one value, in server order, or a single noData row when the
     * response has no items; nextPage slices this list.
     */
    private List<PlayerRankResult.Rank> rankList = new ArrayList<>();
    private RankListEntity rankEntity;
    private PlayerRankResult.Rank placeholderRank;
    /**
     * Count of pages already handed out by nextPage; reset to 0 on pull-down refresh.
     */
    private int pageIndex = 0;
    private StickyDecoration stickyDecoration;
    private RankGraphAdapter graphAdapter;
    /**
     * Graph entries backing the side rail and also passed to RankListAdapter; refilled from
     * validGraphList only when the response has items.
     */
    private List<PlayerRankResult.Graph> graphList = new ArrayList<>();
    /**
     * Graph entries matching rankList index for index, collected while parsing before being copied
     * into graphList.
     */
    private List<PlayerRankResult.Graph> validGraphList = new ArrayList<>();
    private RecyclerView graphRecyclerView;
    private DataNoDataView noDataView;
    /**
     * Set once the ad view has been built, so later results in the same refresh cycle do not
     * rebuild it; cleared on pull-down.
     */
    private boolean adShown;
    private View adView;

    /**
     * Any message delivered here, whatever its what value, emits the next page; pull-up posts
     * message 0 with a random delay.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            requestBackOperate(nextPage());
        }
    };
    private RecyclerView.OnScrollListener graphScrollListener;
    /**
     * First visible main-list position last pushed to the rail; starting at -1 makes the first
     * onScrolled with a valid position always update the selection.
     */
    private int adapterNowPos = -1;
    /**
     * Last visible main-list position already reported as exposed, so each new value is logged
     * once per change.
     */
    private int lastVisiblePos;


    public PlayerRankFragment() {
    }

    /**
     * Stores all six values as string arguments; initData reads them back by the same keys, so a
     * fragment recreated by the system rebuilds the same RankListEntity.
     */
    public static SupportFragment newInstance(String competitionId, String competitionName,
                                              String itemCode,
                                              String seasonId,
                                              String fragmentLabel,
                                              String sportItemId) {
        PlayerRankFragment fragment = new PlayerRankFragment();
        Bundle args = new Bundle();
        args.putString(COMPETITION_ID_KEY, competitionId);
        args.putString(COMPETITION_LABEL_KEY, competitionName);
        args.putString(ITEM_CODE_KEY, itemCode);
        args.putString(SEASON_ID_KEY, seasonId);
        args.putString(FRAGMENT_LABEL_KEY, fragmentLabel);
        args.putString(SPORT_ITEM_ID_KEY, sportItemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_player_rank;
    }

    @Override
    protected void initView(View rootView) {
        placeholderRank = new PlayerRankResult.Rank();
        placeholderRank.isAD = "" ;
        adShown = false;
        mPullLayout = rootView.findViewById(R.id.pull_lo);
        // Load-more starts disabled; further pages are requested through onPullUpToRefresh.
        mPullLayout.setLoadMoreEnable(false);
        mPullLayout.setBackgroundColor(Color.parseColor("#2B2B2B"));
        mRecyclerView = rootView.findViewById(R.id.general_rv);
        graphRecyclerView = rootView.findViewById(R.id.rv_graph);
        // register for RxBus events
        RxBus.get().register(this);
        // The ad container stays hidden until resolveResultData receives ad info with an image
        // URL.
        adView = rootView.findViewById(R.id.view_ad);
        LinearLayout adLayout = adView.findViewById(R.id.ll_ad);
        adLayout.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        rankEntity = new RankListEntity(getArguments().getString(COMPETITION_ID_KEY),
                getArguments().getString(COMPETITION_LABEL_KEY),
                getArguments().getString(ITEM_CODE_KEY),
                getArguments().getString(SEASON_ID_KEY),
                getArguments().getString(FRAGMENT_LABEL_KEY),
                getArguments().getString(SPORT_ITEM_ID_KEY));
        // With a page size of 10000 the first nextPage call normally returns the whole list: for
        // 23 ranks, pageIndex goes from 0 to 1 and subList(0, 23) is returned, and hasMorePages
        // then tests 10000 < 23, which is false.
        PAGE_SIZE = 10000;

        graphAdapter = new RankGraphAdapter(getContext(), graphList);
        graphRecyclerView.setAdapter(graphAdapter);
        graphRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        mDataAdapter = new RankListAdapter(this, mData, graphList, rankEntity);
        graphScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The first visible row index doubles as the rail index, since graphList holds one
                // entry per displayed rank.
                int nowPos = layoutManager.findFirstVisibleItemPosition();
                // This local shadows the field of the same name; the field is reached through
                // PlayerRankFragment.this below.
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // A value of -1 means no item is laid out yet, so nothing is synced or logged.
                if (nowPos != -1) {
                    if (adapterNowPos != nowPos) {
                        adapterNowPos = nowPos;
                        graphAdapter.setSelectedPosition(adapterNowPos);
                        // The size check keeps the rail from scrolling to a position it does not
                        // have, for example before graphList is filled.
                        if (graphList != null && graphList.size() > adapterNowPos) {
                            graphRecyclerView.smoothScrollToPosition(adapterNowPos);
                        }
                        // When the top row becomes first visible, exposure of the first graph
                        // entry is reported, keyed by competition, season and item code joined
                        // with '-'.
                        if (adapterNowPos == 0 && graphList != null && graphList.size() > 0) {
                            PlayerRankResult.Graph graph = graphList.get(0);
                            JsonObject object = new JsonObject();
                            object.addProperty("staticid", graph.itemCode);
                            ActionLogger.onExposureEvent(
                                    "", rankEntity.competitionId
                                            + "-" + rankEntity.seasonId
                                            + "-" + rankEntity.itemCode, object + "",
                                    getContext());
                        }
                    }
                    // Exposure is also reported for each newly seen last visible row as scrolling
                    // brings it into view.
                    if(lastVisiblePos != PlayerRankFragment.this.lastVisiblePos){
                        PlayerRankFragment.this.lastVisiblePos = lastVisiblePos;
                        if (graphList != null && graphList.size() > PlayerRankFragment.this.lastVisiblePos) {
                            PlayerRankResult.Graph graph = graphList.get(PlayerRankFragment.this.lastVisiblePos);
                            JsonObject object = new JsonObject();
                            object.addProperty("staticid", graph.itemCode);
                            ActionLogger.onExposureEvent(
                                    "", rankEntity.competitionId
                                            + "-" + rankEntity.seasonId
                                            + "-" + rankEntity.itemCode, object + "",
                                    getContext());
                        }
                    }

                    Log.i(LOG_TAG, "adapterNowPos" + nowPos);
                }
            }
        };

        mRecyclerView.setOnScrollListener(graphScrollListener);
        graphAdapter.setOnGraphSelectedListener(new RankGraphAdapter.OnGraphSelectedListener() {
            @Override
            public void onGraphSelected(int position) {
                 // Scrolls the chosen rank to the top with zero offset; the resulting onScrolled
                 // then moves the rail selection to the same position.
                 LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                 layoutManager.scrollToPositionWithOffset(position,0);
                JsonObject object = new JsonObject();
                PlayerRankResult.Graph graph = graphList.get(position);
                object.addProperty("staticid", graph.itemCode);
                // The click is reported with the chosen graph's item code as its staticid.
                ActionLogger.onClickEvent("", rankEntity.competitionId
                                + "" + rankEntity.seasonId
                                + "" + rankEntity.itemCode, object + "",
                        getActivity());
            }
        });

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts an automatic refresh once views and data are set up.
        autoToRefresh();
    }

    @Override
    public void onDestroyView() {
        try {
            // Removes the scroll listener and the RxBus registration made during setup, so this
            // fragment is no longer called back after its view is gone.
            mRecyclerView.removeOnScrollListener(graphScrollListener);
            mData.clear();
            RxBus.get().unregister(this);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Restarting from page 0 and clearing adShown lets the new result rebuild the ad and hand
        // out the first page again.
        pageIndex = 0;
        adShown = false;
        requestRankData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // When the whole list has already been handed out, the layout is told there is no more
        // data; otherwise any pending request is dropped and a new one is posted.
        if (!hasMorePages()) {
            mPullLayout.setNoMoreData();
        } else {
            requestHandler.removeMessages(0);
            requestHandler.sendEmptyMessageDelayed(0, getRefreshDelay());
        }
    }

    private long getRefreshDelay() {
        Random random = new Random();
        // nextInt(2501) yields 0 to 2500, so the delay lies between 500 and 3000 ms.
        return 500 + random.nextInt(2501);
    }

    private void requestRankData() {
        taskData(new PlayerRankListParams(rankEntity.competitionId,
                rankEntity.itemCode, rankEntity.seasonId, "0"), false);
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof PlayerRankModel) {
            // Both lists are cleared first, so each response replaces what was loaded before
            // instead of appending to it.
            rankList.clear();
            validGraphList.clear();
            PlayerRankModel rankModel = (PlayerRankModel) result;
            if (rankModel == null || rankModel.data == null) { //数据出错
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, "");
                // An empty list is passed on so the refresh finishes with no rows.
                requestBackOperate(new ArrayList<>());
            } else {
                ArrayList<RankListEntity.Rank> titles = new ArrayList<>();
                // Each rank is paired with the graph entry at the same index, so the response's
                // graphList must hold at least as many entries as its rank list.
                for (int i = 0; i < rankModel.data.getList().size(); i++) {
                    PlayerRankResult.Rank rank = rankModel.data.getList().get(i);
                    PlayerRankResult.Graph graph = rankModel.data.graphList.get(i);
                    rank.itemName = graph.itemName;
                    // Titles cover every item, even those without values, while rankList and
                    // validGraphList keep only items with values; for items A, B and C where B is
                    // empty, titles has three entries and both lists hold A and C.
                    titles.add(new RankListEntity.Rank(rank.itemCode, graph.itemName));
                    if (rank.getValueList().size() > 0) {
                        rankList.add(rank);
                        validGraphList.add(graph);
                    }

                }

                // isAdded guards the use of getContext for the ad view; setShowAll is applied on
                // every result that carries ad info, but the view is built only once per refresh
                // cycle.
                if (isAdded() && rankModel.data.advInfo != null && !TextUtils.isEmpty(rankModel.data.advInfo.advImgUrl)) {
                    ((RankListAdapter)mDataAdapter).setShowAll(true);
                    if (!adShown) {
                        AdDataView adDataView = new AdDataView(getContext());
                        adDataView.setVisibility(View.GONE);
                        LinearLayout adViewLayout = adView.findViewById(R.id.ll_ad);
                        adViewLayout.removeAllViews();
                        adViewLayout.addView(adDataView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adViewLayout.setVisibility(View.GONE);
                        adDataView.setAdData(rankModel.data.advInfo);
                        adDataView.setVisibility(View.VISIBLE);
                        adViewLayout.setVisibility(View.VISIBLE);
                        adShown = true;
                    }
                }

                // The entity gets the full title list, including items with no values.
                rankEntity.list = titles;

                // Titles are empty only when the response list is empty; then one noData rank and
                // one blank graph are shown, with the noData row sized to the available height.
                if (CollectionUtils.isEmpty(titles)) {
                    PlayerRankResult.Rank noDataEntity = new PlayerRankResult.Rank();
                    noDataEntity.noData = "noData";
                    rankList.add(noDataEntity);
                    validGraphList.clear();
                    validGraphList.add(new PlayerRankResult.Graph());
                    ((RankListAdapter)mDataAdapter).setNoDataHeight(getGraphAvailableHeight());
                    requestBackOperate(rankList);
                } else {

                    // graphList is refilled in place, so the list object handed to both adapters
                    // stays the same one.
                    graphList.clear();
                    graphList.addAll(validGraphList);
                    // A single remaining rank is flagged isAll.
                    if (rankList != null && rankList.size() == 1) {
                        rankList.get(0).isAll = true;
                    }
                    requestBackOperate(nextPage());
                }
                // With more than one graph the rail is 88 dp wide; with one or none it stays
                // visible but gets width 0, which hides it without changing its visibility.
                if (graphList.size() > 1) {
                    graphRecyclerView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams param = graphRecyclerView.getLayoutParams();
                    param.width = DensityUtils.dip2px(88.0F);
                    graphRecyclerView.setLayoutParams(param);
                } else {
                    graphRecyclerView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams param = graphRecyclerView.getLayoutParams();
                    param.width = 0;
                    graphRecyclerView.setLayoutParams(param);
                }
            }
        }
    }

    private int getGraphAvailableHeight() {
        // Screen height less 64 dp, with the status bar counted as 0; for example, if the screen
        // is 1920 px and dip2px(64) gives 192 px, the result is 1728 px.
        int height = ScreenUtils.getScreenHeight();
        int statusBarHeight = 0;
        int navigationHeight = DensityUtils.dip2px(64.0F);
        return height - statusBarHeight - navigationHeight;
    }

    /**
     * Runs on the main thread for follow-status broadcasts and sets fansFlag on every loaded
     * player whose id matches data.getFollowId().
     */
    @Subscribe(tags = {@Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")}, thread = EventThread.MAIN_THREAD)
    public void refreshFollowStatus(InfoPlayerDataData data) {
        if (data != null && rankList != null) {
            for (int i = 0; i < rankList.size(); i++) {
                // The loop stops at the first rank with no values, which after parsing can only be
                // the noData row, because other ranks are kept only when non-empty.
                if (rankList.get(i).getValueList().size() > 0) {
                    for (PlayerRankResult.Data player : rankList.get(i).getValueList()) {
                        if (data.getFollowId().equals(player.playerId)) {
                            player.fansFlag = data.getFollowFlag();
                        }
                    }
                } else {
                    return;
                }

            }
        }
    }

    @Override
    protected int getHeadBgColor() {
        return Color.parseColor("");
    }

    /**
     * 是否有多余的page
     */
    private boolean hasMorePages() {
        // True while fewer than pageIndex * PAGE_SIZE rows have been handed out; with 0 pages
        // handed out it is true for any non-empty list.
        return pageIndex * PAGE_SIZE < rankList.size();
    }

    /**
     * 下一页
     */
    private List<PlayerRankResult.Rank> nextPage() {
        // pageIndex is advanced first, so the slice runs from (pageIndex - 1) * PAGE_SIZE up to
        // the smaller of pageIndex * PAGE_SIZE and the size. An empty rankList is returned as is.
        // The result is a subList view backed by rankList, not a copy.
        pageIndex++;
        return rankList.size() <= 0 ? rankList : rankList.subList((pageIndex - 1) * PAGE_SIZE, pageIndex * PAGE_SIZE > rankList.size() ? rankList.size() : pageIndex * PAGE_SIZE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);
        // If the entity or its competition id is missing, lazy init runs again before the page
        // start is logged.
        if (rankEntity == null || rankEntity.competitionId == null) {
            onLazyInitView(null);
        }
        if (rankEntity != null) {
            if (rankEntity.fragmentLabel.equals("")) {
                // Page start is logged under an id built from competition, season and item code.
                ActionLogger.onPageStart("" + rankEntity.competitionId + "" + rankEntity.seasonId + "" + rankEntity.itemCode, getActivity());
            } else {
                ActionLogger.onPageStart("" + rankEntity.competitionId + "" + rankEntity.seasonId + "" + rankEntity.itemCode + "", getActivity());
            }
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();

        if (rankEntity != null) {
            if (rankEntity.fragmentLabel.equals("")) {
                // Page end is logged with competition, season and item code joined with '-'.
                ActionLogger.onPageEnd("" + rankEntity.competitionId + "-" + rankEntity.seasonId + "-" + rankEntity.itemCode, getActivity());
            } else {
                ActionLogger.onPageEnd("" + rankEntity.competitionId + "-" + rankEntity.seasonId + "-" + rankEntity.itemCode + "", getActivity());
            }

        }
    }
}
