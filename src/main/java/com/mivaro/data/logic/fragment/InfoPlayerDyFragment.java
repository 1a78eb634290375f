/*
 * Pages through one player's news. A pull-down resets pageNum to 1 and asks for page 1. A pull-up
 * asks for pageNum + 1, and pageNum only moves on once that page comes back with rows, so a failed
 * page is asked for again. After each successful page, load-more stays on while fewer rows are
 * shown than the first returned item's totalCount.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDyModel;
import com.mivaro.data.entity.param.MyPlayerParam;
import com.mivaro.data.logic.adapter.PlayerAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

/**
 * 球员动态: the player's news a page at a time until totalCount is shown.
 */
public class InfoPlayerDyFragment extends BaseRvLazyFragment {

    private String playerId;
    /**
     * The last page received; it is back to 1 after every refresh.
     */
    private int pageNum = 1;
    private Callback callback;

    public static InfoPlayerDyFragment newInstance(String playerId) {
        Bundle bundle = new Bundle();
        bundle.putString("player_id", playerId);
        InfoPlayerDyFragment fragment = new InfoPlayerDyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View contentView) {
        playerId = getArguments().getString("player_id");
        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        mDataAdapter = new PlayerAdapter(getActivity(), mData);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Load-more is switched on before the first load so that pull-up can request further
        // pages.
        mPullLayout.setLoadMoreEnable(true);
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        pageNum = 1;
        taskData(new MyPlayerParam(playerId, pageNum, "0"), false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Asks for the next page without changing pageNum yet; resolveResultData advances it only
        // on success.
        taskData(new MyPlayerParam(playerId, pageNum + 1, "0"), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (!(result instanceof InfoPlayerDyModel)) {
            return;
        }
        if (callback != null) {
            callback.onDataChanged(result);
        }
        InfoPlayerDyModel model = (InfoPlayerDyModel) result;
        // Success needs retCode "0" and a non-empty data list; any other answer goes to one of the
        // two branches below.
        if ("0".equals(model.retCode) && !CollectionUtils.isEmpty(model.data)) {
            if (!refreshData) {
                // The page counter moves only when refreshData is false; a refresh keeps it at 1.
                pageNum++;
            }
            requestBackOperate(model.data);
            // For example, with totalCount 25 and 20 rows shown, load-more stays on; the page that
            // brings the count to 25 turns it off.
            mPullLayout.loadMoreComplete(mData.size() < model.data.get(0).getTotalCount());
        } else if (refreshData) {
            // A failed or empty refresh passes null to requestBackOperate.
            requestBackOperate(null);
        } else {
            // A failed or empty further page reports no more pages. pageNum stays the same, so a
            // later pull-up asks for the same page.
            mPullLayout.loadMoreComplete(false);
        }
    }

    @Override
    protected String getNoDataTv() {
        return "暂无球员数据";
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDataChanged(IResult result);
    }
}
