/*
 * Shows a list of image URLs as DeleteImageView cells. getView loads each URL into its cell and
 * installs a listener that forwards delete taps as delete(url) and picture taps as click(url,
 * position). The adapter only reads the list and never removes a URL itself; the grid changes only
 * through setImages followed by a redraw.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.DeleteImageView;

import java.util.List;

/**
 * Grid of the uploaded image URLs of a review. Each cell has a delete button; a tap on the picture
 * or on the button is handed to the ImageActionListener with the cell's URL.
 */
public class EvaluateImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> images;
    private ImageActionListener actionListener;

    public EvaluateImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is swapped, so call notifyDataSetChanged() for the grid to redraw.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setActionListener(ImageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * This is an alias of setActionListener; both set the same field, so the last call wins.
     */
    public void setOnImageActionListener(ImageActionListener actionListener) {
        setActionListener(actionListener);
    }

    @Override
    public int getCount() {
        // Before setImages is called, the list is null and the grid is empty.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_img, null);
        }
        // There is no holder, so the cell is looked up on every bind.
        DeleteImageView imageView = (DeleteImageView) convertView.findViewById(R.id.div_img);
        final String image = images.get(position);
        imageView.setImageSource(image);
        // A new listener is set on every bind, so a recycled cell reports the URL and position it
        // shows now; this is why position is final.
        imageView.setOnDeleteImageListener(new DeleteImageView.OnDeleteListener() {
            @Override
            public void onDelete() {
                if (actionListener != null) {
                    actionListener.delete(image);
                }
            }

            @Override
            public void onClick() {
                if (actionListener != null) {
                    actionListener.click(image, position);
                }
            }
        });
        return convertView;
    }

    public interface ImageActionListener {
        void delete(String url);

        void click(String url, int position);
    }
}
