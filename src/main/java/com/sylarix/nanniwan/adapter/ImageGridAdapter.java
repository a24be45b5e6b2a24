/*
 * Binds a list of image strings to grid cells. Each cell shows a picture loaded through LoadImage
 * with a square placeholder, and its delete button is hidden on every bind, so the grid only
 * displays. A new cell is inflated once, and its looked-up views are kept in a holder stored as
 * the view's tag; recycled cells reuse that holder. setImages must run before the grid asks for
 * its count, because getCount and getView read the list without a check.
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

public class ImageGridAdapter extends BaseAdapter {

    private List<String> images;
    private Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItemViewHolder holder;
        if (convertView == null) {
            holder = new ImageItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_img, null);
            holder.deleteImageView = (DeleteImageView) convertView.findViewById(R.id.div_img);
            // The picture and delete icon are looked up inside the DeleteImageView, not the whole
            // cell.
            holder.pictureView = (ImageView) holder.deleteImageView.findViewById(R.id.picture_iv);
            holder.deleteButton = (ImageView) holder.deleteImageView.findViewById(R.id.del_iv);
            convertView.setTag(holder);
            ButterKnife.bind(this, convertView);
        } else {
            holder = (ImageItemViewHolder) convertView.getTag();
        }

        holder.deleteButton.setVisibility(View.GONE);
        String image = images.get(position);
        LoadImage.load(holder.pictureView, image, R.mipmap.ic_placeholder_square);
        return convertView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id only names the same image while the list is
        // unchanged.
        return position;
    }


    static class ImageItemViewHolder {

        DeleteImageView deleteImageView;
        ImageView deleteButton;
        ImageView pictureView;
    }
}
