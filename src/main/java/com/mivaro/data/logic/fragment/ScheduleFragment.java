/*
 * Shows one competition's schedule in a pull-to-refresh list, with a header that holds an optional
 * ad and previous/current/next round controls. The sport item and competition ids come from the
 * arguments, and each pull-down asks for the full schedule through the shared mParams.
 * resolveResultData routes replies by their runtime type. A full-schedule reply fills the list and
 * round names and records the server's current round. The round buttons and picker set
 * selectedRoundIndex and then request one round; that round's reply copies selectedRoundIndex into
 * currentRoundIndex before redrawing the list.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.c;
import com.mivaro.data.R;
import com.mivaro.data.entity.param.ScheduleByRoundParm;
import com.mivaro.data.entity.param.ScheduleParm;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.mivaro.data.entity.result.ScheduleByRoundResult;
import com.mivaro.data.entity.result.ScheduleResult;
import com.mivaro.data.entity.result.ScheduleRoundBean;
import com.mivaro.data.logic.adapter.ScheduleAdapter;
import com.mivaro.data.view.AdDataView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtil;
import com.mivaro.sports.modulepublic.utils.ScreenUtil;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooterFactory;
import com.mivaro.sports.modulepublic.widget.picker.ScheduleRoundPicker;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 数据模块-赛程页
 */

public class ScheduleFragment extends BaseRvLazyFragment implements View.OnClickListener {
    /**
     * Hidden whenever the full schedule has no round list, so the round controls only appear when
     * there are rounds to move between.
     */
    private LinearLayout headLayout;
    private TextView previousRoundView, roundView, nextRoundView;// 上轮，当前轮，下轮
    /**
     * Kept at the same indexes as the schedule's round id list; a null name is stored as "" so
     * position i here still means round i there.
     */
    private List<String> roundNames = new ArrayList<>();

    private ScheduleRoundPicker roundPicker;
    /**
     * The round whose games are on screen; it only changes when a full-schedule or single-round
     * reply is bound.
     */
    private int currentRoundIndex;// 记录当前显示轮次
    /**
     * The round most recently asked for, which becomes currentRoundIndex once its reply arrives.
     */
    private int selectedRoundIndex;// 记录当前选择轮次

    /**
     * Only full-schedule replies replace this, so later single-round requests can still look up
     * stageRoundId by index from its round list.
     */
    private ScheduleResult scheduleResult;// 保存赛程首次请求返回数据
    /**
     * Reused for every reply and cleared before each fill; when there are no games it holds one
     * placeholder entry marked noData.
     */
    private List<BattleDetailsBean> battleList = new ArrayList<>();

    private String sportItemId;// 大项id
    private String competitionId;// 赛事id
    private AdDataView adDataView;
    private View headView;
    private LinearLayout adLayout;
    private View playerLine;
    /**
     * The bundle keys must match the ones initData reads back.
     */
    public static SupportFragment newInstance(String sportItemId, String competitionId) {
        SupportFragment fragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sportItemId", sportItemId);
        bundle.putString("competitionId", competitionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initView(View mContentView) {
        mPullLayout = (PtrClassicFrameLayout) mContentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.general_rv);

        // The adapter is built over mData from the base class.
        mDataAdapter = new ScheduleAdapter(_mActivity, mData);

        headView = LayoutInflater.from(_mActivity).inflate(R.layout.item_head_addataview, null);
        adDataView = new AdDataView(getContext());
        adDataView.setVisibility(View.GONE);
        adLayout = (LinearLayout) headView.findViewById(R.id.ll_ad);
        adLayout.addView(adDataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adLayout.setVisibility(View.GONE);

        headLayout = (LinearLayout) headView.findViewById(R.id.ll_head_schedule);
        previousRoundView = (TextView) headView.findViewById(R.id.tv_previous_round);
        roundView = (TextView) headView.findViewById(R.id.tv_round);
        nextRoundView = (TextView) headView.findViewById(R.id.tv_next_round);
        // Taken from the content view, not the header; it is shown exactly when the ad is hidden.
        playerLine = mContentView.findViewById(R.id.line_player);
        // All three header texts go through onClick, which tells them apart by view id.
        previousRoundView.setOnClickListener(this);
        roundView.setOnClickListener(this);
        nextRoundView.setOnClickListener(this);

    }

    // 使用空的加载更多视图并关闭加载更多
    private void setupLoadMore(){
        // The footer's four methods have empty bodies, and load more is switched off below, so
        // only pull-down refresh fetches data.
        mPullLayout.setFooterView(new LoadMoreFooterFactory(){
            @Override
            public c.b a() {
                return new c.b(){

                    @Override
                    public void a(c.a adder, View.OnClickListener listener) {

                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void b() {

                    }
                };
            }
        });
        mPullLayout.setLoadMoreEnable(false);
    }

    @Override
    protected void initData() {

        // Expects the arguments bundle set up by newInstance.
        Bundle bundle = getArguments();
        sportItemId = bundle.getString("sportItemId");
        competitionId = bundle.getString("competitionId");
    }

    @Override
    protected void initExtra() {
        // headView is created in initView, so it must already exist when it is handed to the
        // adapter here.
        super.initExtra();
        mAdapter.a(headView);
        autoToRefresh();
        setupLoadMore();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // A pull-down always reloads the full schedule rather than the selected round, so the
        // header returns to the round the server marks as current.
        requestSchedule();
    }

    /**
     * Left empty because load more is disabled in setupLoadMore.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
    }

    // 赛程请求参数
    private void requestSchedule() {
        // A fresh parameter object for each request stops a stageRoundId from an earlier round
        // request from carrying over into the full-schedule request.
        mParams = new ScheduleParm();
        ((ScheduleParm) this.mParams).sportItemId = sportItemId;
        ((ScheduleParm) this.mParams).competitionId = competitionId;
        taskData(mParams, false);
    }

    // 单轮赛程请求参数
    private void loadRoundData(String stageRoundId) {
        mParams = new ScheduleByRoundParm();
        ((ScheduleByRoundParm) this.mParams).sportItemId = sportItemId;
        ((ScheduleByRoundParm) this.mParams).competitionId = competitionId;
        ((ScheduleByRoundParm) this.mParams).stageRoundId = stageRoundId;
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        // The base handling runs first; reply types other than the two below are ignored here.
        super.resolveResultData(result);
        // 赛程请求
        if (result instanceof ScheduleResult) {
            scheduleResult = (ScheduleResult) result;
            bindScheduleResult(scheduleResult);
        } else if (result instanceof ScheduleByRoundResult) {
            bindRoundResult((ScheduleByRoundResult) result);
        }

    }

    /**
     * Height left for the no-data row: screen height minus the header height minus 150dp. For
     * example, a 1920px screen with a 600px header at density 3 gives 1920 - 600 - 450 = 870px.
     * The header height is 0 until it has been laid out.
     */
    private int computeListHeight(){
        int offsetHeight = 0;
        if(headView!=null){
            offsetHeight = headView.getHeight();
        }
        return ScreenUtil.getScreenHeight()-offsetHeight-ScreenUtil.dip2px(150f);
    }


    // 绑定赛程首页请求数据
    private void bindScheduleResult(ScheduleResult scheduleResult) {
        // Only retCode "0" is bound; any other code is reported and the empty view is shown.
        if ("0".equals(scheduleResult.retCode)) {
            if (scheduleResult != null && scheduleResult.data != null) {
				// Only the ad views are guarded by isAdded; the list and round header below are
				// updated either way.
				if (isAdded()) {
					adDataView.setAdData(scheduleResult.data.advInfo);
					// The ad shows only when it has a non-empty image URL; otherwise the divider
					// line shows in its place.
					if(scheduleResult.data.advInfo!=null && !TextUtils.isEmpty(scheduleResult.data.advInfo.advImgUrl)){
                        playerLine.setVisibility(View.GONE);
                        adDataView.setVisibility(View.VISIBLE);
                        adLayout.setVisibility(View.VISIBLE);
                    }else{
                        playerLine.setVisibility(View.VISIBLE);
                        adDataView.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                    }
				}
                if(!CollectionUtil.isEmpty(scheduleResult.data.getSchedulelist())){
                    battleList.clear();
                    battleList.addAll(scheduleResult.data.getSchedulelist());
                    requestBackOperate(battleList);
                }else{
                    // With no games, a single placeholder row is listed, and the adapter is given
                    // the remaining screen height so that row fills the space below the header.
                    BattleDetailsBean detailsBean = new BattleDetailsBean();
                    detailsBean.noData = "noData";
                    battleList.clear();
                    battleList.add(detailsBean);
                    ((ScheduleAdapter)mDataAdapter).setNoDataHeight(computeListHeight());
                    requestBackOperate(battleList);
                }
                if (!CollectionUtil.isEmpty(scheduleResult.data.getRoundIdList())) {
                    headLayout.setVisibility(View.VISIBLE);
                    roundNames.clear();
                    // For example, five rounds with isCurrentRound == 1 at index 2 give
                    // currentRoundIndex 2 and enable both arrows. If no round is flagged, the
                    // previous value is kept (0 at first); if several are flagged, the last one
                    // wins.
                    for (int i = 0; i < scheduleResult.data.getRoundIdList().size(); i++) {
                        if (scheduleResult.data.getRoundIdList().get(i).stageRoundName != null) {
                            roundNames.add(scheduleResult.data.getRoundIdList().get(i).stageRoundName);
                        } else {
                            roundNames.add("");
                        }
                        if (scheduleResult.data.getRoundIdList().get(i).isCurrentRound == 1) {
                            currentRoundIndex = i;// 当前轮次角标
                            ScheduleRoundBean roundBean = scheduleResult.data.getRoundIdList().get(i);
                            roundView.setText(roundBean.stageRoundName);
                        }
                    }
                    // Pending and displayed rounds start out equal, so an arrow press steps from
                    // the server's current round.
                    selectedRoundIndex = currentRoundIndex;// 初始化记录当前轮次

                    // 判断上轮按钮在第一轮是否可点击
                    if (currentRoundIndex == 0) {
                        previousRoundView.setClickable(false);
                        previousRoundView.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
                    } else {
                        previousRoundView.setClickable(true);
                        previousRoundView.setTextColor(_mActivity.getResources().getColor(R.color.black));
                    }
                    // 判断下轮按钮在最后一轮是否可点击
                    if (currentRoundIndex == (roundNames.size() - 1)) {
                        nextRoundView.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
                        nextRoundView.setClickable(false);
                    } else {
                        nextRoundView.setClickable(true);
                        nextRoundView.setTextColor(_mActivity.getResources().getColor(R.color.black));
                    }
                } else {
                    headLayout.setVisibility(View.GONE);
                }
            } else {
                // Success code but no data body: the empty view is shown instead of a list.
                setEmptyView();
            }
        } else {
            BusinessStatistic.reportError(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005, "");
            setEmptyView();
        }

    }

    // 绑定单轮赛程请求数据
    private void bindRoundResult(ScheduleByRoundResult result) {
        // The pending round is committed before retCode is checked, so the header moves to the new
        // round even when the round request fails.
        currentRoundIndex = selectedRoundIndex;
        if (roundNames.get(currentRoundIndex) != null) {
            roundView.setText(roundNames.get(currentRoundIndex));
        }

        // 判断上轮按钮在第一轮是否可点击
        if (currentRoundIndex == 0) {
            previousRoundView.setClickable(false);
            previousRoundView.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
        } else {
            previousRoundView.setClickable(true);
            previousRoundView.setTextColor(_mActivity.getResources().getColor(R.color.black));
        }
        // 判断下轮按钮在最后一轮是否可点击
        if (currentRoundIndex == (roundNames.size() - 1)) {
            nextRoundView.setTextColor(_mActivity.getResources().getColor(R.color.gray_dark));
            nextRoundView.setClickable(false);
        } else {
            nextRoundView.setClickable(true);
            nextRoundView.setTextColor(_mActivity.getResources().getColor(R.color.black));
        }

        if ("0".equals(result.retCode)) {
            // A successful reply with an empty game list falls through to the same placeholder row
            // used by the full schedule.
            if (result != null && result.data != null && result.data.getList() != null&& !CollectionUtil.isEmpty(result.data.getList())) {
                battleList.clear();
                battleList.addAll(result.data.getList());
                dealPullDown(battleList);
            } else {
                BattleDetailsBean detailsBean = new BattleDetailsBean();
                detailsBean.noData = "noData";
                battleList.clear();
                battleList.add(detailsBean);
                ((ScheduleAdapter)mDataAdapter).setNoDataHeight(computeListHeight());
                dealPullDown(battleList);
            }
        } else {
            BusinessStatistic.reportError(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1006, "");
            setEmptyView();
        }
    }

    private void showRoundPicker() {
        // The picker opens on the displayed round and is given roundNames, whose positions line up
        // with the schedule's round id list.
        roundPicker = new ScheduleRoundPicker(_mActivity, roundNames, currentRoundIndex);
        roundPicker.showAtLocation(mPullLayout, Gravity.BOTTOM, 0, 0);
        roundPicker.setClippingEnabled(false);
        roundPicker.setOnRoundSelectedListener(new ScheduleRoundPicker.OnRoundSelectedListener() {

            @Override
            public void onRoundSelected(int position) {
                selectedRoundIndex = position;
                // roundNames is only filled from scheduleResult, so this listener can only be
                // reached once scheduleResult.data is set.
                loadRoundData(scheduleResult.data.getRoundIdList().get(position).stageRoundId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_previous_round:// 上轮
                if (!CollectionUtil.isEmpty(roundNames)) {
                    // Index 0 is not guarded here; that case relies on the previous-round view
                    // having been made unclickable at the first round.
                    selectedRoundIndex = currentRoundIndex - 1;
                    if (scheduleResult != null && scheduleResult.data != null && scheduleResult.data.getRoundIdList().size() > 0)
                        loadRoundData(scheduleResult.data.getRoundIdList().get(selectedRoundIndex).stageRoundId);
                }
                break;
            case R.id.tv_round:// 赛程轮选择
                if (!CollectionUtil.isEmpty(roundNames)) {
                    showRoundPicker();
                }
                break;
            case R.id.tv_next_round:// 下轮
                if (!CollectionUtil.isEmpty(roundNames)) {
                    // The request is sent only if the next index is still inside the round list;
                    // for example, with 5 rounds and currentRoundIndex 4, index 5 fails the check
                    // and nothing is loaded.
                    selectedRoundIndex = currentRoundIndex + 1;
                    if (scheduleResult != null && scheduleResult.data != null && scheduleResult.data.getRoundIdList().size() > 0 && selectedRoundIndex <= scheduleResult.data.getRoundIdList().size() - 1)
                        loadRoundData(scheduleResult.data.getRoundIdList().get(selectedRoundIndex).stageRoundId);
                }
                break;

        }
    }

    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);

        // The page name includes competitionId and is sent to ActionLogger only when the id is
        // non-null, while the Log line below runs every time.
        if (competitionId != null) {
            ActionLogger.onPageResume("数据模块-数据赛事页-" + competitionId + "-赛程", getActivity());
        }

        Log.i("MaiDian", "OnResume:数据模块-数据赛事页-" + competitionId + "-赛程");

    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();

        // Uses the same page name as onFragmentResume, so each pause report matches the resume
        // report before it.
        if (competitionId != null) {
            ActionLogger.onPagePause("数据模块-数据赛事页-" + competitionId + "-赛程", getActivity());
        }

        Log.i("MaiDian", "OnPause:数据模块-数据赛事页-" + competitionId + "-赛程");

    }
}
