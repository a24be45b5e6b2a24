/*
 * Feeds an AdapterView with one row per image path: getView inflates or reuses a row, loads the
 * picture at that path with a square placeholder, and wires the row's delete icon to report that
 * path to the OnDeleteListener. The list is held by reference, so after setImages or any change to
 * it the caller must call notifyDataSetChanged before the view shows the new contents.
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
import com.sylarix.nanniwan.widget.DeleteImageView;

import java.util.List;

public class CooperativeImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> images;
    /**
     * Set through setListener, and it must be set before any delete icon is tapped, since the
     * click handler calls it directly.
     */
    private OnDeleteListener listener;

    public void setImages(List<String> images) {
        this.images = images;
    }

    public CooperativeImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CooperativeImageViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new CooperativeImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cooperative_img, null);
            // The picture and delete views are looked up inside the container rather than the
            // whole row, and the holder is kept as the tag so recycled rows skip these lookups.
            viewHolder.imageContainer = convertView.findViewById(R.id.div_img);
            viewHolder.pictureView = viewHolder.imageContainer.findViewById(R.id.picture_iv);
            viewHolder.deleteView = viewHolder.imageContainer.findViewById(R.id.del_iv);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (CooperativeImageViewHolder) convertView.getTag();
        }
        final String path = images.get(i);
        LoadImage.load(viewHolder.pictureView, path, R.mipmap.ic_placeholder_square);
        // The handler is replaced on every bind, so a recycled row reports its current path and
        // not the one it showed before.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(path);
            }
        });
        return convertView;
    }

    static class CooperativeImageViewHolder {
        DeleteImageView imageContainer;
        ImageView pictureView;
        ImageView deleteView;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void delete(String path);
    }
}
