/*
 * Shows one competition's team ranking list and keeps each team's follow flag in step with follow
 * events posted on RxBus. newInstance stores the competition id and item code, and initData reads
 * them back. initView finds the views, registers the fragment on the bus and builds the adapter.
 * initExtra calls autoToRefresh, and the pull-down callback sends the rank request.
 * resolveResultData keeps every rank in rankList but displays only the first rank's values. The
 * bus registration made in initView is undone in onDestroyView, so follow events arrive only while
 * the view exists.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.param.TeamRankListParams;
import com.mivaro.data.entity.result.TeamRankModel;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.adapter.DataTeamRankAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

/**
 * 球队数据
 */
public class DataTeamFragment extends BaseRvLazyFragment {
    /**
     * Replaced with a freshly inflated view each time createHeaderView runs.
     */
    protected View headerView;
    /**
     * Every rank from the last response that passed all checks; follow events update all of them,
     * though only the first one is displayed.
     */
    List<TeamRankResult.Rank> rankList;
    private String competitionId;
    private String itemCode;

    /**
     * The bundle keys used here must match the ones initData reads.
     */
    public static DataTeamFragment newInstance(String competitionId, String itemCode) {
        Bundle args = new Bundle();
        DataTeamFragment fragment = new DataTeamFragment();
        args.putString("competitionId", competitionId);
        args.putString("itemCode", itemCode);
        fragment.setArguments(args);
        return fragment;
    }

    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    protected void initView(View mainView) {
        mPullLayout = (PtrClassicFrameLayout) mainView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) mainView.findViewById(R.id.general_rv);
        // Paired with unregister in onDestroyView; a second initView without that call would
        // register the same object twice.
        RxBus.get().register(this);
        //set adapter
        mDataAdapter = new DataTeamRankAdapter(getActivity(), R.layout.info_data_team_item, mData);
        // Turns off the pull gesture only; the list is still filled through autoToRefresh in
        // initExtra.
        mPullLayout.setEnabled(false);
    }

    /**
     * The tag must match the one the follow event is posted under. teamData must carry a non-null
     * follow id, because equals is called on it. The walk stops at the first rank whose value list
     * is empty, so later ranks are skipped. For example, with ranks holding 3, 0 and 2 entries,
     * only the first rank's 3 entries are checked.
     */
    @Subscribe(
            tags = {
            @Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW") },
            thread = EventThread.MAIN_THREAD)
    public void refreshFollowStatus(InfoTeamDataData teamData) {
        if (teamData != null && rankList != null) {
            for (TeamRankResult.Rank rank : rankList) {
                if (rank.getValueList().size() > 0) {
                    for (TeamRankResult.Data data : rank.getValueList()) {
                        if (teamData.getFollowId().equals(data.teamId)) {
                            data.fansFlag = teamData.getFollowFlag();
                        }
                        // Runs once for each entry visited, whether or not that entry's flag
                        // changed.
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    return;
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    protected void initData() {
        // Needs the arguments set by newInstance; getArguments returns null for an instance built
        // any other way, and this line would then throw.
        itemCode = getArguments().getString("itemCode");
        competitionId = getArguments().getString("competitionId");
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    /**
     * Runs after every accepted response and adds a newly inflated header each time.
     */
    private void addHeaderView() {
        headerView = createHeaderView();
        if (headerView != null) {
            mAdapter.addHeaderView(headerView);
        }
    }

    protected View createHeaderView() {
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.data_team_header, null);
        return headerView;
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        requestRankList();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // There is no paging, so a pull-up ends at once with false.
        frame.loadMoreComplete(false);
    }

    /**
     * 请求球队排行数据
     */
    private void requestRankList() {
        mParams = new TeamRankListParams(competitionId, itemCode);
        taskData(mParams, false);

    }

    @Override
    public void resolveResultData(IResult data) {
        // A response is accepted only if retCode is "0", data is non-null, the list is non-empty,
        // its first element is non-null and that element's value list is non-empty. Any other
        // response shows the empty view, and only a bad retCode or null data is also reported.
        if (data instanceof TeamRankModel) {
            TeamRankModel model = (TeamRankModel) data;
            if ("0".equals(model.retCode) && model.data != null) {
                if (!CollectionUtils.isEmpty(model.data.getList())) {
                    if (model.data.getList().get(0) != null) {
                        if (!CollectionUtils.isEmpty(model.data.getList().get(0).getValueList())) {
                            // Set only on success, so an empty response leaves the previous ranks
                            // in place for follow updates.
                            rankList = model.data.getList();
                            requestBackOperate(model.data.getList().get(0).getValueList());
                            addHeaderView();
                        } else {
                            setEmptyView();
                        }
                    } else {
                        setEmptyView();
                    }

                } else {
                    setEmptyView();
                }
            } else {
                BusinessStatistic.report(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004, "");
                setEmptyView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // competitionId is null until initData has run, so no page event is logged before that.
        if (competitionId != null) {
            ActionLogger.onPagePause("", getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (competitionId != null) {
            ActionLogger.onPageResume("", getActivity());
        }
    }
}
