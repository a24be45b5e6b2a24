/*
 * Backs a ListView of menu rows, each with an icon, a label, a divider and an optional message
 * marker. The labels and icon ids are fixed in the constructor and matched by position. The row
 * count comes from labels, so iconIds needs at least as many entries. getView reuses the holder
 * stored as the row's tag, hides the divider on the last row, and shows the marker only on the row
 * labelled "专家交流" when showMessage is true.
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

import java.util.List;

public class MineIndexListAdapter extends BaseAdapter {
    private Context context;
    private String[] labels;
    private List<Integer> iconIds;
    private boolean showMessage;

    public MineIndexListAdapter(Context context, String[] labels, List<Integer> iconIds, boolean showMessage) {
        this.context = context;
        this.labels = labels;
        this.iconIds = iconIds;
        this.showMessage = showMessage;
    }

    @Override
    public int getCount() {
        return  labels==null?0:labels.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the label.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineIndexListHolder holder;
        // A new row builds a holder, which tags itself onto the view; a recycled row reads that
        // tag back.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_lv,null);
            holder = new MineIndexListHolder(convertView);
        }else {
            holder = (MineIndexListHolder) convertView.getTag();
        }
        // With three labels, only position 2 hides its divider.
        if (position==labels.length-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.textView.setText(labels[position]);
        // Each iconIds entry is a drawable resource id passed to setImageResource.
        holder.icon.setImageResource(iconIds.get(position));
        // Every other row resets the marker to GONE, so a recycled view never carries it over.
        if ("专家交流".equals(labels[position]) && showMessage){
            holder.message.setVisibility(View.VISIBLE);
        }else {
            holder.message.setVisibility(View.GONE);
        }
        return convertView;
    }
    class MineIndexListHolder{
        @BindView(R.id.item_mine_lv_tv)
        TextView textView;
        @BindView(R.id.item_mine_lv_img)
        ImageView icon;
        @BindView(R.id.item_mine_right_message)
        ImageView message;
        @BindView(R.id.line)
        View line;
        View rootView;
        public MineIndexListHolder(View rootView){
            this.rootView = rootView;
            ButterKnife.bind(this,rootView);
            this.rootView.setTag(this);
        }
    }
}
