/*
 * Lays items out as rows of up to three inflated copies of one layout inside a vertical
 * LinearLayout. addItems rebuilds all rows and hands each item and its data to the listener to
 * fill and to receive clicks. When there is more than one row, onMeasure forces the height to one
 * cell width per row, and onSizeChanged passes each new size to the size listener.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 图片排列布局：每行最多三项、行内等宽；四项以上时每行为方格。尺寸变化时回调，调用方据此设定高度
 */
public class MySpecialLinearLayot extends LinearLayout {
    private static final int COLUMNS = 3;
    private SizeChangeListener sizeChangeListener;

    public MySpecialLinearLayot(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MySpecialLinearLayot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the content with {@code count} copies of {@code layoutRes}; the listener fills
     * each copy and hears its clicks, with the matching entry of {@code items}.
     */
    public void addItems(int count, final List<?> items, int layoutRes, final ItemListener listener) {
        // Earlier items and their click handlers are dropped on every call.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row every three items: five items give rows of three and two; rows share the
            // height equally, and the items in a row share its width, so the two in the last row
            // are each half as wide.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            View item = LayoutInflater.from(getContext()).inflate(layoutRes, row, false);
            row.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            final int index = i;
            // A missing or short list gives null for the extra items, but each still gets its
            // index.
            final Object value = items != null && i < items.size() ? items.get(i) : null;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must not be null; init is called on it for every item.
                    listener.click(index, value);
                }
            });
            listener.init(item, i, value);
        }
    }

    public void bindItems(int count, List<?> items, int layoutRes, OnItemBindListener listener) {
        // Same as addItems, for callers holding an OnItemBindListener.
        addItems(count, items, layoutRes, listener);
    }

    public void setOnSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With more than one row each row is a strip of square cells, whatever height was set.
        if (getChildCount() > 1) {
            // Width 900 with two rows gives cells of 300 and a height of exactly 600; a last row
            // of two items is then 450 by 300.
            int cell = MeasureSpec.getSize(widthMeasureSpec) / COLUMNS;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cell * getChildCount(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            // Called on every size change, including the first layout, where the old size is 0.
            sizeChangeListener.onSizeChangeListener(w, h);
        }
    }

    public interface ItemListener {
        void init(View itemView, int index, Object item);

        void click(int index, Object item);
    }

    public interface OnItemBindListener extends ItemListener {
    }

    public interface SizeChangeListener {
        void onSizeChangeListener(int width, int height);
    }

    public interface OnSizeChangeListener extends SizeChangeListener {
    }
}
