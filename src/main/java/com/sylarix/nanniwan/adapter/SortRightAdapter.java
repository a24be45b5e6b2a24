/*
 * Fills a grid of child categories, with one cell per entry showing the category logo and name.
 * The caller sets the entries with setGoodsList and the column width with setColumnWidth, and both
 * must be set before the grid lays out. On each bind the image height is recomputed from the
 * column width.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.navigate.GoodsChildClassifyBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.ScreenUtil;

import java.util.List;

/**
 * 二级分类栏目的适配器
 */

public class SortRightAdapter extends BaseAdapter {
    /**
     * Used only to get the inflater; the spacing conversion uses the application context instead.
     */
    private Context context;
    private List<GoodsChildClassifyBean> goodsList;
    private int columnWidth;
    private static int counter = 0;

    public SortRightAdapter(Context context) {
        this.context = context;
    }

    public void setGoodsList(List<GoodsChildClassifyBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must read entry data from the list they passed in, by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The Holder constructor tags the view with itself, so a reused cell gives its holder back
        // through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_right_sort, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The cast relies on the image's parent in item_right_sort being a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        // The image height is a third of the column width after subtracting 10dp. For example, a
        // columnWidth of 330 with 10dp converting to 30px gives (330 - 30) / 3 = 100px. A
        // columnWidth still at 0 gives a negative height.
        imgLp.height = (columnWidth - ScreenUtil.dip2px(BaseApplication.getContext(), 10.0F)) / 3;
        holder.imageView.setLayoutParams(imgLp);

        LoadImage.load(holder.imageView, goodsList.get(position).getGc_logo());
        holder.textView.setText(goodsList.get(position).getGc_name());
        return convertView;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    class Holder {
        @BindView(R.id.sort_right_img)
        ImageView imageView;
        @BindView(R.id.sort_right_tv)
        TextView textView;
        public View rootView;

        public Holder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
