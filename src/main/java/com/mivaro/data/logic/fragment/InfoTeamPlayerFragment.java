/*
 * Shows a team's player list, optionally headed by the team's total market worth. The team id from
 * the arguments builds a MyTeamPlayerParam request on each pull-down refresh. resolveResultData
 * passes every player result to the optional ResultListener and adds the worth header when both
 * worth and unit are present. It then hands a copy of the player list to requestBackOperate and
 * switches load-more off.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerEntity;
import com.mivaro.data.entity.param.MyTeamPlayerParam;
import com.mivaro.data.logic.adapter.TeamPlayerItemAdapter;
import com.mivaro.data.view.InfoTeamPlayerTotalValueView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员
 */
public class InfoTeamPlayerFragment extends BaseRvLazyFragment {
    private String teamId;
    /**
     * One header view, built in initView and reused for every result that carries a worth.
     */
    private InfoTeamPlayerTotalValueView totalValueView;

    private ResultListener listener;

    public static InfoTeamPlayerFragment newInstance(String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        InfoTeamPlayerFragment fragment = new InfoTeamPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_info_team_player;
    }

    @Override
    protected void initView(View contentView) {
        teamId = getArguments().getString("team_id");

        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        mDataAdapter = new TeamPlayerItemAdapter(getActivity(), mData);
        // The pull gesture is off from the start; initExtra calls autoToRefresh instead.
        mPullLayout.setEnabled(false);
        totalValueView = new InfoTeamPlayerTotalValueView(getContext());
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }
    @Override
    protected void initData() {

    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        // Every refresh rebuilds the request parameters from teamId.
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    private void requestData() {
        mParams = new MyTeamPlayerParam(teamId);
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Results of another type are ignored here, without showing an empty view.
        if (result != null && result instanceof InfoTeamPlayerEntity) {
            if (listener != null) {
                listener.onResult(result);
            }
            InfoTeamPlayerEntity teamPlayerModel = (InfoTeamPlayerEntity) result;
            // The empty view is shown unless retCode is "0" and data holds at least one player;
            // the listener has already been told either way.
            if ("0".equals(teamPlayerModel.retCode) && teamPlayerModel.data != null && teamPlayerModel.data.list != null && teamPlayerModel.data.list.size() != 0) {

                //球队的市价有值的话，就在entity数据头部插入界面展示球队市价的view。
                if (!TextUtils.isEmpty(teamPlayerModel.data.totalWorth) && !TextUtils.isEmpty(teamPlayerModel.data.totalWorthUnit)) {
                    totalValueView.setTotalWorth(teamPlayerModel.data.totalWorth, teamPlayerModel.data.totalWorthUnit);
                    // addHeaderView runs on every successful result that has both worth and unit.
                    mAdapter.addHeaderView(totalValueView);
                }

                // A separate raw list is handed on, so the entity's own list is not the one passed
                // to requestBackOperate.
                List players = new ArrayList<>();
                players.addAll(teamPlayerModel.data.list);
                requestBackOperate(players);
                // The whole player list arrives in one response, so load-more is switched off.
                mPullLayout.setLoadMoreEnable(false);
            } else {
                setEmptyView();
            }
        }
    }


    @Override
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
        super.onFragmentResume(isFirst, reuseView);
        if (null != teamId) {
            ActionLogger.onPageResume(teamId + "", getActivity());
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (null != teamId) {
            ActionLogger.onPagePause(teamId + "", getActivity());
        }
    }

    /**
     * Lets a host see each player result, successful or not, before it is displayed.
     */
    public interface ResultListener{
        void onResult(IResult result);
    }

    /**
     * A null listener is allowed; resolveResultData checks for it.
     */
    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }
}
