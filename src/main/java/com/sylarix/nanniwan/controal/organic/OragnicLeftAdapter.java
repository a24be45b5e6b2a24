/*
 * List adapter for first-level categories in FirstClassifyBean. The row at selectPosition is drawn
 * with a light background, green text and a visible indicator line; every other row is drawn white
 * with dark text and no line. Rows are recycled through a holder kept in each view's tag.
 */
package com.sylarix.nanniwan.controal.organic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

public class OragnicLeftAdapter extends BaseAdapter {
    private Context context;
    private FirstClassifyBean mGoodsFirstClassifyBean;

    public OragnicLeftAdapter(Context context) {

        this.context = context;
    }

    public void setmFirstClassifyBean(FirstClassifyBean mGoodsFirstClassifyBean) {
        this.mGoodsFirstClassifyBean = mGoodsFirstClassifyBean;

    }

    @Override
    public int getCount() {
        // Returns 0 when the bean or its data list is null, so an unset adapter draws nothing.
        return mGoodsFirstClassifyBean != null && mGoodsFirstClassifyBean.data != null && mGoodsFirstClassifyBean.data.size() > 0 ? mGoodsFirstClassifyBean.data.size() : 0;
    }

    @Override
    public FirstClassifyBean.DataBean getItem(int i) {
        return mGoodsFirstClassifyBean.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        SortLeftHolder holder = null;
        // A recycled view already carries its holder as a tag, which the SortLeftHolder
        // constructor set.
        if (view == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_sort_left, null);
            holder = new SortLeftHolder(v);
        } else {
            v = view;
            holder = (SortLeftHolder) view.getTag();
        }
        // Both branches set background, text colour and line visibility, so a recycled row never
        // keeps a stale highlight.
        if (i == selectPosition) {
            v.setBackgroundResource(R.color.line_white_f2f2f2);
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_1f961b));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            v.setBackgroundResource(R.color.text_white_FFFFFF);
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_333));
            holder.line.setVisibility(View.GONE);
        }
        FirstClassifyBean.DataBean bean = mGoodsFirstClassifyBean.data.get(i);
        holder.tv.setText(bean.gc_name.trim());
        return v;
    }

    class SortLeftHolder {
        View v;
        TextView tv;
        View line;

        public SortLeftHolder(View v) {
            this.v = v;
            tv = (TextView) v.findViewById(R.id.item_sort_left_tv);
            line = v.findViewById(R.id.left_line);
            v.setTag(this);
        }
    }

    /**
     * Defaults to 0, so the first category is highlighted before any selection is made.
     */
    private int selectPosition = 0;

    /**
     * Only stores the index; the caller must call notifyDataSetChanged to redraw the highlight.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }
}
