/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible frame on
 * every global layout pass. The constructor registers the helper on the view tree at once.
 * isSoftKeyboardOpened keeps the last state, so listeners hear only about changes between open and
 * closed.
 */
package com.sylarix.nanniwan.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘的打开和关闭(根布局可见高度的变化)
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // A 2000 px root with a visible frame 1200 px tall gives 800; that figure also counts
        // anything else outside the visible frame, such as the status bar.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // 可见区域比根布局少了100dp以上,认为键盘已弹出
        int threshold = (int) (100 * activityRootView.getResources().getDisplayMetrics().density);
        // At density 3.0 the threshold is 300 px; a difference exactly equal to it changes neither
        // state.
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
