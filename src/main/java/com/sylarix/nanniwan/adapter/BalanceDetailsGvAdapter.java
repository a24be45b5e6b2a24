/*
 * Feeds a grid of labelled icons in which one cell is marked as selected. Callers set the icons
 * and labels arrays, and setSelectedIndex moves the highlight and refreshes the grid. bindView and
 * createView override ViewHolderAdapter's hooks: createView inflates item_balance_details_gv, and
 * bindView casts its holder to Holder and hands it to bindHolder.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.ViewHolderAdapter;

public class BalanceDetailsGvAdapter extends ViewHolderAdapter {

    /**
     * 图标
     */
    private int[] icons;

    /**
     * 类型选项
     */
    private String[] labels;

    /**
     * 选中序号, 从0开始
     */
    private int selectedIndex = 0;

    @Override
    public void bindView(ViewHolder holder, int pos) {
        bindHolder((Holder) holder, pos);
    }

    public ViewHolder createHolder2(View v) {
        return createHolder(v);
    }

    public BalanceDetailsGvAdapter(Context context) {
        super(context);
    }

    /**
     * The selected cell gets a selected ImageView, which a state-list drawable can react to, and
     * bold text. Every other cell has both reset, which reused holders need. The label count sets
     * getCount, so icons must have at least as many entries. Example: with four labels and
     * selectedIndex 0, cell 0 is bold and cells 1 to 3 are plain.
     */
    public void bindHolder(Holder h, int pos) {
        if (selectedIndex == pos) {
            h.iv.setSelected(true);
            // textView of bold
            h.tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            h.iv.setSelected(false);
            // textView of normal
            h.tv.setTypeface(null);
        }
        h.iv.setImageResource(icons[pos]);
        h.tv.setText(labels[pos]);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.item_balance_details_gv, null);
    }

    public Holder createHolder(View v) {
        return new Holder(v);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * setIcons and setLabels only store their arrays. The grid shows the new arrays once it is
     * next refreshed, for example by setSelectedIndex.
     */
    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setSelectedIndex(int idx) {
        this.selectedIndex = idx;
        notifyDataSetChanged();
    }

    public class Holder extends ViewHolder {

        @BindView(R.id.item_balance_details_gv_iv)
        ImageView iv;
        @BindView(R.id.item_balance_details_gv_tv)
        TextView tv;

        public Holder(View v) {
            super(v);
        }
    }
}
