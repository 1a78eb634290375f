/*
 * Loads one player's profile data and shows it as section rows through PlayerDataAdapter. The
 * player id comes from the arguments written by newInstance and read in initView. initExtra starts
 * the first load with autoToRefresh, and onPullDownToRefresh sends InfoPlayerDataParam.
 * resolveResultData passes each InfoPlayerDataResult to the optional callback, then turns it into
 * at most four rows for requestBackOperate.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerBaseData;
import com.mivaro.data.entity.InfoPlayerData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerDataResult;
import com.mivaro.data.entity.InfoPlayerHonorListData;
import com.mivaro.data.entity.InfoPlayerInjuryListData;
import com.mivaro.data.entity.InfoPlayerTransferListData;
import com.mivaro.data.entity.param.InfoPlayerDataParam;
import com.mivaro.data.logic.adapter.PlayerDataAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员资料: the profile, then the transfers, honours and injuries, each a row when the player has
 * them.
 */
public class InfoPlayerDataFragment extends BaseRvLazyFragment {

    private String playerId;
    private Callback callback;

    public static InfoPlayerDataFragment newInstance(String playerId) {
        Bundle bundle = new Bundle();
        bundle.putString("player_id", playerId);
        InfoPlayerDataFragment fragment = new InfoPlayerDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View contentView) {
        // Reads the id stored by newInstance; both places must use the same key, "player_id".
        playerId = getArguments().getString("player_id");
        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        mDataAdapter = new PlayerDataAdapter(getActivity(), mData, playerId);
        // The pull gesture is disabled, so loading starts from autoToRefresh in initExtra.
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
        taskData(new InfoPlayerDataParam(playerId), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        // Results of other types are dropped before the callback, so the callback only sees
        // InfoPlayerDataResult, failed ones included.
        if (!(result instanceof InfoPlayerDataResult)) {
            return;
        }
        // The callback gets the raw result before any rows are built, whatever its retCode.
        if (callback != null) {
            callback.onDataChanged(result);
        }
        InfoPlayerData data = ((InfoPlayerDataResult) result).data;
        List<InfoPlayerDataObjectResult> rows = new ArrayList<>();
        // Rows are built only for retCode "0" with data present. Any other answer leaves rows
        // empty, and that empty list, not null, still goes to requestBackOperate.
        if ("0".equals(((InfoPlayerDataResult) result).retCode) && data != null) {
            // The row order is fixed: profile, transfers, honours, injuries. For example, a player
            // with base data and two honours but no transfers or injuries gets two rows, and the
            // second row holds both honours.
            if (data.baseData != null) {
                InfoPlayerDataObjectResult row = new InfoPlayerDataObjectResult();
                // Each row fills only one of its fields; the profile is copied into a new
                // InfoPlayerBaseData.
                row.infoPlayerBaseData = new InfoPlayerBaseData(data.baseData);
                rows.add(row);
            }
            // A list that CollectionUtils reports empty adds no row; otherwise every entry is
            // wrapped in its own list-data object.
            if (!CollectionUtils.isEmpty(data.transferList)) {
                InfoPlayerDataObjectResult row = new InfoPlayerDataObjectResult();
                row.infoplayertransferlistdata = new ArrayList<>();
                for (InfoPlayerData.TransferList transfer : data.transferList) {
                    row.infoplayertransferlistdata.add(new InfoPlayerTransferListData(transfer));
                }
                rows.add(row);
            }
            if (!CollectionUtils.isEmpty(data.honorList)) {
                InfoPlayerDataObjectResult row = new InfoPlayerDataObjectResult();
                row.infoPlayerHonorList = new ArrayList<>();
                for (InfoPlayerData.HonorList honor : data.honorList) {
                    row.infoPlayerHonorList.add(new InfoPlayerHonorListData(honor));
                }
                rows.add(row);
            }
            if (!CollectionUtils.isEmpty(data.injuryList)) {
                InfoPlayerDataObjectResult row = new InfoPlayerDataObjectResult();
                row.infoplayerinjurylistdata = new ArrayList<>();
                for (InfoPlayerData.InjuryList injury : data.injuryList) {
                    row.infoplayerinjurylistdata.add(new InfoPlayerInjuryListData(injury));
                }
                rows.add(row);
            }
        }
        requestBackOperate(rows);
    }

    @Override
    protected String getNoDataTv() {
        return "暂无球员数据";
    }

    /**
     * Only results that arrive after this call reach the callback; nothing earlier is replayed.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDataChanged(IResult result);
    }
}
