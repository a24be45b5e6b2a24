package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部自动加载更多的ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private TextView footerTv;
    private float downY = -1;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The footer is wrapped so that hiding the text collapses the row; rows keep their child
        // indexes because nothing is added above them.
        FrameLayout footer = new FrameLayout(getContext());
        footerTv = new TextView(getContext());
        footerTv.setText("正在加载…");
        footerTv.setGravity(Gravity.CENTER);
        int padding = dp(12);
        footerTv.setPadding(0, padding, 0, padding);
        footerTv.setVisibility(View.GONE);
        footer.addView(footerTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Ends a load or refresh: hides the footer and allows the next load.
     */
    public void onLoadComplete() {
        loading = false;
        footerTv.setVisibility(View.GONE);
    }

    public void loadComplete() {
        onLoadComplete();
    }

    public void completeLoad() {
        onLoadComplete();
    }

    public void finishLoad() {
        onLoadComplete();
    }

    public void finishLoadMore() {
        onLoadComplete();
    }

    public void finishLoading() {
        onLoadComplete();
    }

    public void stopLoadMore() {
        onLoadComplete();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll the user ends with the last data row in view asks for more; one request
        // at a time. Footers (this one and any a caller adds) come after the data rows.
        int lastDataRow = getAdapter() == null ? -1 : getAdapter().getCount() - getFooterViewsCount() - 1;
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadMoreListener != null
                && lastDataRow >= getHeaderViewsCount() && getLastVisiblePosition() >= lastDataRow) {
            loading = true;
            footerTv.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pulling down at least 80 dp from the top of the list refreshes it, even while a
                // load is pending.
                if (downY >= 0 && ev.getY() - downY > dp(80) && onLoadMoreListener != null) {
                    loading = true;
                    onLoadMoreListener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnLoadMoreListener {
        void onLoadMore();

        void onRefresh();
    }
}
