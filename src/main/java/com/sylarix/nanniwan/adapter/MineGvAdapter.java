/*
 * Supplies grid cells that each show an icon and a label, on top of ViewHolderAdapter. Callers set
 * parallel arrays with setIconIds and setLabels. getCount follows iconIds, and bindHolder reads
 * both arrays at the same index, so labels must be at least as long as iconIds. createView
 * inflates a cell, and createHolder wraps it in a MineGvViewHolder.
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

public class MineGvAdapter extends ViewHolderAdapter {
    private int[] iconIds;
    private String[] labels;

    @Override
    public void bindView(ViewHolder holder, int position) {
        // The cast holds because the holders this adapter creates come from createHolder, which
        // builds MineGvViewHolder.
        bindHolder((MineGvViewHolder) holder, position);
    }

    @Override
    public ViewHolder createHolder(View rootView) {
        return newHolder(rootView);
    }

    public MineGvAdapter(Context context) {
        super(context);
    }

    public void setIconIds(int[] iconIds) {
        this.iconIds = iconIds;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void bindHolder(MineGvViewHolder holder, int position) {
        // Each position indexes both arrays directly; a missing array or a shorter labels array
        // throws here.
        int icon = iconIds[position];
        holder.img.setImageResource(icon);
        String label = labels[position];
        holder.tv.setText(label);
    }

    @Override
    public View createView() {
        // Inflating with a null parent drops the layout params declared on the layout's root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_common_tools_gv, null);
        return rootView;
    }

    public MineGvViewHolder newHolder(View rootView) {
        return new MineGvViewHolder(rootView);
    }

    class MineGvViewHolder extends ViewHolder {

        @BindView(R.id.item_common_tools_gv_img)
        ImageView img;
        @BindView(R.id.item_common_tools_gv_tv)
        TextView tv;

        public MineGvViewHolder(View rootView) {
            super(rootView);

        }
    }

    @Override
    public int getCount() {
        // A null iconIds counts as empty; labels is not checked here.
        return iconIds == null ? 0 : iconIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the icon resource id, boxed as an Integer, rather than the label.
        return iconIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
