/*
 * Shows a row of daily sign-in cells followed by a gift-box cell in a RecyclerView. The caller
 * sets the labels, the count of received days, the signed flag, the points value and the gift size
 * through setters. bindHolder then picks each cell's icon and text from those values. The setters
 * only store values, so the caller must notify the adapter before a visible list redraws.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;

import java.util.List;

public class IntegralDayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> dataList;
    /**
     * Only compared with zero. Any non-zero value together with a receivedCount of 0 shows every
     * cell as received, the gift cell included.
     */
    private int signed;
    /**
     * 未领取的天显示的积分
     */
    private int points;
    /**
     * Number of leading day cells already taken. With 7 labels and receivedCount 3, positions 0 to
     * 2 show as received, 3 to 5 show the points, and 6 is the gift.
     */
    private int receivedCount;
    /**
     * 礼盒是否显示大图标
     */
    private boolean giftBig;

    public IntegralDayAdapter(Context context,boolean giftBig) {
        this.context = context;
        this.giftBig=giftBig;
    }
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_day_gv, null);
        MyViewHolder viewHolder = new MyViewHolder(convertView);
        return viewHolder;
    }

    public void bindHolder(MyViewHolder holder, int position) {
        // The last label always belongs to the gift box. Its text comes from dataList only when
        // the box is not shown as received.
        if (position == dataList.size()-1) {//礼盒
            if (receivedCount==0&&signed!=0  ) {
                holder.num.setText("");
                holder.num.setBackgroundResource(R.mipmap.integral_get);
                holder.tv.setText(R.string.already_received);
            }else {
                if (giftBig){
                    holder.num.setBackgroundResource(R.mipmap.integral_gift_big);
                }else{
                    holder.num.setBackgroundResource(R.mipmap.integral_gift_small);
                }
                holder.num.setText("");
                holder.tv.setText(dataList.get(position));
            }
        } else {
            // A receivedCount of 0 with signed non-zero marks every day cell as received, unlike
            // the position test below.
            if (receivedCount==0&&signed!=0 ) {
                holder.num.setText("");
                holder.num.setBackgroundResource(R.mipmap.integral_get);
                holder.tv.setText(R.string.already_received);
            }else {
                if (position < receivedCount) {//已经领取
                    holder.num.setText("");
                    holder.num.setBackgroundResource(R.mipmap.integral_get);
                    holder.tv.setText(R.string.already_received);
                } else {
                    holder.num.setText(points + "");//显示可领取的积分
                    holder.num.setBackgroundResource(R.mipmap.num_bg);
                    holder.tv.setText(dataList.get(position));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so bindHolder, which reads dataList, is not reached
        // before setDataList.
        return dataList == null ? 0 : dataList.size();
    }

    public void setGiftBig(boolean giftBig) {
        this.giftBig = giftBig;
    }
    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setPoints(int points) {
        this.points = points;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_common_tools_gv_img)
        public TextView num;
        @BindView(R.id.item_common_tools_gv_tv)
        public TextView tv;

        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // ButterKnife.bind fills num and tv through the binding class for this holder. The tag
            // lets code that holds only the item view get back to its holder.
            ButterKnife.bind(this, itemView);
            rootView.setTag(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return newViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((MyViewHolder) holder, i);
    }
}
