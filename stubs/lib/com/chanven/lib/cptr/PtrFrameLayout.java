package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Stand-in for chanven pull-to-refresh's PtrFrameLayout: a FrameLayout around one content view.
 * A refresh starts from code (autoRefresh calls the handler's onRefreshBegin) or when a finger
 * drags down and the handler allows it; with load-more on, scrolling a RecyclerView content down
 * to its end, or dragging up there, calls the load-more listener. No header or footer row is drawn.
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrHandler mPtrHandler;
    private OnLoadMoreListener mOnLoadMoreListener;
    private ILoadMoreViewFactory.ILoadMoreView mLoadMoreView;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mHasMore = true;
    private float mDownY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View content = getChildAt(0);
            // The real layout drags the header and content along with the finger. Here nothing
            // moves, and only the distance between the down and up events counts, compared with
            // the touch slop.
            if (event.getY() - mDownY > slop && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, content, null)) {
                autoRefresh();
            } else if (mDownY - event.getY() > slop && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void loadMore() {
        if (mLoadMoreEnable && mHasMore && !mLoadingMore && !mRefreshing && mOnLoadMoreListener != null) {
            mLoadingMore = true;
            if (mLoadMoreView != null) {
                mLoadMoreView.showLoading();
            }
            mOnLoadMoreListener.loadMore();
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setFooterView(ILoadMoreViewFactory factory) {
        mLoadMoreView = factory.madeLoadMoreView();
        mLoadMoreView.init(new ILoadMoreViewFactory.FootViewAdder() {
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        if (mLoadMoreView != null) {
            mLoadMoreView.setFooterVisibility(loadMoreEnable);
        }
    }

    /**
     * Starts a refresh as if the user had pulled down: the handler's onRefreshBegin runs now.
     */
    public void autoRefresh() {
        if (!mRefreshing && mPtrHandler != null) {
            mRefreshing = true;
            // Runs at once on the calling thread. The real layout first scrolls its header into
            // view and only then calls onRefreshBegin.
            mPtrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        // Only clears the flag here. The real call also moves the header back out of view.
        mRefreshing = false;
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        if (mLoadMoreView != null) {
            if (hasMore) {
                mLoadMoreView.showNormal();
            } else {
                mLoadMoreView.showNomore();
            }
        }
    }

    public void setNoMoreData() {
        loadMoreComplete(false);
    }
}
