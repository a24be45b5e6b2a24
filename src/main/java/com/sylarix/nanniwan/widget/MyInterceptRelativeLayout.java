/*
 * A RelativeLayout that takes every touch event for itself, so its children never receive touches
 * and the layout's own onTouchEvent handles them.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击事件拦截
 */
public class MyInterceptRelativeLayout extends RelativeLayout {
    public MyInterceptRelativeLayout(Context context) {
        super(context);
    }

    public MyInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns true even for ACTION_DOWN, so no child ever starts a gesture.
        return true;
    }
}
