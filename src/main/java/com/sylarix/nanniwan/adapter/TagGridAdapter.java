/*
 * Shows tag strings in a grid, one inflated item_tag_grid cell per tag, whose root view gets the
 * tag text directly. The list is held by reference, and a null list counts as empty.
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
 * Grid of an expert's field tags, one name per cell.
 */
public class TagGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> tags;

    public TagGridAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and only their text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_grid, parent, false);
        }
        ((TextView) convertView).setText(tags.get(position));
        // The cast above relies on the root of item_tag_grid being a TextView.
        return convertView;
    }
}
