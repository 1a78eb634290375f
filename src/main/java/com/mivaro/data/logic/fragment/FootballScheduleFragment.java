/*
 * Shows a competition season's match schedule under a header that holds an optional ad and a
 * previous / current / next round bar. initData builds the adapter, initView inflates the header,
 * and initExtra adds the header, starts the first refresh and switches off load-more. A pull-down
 * requests the whole season. handleScheduleResult fills the list, builds roundNames and marks the
 * current round. The arrows and the picker set selectedRoundIndex and request a single round, and
 * handleRoundResult commits that index and replaces the list. Indexes in roundNames line up with
 * scheduleResult's round list, which is where a chosen index is turned into a stageRoundId.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.ScreenUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.param.ScheduleByRoundParm;
import com.mivaro.data.entity.param.ScheduleParm;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.mivaro.data.entity.result.ScheduleByRoundResult;
import com.mivaro.data.entity.result.ScheduleResult;
import com.mivaro.data.entity.result.ScheduleRoundBean;
import com.mivaro.data.logic.adapter.CompetitionParams;
import com.mivaro.data.logic.adapter.MatchTabAdapter;
import com.mivaro.data.view.AdDataView;
import com.mivaro.data.view.DataNoDataView;
import com.mivaro.data.view.ScheduleRvRoundPicker;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooterFactory;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class FootballScheduleFragment extends BaseRvLazyFragment implements View.OnClickListener {
    private ImageView previousIcon, nextIcon;
    private CompetitionParams scheduleQuery;
    private AdDataView adView;
    private TextView previousRoundView, roundText, nextRoundView;
    /**
     * One name per round, in the same order as the round id list; null names are stored as empty
     * strings so the indexes stay aligned.
     */
    private List<String> roundNames = new ArrayList<>();
    private MatchTabAdapter scheduleAdapter;
    private LinearLayout adContainer;
    private View playerLine;
    /**
     * The last full-season response; round navigation reads stageRoundId from it by index, so it
     * must be set before any round request.
     */
    private ScheduleResult scheduleResult;
    private String sportItemId, competitionId, seasonId, stageId, rankId;
    private View headerView;
    private ScheduleRvRoundPicker roundPicker;
    /**
     * Index of the round shown in the header. It changes only when a full or per-round response
     * arrives.
     */
    private int currentRoundIndex;
    private LinearLayout scheduleLayout;

    /**
     * Index of the round that was requested; it is copied into currentRoundIndex when the round
     * response is handled.
     */
    private int selectedRoundIndex;
    /**
     * Reused for every response: cleared and refilled, or given a single no-data placeholder bean.
     */
    private List<BattleDetailsBean> battleDetails = new ArrayList<>();

    /**
     * The argument keys here must match those read in initData.
     */
    public static SupportFragment newInstance(String sportItemId,
            String competitionId, String seasonId, String rankId) {
        SupportFragment fragment = new FootballScheduleFragment();
        Bundle b = new Bundle();
        b.putString("sportItemId", sportItemId);
        b.putString("competitionId", competitionId);
        b.putString("seasonId", seasonId);
        b.putString("rankId", rankId);
        fragment.setArguments(b);
        return fragment;
    }

    protected int bindLayout() {
        return R.layout.fragment_schedule;
    }

    protected void initView(View mainView) {
        mPullLayout = (PtrClassicFrameLayout) mainView.findViewById(R.id.pull_lo);
        mPullLayout.setBackgroundColor(Color.parseColor("#2B2B2B"));
        mRecyclerView = (RecyclerView) mainView.findViewById(R.id.general_rv);

        // Inflated without a parent and added to the adapter in initExtra, after initData has
        // created the adapter.
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.item_head_addataview, null);
        adView = new AdDataView(getContext());
        // The ad view and its container stay hidden until a response carries a non-empty image
        // URL.
        adView.setVisibility(View.GONE);

        adContainer = (LinearLayout) headerView.findViewById(R.id.ll_ad);
        adContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.setVisibility(View.GONE);
        scheduleLayout = (LinearLayout) headerView.findViewById(R.id.ll_head_schedule);

        previousRoundView = (TextView) headerView.findViewById(R.id.tv_previous_round);
        roundText = (TextView) headerView.findViewById(R.id.tv_round);
        nextRoundView = (TextView) headerView.findViewById(R.id.tv_next_round);

        previousIcon = (ImageView) headerView.findViewById(R.id.iv_previous_round);
        nextIcon = (ImageView) headerView.findViewById(R.id.iv_next_round);

        // Looked up in the main layout, not the header.
        playerLine = mainView.findViewById(R.id.line_player);
        previousRoundView.setOnClickListener(this);
        roundText.setOnClickListener(this);
        nextRoundView.setOnClickListener(this);
    }

    /**
     * 使用空的加载更多视图，并关闭加载更多
     */
    private void setupLoadMore() {
        // The footer factory returns a view whose callbacks all do nothing, so no load-more footer
        // is ever drawn.
        mPullLayout.setFooterView(new LoadMoreFooterFactory() {
            @Override
            public com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory.ILoadMoreView madeLoadMoreView() {
                return new com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory.ILoadMoreView() {
                    @Override
                    public void init(
                            com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory.FootViewAdder footViewAdder,
                            View.OnClickListener reTryToLoadMoreListener) {
                    }

                    @Override
                    public void showNormal() {
                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void showNomore() {
                    }

                    @Override
                    public void showFail(Exception e) {
                    }

                    @Override
                    public void setFooterVisibility(boolean isVisible) {
                    }
                };
            }
        });

        mPullLayout.setLoadMoreEnable(false);


    }

    protected void initData() {
        Bundle b = getArguments();
        sportItemId = b.getString("sportItemId");
        competitionId = b.getString("competitionId");
        seasonId = b.getString("seasonId");
        rankId = b.getString("rankId");
        scheduleQuery = new CompetitionParams(competitionId, seasonId, rankId);
        // The handlers below cast mDataAdapter back to MatchTabAdapter, so it must keep this type.
        scheduleAdapter = new MatchTabAdapter(_mActivity, mData, scheduleQuery);
        mDataAdapter = scheduleAdapter;

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The header is attached before the first refresh so that the result handlers can update
        // its views.
        mAdapter.addHeaderView(headerView);
        autoToRefresh();
        setupLoadMore();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        requestSchedule();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    private void requestSchedule() {
        // Requests the whole season without a round id; its reply arrives as ScheduleResult.
        mParams = new ScheduleParm();
        ((ScheduleParm) mParams).sportItemId =
                sportItemId;
        ((ScheduleParm) mParams).competitionId =
                competitionId;
        ((ScheduleParm) mParams).seasonId = seasonId;

        taskData(mParams, false);
    }

    private void requestRoundSchedule(String roundId) {
        // Requests a single round by its stageRoundId; its reply arrives as ScheduleByRoundResult.
        mParams = new ScheduleByRoundParm();
        ((ScheduleByRoundParm) mParams).sportItemId =
                sportItemId;
        ((ScheduleByRoundParm) mParams).competitionId =
                competitionId;
        ((ScheduleByRoundParm) mParams).stageRoundId = roundId;
        ((ScheduleByRoundParm) mParams).seasonId = seasonId;
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult data) {
        // The base class handles the response first, then the response type decides which handler
        // runs.
        super.resolveResultData(data);
        if (data instanceof ScheduleResult) {
            scheduleResult = (ScheduleResult) data;
            handleScheduleResult(scheduleResult);
        } else if (data instanceof ScheduleByRoundResult) {
            handleRoundResult((ScheduleByRoundResult) data);
        }
    }

    /**
     * 计算recycleView的高度 在fragment 创建过程中，headerView 高度为零
     */
    private int getListHeight() {
        // Screen height minus the header height minus 150dp. For example, a 1920px screen at
        // density 3 with a 300px header gives 1920 − 300 − 450 = 1170. While the fragment is still
        // being created the header height is 0, which gives 1470.
        int mHeadHeight = 0;
        if (headerView != null) {
            mHeadHeight = headerView.getHeight();
        }
        return ScreenUtils.getScreenHeight() - mHeadHeight - DensityUtils.dip2px(150.0F);
    }

    /**
     * 处理赛程
     */
    private void handleScheduleResult(ScheduleResult result) {

        // Any other retCode is reported with code 1005 and shows the empty view.
        if ("0".equals(result.retCode)) {
            if (result != null && result.data != null) {
                // The ad view is updated only while the fragment is attached; the list and round
                // bar are updated either way.
                if (isAdded()) {
                    adView.setAdData(result.data
                            .advInfo);
                    // When an ad is shown, playerLine is hidden. Without an ad, playerLine keeps
                    // its current visibility.
                    if (result.data.advInfo != null && !TextUtils.isEmpty(result.data.advInfo.advImgUrl)) {
                        playerLine.setVisibility(View.GONE);
                        adView.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);

                    } else {
                        adView.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    }
                }

                if (!CollectionUtils.isEmpty(result.data
                        .getSchedulelist())) {
                    battleDetails.clear();
                    battleDetails.addAll(result.data
                            .getSchedulelist());
                    requestBackOperate(battleDetails);
                } else {
                    // An empty schedule becomes one bean with noData set, and the adapter receives
                    // the remaining list height to size that row.
                    BattleDetailsBean bean = new BattleDetailsBean();
                    bean.noData = "noData";
                    battleDetails.clear();
                    battleDetails.add(bean);
                    ((MatchTabAdapter) mDataAdapter).setNoDataHeight(getListHeight());
                    requestBackOperate(battleDetails);
                }

                if (!CollectionUtils.isEmpty(result.data
                        .getRoundIdList())) {
                    scheduleLayout.setVisibility(View.VISIBLE);
                    roundNames.clear();
                    // For example, with 4 rounds where index 2 has isCurrentRound == 1, roundNames
                    // gets 4 names, currentRoundIndex becomes 2 and the header shows that name. If
                    // no round is flagged, the previous index and text stay; if several are
                    // flagged, the last one wins.
                    for (int i = 0; i < result.data
                            .getRoundIdList().size(); i++) {
                        if (result.data
                                .getRoundIdList().get(i).stageRoundName != null) {
                            roundNames.add(result.data
                                    .getRoundIdList().get(i).stageRoundName);
                        } else {
                            roundNames.add("");
                        }
                        if (result.data
                                .getRoundIdList().get(i).isCurrentRound == 1) {
                            currentRoundIndex = i;
                            ScheduleRoundBean round = result.data
                                    .getRoundIdList().get(i);
                            roundText.setText(round.stageRoundName);
                        }
                    }
                    // Keeps the pending index equal to the shown one, so a later arrow press
                    // starts from the current round.
                    selectedRoundIndex = currentRoundIndex;
                    //当是第一条的时候，点击上一条不能点击
                    if (currentRoundIndex == 0) {
                        previousRoundView.setClickable(false);
                        previousRoundView.setTextColor(Color.parseColor("#909090"));
                        previousIcon.setImageResource(R.drawable.ic_previous_round_stop);
                    } else {
                        previousRoundView.setClickable(true);
                        previousRoundView.setTextColor(Color.parseColor("#FFFFFF"));
                        previousIcon.setImageResource(R.drawable.ic_previous_roun);
                    }
                    //当是最后一条的时候，点击下一条不能点击
                    if (currentRoundIndex == roundNames.size() - 1) {
                        nextRoundView.setTextColor(Color.parseColor("#909090"));
                        nextRoundView.setClickable(false);
                        nextIcon.setImageResource(R.drawable.ic_next_round_stop);
                    } else {
                        nextRoundView.setClickable(true);
                        nextRoundView.setTextColor(Color.parseColor("#FFFFFF"));
                        nextIcon.setImageResource(R.drawable.ic_next_round);
                    }
                } else {
                    scheduleLayout.setVisibility(View.GONE);
                }
            } else {
                setEmptyView();
            }
        } else {
            BusinessStatistic.report(BusinessStatistic.ProductLine.NEWS,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                    BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005, "");
            setEmptyView();
        }
    }

    /**
     * 处理轮次赛程
     */
    private void handleRoundResult(ScheduleByRoundResult result) {
        // The selected index is committed before retCode is checked, so the header moves to the
        // chosen round even if the response fails. An index outside roundNames leaves everything
        // unchanged.
        currentRoundIndex = selectedRoundIndex;
        if (currentRoundIndex < roundNames.size()) {
            if (roundNames.get(currentRoundIndex) != null) {
                roundText.setText(roundNames.get(currentRoundIndex));
            }
            //当是第一条的时候，点击上一条不能点击
            if (currentRoundIndex == 0) {
                previousRoundView.setClickable(false);
                previousRoundView.setTextColor(Color.parseColor("#909090"));
                previousIcon.setImageResource(R.drawable.ic_previous_round_stop);
            } else {
                previousRoundView.setClickable(true);
                previousRoundView.setTextColor(Color.parseColor("#FFFFFF"));
                previousIcon.setImageResource(R.drawable.ic_previous_roun);
            }
            //当是最后一条的时候，点击下一条不能点击
            if (currentRoundIndex == roundNames.size() - 1) {
                nextRoundView.setTextColor(Color.parseColor("#909090"));
                nextRoundView.setClickable(false);
                nextIcon.setImageResource(R.drawable.ic_next_round_stop);
            } else {
                nextRoundView.setClickable(true);
                nextRoundView.setTextColor(Color.parseColor("#FFFFFF"));
                nextIcon.setImageResource(R.drawable.ic_next_round);

            }

            // Per-round lists go through dealPullDown, while the full schedule goes through
            // requestBackOperate.
            if ("0".equals(result.retCode)) {
                if (result != null && result.data != null && result.data.getList() != null &&
                        !CollectionUtils.isEmpty(result.data.getList())) {
                    battleDetails.clear();
                    battleDetails.addAll(result.data.getList());
                    dealPullDown(battleDetails);
                } else {
                    BattleDetailsBean bean = new BattleDetailsBean();
                    bean.noData = "noData";
                    battleDetails.clear();
                    battleDetails.add(bean);
                    ((MatchTabAdapter) mDataAdapter).setNoDataHeight(getListHeight());
                    dealPullDown(battleDetails);
                }
            } else {
                // A failed round response is reported with code 1006 and shows the empty view.
                BusinessStatistic.report(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1006, "");
                setEmptyView();
            }
        }

    }


    private void showRoundPicker() {
        // The picker opens at the shown round. A selection only sets selectedRoundIndex and sends
        // the request; the header changes when the response arrives.
        roundPicker = new ScheduleRvRoundPicker(_mActivity, roundNames, currentRoundIndex);
        roundPicker.showAtLocation(mPullLayout, Gravity.BOTTOM, 0, 0);
        // Lets the popup extend past the screen edges.
        roundPicker.setClippingEnabled(false);
        roundPicker.setOnRoundSelectedListener(new ScheduleRvRoundPicker.ScheduleRoundSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedRoundIndex = index;
                requestRoundSchedule(
                        scheduleResult.data
                                .getRoundIdList().get(index).stageRoundId);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each arrow derives its target from currentRoundIndex, not from any pending selection.
        // The next arrow also checks the target against the last index, so with 5 rounds and
        // current index 4 the target 5 sends nothing. The result handlers make the previous view
        // non-clickable at index 0.
        int id = view.getId();
        if (id == R.id.tv_previous_round) {
            if (!CollectionUtils.isEmpty(roundNames)) {
                selectedRoundIndex = currentRoundIndex - 1;
                if (null != scheduleResult && null != scheduleResult.data
                        && scheduleResult.data
                                .getRoundIdList().size() > 0) {
                    requestRoundSchedule(
                            scheduleResult.data
                                    .getRoundIdList().get(selectedRoundIndex).stageRoundId);
                }
            }
        } else if (id == R.id.tv_round) {
            // The picker opens only once rounds have been loaded.
            if (!CollectionUtils.isEmpty(roundNames)) {
                showRoundPicker();
            }
        } else if (id == R.id.tv_next_round) {
            if (!CollectionUtils.isEmpty(roundNames)) {
                selectedRoundIndex = currentRoundIndex + 1;
                if (null != scheduleResult && null != scheduleResult.data
                        && scheduleResult.data
                                .getRoundIdList().size() > 0 && selectedRoundIndex <= scheduleResult.data
                        .getRoundIdList()
                        .size() - 1) {
                    requestRoundSchedule(scheduleResult.data
                            .getRoundIdList().get(selectedRoundIndex).stageRoundId);
                }
            }
        }
    }


    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);
        // Runs lazy initialization again when no competition id has been read yet.
        if (competitionId == null) {
            onLazyInitView(null);
        }
        if (competitionId != null) {
            ActionLogger.onPageResume("" + competitionId + "", getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // The list data is cleared before the base teardown. Any exception is printed and not
        // rethrown.
        try {
            mData.clear();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (competitionId != null) {
            ActionLogger.onPagePause("" + competitionId + "", getActivity());
        }

    }

    protected int getHeadBgColor() {
        return Color.parseColor("");
    }

    /**
     * Casts recyclerView's parent to PtrClassicFrameLayout, so the list must sit directly inside
     * that layout. Nothing happens while the fragment is not visible.
     */
    protected void setEmptyView(RecyclerView recyclerView) {
        PtrClassicFrameLayout parent = (PtrClassicFrameLayout) recyclerView.getParent();
        if (isVisible()) {
            // Created once and reused; its refresh button starts autoToRefresh again.
            if (mNoDataView == null) {
                mNoDataView = new DataNoDataView(getActivity());
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        autoToRefresh();
                    }
                });
            }
            if (parent != null) {
                // The no-data view is removed from any current parent before it is added, so it
                // never ends up attached twice.
                parent.removeView(mNoDataView);
                PtrClassicFrameLayout parent2 = (PtrClassicFrameLayout) mNoDataView.getParent();
                if (parent2 != null) {
                    parent2.removeView(mNoDataView);
                }
                parent.addNoDataView(mNoDataView);
            }
        }
    }
}
