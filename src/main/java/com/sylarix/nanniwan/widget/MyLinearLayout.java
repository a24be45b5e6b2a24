/*
 * A LinearLayout that reports each size change to one listener, passing the new and old width and
 * height after the base class has handled the change.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化时回调监听的LinearLayout
 */
public class MyLinearLayout extends LinearLayout {

    public interface OnSizeChangedListener{
        void sizeChange(int w,int h,int oldw,int oldh);
    }

    /**
     * Holds a single listener: setting another replaces it, and null turns the callback off.
     */
    private OnSizeChangedListener sizeChangeListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old size is 0 by 0.
        if (sizeChangeListener != null)
            sizeChangeListener.sizeChange(w,h,oldw,oldh);
    }

    public void setSizeChangeListener(OnSizeChangedListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}
