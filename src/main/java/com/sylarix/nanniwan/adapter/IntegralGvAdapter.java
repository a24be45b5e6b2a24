/*
 * Fills a grid of icon-and-title cells from two parallel arrays: image resource ids and titles. It
 * plugs into ViewHolderAdapter through createView, createHolder and bindView. These inflate a
 * cell, wrap it in an IntegralGvViewHolder and fill it.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.ViewHolderAdapter;

public class IntegralGvAdapter extends ViewHolderAdapter{

    private String[] titles;
    private int[] imageIds;

    public IntegralGvAdapter(Context context) {
        super(context);
    }

    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The cell count follows imageIds alone, and a null array gives an empty grid.
        return imageIds == null ? 0 : imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads both arrays at the same position. titles must be at least as long as imageIds, or
     * binding a later cell throws ArrayIndexOutOfBoundsException.
     */
    public void bindItem(IntegralGvViewHolder holder, int position ){
        holder.img.setImageResource(imageIds[position]);
        holder.tv.setText(titles[position]);
    }


    @Override
    public ViewHolder createHolder(View convertView) {
        return newHolder(convertView);
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        bindItem((IntegralGvViewHolder) holder, position);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.item_integral_gv,null);
    }

    class IntegralGvViewHolder extends ViewHolder{
        @BindView(R.id.item_common_tools_gv_img)
        ImageView img;

        @BindView(R.id.item_common_tools_gv_tv)
        TextView tv;

        /**
         * Only hands the view to the base ViewHolder; this constructor binds nothing itself.
         */
        public IntegralGvViewHolder(View view) {
            super(view);
        }
    }

    public IntegralGvViewHolder newHolder(View view){
        return new IntegralGvViewHolder(view);
    }
}
