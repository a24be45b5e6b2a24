/*
 * Flows children left to right in cells a third of its inner width, wrapping to new rows and
 * growing in height. addImage appends DeleteImageView items tied to a listener; initItems rebuilds
 * the content as square ImageViews, and inflateItems as copies of a layout with wrapped height.
 * onMeasure and onLayout walk the children with the same wrap test, so the rows and the total
 * height agree. Each child's rightMargin is the space after it, while the gap from GAP_DP is both
 * the row gap and the column gap assumed when sizing cells. Children need MarginLayoutParams,
 * since both passes cast to them.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 自动换行、高度随内容增长的布局，每行三格(图片墙、可删除的已选图片等)
 */
public class AutoExpandLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int GAP_DP = 10;

    public AutoExpandLayout(Context context) {
        super(context);
    }

    public AutoExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends a picture with a delete button, tagged with {@code name}; {@code rightMargin} (dp)
     * is the gap after it. Deleting removes it and reports the name.
     */
    public void addImage(final String name, int rightMargin, final ImageItemListener listener) {
        final DeleteImageView item = new DeleteImageView(getContext());
        // The tag lets callers find the item later with findViewWithTag(name).
        item.setTag(name);
        item.setOnDeleteImageListener(new DeleteImageView.OnDeleteListener() {
            @Override
            public void onDelete() {
                // Removing the view triggers a new layout, so later items move back; the listener
                // hears the name afterwards.
                removeView(item);
                listener.onDeleteImg(name);
            }

            @Override
            public void onClick() {
                listener.onClick(name);
            }
        });
        // MATCH_PARENT here only means the height is not WRAP_CONTENT; onMeasure gives the item an
        // exact square cell.
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = PopWindow.dp(getContext(), rightMargin);
        addView(item, lp);
        // init runs after addView, so the listener gets an item that is already in this layout.
        listener.init(item);
    }

    /**
     * This method and the next two just forward to addImage.
     */
    public void addImageItem(String name, int rightMargin, ImageItemListener listener) {
        addImage(name, rightMargin, listener);
    }

    public void addImageView(String name, int rightMargin, ImageItemListener listener) {
        addImage(name, rightMargin, listener);
    }

    public void addItem(String name, int rightMargin, ImageItemListener listener) {
        addImage(name, rightMargin, listener);
    }

    /**
     * Replaces the content with {@code count} square pictures, {@code space} dp apart; the
     * callback fills each one.
     */
    public void initItems(int count, ExpandItemInitCallback callback, int space) {
        // All earlier children are removed, including items from addImage; a count of zero or less
        // leaves the layout empty.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.rightMargin = PopWindow.dp(getContext(), space);
            addView(iv, lp);
            callback.init(i, iv);
        }
    }

    /**
     * addItem and setItemCount just forward to initItems.
     */
    public void addItem(int count, ExpandItemInitCallback callback, int space) {
        initItems(count, callback, space);
    }

    public void setItemCount(int count, ExpandItemInitCallback callback, int space) {
        initItems(count, callback, space);
    }

    /**
     * Replaces the content with {@code count} copies of a layout, each as tall as it wraps.
     */
    public void inflateItems(int count, int layoutRes, OnItemInitListener listener) {
        removeAllViews();
        int gap = PopWindow.dp(getContext(), GAP_DP);
        for (int i = 0; i < count; i++) {
            // Inflating against this group with attachToRoot false resolves the layout's root size
            // attributes without adding the view; those params are then replaced below.
            View v = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            // onMeasure takes WRAP_CONTENT as the sign to measure the height freely instead of
            // making the item square.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Inflated items always use the fixed gap, not a spacing chosen by the caller.
            lp.rightMargin = gap;
            addView(v, lp);
            listener.init(i, v);
        }
    }

    private int cellWidth(int width) {
        int gap = PopWindow.dp(getContext(), GAP_DP);
        // With a 1080 px width, no padding and a 30 px gap, the cell is (1080 - 60) / 3 = 340;
        // Math.max stops narrow widths from giving a negative size.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec as offered, so the layout fills it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellWidth(width);
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int rowHeight = 0;
        int height = getPaddingTop();
        int gap = PopWindow.dp(getContext(), GAP_DP);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Cells are a third of the row wide; pictures are square, inflated items wrap.
            int heightSpec = child.getLayoutParams().height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), heightSpec);
            // Wrap when the next cell would pass the right edge, but never before a row's first
            // child, so an oversized cell still gets a row of its own.
            if (x + cell > right && x > getPaddingLeft()) {
                height += rowHeight + gap;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // With cells of 340, a gap of 30 and a rightMargin of 30, children start at 0, 370 and
            // 740; the third ends at 1080 and fits, and the fourth wraps. A rightMargin of 60
            // starts the third at 800, which runs past the edge, so each row holds only two.
            x += cell + ((MarginLayoutParams) child.getLayoutParams()).rightMargin;
            // Each row is as tall as its tallest child, which matters for items with wrapped
            // height.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps an exact height from the parent and caps the total at an AT_MOST
        // limit.
        height += rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the inner right edge comes from r - l.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int gap = PopWindow.dp(getContext(), GAP_DP);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Uses the widths from onMeasure and the same wrap test, so the rows match the height
            // that was measured.
            int w = child.getMeasuredWidth();
            if (x + w > right && x > getPaddingLeft()) {
                y += rowHeight + gap;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // Children in a row are top-aligned; shorter ones leave space below them.
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + ((MarginLayoutParams) child.getLayoutParams()).rightMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Built from plain params, this copies only the width and height, so the margins start at
        // 0.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets WRAP_CONTENT height and is measured at its own height.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, which
        // keeps the casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    /**
     * init comes right after the item is added, onDeleteImg after it is removed, and onClick when
     * it is tapped.
     */
    public interface ImageItemListener {
        /**
         * @param view the new DeleteImageView
         */
        void init(View view);

        void onDeleteImg(String name);

        void onClick(String name);
    }

    public interface ExpandItemInitCallback {
        void init(int index, View view);
    }

    public interface OnItemInitListener {
        void init(int index, View view);
    }
}
