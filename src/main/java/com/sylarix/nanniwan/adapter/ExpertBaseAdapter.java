/*
 * Shows a grid of expert categories, each built from an image URL and a title at the same index.
 * Both lists come in through the constructor. getCount follows the image list only. getView reuses
 * rows through the holder kept in each view's tag.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class ExpertBaseAdapter extends BaseAdapter {


    private List<String> images;
    private List<String> titles;
    private Context context;

    public ExpertBaseAdapter(Context context, List<String> images, List<String> expertSortTitles) {
        this.images = images;
        this.titles = expertSortTitles;
        this.context = context;

    }


    @Override
    public int getCount() {
        // titles needs at least as many entries as images, or titles.get throws for the later
        // positions.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_sort_gv, null);
            myHolder = new MyHolder(convertView);
            // MyHolder does not tag itself, so the tag is set here; the reuse branch below depends
            // on it.
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.expertSortTv.setText(titles.get(position));
        // Loads the URL at this position into the icon, passing a square placeholder resource to
        // the loader.
        LoadImage.load(myHolder.expertSortIv, images.get(position), R.mipmap.ic_placeholder_square_without_words);
        return convertView;
    }

    class MyHolder {
        @BindView(R.id.expert_sort_gv_iv)
        ImageView expertSortIv;
        @BindView(R.id.expert_sort_gv_tv)
        TextView expertSortTv;
        public View rootView;

        public MyHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

    }
}
