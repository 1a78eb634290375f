/*
 * Shows a team's match list and keeps the match flagged as most recent within reach. The team id
 * from the arguments builds a MyTeamMatchNewParam request. resolveResultData stores the returned
 * matches and finds the first one whose isRecentMatch is 1. It scrolls that match to the top of
 * the list, and the callback then points an arrow up or down whenever scrolling leaves that match
 * off screen. recentMatchIndex, needScroll and the cached layoutManager are shared by the result
 * handler and the scroll listener, and the callback's click listener reruns the same locating step
 * once matches have loaded.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.common.OnViewActionListener;
import com.mivaro.data.entity.InfoTeamMatchNewModel;
import com.mivaro.data.entity.InfoTeamMatchNewData;
import com.mivaro.data.entity.param.MyTeamMatchNewParam;
import com.mivaro.data.logic.adapter.TeamMatchAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

/**
 * 球队数据（新的2级模块的赛事）
 */
public class InfoTeamMatchNewFragment extends BaseRvLazyFragment implements OnViewActionListener {

    private String teamId;
    private List<InfoTeamMatchNewData> matches;
    private MatchCallback callback;
    /**
     * Adapter position of the recent match; -1 means none has been found yet, which makes
     * updateArrowHint hide the arrow.
     */
    private int recentMatchIndex = -1;
    boolean needScroll = false; // 无法定位到最近赛事的时候 需要在滚动结束后进行手动滚动
    /**
     * Cast to LinearLayoutManager everywhere it is used, so the RecyclerView must carry a linear
     * layout manager.
     */
    RecyclerView.LayoutManager layoutManager = null;

    public static InfoTeamMatchNewFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        InfoTeamMatchNewFragment fragment = new InfoTeamMatchNewFragment();
        bundle.putString("team_id", id);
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
        mDataAdapter = new TeamMatchAdapter(getActivity(), R.layout.item_team_match_new, mData);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
        // Read only after super.initExtra; scrollToTarget and the scroll listener use this cached
        // value, while updateArrowHint fetches the layout manager again on each call.
        layoutManager = mRecyclerView.getLayoutManager();
        registerScrollListener();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullDownToRefresh(ptrClassicFrameLayout);
        requestData();
        // The pull layout is disabled right after a request starts, so the pull-down gesture
        // cannot start another load from this fragment.
        mPullLayout.setEnabled(false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        // There is never a next page: every pull-up reports completion with false at once.
        ptrClassicFrameLayout.loadMoreComplete(false);
    }

    private void requestData() {
        mParams = new MyTeamMatchNewParam(teamId);
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof InfoTeamMatchNewModel) {
            // The callback hears about every match result, including ones with a non-zero retCode
            // or empty data, before the list itself is checked.
            if (callback != null) {
                callback.onResult(result);
                callback.onDataUpdated();
            }
            InfoTeamMatchNewModel model = (InfoTeamMatchNewModel) result;
            // Only retCode "0" with a non-empty list is shown; any other match result, and any
            // result of another type, ends in setEmptyView.
            if ("0".equals(model.retCode) && !CollectionUtils.isEmpty(model.data)) {
                matches = model.data;
                // Locating runs before the list is handed to requestBackOperate, using the visible
                // positions the list has at that moment.
                locateRecentMatch();
                requestBackOperate(matches);
            } else {
                setEmptyView();
            }
        } else {
            setEmptyView();
        }
    }

    private void registerScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The arrow is re-evaluated on every scroll state change, so it follows manual
                // scrolling as well as the scrolls made by scrollToTarget.
                updateArrowHint();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second half of the scroll toward a match that was below the screen. Once
                // scrollToPosition has brought the match into view, it is moved by its top offset
                // so it sits at the top. The flag is cleared first so this happens only once.
                if (needScroll){
                    needScroll = false;
                    // Converts an adapter position to a child index: with first visible 10 and
                    // recentMatchIndex 14 the match is child 4; the bounds check skips the
                    // adjustment when the match is not among the laid-out children.
                    int childIndex = recentMatchIndex - ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (childIndex >=0 && childIndex < recyclerView.getChildCount()){
                        View recentMatchView = recyclerView.getChildAt(childIndex);
                        recyclerView.scrollBy(0, recentMatchView.getTop());
                        updateArrowHint();
                    }
                }
            }
        });
    }

    protected void locateRecentMatch() {
        // The first match with isRecentMatch 1 wins; if none has it, recentMatchIndex keeps its
        // earlier value, which is -1 until some result has had a recent match.
        for (int index = 0; index < matches.size(); index++) {
            if (matches.get(index).isRecentMatch == 1) {
                recentMatchIndex = index;
                break;
            }
        }
        scrollToTarget();
        updateArrowHint();
    }

    private void scrollToTarget() {
        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        // Example with first visible 3 and last visible 8: index 2 jumps straight there, index 5
        // is scrolled by the top of child 2, and index 12 jumps and sets needScroll.
        if (recentMatchIndex <= firstVisibleItemPosition) {
            // 如果在视图之前,直接定位
            mRecyclerView.scrollToPosition(recentMatchIndex);
        } else if (recentMatchIndex <= lastVisibleItemPosition) {
            // 如果在视图以内,滚动
            int top = mRecyclerView.getChildAt(recentMatchIndex - firstVisibleItemPosition).getTop();
            // Scrolling by the child's top offset moves it exactly to the top edge of the list.
            mRecyclerView.scrollBy(0, top);
        } else {
            // 如果在视图以后,滚动
            mRecyclerView.scrollToPosition(recentMatchIndex);
            // scrollToPosition only scrolls far enough to make a lower item visible, leaving it at
            // the bottom edge, so onScrolled finishes the move to the top.
            needScroll = true;
        }
    }

    private void updateArrowHint() {
        // Without a callback there is no arrow to update.
        if (callback==null) return;
        RecyclerView.LayoutManager currentLayoutManager = mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = ((LinearLayoutManager) currentLayoutManager).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((LinearLayoutManager) currentLayoutManager).findLastVisibleItemPosition();
        // The arrow is hidden when there is no recent match or it lies between the first and last
        // visible positions inclusive; it points up when the match is above and down when it is
        // below. With 4 to 9 visible, index 2 gives DIRECTION_UP, 12 gives DIRECTION_DOWN and 9
        // hides it.
        if (recentMatchIndex == firstVisibleItemPosition || recentMatchIndex == -1){
            callback.hideArrow();
        }else if (recentMatchIndex < firstVisibleItemPosition){
            // 箭头显示向上
            callback.setArrowDirection(MatchCallback.DIRECTION_UP);
        }else if (recentMatchIndex < lastVisibleItemPosition && recentMatchIndex >= firstVisibleItemPosition){
            callback.hideArrow();
        }else if (recentMatchIndex == lastVisibleItemPosition){
            callback.hideArrow();
        } else if (recentMatchIndex > lastVisibleItemPosition){
            // 箭头显示向下
            callback.setArrowDirection(MatchCallback.DIRECTION_DOWN);
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (null != teamId) {
            // Page visits are logged under the team id, and only once initView has read it from
            // the arguments.
            ActionLogger.onPagePause(teamId + "", getActivity());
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
    protected String getNoDataTv() {
        return "暂无球队赛事数据";
    }

    @Override
    public void onViewAction(int action, View vParent, String itemData, View vInParent) {

    }

    public void setCallback(MatchCallback callback) {
        this.callback = callback;
        // The callback must be non-null, since onBindEvent is called on it straight away. The
        // listener it receives does nothing until matches have loaded; after that, a click
        // relocates the recent match and hides the arrow.
        this.callback.onBindEvent(new View.OnClickListener() { // 容错

            @Override
            public void onClick(View v) {
                if (matches!=null){
                    locateRecentMatch();
                    InfoTeamMatchNewFragment.this.callback.hideArrow();
                }
            }
        });
    }


    /**
     * Host side of the match list: it receives every match result and an update notice, arrow
     * changes using DIRECTION_UP or DIRECTION_DOWN, and the click listener for the arrow.
     */
    public interface MatchCallback {
        int DIRECTION_UP = 1;
        int DIRECTION_DOWN = 2;
        void setArrowDirection(int direction);

        void onResult(IResult result);

        void onBindEvent(View.OnClickListener clickListener);

        void hideArrow();

        void onDataUpdated();
    }
}
