/*
 * Shows one image per URL string in a grid: getView inflates or reuses a cell, keeps its ImageView
 * in a holder tag, and asks LoadImage to fill it from the string at that position with a square
 * placeholder. The list comes from the constructor and can be swapped with setItems.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class AgroGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public void setItems(List<String> items) {
        this.items = items;
    }

    public AgroGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // There is no null check here, so items must be non-null from construction on; after
        // setItems the grid has to be refreshed for the new size to show.
        return items.size();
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
        AgroHolder agroHolder;
        if (convertView == null) {
            agroHolder = new AgroHolder();
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.item_agro_gridview, null);
            agroHolder.image = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(agroHolder);
            ButterKnife.bind(this, convertView);

        } else {
            agroHolder = (AgroHolder) convertView.getTag();
        }
        LoadImage.load(agroHolder.image, items.get(position), R.mipmap.ic_placeholder_square);

        return convertView;
    }

    static class AgroHolder {

        ImageView image;
    }
}
