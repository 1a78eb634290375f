/*
 * Shows one competition season's basketball schedule as a list that pages in both directions from
 * a starting point chosen by the server. The first pull-down sends a request with the first flag
 * set, and the timeSort of the reply decides whether its next cursor becomes the previous-page or
 * the next-page cursor. After that, pull-down asks for earlier pages in descending order and puts
 * them in front, while pull-up asks for later pages in ascending order. currentSort tells
 * resolveResultData which kind of reply has arrived. The one param object is rewritten before each
 * request, and prevPage or nextPage set to null means nothing more in that direction.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.param.BasketballParam;
import com.mivaro.data.entity.result.BasketballScheduleResult;
import com.mivaro.data.logic.adapter.BasketballScheduleAdapter;
import com.mivaro.data.logic.adapter.CompetitionParams;
import com.mivaro.data.logic.matchdata.BasketballScheduleProcessor;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.widget.sticky.StickyHeaderHelper;

import java.util.List;

/**
 * 篮球赛程Tab的每一个子页面
 */
public class BasketballScheduleFragment extends BaseRvLazyFragment {

    /**
     * Values sent as param.timeSort and compared with the timeSort of the reply; after each paged
     * request, currentSort holds one of them.
     */
    private static final String SORT_ASC = "1";
    private static final String SORT_DESC = "0";

    /**
     * Turns the nested scheduleList into flat list rows and clears the day flags where two pages
     * meet.
     */
    private BasketballScheduleProcessor itemConverter = new BasketballScheduleProcessor();
    /**
     * One instance serves every request, so each load method sets all four paging fields itself to
     * keep values from the previous request out.
     */
    private BasketballParam param = new BasketballParam();
    /**
     * Paging cursors taken from data.next of a reply; null means that direction is exhausted.
     */
    private BasketballScheduleResult.Next prevPage;
    private BasketballScheduleResult.Next nextPage;
    /**
     * Null until the first paged request; a first-load reply never reads it.
     */
    private String currentSort;
    private String competitionId;
    private String seasonId;
    private String rankId;

    //是否按首次加载方式请求数据
    private boolean firstLoad = true;

    /**
     * The ids go into the arguments Bundle, and initView and initData read them back by the same
     * keys.
     */
    public static BasketballScheduleFragment newInstance(String competitionId, String seasonId, String rankId) {
        BasketballScheduleFragment basketballScheduleFragment = new BasketballScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("competitionId", competitionId);
        bundle.putString("seasonId", seasonId);
        bundle.putString("rankId", rankId);
        basketballScheduleFragment.setArguments(bundle);
        return basketballScheduleFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_basketball_schedule_view;
    }

    @Override
    protected void initView(View rootView) {
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mPullLayout.setBackgroundColor(Color.parseColor("#2B2B2B"));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        mDataAdapter = new BasketballScheduleAdapter(getContext(), mData, new CompetitionParams(getArguments().getString("competitionId"), getArguments().getString("seasonId"), getArguments().getString("rankId")));
        // The sticky-header decoration needs the concrete BasketballScheduleAdapter, so
        // mDataAdapter must stay of that type.
        StickyHeaderHelper stickyHeaderHelper = new StickyHeaderHelper((BasketballScheduleAdapter) mDataAdapter);
        mRecyclerView.addItemDecoration(stickyHeaderHelper);
        PAGE_SIZE = 1;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        competitionId = bundle.getString("competitionId");
        seasonId = bundle.getString("seasonId");
        rankId = bundle.getString("rankId");

        // Only competition and season go into the request; the paging fields are filled per
        // request.
        param.competitionId = competitionId;
        param.seasonId = seasonId;

        // Placeholder cursors that are not null, so a pull-up before the first reply takes the
        // paged branch of loadNextPage.
        prevPage = new BasketballScheduleResult.Next();
        nextPage = new BasketballScheduleResult.Next();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected int getHeadBgColor() {
        return Color.parseColor("");
    }

    @Override
    protected int getFootBgColor() {
        return Color.parseColor("");
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        loadNextPage();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // firstLoad stays true until a reply with rows arrives, so pull-down keeps repeating the
        // first-page request until then.
        if (firstLoad) {
            refreshFirstPage();
        } else {
            loadPrevPage();
        }
    }

    //按首次加载方式请求数据
    private void refreshFirstPage() {
        // Clears the cursor fields and sets firstFlag so the server picks the starting point;
        // currentSort is left alone because the first-load reply is told apart by firstLoad.
        param.startDate = null;
        param.timeSort = SORT_ASC;
        param.pageIndex = null;
        param.firstFlag = "1";
        taskData(param, false);
    }

    //下拉时加载上一页
    private void loadPrevPage() {
        // With no earlier page, only the refresh indicator is stopped.
        if (prevPage != null) {
            param.startDate = prevPage.startDate;
            param.pageIndex = prevPage.pageIndex;
            param.timeSort = SORT_DESC;
            param.firstFlag = null;
            taskData(param, false);
            currentSort = SORT_DESC;
        } else {
            mPullLayout.refreshComplete();
        }
    }

    //上拉时加载下一页
    private void loadNextPage() {
        // Three cases: a cursor sends an ascending request; no cursor with rows shown shows the
        // no-more footer; no cursor and an empty list restarts as a first load.
        if (nextPage != null) {
            param.startDate = nextPage.startDate;
            param.pageIndex = nextPage.pageIndex;
            param.timeSort = SORT_ASC;
            param.firstFlag = null;
            taskData(param, false);
            currentSort = SORT_ASC;
        } else if (mAdapter.getItemCount() > 0) {
            mPullLayout.setNoMoreData();
        } else {
            refreshFirstPage();
            // Sets firstLoad so the reply to the restarted request is handled as a first load.
            firstLoad = true;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof BasketballScheduleResult) {
            BasketballScheduleResult scheduleResult = (BasketballScheduleResult) result;
            // An empty reply leaves the cursors and firstLoad unchanged, so the next pull retries
            // the same request; the empty view is shown only if nothing is listed.
            if (scheduleResult.data == null || scheduleResult.data.scheduleList == null || scheduleResult.data.scheduleList.isEmpty()) {
                if (mAdapter.getItemCount() == 0) {
                    setEmptyView();
                }
                mPullLayout.refreshComplete();
                return;
            }

            if (firstLoad) {
                firstLoad = false;
                List<BasketballScheduleResult.BaseItem> items = itemConverter.flattenToItems(scheduleResult.data.scheduleList);
                requestBackOperate(items);
                //降序结果：记录上一页并滚动到列表末尾；否则记录下一页
                if (SORT_DESC.equals(scheduleResult.data.timeSort)) {
                    // A descending first reply has no later page, so nextPage is cleared and
                    // load-more shows the no-more footer at once; with 12 rows the list scrolls to
                    // position 11.
                    prevPage = scheduleResult.data.next;
                    nextPage = null;
                    mRecyclerView.scrollToPosition(items.size() - 1);
                    mPullLayout.setLoadMoreEnable(true);
                    mPullLayout.setNoMoreData();
                } else {
                    nextPage = scheduleResult.data.next;
                    // The no-more footer is skipped while the empty view is on screen.
                    if (nextPage == null && (mNoDataView == null || !mNoDataView.isShown())) {
                        mPullLayout.setNoMoreData();
                    }
                }
            } else {
                if (SORT_ASC.equals(currentSort)) {
                    List<BasketballScheduleResult.BaseItem> items = itemConverter.flattenToItems(scheduleResult.data.scheduleList);
                    // The rows already shown are passed first and the new, later page second; the
                    // descending branch passes them the other way round because there the new page
                    // comes first.
                    itemConverter.clearLastDayFlag(mData, items);
                    requestBackOperate(items);
                    nextPage = scheduleResult.data.next;
                }
                if (SORT_DESC.equals(currentSort)) {
                    List items = itemConverter.flattenToItems(scheduleResult.data.scheduleList);
                    // The new earlier page is put in front of mData, so its size is the index of
                    // the first row that was already shown; with 8 new rows that row moves to
                    // position 8, and the scroll keeps it in view 67dp below the top.
                    int ascFirstItemPosition = items.size();//升序第一组的位置
                    itemConverter.clearLastDayFlag(items, mData);
                    items.addAll(mData);
                    requestBackOperate(items);
                    prevPage = scheduleResult.data.next;
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(ascFirstItemPosition, DensityUtils.dip2px(67.0F));
                    // The list was rebuilt, so the no-more footer is set again when there is no
                    // later page.
                    if (nextPage == null) {
                        mPullLayout.setNoMoreData();
                    }
                }
            }
        }

        // Also ends the refresh for results that are not schedule results.
        mPullLayout.refreshComplete();
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the adapter's rows when the view goes away.
        mDataAdapter.clear();
    }
}
