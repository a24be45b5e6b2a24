/*
 * Binds order-shipping messages to rows. Each row gets an optional day header, a state label, the
 * goods name and image, the courier name, the waybill number, and a tap that opens logistics
 * detail for the order. setDataList and getView share shownDates and dateHeaders to place headers.
 * getView shows a row's header only when dateHeaders holds its position.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.sylarix.nanniwan.bean.messages.OrderMessageBean;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Lists order messages grouped by day. The first row of each formatted date shows a date header:
 * rows in the list given to setDataList are marked at once, rows added later as they are drawn.
 */
public class NotificationListViewAdapter extends BaseAdapter {
    private Context context;
    private List<OrderMessageBean.DataBean> dataList;
    /**
     * Maps row position to the date for rows that show a header. It is rebuilt when setDataList
     * replaces the list and filled as new rows are first drawn.
     */
    private HashMap<Integer, String> dateHeaders;
    /**
     * Formatted dates that already have a header row somewhere in the list.
     */
    private HashSet<String> shownDates;
    /**
     * Reset to true for every row before the scan, so the value left by the previous row is never
     * used.
     */
    private boolean isNewDate = true;

    public NotificationListViewAdapter(Context context) {
        super();
        this.context = context;
        shownDates = new HashSet<>();
        dateHeaders = new HashMap<>();
    }

    /**
     * Headers go to the first position of each day in list order, not in sorted order. For
     * example, add_time values on day A, day A, day B, day A give headers at positions 0 and 2
     * only. Rows with an empty add_time are skipped, and a null list just clears both collections,
     * leaving getCount at 0.
     */
    public void setDataList(List<OrderMessageBean.DataBean> dataList) {
        this.dataList = dataList;
        shownDates.clear();
        dateHeaders.clear();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String time = dataList.get(i).getAdd_time();
                if (!StringUtil.isEmpty(time)) {
                    String date = DateUtil.formatDateLong(time, "yyyy年MM月dd日");
                    if (shownDates.add(date)) {
                        dateHeaders.put(i, date);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // Inflated without a parent; Holder binds the views and sets itself as the tag, so no
            // setTag follows here.
            view = LayoutInflater.from(context).inflate(R.layout.item_notification_listview, null);
            holder = new Holder(view);
        } else {
            holder = (Holder) view.getTag();
        }
        final OrderMessageBean.DataBean bean = dataList.get(i);

        String date_time = bean.getAdd_time();
        // Rows without add_time show no date header.
        if (!StringUtil.isEmpty(date_time)) {
            String date = DateUtil.formatDateLong(date_time, "yyyy年MM月dd日");
            isNewDate = true;
            // Same test as shownDates.contains(date): any match marks the day as already seen.
            for (String s : shownDates) {
                if (s.equals(date)) {
                    isNewDate = false;
                }
            }
            // A day that setDataList's scan did not see, such as one from a row added to the list
            // afterwards, gets its header at the first position drawn for that day.
            if (isNewDate) {
                shownDates.add(date);
                dateHeaders.put(i, date);
            }
            // Visibility is set in both branches because a recycled row may still show the header
            // of the position it held before.
            if (dateHeaders.containsKey(i)) {
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.timeTv.setText(date);
            } else {
                holder.timeTv.setVisibility(View.GONE);
            }
        } else {
            holder.timeTv.setVisibility(View.GONE);
        }
            //状态
            String state = bean.getState();
            // States 5, 6 and 7 set the state text. Any other or empty state clears it.
            if (!StringUtil.isEmpty(state)) {
                if ("5".equals(state)) {
                    holder.stateTv.setText("订单已发货");
                } else if ("6".equals(state)) {
                    holder.stateTv.setText("订单已签收");
                } else if ("7".equals(state)) {
                    holder.stateTv.setText("订单已自动签收");
                } else {
                    // Clearing the text stops a recycled row from keeping the previous row's state
                    // label.
                    holder.stateTv.setText("");
                }
            } else {
                holder.stateTv.setText("");
            }
            //订单信息
            holder.orderNameTv.setText(bean.getGoods_name());
            // With no express name, the company text is cleared.
            if (!StringUtil.isEmpty(bean.getExpress_name())) {
                holder.orderCompanyTv.setText("(" + bean.getExpress_name() + ")");
            } else {
                holder.orderCompanyTv.setText("");
            }
            LoadImage.load(holder.orderIv, bean.getGoods_img());
            holder.orderDeliverySn.setText("运单编号：" + bean.getDelivery_sn());

            //点击订单
            final String orderShopSn = bean.getOrder_shop_sn();
            // The listener is set on every bind with this row's orderShopSn, so a recycled row
            // opens the current order. An empty order number makes the tap do nothing.
            holder.orderLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtil.isEmpty(orderShopSn)) {
                        Intent intent = new Intent(context, LogisticsDetailActivity.class);
                        intent.putExtra("order_shop_sn", orderShopSn);
                        context.startActivity(intent);
                    }
                }
            });

        return view;
    }

    /**
     * Holds one notification row's views, filled by ButterKnife.bind in the constructor, and
     * stores itself as the row's tag for reuse.
     */
    class Holder {
        @BindView(R.id.item_notification_order_ll)
        LinearLayout orderLl;
        @BindView(R.id.item_notification_time)
        TextView timeTv;
        @BindView(R.id.item_notification_order_state)
        TextView stateTv;
        @BindView(R.id.item_notification_order_iv)
        ImageView orderIv;
        @BindView(R.id.item_notification_order_goods_name)
        TextView orderNameTv;
        @BindView(R.id.item_notification_order_delivery_company)
        TextView orderCompanyTv;
        @BindView(R.id.item_notification_order_delivery_sn)
        TextView orderDeliverySn;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
