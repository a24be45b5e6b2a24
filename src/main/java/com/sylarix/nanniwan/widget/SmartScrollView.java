/*
 * Extends ScrollView to report every scroll change and, at most once per 500 ms per edge, when the
 * top or bottom is hit. onOverScrolled marks an edge when the scroll is clamped, and checkEdge
 * turns the marks into callbacks. On API levels below 9, onScrollChanged computes the marks
 * itself. Fling speed is halved.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 滚动到顶部或底部时回调
 */
public class SmartScrollView extends android.widget.ScrollView {
    private ScrollListener scrollListener = null;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private boolean atTop = true;
    private boolean atBottom = false;
    private long lastTopTime = 0;
    private long lastBottomTime = 0;

    public void setScanScrollChangedListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamp at scrollY 0 is the top; a clamp anywhere else is taken as the bottom.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
        } else {
            atTop = false;
            atBottom = clampedY;
        }
        checkEdge();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {

        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // areAtTop is true exactly when scrollY is 0; nothing is reported without a listener.
            if (getScrollY() == 0) {
                scrollListener.onScroll(x, y, oldx, oldy,true);
            } else {
                scrollListener.onScroll(x, y, oldx, oldy,false);
                if (Build.VERSION.SDK_INT < 9){
                    if (getScrollY() == 0) {
                        atTop = true;
                        atBottom = false;
                    }

                    else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                        atBottom = true;
                        atTop = false;
                    } else {
                        atTop = false;
                        atBottom = false;
                    }
                    checkEdge();
                }
            }
        }
    }

    private void checkEdge() {
        if (atTop) {
            // Timestamps limit repeated overscroll calls at one edge to one callback per 500 ms.
            if (scrollListener != null && System.currentTimeMillis() - lastTopTime >= 500) {
                lastTopTime = System.currentTimeMillis();
                scrollListener.onScrolledToTop();
                Log.e("scrollview", "top");
            }
        } else if (atBottom) {
            if (scrollListener != null && System.currentTimeMillis() - lastBottomTime >= 500) {
                lastBottomTime = System.currentTimeMillis();
                scrollListener.onScrolledToBottom();
                Log.e("scrollview", "bottom");
            }
        }
    }
    
    public interface ScrollListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScroll(int x, int y, int oldx, int oldy,boolean areAtTop);
        
    }
    
    /**
     * 重写fling事件，速度减半
     */
    @Override
    public void fling(int velocityY) {	
    	// Halves the starting velocity, so 4000 px/s becomes 2000 and flings travel less far.
    	super.fling(velocityY/2);
    	
    }

}
