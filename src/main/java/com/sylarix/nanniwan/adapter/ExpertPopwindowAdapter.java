/*
 * Renders a fixed list of strings, given at construction with no setter, as text cells for a popup
 * grid, reusing each inflated cell through a holder kept in the view's tag.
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

public class ExpertPopwindowAdapter extends BaseAdapter {
    private List<String> items;
    private final LayoutInflater inflater;

    private Context context;

    public ExpertPopwindowAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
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
        PopwindowHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expert_popwindow_gv, null);
            holder = new PopwindowHolder();

            holder.text = (TextView) convertView.findViewById(R.id.popwindow_gridview_tv);
            convertView.setTag(holder);
        } else {
            // A reused cell carries the holder set when it was inflated, so the lookup is not
            // repeated.
            holder = (PopwindowHolder) convertView.getTag();
        }

        // Text is set on every bind, overwriting whatever a reused cell showed.
        holder.text.setText(items.get(position));
        return convertView;
    }

    class PopwindowHolder {
        TextView text;
    }
}
