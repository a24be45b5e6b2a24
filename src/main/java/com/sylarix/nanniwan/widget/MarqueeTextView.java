/*
 * Keeps a TextView reporting itself as focused, so the marquee scroll that TextView runs only
 * while focused keeps going after view focus or window focus moves elsewhere. isFocused always
 * answers true, and both focus callbacks pass only gains to the base class.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView，实现主要的方式是：在onFocusChanged方法里面，获取焦点状态，使用了isFocused()方法重写获取焦点的方法
 */

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true whatever the real focus state is, so the marquee check always sees a focused
     * view.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * 外部显示之后，设置为获取到焦点，否则android里面会在显示之后取消获取焦点
     *
     * @param focused           内部的focus状态
     * @param direction         获取焦点的方式
     * @param previouslyFocused 之前焦点所在的区域
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocused) {
        // A loss of focus is dropped here, so the base class never handles it.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocused);
        }
    }

    /**
     * 此处将窗体失去焦点时候的事件消费掉，同样是为了让TextView一直可以滚动
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
