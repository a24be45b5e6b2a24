/*
 * Supplies a list of area names to a list view as one TextView row per name, colouring each row by
 * comparing its text with the name stored by setSelectedName. setSelectedName only stores the
 * value and does not notify the list, so the caller must call notifyDataSetChanged for the colours
 * to change.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

import java.util.List;

/**
 * Area names of the expert list's region filter. Each row is a single TextView; the row whose name
 * equals the selected name is shown in the dark colour.
 */
public class AddressFilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;
    private String selectedName;

    public AddressFilterAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before its names arrive shows no rows.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_filter, parent, false);
        }
        // The cast relies on the root of item_address_filter being a TextView.
        TextView tv = (TextView) convertView;
        String name = names.get(position);
        tv.setText(name);
        // equals is called on the row's name, so a null selection matches no row.
        tv.setTextColor(context.getResources().getColor(name.equals(selectedName) ? R.color.color_333 : R.color.text_black_777777));
        return convertView;
    }
}
