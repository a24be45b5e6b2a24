/*
 * Displays one image per string in the list, loaded through LoadImage into a recycled row; getItem
 * and getItemText both hand back that string. The holder tags its row on construction, which lets
 * getView read it back when a view is reused.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        // Zero rows until setItems supplies a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.img_layout, null);
            holder = new ImageHolder(convertView);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // Called on every bind, so a reused row is reloaded with the image for its new position;
        // no placeholder resource is passed.
        LoadImage.load(holder.image,items.get(position));
        return convertView;
    }

    class ImageHolder {
        private ImageView image;
        View itemView;

        public ImageHolder(View itemView) {
            this.itemView = itemView;
            itemView.setTag(this);
            image=(ImageView) itemView.findViewById(R.id.img);
        }
    }
}
