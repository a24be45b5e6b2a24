/*
 * Lays out a horizontal list whose items shrink with their distance from the centre, and tracks
 * which item ends up centred. After every layout pass and every scroll step, each child's scale is
 * recomputed from its current position. The two scroll-to methods place the target at the centre
 * instead of at an edge. When scrolling goes idle, the child closest to the centre is reported
 * through the listener, and lastSelected, which setSelected can preset, keeps the same position
 * from being reported twice in a row.
 */
package com.sylarix.nanniwan.widget.indexRecoverView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 画廊式横向布局：居中的一项最大，越往两边越小；滚动停下时回调居中项的位置
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {
    /**
     * Scale of an item one item width away from the centre.
     */
    private static final float SIDE_SCALE = 0.8f;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Starts at NO_POSITION, so the first settle on any item is reported unless setSelected preset
     * it.
     */
    private int lastSelected = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Marks a position as the selected one, so settling there is not reported as a new choice.
     */
    void setSelected(int position) {
        lastSelected = position;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Layout can add or move children, so scales are recomputed from the new positions.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Every scroll step moves the children, so their scale follows the finger rather than
        // updating only at the end.
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance is measured in item widths and capped at 1; max(1, width) avoids dividing
            // by zero for a child not yet measured.
            float distance = Math.min(1, Math.abs(childCentre - centre) / Math.max(1, child.getWidth()));
            // Example: a child half a width off centre gets 1 - 0.2 × 0.5 = 0.9, one a width or
            // more off gets 0.8, and the centred one gets 1.
            float scale = 1 - (1 - SIDE_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * Jumps so that the item stands in the centre.
     */
    @Override
    public void scrollToPosition(int position) {
        View any = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child to measure, the item is assumed to be half the parent width.
        int itemWidth = any != null ? any.getWidth() : getWidth() / 2;
        // Example: in a 1080 px wide list with 540 px items, the item's left edge goes to 270,
        // which puts its centre at 540.
        scrollToPositionWithOffset(position, (getWidth() - itemWidth) / 2);
    }

    /**
     * Scrolls until the item stands in the centre.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns how far the view must move so its centre meets the list's centre,
                // whatever snap preference is asked for.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The item nearest the centre is the selected one.
        float centre = getWidth() / 2f;
        int best = RecyclerView.NO_POSITION;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - centre);
            // Strict less-than keeps the first of two equally close children.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        // Nothing is reported when no child is laid out, or when the centred item is the one
        // already selected, whether it was last settled on or preset by setSelected.
        if (best != RecyclerView.NO_POSITION && best != lastSelected) {
            lastSelected = best;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(best);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
