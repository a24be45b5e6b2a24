/*
 * Lets the user drag a page to the right to close it. setTouchView makes this layout the touch
 * listener of a chosen view, and onTouch moves the layout's content by scrolling it. A release
 * more than a third of the width to the right scrolls the content fully off and notifies the
 * OnSlidingFinishListener. A shorter drag or a cancel scrolls the content back to rest. downX, set
 * on each press, is the only state carried between touch events.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 向右滑动关闭页面的布局：拖过三分之一宽度松手即回调，否则回弹
 */
public class SlidingFinishLayout extends RelativeLayout implements View.OnTouchListener {
    private OnSlidingFinishListener onSlidingFinishListener;
    private float downX;

    public SlidingFinishLayout(Context context) {
        super(context);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view whose unhandled drags move the layout (often the layout itself).
     */
    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.onSlidingFinishListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dx is computed before the switch, so on ACTION_DOWN it still uses the previous press's
        // downX; that value is not used there.
        float dx = event.getRawX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            // A negative scroll x shifts the content right: a 120 px drag scrolls to -120, and a
            // leftward dx is clamped to 0 so the content never moves left.
            case MotionEvent.ACTION_MOVE:
                // Only a drag to the right moves the page.
                scrollTo(-(int) Math.max(dx, 0), 0);
                return true;
            case MotionEvent.ACTION_UP:
                // On a 1080 px wide layout the threshold is 360 px, so only a release more than
                // 360 px to the right of the press finishes the page.
                if (dx > getWidth() / 3f) {
                    // The content is scrolled a full width right, off screen, before the listener
                    // runs.
                    scrollTo(-getWidth(), 0);
                    if (onSlidingFinishListener != null) {
                        onSlidingFinishListener.onSlidingFinish();
                    }
                } else {
                    scrollTo(0, 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollTo(0, 0);
                return true;
        }
        // Other actions, such as those of extra pointers, are not consumed.
        return false;
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
