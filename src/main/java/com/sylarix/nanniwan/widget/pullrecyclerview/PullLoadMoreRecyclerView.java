/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and reports two events to one listener: a pull at
 * the top asks for a refresh, and a downward scroll that reveals the last item asks for the next
 * page. A single loading flag covers both, so only one request runs at a time. Only
 * setPullLoadMoreCompleted or stopRefresh clears the flag. End detection needs a layout manager,
 * set through setLinearLayout or setGridLayout, and an adapter.
 */
package com.sylarix.nanniwan.widget.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉(滑到底部)加载更多的RecyclerView
 */
public class PullLoadMoreRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pushRefreshEnable = true;
    /**
     * Set before either callback runs; while it is true, neither a refresh nor a load starts.
     */
    private boolean loading;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null && !loading) {
                    loading = true;
                    listener.onRefresh();
                } else {
                    // Without a listener, or while a request is running, the spinner started by
                    // the pull is hidden at once.
                    setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // A scroll down that shows the last item asks for the next page, once at a time.
                if (dy <= 0 || loading || !pushRefreshEnable || listener == null || rv.getAdapter() == null) {
                    return;
                }
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so both layouts are handled.
                // Example: with 20 items, position 19 becoming visible triggers onLoadMore.
                if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).findLastVisibleItemPosition()
                        >= rv.getAdapter().getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Whether pulling down at the top refreshes.
     */
    public void setPullRefreshEnable(boolean enable) {
        // Uses SwipeRefreshLayout's enabled state; loading more at the end is controlled
        // separately by setPushRefreshEnable.
        setEnabled(enable);
    }

    /**
     * Whether scrolling to the end loads more.
     */
    public void setPushRefreshEnable(boolean enable) {
        this.pushRefreshEnable = enable;
    }

    /**
     * Ends a refresh or load, so the next one can start.
     */
    public void setPullLoadMoreCompleted() {
        // Must follow each finished refresh or load, successful or not, or no further one starts.
        loading = false;
        setRefreshing(false);
    }

    public void stopRefresh() {
        setPullLoadMoreCompleted();
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
