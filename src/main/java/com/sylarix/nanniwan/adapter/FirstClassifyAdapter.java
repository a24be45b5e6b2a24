/*
 * Feeds the left-hand column of first-level goods categories: each row shows a trimmed category
 * name, and the row at selectedPosition gets a grey background, green text and a visible left line
 * while the rest get white, dark text and no line. The data comes as one bean via setClassifyData;
 * the caller moves the highlight with setSelectedPosition and then refreshes. The holder
 * constructor tags the row itself, which is why the reuse branch can read it back with getTag.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.navigate.GoodsFirstClassifyBean;

public class FirstClassifyAdapter extends BaseAdapter {

    private GoodsFirstClassifyBean classifyData;
    private Context context;

    public FirstClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setClassifyData(GoodsFirstClassifyBean classifyData) {
        this.classifyData = classifyData;
    }

    @Override
    public int getCount() {
        // Zero when the bean, its data list, or the list's contents are missing, so the column can
        // be shown before data arrives.
        return classifyData != null && classifyData.getData() != null && classifyData.getData().size() > 0 ? classifyData.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEntityAt(position);
    }

    public GoodsFirstClassifyBean.DataEntity getEntityAt(int position) {
        return classifyData.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstClassifyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_sort_left, null);
            holder = new FirstClassifyHolder(convertView);
        } else {
            holder = (FirstClassifyHolder) convertView.getTag();
        }
        // Both branches set all three properties, because a recycled row may have been the
        // highlighted one.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.line_white_f2f2f2);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_1f961b));
            holder.leftLine.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.color.text_white_FFFFFF);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_333));
            holder.leftLine.setVisibility(View.GONE);
        }
        GoodsFirstClassifyBean.DataEntity entity = classifyData.getData().get(position);
        // trim() is called directly, so gc_name must be non-null.
        holder.nameText.setText(entity.getGc_name().trim());
        return convertView;
    }

    class FirstClassifyHolder {
        View itemView;
        TextView nameText;
        View leftLine;

        public FirstClassifyHolder(View itemView) {
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.item_sort_left_tv);
            leftLine = itemView.findViewById(R.id.left_line);
            itemView.setTag(this);
        }
    }

    /**
     * Starts at 0, so the first category is highlighted until the caller picks another.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
