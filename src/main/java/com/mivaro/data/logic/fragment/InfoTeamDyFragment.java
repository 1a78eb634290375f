/*
 * Shows a team's news in a pull-to-refresh RecyclerView that initView builds, and drives the
 * paging from the pull callbacks. A pull down resets pageNum and asks for version "0". A pull up
 * asks for the next page, keyed by the timestamp of the last shown item. resolveResultData takes
 * each InfoTeamModel answer and first passes it to the optional DyCallback. It then hands the
 * items on through requestBackOperate and decides whether the layout may load more.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.common.ClickReporter;
import com.mivaro.data.common.StatConstants;
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.data.entity.InfoTeamModel;
import com.mivaro.data.entity.param.MyTeamParam;
import com.mivaro.data.logic.adapter.TeamInfoAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队动态: the team's news a page at a time (first page version "0", the next from the last
 * item's versionTimestamp) until totalCount is shown; a tap on an item is reported.
 */
public class InfoTeamDyFragment extends BaseRvLazyFragment {

    private String teamId;
    /**
     * Number of the last page taken in. It advances only in resolveResultData, after a successful
     * page with refreshData false, so a failed load-more asks again for the same number.
     */
    private int pageNum = 1;
    private DyCallback callback;

    /**
     * Stores teamId under "team_id", the key initView reads back. A fragment created without this
     * factory has no arguments there.
     */
    public static InfoTeamDyFragment newInstance(String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        InfoTeamDyFragment fragment = new InfoTeamDyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View contentView) {
        teamId = getArguments().getString("team_id");
        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        // Every bind sets a fresh click listener bound to the item at the position being bound, so
        // a recycled row reports the content it now shows.
        mDataAdapter = new TeamInfoAdapter(getActivity(), mData) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final InfoTeamEntity item = mDatas.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tap with the team type code, the item's contentId and this
                        // fragment's teamId.
                        new ClickReporter(StatConstants.TEAM_TYPE_CODE, item.contentId, getActivity(), teamId).track();
                    }
                });
            }
        };
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Load-more is switched on before the first automatic refresh starts.
        mPullLayout.setLoadMoreEnable(true);
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Reset so that a later successful load-more counts from page 1 again.
        pageNum = 1;
        taskData(new MyTeamParam(teamId, pageNum, "0"), false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The last shown item's versionTimestamp anchors the next page. pageNum itself does not
        // change until that answer succeeds.
        InfoTeamEntity last = (InfoTeamEntity) mData.get(mData.size() - 1);
        taskData(new MyTeamParam(teamId, pageNum + 1, last.versionTimestamp), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (!(result instanceof InfoTeamModel)) {
            return;
        }
        // The callback sees every InfoTeamModel answer, including ones with a retCode other than
        // "0" or with no data, before any check here.
        if (callback != null) {
            callback.onResult(result);
        }
        InfoTeamModel model = (InfoTeamModel) result;
        if ("0".equals(model.retCode) && !CollectionUtils.isEmpty(model.data)) {
            if (!refreshData) {
                pageNum++;
            }
            requestBackOperate(model.data);
            // More may load while the shown count is below the totalCount carried on the page's
            // first item. With 20 shown and totalCount 45 it stays on; at 45 it turns off.
            mPullLayout.loadMoreComplete(mData.size() < model.data.get(0).totalCount);
        } else if (refreshData) {
            requestBackOperate(null);
        } else {
            mPullLayout.loadMoreComplete(false);
        }
    }

    public void setCallback(DyCallback callback) {
        this.callback = callback;
    }

    public interface DyCallback {
        void onResult(IResult result);
    }
}
