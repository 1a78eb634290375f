/*
 * Shows a player ranking for one competition and item code in a RecyclerView fragment whose
 * pull-down is disabled. newInstance stores both ids as arguments, initData reads them, initExtra
 * calls autoToRefresh, and onPullDownToRefresh sends the rank request. resolveResultData passes
 * the first rank's players to requestBackOperate and adds a header; empty or failed responses show
 * the empty view. RxBus follow events update fansFlag on matching players.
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
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.param.PlayerRankListParams;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.adapter.DataPlayerRankAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

public class DataPlayerFragment extends BaseRvLazyFragment {

    List<PlayerRankResult.Rank> mRankList;
    protected View mHeaderView;
    private String mCompetitionId;
    private String mItemCode;

    /**
     * Both ids are stored as strings under "competitionId" and "itemCode", which initData reads
     * back.
     */
    public static DataPlayerFragment newInstance(String competitionId, String itemCode) {
        Bundle bundle = new Bundle();
        DataPlayerFragment newFragment = new DataPlayerFragment();
        bundle.putString("competitionId", competitionId);
        bundle.putString("itemCode", itemCode);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View rootView) {
        // mPullLayout, mRecyclerView and mDataAdapter are fields of the base class and are filled
        // here.
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        //注册
        RxBus.get().register(this);
        mDataAdapter = new DataPlayerRankAdapter(getActivity(), R.layout.item_data_player, mData);
        // Pull gestures are disabled; the list loads through autoToRefresh in initExtra.
        mPullLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
        mItemCode = getArguments().getString("itemCode");
        mCompetitionId = getArguments().getString("competitionId");
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    private void addHeaderView() {
        mHeaderView = createHeaderView();
        if (mHeaderView != null) {
            mAdapter.addHeaderView(mHeaderView);
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        requestRankList();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // There is no paging; load-more ends at once with false.
        frame.loadMoreComplete(false);
    }

    private void requestRankList() {
        // New params are built on each request from the ids read in initData.
        mParams = new PlayerRankListParams(mCompetitionId, mItemCode);
        taskData(mParams, false);
    }

    protected View createHeaderView() {
        mHeaderView = LayoutInflater.from(_mActivity).inflate(R.layout.data_player_header, null);
        return mHeaderView;
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof PlayerRankModel) {
            PlayerRankModel model = (PlayerRankModel) result;
            // Requires a retCode of "0" and a non-empty list; anything else reports an error and
            // shows the empty view.
            if ("0".equals(model.retCode) && !CollectionUtils.isEmpty(model.data.getList())) {
                mRankList = model.data.getList();
                // Only the first rank's value list is displayed. mRankList keeps all ranks for
                // follow-state updates.
                PlayerRankResult.Rank rank = model.data.getList().get(0);
                if (!CollectionUtils.isEmpty(rank.getValueList())) {
                    requestBackOperate(rank.getValueList());
                    addHeaderView();
                } else {
                    setEmptyView();
                }
            } else {
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.NEWS,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, "");
                setEmptyView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //数据统计
        if (mCompetitionId != null) {
            ActionLogger.onPageEnd("", getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //数据统计
        if (mCompetitionId != null) {
            ActionLogger.onPageStart("", getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册
        RxBus.get().unregister(this);
    }

    /**
     * 同步关注状态
     */
    @Subscribe(tags = {@Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")}, thread = EventThread.MAIN_THREAD)
    public void refreshFollowStatus(InfoPlayerDataData event) {
        // Matches the event's follow id against each playerId and copies the follow flag onto
        // matches. The scan stops at the first rank with an empty value list, and the adapter is
        // notified after each player is checked.
        if (event != null && mRankList != null) {
            for (PlayerRankResult.Rank rank : mRankList) {
                if (rank.getValueList().size() > 0) {
                    for (PlayerRankResult.Data player : rank.getValueList()) {
                        if (event.getFollowId().equals(player.playerId)) {
                            player.fansFlag = event.getFollowFlag();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    break;
                }
            }
        }
    }
}
