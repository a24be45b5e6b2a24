/*
 * Stacks two full-size pages and moves between them by scrolling the container itself, with
 * scrollY 0 showing the first page and scrollY equal to the height showing the second. The
 * intercept and touch handlers share downY, lastY and dragging: a vertical move past the touch
 * slop is taken from the children only when the current page's content can scroll no further that
 * way. While dragging, scrollY follows the finger; on release the Scroller animates to a page, and
 * computeScroll then commits the page and tells the listener. onScrollChanged reports the progress
 * of the pull.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的容器(如商品详情页：上拉查看图文详情)：第一页滚到底再上拉切到第二页，第二页在顶部下拉切回
 */
public class MyScrollContainer extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private PageChangeListener listener;
    /**
     * Page index, 0 or 1; it changes only when a settle animation ends in computeScroll.
     */
    private int page;
    /**
     * Where the gesture began; the slop test measures the whole distance from here.
     */
    private float downY;
    /**
     * Last y already applied to scrollY, so each move scrolls only by its own step.
     */
    private float lastY;
    /**
     * True once this container owns the gesture; onLayout reads it so a drag is not snapped away.
     */
    private boolean dragging;

    public MyScrollContainer(Context context) {
        this(context, null);
    }

    public MyScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page is exactly as large as the container.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i heights down, so page 1 lies directly below page 0; the scroll clamp
            // below reaches no further than the second child.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // A new size keeps the page that was showing.
        if (!scroller.isFinished() || dragging) {
            return;
        }
        // Snap to the current page; with height 1000 and page 1, scrollY becomes 1000.
        scrollTo(0, page * height);
    }

    /**
     * Whether a drag of {@code dy} should move the container rather than the page's content.
     */
    private boolean shouldDrag(float dy) {
        // With fewer than two children there is nowhere to move, so the content keeps every
        // gesture.
        if (Math.abs(dy) <= touchSlop || getChildCount() < 2) {
            return false;
        }
        if (page == 0) {
            // On page 0 a finger moving up (dy < 0) pulls the second page in, only once page 0
            // content cannot scroll further down.
            return dy < 0 && !canScroll(getChildAt(0), 1);
        }
        // On page 1 a finger moving down pulls back, only once page 1 content is at its top.
        return dy > 0 && !canScroll(getChildAt(1), -1);
    }

    /**
     * Whether the view or a view inside it can still scroll that way (1 down, -1 up).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Any visible descendant that can still scroll that way keeps the gesture in the content.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down is never intercepted, so children receive it.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldDrag(ev.getY() - downY)) {
                    dragging = true;
                    // Restarting from here keeps the slop distance from jumping the page.
                    lastY = ev.getY();
                }
                break;
        }
        // Once true, the children get a cancel and the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Claiming a down that no child took keeps the rest of that gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldDrag(ev.getY() - downY)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // Finger up raises scrollY: scrollY 0, lastY 500, y 480 gives 20, clamped to
                    // 0..height.
                    int y = getScrollY() + (int) (lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A pull of a quarter of the height turns the page; less springs back.
                    int h = getHeight();
                    // Distance from the page's rest position: height 1000, page 0, scrollY 300
                    // gives 300, over 250, so target 1000; scrollY 200 springs back to 0.
                    int moved = page == 0 ? getScrollY() : h - getScrollY();
                    int target = moved > h / 4 ? (1 - page) * h : page * h;
                    scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
                    // Starts the redraws that drive computeScroll.
                    invalidate();
                }
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                // The page is read from where the animation stopped; the listener hears only real
                // changes.
                int newPage = getScrollY() >= getHeight() ? 1 : 0;
                if (newPage != page) {
                    page = newPage;
                    if (listener != null) {
                        listener.pageChange(page);
                    }
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int h = getHeight();
        // Only positions strictly between the pages are reported, so the ratios 0 and 1 are never
        // passed.
        if (listener == null || h == 0 || t <= 0 || t >= h) {
            return;
        }
        if (page == 0) {
            // Height 1000 and t 250 give 0.25.
            listener.firstPageScrollChange(t / (double) h);
        } else {
            // Height 1000 and t 750 give 0.25, a quarter of the way back.
            listener.secondPageScrollChange((h - t) / (double) h);
        }
    }

    public interface PageChangeListener {
        /**
         * @param page 0 for the first page, 1 for the second
         */
        void pageChange(int page);

        /**
         * While the first page is pulled up: 0 at rest, 1 when the second page is reached.
         */
        void firstPageScrollChange(double ratio);

        /**
         * While the second page is pulled down: 0 at rest, 1 when the first page is reached.
         */
        void secondPageScrollChange(double ratio);
    }
}
