/*
 * A vertical scroll picker that shows 2×offset+1 rows of fixed height. Blank rows pad both ends so
 * that every item can reach the middle row. rebuild() lays out the rows, onMeasure fixes the
 * height, and each scroll change recolours the row in the centre. When a finger lifts, stopCheck
 * polls the scroll position every 50 ms until it stops, snaps to the nearest row, waits for the
 * snap to stop too, and then reports the centred item. setSeletion scrolls to an item without
 * reporting it.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下滑动，停下时居中的一项为选中项
 */
public class WheelView extends ScrollView {
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF333333;
    private final LinearLayout container;
    /**
     * Every row is this tall, so a snapped scroll position is always a multiple of it.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    /**
     * Empty rows shown above the first and below the last item, so each item can reach the
     * centre; offset 1 shows three rows.
     */
    private int offset = 1;
    /**
     * Index counted with the empty rows above: item i has index i + offset.
     */
    private int selectedIndex = 1;
    private OnWheelSelectListener listener;

    /**
     * lastY lives in the runnable, so the polling state survives between posts; it is reset to -1
     * after each settled check.
     */
    private final Runnable stopCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Still moving, from a fling or a snap, so check again in 50 ms.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // Settled: snap to the nearest row, then report it once the snap has settled too.
            int rest = y % itemHeight;
            if (rest != 0) {
                // With itemHeight 120 and y 250, rest is 10 and the wheel snaps back to 240. With
                // y 300, rest is 60, which is not below 60, so it snaps forward to 360.
                smoothScrollTo(0, rest < itemHeight / 2 ? y - rest : y - rest + itemHeight);
                postDelayed(this, 50);
                return;
            }
            // Scroll row k holds item k in the centre: y 240 with itemHeight 120 and offset 1
            // gives selectedIndex 3, which is item 2.
            selectedIndex = y / itemHeight + offset;
            if (listener != null && !items.isEmpty()) {
                listener.onSelected(selectedIndex, items.get(selectedIndex - offset));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        itemHeight = PopWindow.dp(context, 40);
    }

    public void setItems(List<String> items) {
        // null becomes an empty list; a given list is kept as is, not copied.
        this.items = items == null ? new ArrayList<String>() : items;
        rebuild();
    }

    /**
     * Changes the visible row count and rebuilds, which moves the selection back to the first
     * item.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    /**
     * Moves item {@code position} to the centre without calling the listener.
     */
    public void setSeletion(final int position) {
        // selectedIndex changes at once, but the scroll is posted so that it runs after the rows
        // have been laid out.
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        container.removeAllViews();
        // There are items.size()+2×offset rows: with 3 items and offset 1, rows 0 and 4 are blank
        // and rows 1 to 3 hold the items.
        for (int i = 0; i < items.size() + offset * 2; i++) {
            boolean blank = i < offset || i >= items.size() + offset;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setSingleLine();
            tv.setText(blank ? "" : items.get(i - offset));
            container.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Back at the top, where the first item sits in the centre.
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshColors();
        requestLayout();
    }

    private void refreshColors() {
        // Rounds to the nearest row: scrollY 70 with itemHeight 120 rounds to 1, and adding offset
        // 1 colours child 2.
        int centre = Math.round(getScrollY() / (float) itemHeight) + offset;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == centre ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 2×offset+1 rows whatever the parent asks; offset 1 with
        // 40 px rows gives 120 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a release starts the polling; removing any pending check first keeps a single
        // polling chain running.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnWheelSelectListener {
        /**
         * @param selectedIndex the item's index plus the offset
         */
        void onSelected(int selectedIndex, String item);
    }
}
