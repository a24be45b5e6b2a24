/*
 * Supplies status strings to a drop-down. Each row is built in code as a padded, centred TextView,
 * with the row at selectedPosition coloured green and the others dark grey. Both setters notify,
 * so the list redraws as soon as the items or the selection change.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Goods status drop-down: one row a status, the selected one in green.
 */
public class StatusSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * This starts at 0, so the first row is highlighted until told otherwise. A value outside the
     * list highlights no row.
     */
    private int selectedPosition;

    public StatusSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<String> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are the TextViews this method created, so the cast holds.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 10dp is converted to pixels for the screen's density; the horizontal padding is
            // twice that.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER);
        }
        tv.setText(items.get(position));
        tv.setTextColor(position == selectedPosition ? Color.parseColor("#1f971c") : Color.parseColor("#333333"));
        return tv;
    }
}
