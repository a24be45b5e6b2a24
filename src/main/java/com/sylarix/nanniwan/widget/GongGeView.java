/*
 * Lays out one row of cells, either children given in the layout or cells built by setData from a
 * list of maps, and forwards taps with the cell's index. setData and setOnItemClickListener both
 * call bindClicks, so the listener reaches every current cell whichever is called first.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 宫格：一行等宽排列的格子(布局中写出的格子，或由setData按数据生成)，可监听格子点击
 */
public class GongGeView extends LinearLayout {
    private ItemClickListener itemClickListener;

    public GongGeView(Context context) {
        super(context);
    }

    public GongGeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one cell per map from {@code layoutRes}, like SimpleAdapter: the value under
     * {@code from[i]} goes into the view {@code to[i]} - text into a TextView, a drawable id
     * (Integer) into an ImageView. Cells made before are replaced.
     */
    public void setData(List<Map<String, Object>> data, int layoutRes, String[] from, int[] to) {
        removeAllViews();
        for (Map<String, Object> item : data) {
            View cell = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            // Pairs from and to by index up to the shorter array; a null value, a view id not
            // found in the cell, or a value of the wrong type for its view is skipped.
            for (int i = 0; i < from.length && i < to.length; i++) {
                View target = cell.findViewById(to[i]);
                Object value = item.get(from[i]);
                if (target instanceof TextView && value != null) {
                    ((TextView) target).setText(String.valueOf(value));
                } else if (target instanceof ImageView && value instanceof Integer) {
                    ((ImageView) target).setImageResource((Integer) value);
                }
            }
            // Zero width with weight 1 gives every cell an equal share of the row.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        bindClicks();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        bindClicks();
    }

    private void bindClicks() {
        if (itemClickListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The index is copied into a final local so each cell's click reports its own
            // position.
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.click(v, position);
                }
            });
        }
    }

    public interface ItemClickListener {
        void click(View view, int position);
    }
}
