/*
 * Shows a list of reward entries, each with a title, an amount and a date. setDataList stores the
 * list. getView reuses a row's Holder from its tag, or inflates a new row and binds one, then
 * writes the entry's fields into it.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.vip.RewardDetailBean;
import com.sylarix.nanniwan.utils.DateUtil;

import java.util.List;

public class RewardDetailAdapter extends BaseAdapter {
    private Context context;
    private List<RewardDetailBean.DataBean> dataList;

    public RewardDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * This does not call notifyDataSetChanged, so an attached list view shows the new data only
     * after the caller triggers a refresh.
     */
    public void setDataList(List<RewardDetailBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_detail, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RewardDetailBean.DataBean dataBean = dataList.get(position);
        // Joining with an empty string turns whatever getTitle returns into text before it is set.
        holder.item_title.setText(dataBean.getTitle() + "");
        // Html.fromHtml colours only the currency sign and amount red and leaves the label in the
        // default colour. For example, an amount of 5 shows "¥5" in red.
        holder.item_reward.setText(Html.fromHtml("奖励：<font color=\"#F71515\">¥"+dataBean.getAmount()+"</font>"));
        // The add_time value goes to DateUtil with a day-only pattern, so the time of day is never
        // shown.
        String detailDate = DateUtil.formatDateLong(dataBean.getAdd_time(), "yyyy-MM-dd");
        holder.item_time.setText(detailDate);
        return convertView;
    }

    class Holder {
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_reward)
        TextView item_reward;
        @BindView(R.id.item_time)
        TextView item_time;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            // Storing the holder in the tag lets getView get it back from a recycled convertView.
            view.setTag(this);
        }
    }
}
