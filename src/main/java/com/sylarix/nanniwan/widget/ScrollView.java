/*
 * Extends the platform ScrollView to pass each scroll change to an optional ScrollListener, along
 * with whether the view is back at the top.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollView extends android.widget.ScrollView {
    private ScrollListener listener; //滚动监听listener

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* (non-Javadoc)
     * @see android.view.View#onScrollChanged(int, int, int, int)
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // getScrollY() is the new vertical position, the same value as t, so isAtTop is true
            // only at exactly 0.
            if (getScrollY() == 0) {
                listener.onScroll(l, t, oldl, oldt, true);
            } else {
                listener.onScroll(l, t, oldl, oldt, false);
            }
        }
    }

    public void setScrollChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt, boolean isAtTop);
    }
}
