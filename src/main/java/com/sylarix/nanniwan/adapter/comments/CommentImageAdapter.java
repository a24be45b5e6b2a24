/*
 * Shows a list of image URLs as grid cells, each loaded with a square placeholder, and opens a
 * picture viewer at the tapped index. The caller supplies the URLs with setImageList and then
 * refreshes the grid. getView reuses the ImageHolder kept in a recycled cell's tag and rebinds its
 * image and click handler. The viewer is built on the first tap and kept for later ones.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;

import java.util.List;

public class CommentImageAdapter extends BaseAdapter{
    private Context context;
    private PictureDisPlay pictureDisplay;
    private List<String>  imageList;

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public  CommentImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty, so the grid shows no cells instead of failing.
        return imageList == null ? 0:imageList.size();
    }

    @Override
    public Object getItem(int i) {
        return imageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ImageHolder holder;
        if (convertView == null){
            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comments_gridview,null);
            holder.imageView=(ImageView) convertView.findViewById(R.id.iv);
            // Storing the holder as the tag is what lets the else branch recover it when this cell
            // is recycled.
            convertView.setTag(holder);
            ButterKnife.bind(this,convertView);
        }else {
            holder=(ImageHolder)convertView.getTag();
        }
        LoadImage.load(holder.imageView,imageList.get(position),R.mipmap.ic_placeholder_square);
        // The listener is replaced on every bind because a recycled cell may have served another
        // position; the final position pins it to this one.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPicture(imageList,position);
            }
        });
        return convertView;
    }

    /**
     * 查看图片
     * */
    public void displayPicture(List<String> imgList,int position){
        // The context is cast to Activity, so the adapter must be built with an Activity or the
        // first tap throws ClassCastException.
        if (pictureDisplay == null){
            pictureDisplay = new PictureDisPlay((Activity) context);
        }
        pictureDisplay.setImgList(imgList);
        pictureDisplay.display(position);
    }

    static class ImageHolder{
        ImageView imageView;
    }
}
