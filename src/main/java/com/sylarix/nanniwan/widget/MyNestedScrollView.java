/*
 * A NestedScrollView that takes vertical drags away from its children and reports each scroll
 * change, plus a separate call when the view rests exactly at the bottom. Move events are measured
 * against the down position recorded in onInterceptTouchEvent, so a gesture must pass through
 * ACTION_DOWN first.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义NestedScrollView，带滑动到底监听和滑动监听
 */
public class MyNestedScrollView extends NestedScrollView {
    /**
     * 处理ScrollView的监听
     */

    private OnScrollListener scrollListener = null;
    //点击时坐标
    private int downX;
    private int downY;
    //系统认为的滑动最小距离
    private int touchSlop;

    public MyNestedScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public void setScrollViewListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance counts: with an 8-pixel slop, a 20-pixel drag is taken
                // from the child, which then gets a cancel while this view scrolls.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The last child's bottom minus the visible bottom edge is zero only at the end: a bottom
        // of 2000, height 800 and scrollY 1200 give 0. This needs at least one child.
        if (getChildAt(getChildCount() -1).getBottom() - (getHeight() + getScrollY()) == 0) {
            // 触底事件
            if (scrollListener != null) {
                // At the bottom the base onScrollChanged is skipped, but the listener's
                // onScrollChanged below still runs.
                scrollListener.reachBottom();
            }
        }else {
            super.onScrollChanged(l, t, oldl, oldt);
        }

        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }


    public interface OnScrollListener {

        void onScrollChanged(MyNestedScrollView scrollView, int x, int y, int oldx, int oldy);

        /**
         * 滑动到最底部
         */
        void reachBottom();
    }


}
