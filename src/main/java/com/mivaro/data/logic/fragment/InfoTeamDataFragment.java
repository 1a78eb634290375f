/*
 * Loads one team's profile and shows up to three sections through TeamDataAdapter. The team id
 * comes in through newInstance's arguments and is sent as MyTeamDataParam on each pull-down.
 * initExtra starts the first load, since the pull gesture is turned off in initView.
 * resolveResultData forwards every InfoTeamDataModel to the DataCallback, then builds the sections
 * in the order base, transfers, honours.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamBaseData;
import com.mivaro.data.entity.InfoTeamDataData;
import com.mivaro.data.entity.InfoTeamDataModel;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.data.entity.param.MyTeamDataParam;
import com.mivaro.data.logic.adapter.TeamDataAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队资料: the base information, the latest transfers and the honours, each a section when the
 * team has it.
 */
public class InfoTeamDataFragment extends BaseRvLazyFragment {

    private String teamId;
    private DataCallback callback;

    public static InfoTeamDataFragment newInstance(String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        InfoTeamDataFragment fragment = new InfoTeamDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View contentView) {
        // Must use the same key, "team_id", that newInstance writes.
        teamId = getArguments().getString("team_id");
        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        mDataAdapter = new TeamDataAdapter(getActivity(), mData, teamId);
        mPullLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        taskData(new MyTeamDataParam(teamId), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (!(result instanceof InfoTeamDataModel)) {
            return;
        }
        // The callback sees every InfoTeamDataModel, including failed ones, before any section is
        // built.
        if (callback != null) {
            callback.onResult(result);
        }
        InfoTeamDataData data = ((InfoTeamDataModel) result).data;
        List<InfoTeamDataObjectResult> sections = new ArrayList<>();
        // Any retCode other than "0", or null data, leaves sections empty, and the empty list
        // still goes to requestBackOperate. For example, a team with base data and three honours
        // but no transfers gives two sections.
        if ("0".equals(((InfoTeamDataModel) result).retCode) && data != null) {
            if (data.baseData != null) {
                InfoTeamDataObjectResult base = new InfoTeamDataObjectResult();
                // The base section is built from the whole data object; data.baseData is only
                // checked for null.
                base.baseData = new InfoTeamBaseData(data);
                sections.add(base);
            }
            if (!CollectionUtils.isEmpty(data.transferList)) {
                InfoTeamDataObjectResult transfers = new InfoTeamDataObjectResult();
                transfers.transferList = new ArrayList<>();
                for (InfoTeamDataData.TransferListBean bean : data.transferList) {
                    // Every transfer entry also receives data.transferSize, the same value for all
                    // of them.
                    transfers.transferList.add(new InfoTeamDataObjectResult.TransferListBean(bean, data.transferSize));
                }
                sections.add(transfers);
            }
            if (!CollectionUtils.isEmpty(data.honorList)) {
                InfoTeamDataObjectResult honours = new InfoTeamDataObjectResult();
                honours.honerList = new ArrayList<>();
                for (InfoTeamDataData.HonorListBean bean : data.honorList) {
                    // HonorListEntity is an inner class, so each entry is created on the honours
                    // section object it belongs to.
                    honours.honerList.add(honours.new HonorListEntity(bean));
                }
                sections.add(honours);
            }
        }
        requestBackOperate(sections);
    }

    /**
     * Only results that arrive after this call reach the callback.
     */
    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    public interface DataCallback {
        void onResult(IResult result);
    }
}
