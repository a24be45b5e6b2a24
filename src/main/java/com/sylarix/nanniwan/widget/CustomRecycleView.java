/*
 * A RecyclerView that only takes a touch move from its children once the move exceeds the touch
 * slop along an axis the layout manager can scroll. The base class must also agree to intercept.
 * It records the active pointer and its rounded position on a down event and when an extra finger
 * goes down. Later moves are compared against that start point. setScrollingTouchSlop keeps the
 * local slop in step with the base class.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomRecycleView extends RecyclerView {
    private int activePointerId = -1;
    private int lastX;
    private int lastY;
    /**
     * Slop in pixels; either the default or the paging slop, depending on setScrollingTouchSlop.
     */
    private int touchSlop;

    public CustomRecycleView(Context context) {
        this(context, null);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration vc = ViewConfiguration.get(this.getContext());
        // 0 and 1 are RecyclerView's default and paging slop constants; any other value leaves the
        // slop unchanged.
        switch(slopConstant) {
            case 0:
                this.touchSlop = vc.getScaledTouchSlop();
                break;
            case 1:
                this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean ret = true;
        // The cases use MotionEvent action values: 0 down, 1 up, 2 move, 3 cancel, 4 outside and 5
        // pointer down.
        int action = MotionEventCompat.getActionMasked(e);
        int actionIndex;
        switch(action) {
            case 0:
                actionIndex = MotionEventCompat.getPointerId(e, 0);
                this.activePointerId = actionIndex;
                // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel.
                this.lastX = (int)(e.getX() + 0.5F);
                this.lastY = (int)(e.getY() + 0.5F);
                ret = super.onInterceptTouchEvent(e);
                break;
            case 1:
            case 3:
            case 4:
            default:
                ret = super.onInterceptTouchEvent(e);
                break;
            case 2:
                actionIndex = MotionEventCompat.findPointerIndex(e, this.activePointerId);
                // If the tracked pointer is not in this event, the move is not intercepted.
                if(actionIndex < 0) {
                    ret = false;
                    break;
                }

                int x = (int)(MotionEventCompat.getX(e, actionIndex) + 0.5F);
                int y = (int)(MotionEventCompat.getY(e, actionIndex) + 0.5F);
                // Once the list is already dragging, the base class keeps deciding.
                if(getScrollState() == 1) {
                    ret = super.onInterceptTouchEvent(e);
                    break;
                }

                // Measured from where the pointer went down, because lastX and lastY are not
                // refreshed on moves.
                int dx = x - this.lastX;
                int dy = y - this.lastY;
                boolean canScrollHorizontally = this.getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = this.getLayoutManager().canScrollVertically();
                // Example with slop 8 on a list that scrolls only horizontally: dx 10 and dy 20
                // fails because dx is not the larger, so the child keeps the move; dx 20 and dy 10
                // passes. When both axes can scroll, the larger-axis test is skipped.
                boolean hscroll = canScrollHorizontally && Math.abs(dx) > this.touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically);
                boolean vscroll = canScrollVertically && Math.abs(dy) > this.touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally);
                if((hscroll || vscroll) && super.onInterceptTouchEvent(e)) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;
            case 5:
                // The new finger becomes the tracked pointer, and its position becomes the new
                // start point.
                actionIndex = MotionEventCompat.getActionIndex(e);
                this.activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                this.lastX = (int)(MotionEventCompat.getX(e, actionIndex) + 0.5F);
                this.lastY = (int)(MotionEventCompat.getY(e, actionIndex) + 0.5F);
                ret = super.onInterceptTouchEvent(e);
        }

        return ret;
    }
}
