package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑到末尾自动加载更多、可监听条目点击的RecyclerView。加载结束的各方法同时刷新列表
 */
public class YzzRecycleView extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean needFootFresh;
    private boolean loading;
    /**
     * Load more when one of the last this many items shows.
     */
    private int loadThreshold = 1;
    private final OnClickListener rowClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getChildAdapterPosition(v);
            if (onItemClickListener != null && position != NO_POSITION) {
                onItemClickListener.onclick(v, position);
            }
        }
    };

    public YzzRecycleView(Context context) {
        this(context, null);
    }

    public YzzRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (onItemClickListener != null) {
                    view.setOnClickListener(rowClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if ((dx <= 0 && dy <= 0) || loading || !needFootFresh || onLoadMoreListener == null
                        || getAdapter() == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                if (last >= getAdapter().getItemCount() - loadThreshold) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Sets the layout manager and how near the end (in items) the next page is asked for.
     */
    public void setLayoutManager(LayoutManager layoutManager, int loadThreshold) {
        setLayoutManager(layoutManager);
        this.loadThreshold = Math.max(1, loadThreshold);
    }

    public void initLayoutManager(LayoutManager layoutManager, int loadThreshold) {
        setLayoutManager(layoutManager, loadThreshold);
    }

    public void initLayout(LayoutManager layoutManager, int loadThreshold) {
        setLayoutManager(layoutManager, loadThreshold);
    }

    public void setupLayoutManager(LayoutManager layoutManager, int loadThreshold) {
        setLayoutManager(layoutManager, loadThreshold);
    }

    public void setMAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Whether reaching the end loads more.
     */
    public void setNeedFootFresh(boolean needFootFresh) {
        this.needFootFresh = needFootFresh;
    }

    /**
     * This list has no pull-down refresh (the listener has no refresh callback); the setting is
     * accepted and has no effect.
     */
    public void setNeedHeadFresh(boolean needHeadFresh) {
    }

    /**
     * Rows shown now and later report taps with their adapter position.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(rowClick);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * A fresh load has begun (the list was emptied): shows the empty list and holds load-more
     * until the load finishes.
     */
    public void showLoading() {
        loading = true;
        notifyDataChanged();
    }

    /**
     * Ends a load: shows the current data and allows the next load.
     */
    public void finishLoadMore() {
        loading = false;
        notifyDataChanged();
    }

    public void finishLoad() {
        finishLoadMore();
    }

    public void finishLoading() {
        finishLoadMore();
    }

    public void loadComplete() {
        finishLoadMore();
    }

    public void loadMoreComplete() {
        finishLoadMore();
    }

    /**
     * Starts over for a new first page.
     */
    public void resetLoadMore() {
        finishLoadMore();
    }

    public void resetLoad() {
        resetLoadMore();
    }

    public void notifyDataChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void refreshList() {
        notifyDataChanged();
    }

    /**
     * Holder whose {@code view} is the row.
     */
    public static class YzzRecycleViewHolder extends ViewHolder {
        public View view;

        public YzzRecycleViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    public static class BaseViewHolder extends YzzRecycleViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onclick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
