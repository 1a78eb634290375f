/*
 * Base for fragments that put off their data work until they are first shown, and that keep one
 * list of rows, mData, which each answer either replaces or extends. Subclasses set mRecyclerView,
 * mDataAdapter and mPullLayout before initExtra() runs, send requests from the pull hooks with
 * taskData(), and pass each answer's rows to requestBackOperate(). The refreshData flag left by
 * the last gesture decides whether the rows replace or extend mData, and PAGE_SIZE decides whether
 * more pages may load.
 */
package com.mivaro.sports.modulepublic.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.mivaro.adapter.HeaderAndFooterWrapper;
import com.mivaro.adapter.MultiItemTypeAdapter;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A lazily loaded page, usually a pull-to-refresh list: the view is made by bindLayout() and
 * initView(); when the page is first visible initData() and initExtra() run (initExtra() here
 * joins mDataAdapter, wrapped in mAdapter, to mRecyclerView and mPullLayout). A pull down asks
 * the first page again (refreshData), a pull up the next; requestBackOperate() shows an answer.
 */
public abstract class BaseRvLazyFragment extends SupportFragment implements ICallBackData {

    /**
     * A page with at least this many rows means another may follow; subclasses that ask for a
     * different page size should set this to match.
     */
    protected int PAGE_SIZE = 20;
    /**
     * True until a pull up; the flag stays as the last gesture set it, so every later answer is
     * handled the same way until the next gesture.
     */
    protected boolean refreshData = true;
    protected PtrClassicFrameLayout mPullLayout;
    protected RecyclerView mRecyclerView;
    protected MultiItemTypeAdapter mDataAdapter;
    protected HeaderAndFooterWrapper mAdapter;
    protected List mData = new ArrayList();
    protected IParams mParams;
    protected NoDataView mNoDataView;
    private boolean firstResume = true;

    protected abstract int bindLayout();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(bindLayout(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        initExtra();
    }

    protected void initExtra() {
        // Both must be set by initView() or initData() by now, or the list is left without an
        // adapter.
        if (mRecyclerView != null && mDataAdapter != null) {
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // The RecyclerView holds the wrapper, so change notifications go to mAdapter, not to
            // mDataAdapter.
            mAdapter = new HeaderAndFooterWrapper(mDataAdapter);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mPullLayout != null) {
            mPullLayout.setLoadMoreEnable(true);
            mPullLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onPullDownToRefresh(mPullLayout);
                }
            });
            mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    onPullUpToRefresh(mPullLayout);
                }
            });
        }
    }

    /**
     * Only marks the next answer as a replacement; a subclass must override this to send the
     * first-page request.
     */
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        refreshData = true;
    }

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        refreshData = false;
    }

    /**
     * Starts a pull-down refresh from code.
     */
    protected void autoToRefresh() {
        // Any refresh still showing is ended before autoRefresh(); without a pull layout the hook
        // is called directly with null, so overrides must accept a null frame.
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
            mPullLayout.autoRefresh();
        } else {
            onPullDownToRefresh(null);
        }
    }

    /**
     * mParams keeps the last params sent; the answer comes back to resolveResultData() or
     * onRequestError().
     */
    protected void taskData(IParams params, boolean showLoading) {
        mParams = params;
        new HttpRequestClient(this, showLoading).execute(params);
    }

    protected void taskDataParam(IParams params) {
        taskData(params, false);
    }

    /**
     * Shows a page of the answer: it replaces the rows after a pull down and follows them after a
     * pull up; a page shorter than PAGE_SIZE is the last.
     */
    protected void requestBackOperate(List list) {
        // After a pull up with 20 rows shown, an answer of 20 rows makes 40 and allows more pages,
        // while an answer of 7 makes 27 and ends load-more; a null answer adds nothing and also
        // ends it.
        if (refreshData) {
            dealPullDown(list);
            return;
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyAndFinish(list);
    }

    /**
     * Replaces the rows with the list.
     */
    protected void dealPullDown(List list) {
        // A null or empty answer clears every row, and the empty view then shows.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyAndFinish(list);
    }

    private void notifyAndFinish(List list) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
            // More pages are allowed only when this answer was full, that is, at least PAGE_SIZE
            // rows.
            mPullLayout.loadMoreComplete(list != null && list.size() >= PAGE_SIZE);
        }
        // Emptiness is judged on all rows, so an empty last page after earlier pages keeps the
        // list in view.
        if (mData.isEmpty()) {
            setEmptyView();
        } else if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    protected void setEmptyView() {
        setEmptyView(mRecyclerView);
    }

    /**
     * Shows the no-data view over the list.
     */
    protected void setEmptyView(RecyclerView recyclerView) {
        // The view is placed through the pull layout, so without one no empty view is shown.
        if (mPullLayout == null) {
            return;
        }
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(getContext());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry goes through the pull-down path, so the first page is asked for
                    // again and replaces the rows.
                    autoToRefresh();
                }
            });
            mPullLayout.addNoDataView(mNoDataView);
        }
        mNoDataView.setNoDataType(NoDataView.NoDataType.TYPE_NO_DATA);
        mNoDataView.setNoDataText(getNoDataTv());
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The text of the no-data view.
     */
    protected String getNoDataTv() {
        return null;
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Rows and the empty view stay as they were; passing true keeps load-more open, so the
        // user can pull up again.
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
            mPullLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The first call passes (true, false) and every later call passes (false, true).
        onFragmentResume(firstResume, !firstResume);
        firstResume = false;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        onFragmentPause();
    }

    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
    }

    protected void onFragmentPause() {
    }

    /**
     * The colours of the pull-down header and the load-more footer.
     */
    protected int getHeadBgColor() {
        return Color.WHITE;
    }

    protected int getFootBgColor() {
        return Color.WHITE;
    }
}
