/*
 * Extends ScrollView so the content can be dragged past its top or bottom edge and then animated
 * on release. onScrollChanged classifies the current offset as top, middle or bottom.
 * onInterceptTouchEvent uses that state to take moves beyond the touch slop at the edges.
 * onTouchEvent then moves the content with scrollTo while the offset stays within maxOverScroll of
 * the normal range. On lift or cancel a Scroller animation starts, and computeScroll applies its
 * positions frame by frame. lastTouchY is shared by the two touch methods: it is set on down while
 * intercepting and refreshed on each move that onTouchEvent handles.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

@Deprecated
public class CrossBorderView extends android.widget.ScrollView {
    // 处在顶部
    private static final int SCROLL_STATE_TOP = 0;
    // 处在中部
    private static final int SCROLL_STATE_MID = 1;
    // 处在底部
    private static final int SCROLL_STATE_BOTTOM = 2;

    //对应状态
    private int scrollState = 0;

    private boolean isDragging = false;

    /**
     * Drives the release animation; computeScroll reads its position back.
     */
    private Scroller scroller;

    //上一次的触摸位置
    private float lastTouchY = 0;

    /**
     * Scaled system touch slop in pixels; smaller moves are left to ScrollView.
     */
    public float touchSlop;

    /**
     * Distance in pixels beyond either edge after which onTouchEvent stops moving the content
     * itself.
     */
    private float maxOverScroll = 100;

    private boolean isScrolling =false;

    public CrossBorderView(Context context) {
        super(context);
        initScroller();
    }

    public CrossBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public CrossBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is still running, each frame jumps to its current y; only the
        // vertical axis is used.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom requires an exact match: a 1500 px child in a 1000 px view is at bottom only when
        // scrollY is 500. Because bottom is tested first, a child exactly as tall as the view
        // counts as bottom at offset 0. A first child must exist here.
        if (getChildAt(0).getMeasuredHeight() == getMeasuredHeight() + getScrollY()) {
            scrollState = SCROLL_STATE_BOTTOM;
        } else if (getScrollY() == 0) {
            scrollState = SCROLL_STATE_TOP;
        } else {
            scrollState = SCROLL_STATE_MID;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = true;
        Log.e("=========","============"+getScrollY()+"==");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger has moved up since the last recorded position.
                float delta = lastTouchY - ev.getRawY();
                if (Math.abs(delta) < touchSlop) {
                    intercept = super.onInterceptTouchEvent(ev);
                    break;
                }
                // At the top, any move past the slop is intercepted; at the bottom, only upward
                // finger moves are; in the middle ScrollView decides.
                switch (scrollState) {
                    case SCROLL_STATE_TOP:
                        if (delta < 0) {//start scroll
                            intercept = true;
                        } else if (delta > 0) {
                            intercept = true;
                        } else {
                            intercept = super.onInterceptTouchEvent(ev);
                        }
                        break;
                    case SCROLL_STATE_MID:
                        intercept = super.onInterceptTouchEvent(ev);
                        break;
                    case SCROLL_STATE_BOTTOM:
                        if (delta > 0) {
                            intercept = true;
                        } else {
                            intercept = super.onInterceptTouchEvent(ev);
                        }
                        break;
                }
                break;
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildAt(0) == null) {
            return super.onTouchEvent(ev);
        }
        // Normal scroll range, which is how much taller the child is than the view.
        int scrollDis = (getChildAt(0).getMeasuredHeight() - getMeasuredHeight());
        float delta = lastTouchY - ev.getRawY();
        // Outside the range widened by maxOverScroll on both sides, such as below -100 or above
        // scrollDis + 100, only ScrollView's own handling runs.
        if (getScrollY() < -maxOverScroll || getScrollY() > scrollDis + maxOverScroll) {
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (scrollState) {
                        case SCROLL_STATE_TOP:
                            // Pulling down at the top adds a negative delta, taking the offset
                            // above the content start.
                            if (delta < 0) {
                                scrollTo(0, (int) (getScrollY() + delta));
                                Log.e("=========","============"+getScrollY()+"=="+delta);

                            }
                            break;
                        case SCROLL_STATE_MID:
                            break;
                        case SCROLL_STATE_BOTTOM:
                            if (delta > 0) {
                                scrollTo(0, (int) (getScrollY() + delta));
                            }
                            break;
                    }
                    // Delta is measured per move event, so each scrollTo adds only the distance
                    // since the previous move.
                    lastTouchY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Stops any running animation before a new one starts.
                    scroller.abortAnimation();
                    switch (scrollState) {
                        case SCROLL_STATE_TOP:
                            scroller.startScroll(0, getScrollY(), 0, 0, 500);
                            break;
                        case SCROLL_STATE_BOTTOM:
                            // Animates over 500 ms from the current offset by scrollDis.
                            scroller.startScroll(0, getScrollY(), 0, scrollDis, 500);
                            break;
                        case SCROLL_STATE_MID:

                            break;
                    }
                    break;
            }
        }
        // ScrollView's own touch handling runs after this on every event.
        return super.onTouchEvent(ev);
    }
}
