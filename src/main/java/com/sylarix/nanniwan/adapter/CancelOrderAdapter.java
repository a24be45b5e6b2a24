/*
 * Lists cancel-reason strings, each with a check box whose state is read from a parallel list of
 * booleans. setItems gives the texts, setCheckedStates gives the ticks, and getView pairs them by
 * position, so both must be set before rows are drawn.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

import java.util.ArrayList;

public class CancelOrderAdapter extends BaseAdapter {
    private Activity activity;
    private String[] items;
    private ArrayList<Boolean> checkedStates;

    public CancelOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count follows items alone; checkedStates is read at the same positions, so it
        // must hold at least this many entries.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheckedStates(ArrayList<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CancelOrderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_window_cancel_order_lv, null);
            holder = new CancelOrderHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.item_cancel_order_lv_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cancel_order_lv_cb);
            convertView.setTag(holder);
        } else {
            holder = (CancelOrderHolder) convertView.getTag();
        }
        holder.titleText.setText(items[position]);
        // The box is reset on every bind, so a recycled row never keeps the tick of the row it
        // showed before; changing a tick means changing the list and refreshing.
        holder.checkBox.setChecked(checkedStates.get(position));
        return convertView;
    }

    class CancelOrderHolder {
        TextView titleText;
        CheckBox checkBox;
    }
}
