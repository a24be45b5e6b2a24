/*
 * Lists the tracking stops of a delivery, one row per DeliveryTrackingBean, showing the station
 * text and its time. Row 0 is styled as the current stop, with its own dot icon and green text.
 * Every other row gets the previous-stop icon and color_333 text. The connecting line is hidden
 * below the last row only.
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
import com.sylarix.nanniwan.bean.delivery.DeliveryTrackingBean;

import java.util.List;

public class OrderLogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<DeliveryTrackingBean> items;

    public OrderLogisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws; a null list is shown as empty.
     */
    public void setItems(List<DeliveryTrackingBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View resultView = convertView;
        OrderLogisticsAdapterHolder holder = null;

        if (convertView == null) {
            resultView = LayoutInflater.from(context).
                    inflate(R.layout.item_lv_order_logistics, null);
            holder = new OrderLogisticsAdapterHolder(resultView);
        } else {
            holder = (OrderLogisticsAdapterHolder) resultView.getTag();
        }

        DeliveryTrackingBean orderLogisticsMainBean = items.get(position);

        holder.orderTruckTv.setText(orderLogisticsMainBean.getStation());
        holder.orderTruckTimeTv.setText(orderLogisticsMainBean.getTime());

        // Both branches set icon, padding and colors, because a recycled row may come from the
        // other branch. In a list of three, row 0 is green and rows 1 and 2 use color_333.
        if (position == 0) {
            holder.truckIv.setImageDrawable(context.getResources().
                    getDrawable(R.mipmap.icon_dot_current_logistics));
            holder.truckIv.setPadding(0,0,0,0);
            holder.orderTruckTv.setTextColor(context.getResources().
                    getColor(R.color.text_green_10961c));
            holder.orderTruckTimeTv.setTextColor(context.getResources().
                    getColor(R.color.text_green_10961c));
        } else {
            holder.truckIv.setImageDrawable(context.getResources().
                    getDrawable(R.mipmap.icon_dot_previous_logistics));
            // The previous-stop icon gets 3 px of left and 4 px of right padding, while the
            // current one gets none. setPadding takes raw pixels, not dp.
            holder.truckIv.setPadding(3,0,4,0);
            holder.orderTruckTv.setTextColor(context.getResources().
                    getColor(R.color.color_333));
            holder.orderTruckTimeTv.setTextColor(context.getResources().
                    getColor(R.color.color_333));
        }

        // With three items, only position 2 hides the line. A single item is both current and
        // last, so it shows green with no line.
        if (position == items.size() - 1) {
            holder.horizontalLine.setVisibility(View.GONE);
        } else {
            holder.horizontalLine.setVisibility(View.VISIBLE);
        }

        return resultView;
    }

    /**
     * Keeps a row's four views and tags the row with itself, so getView can recover it when the
     * row is reused.
     */
    class OrderLogisticsAdapterHolder {

        @BindView(R.id.truck_iv)
        ImageView truckIv;

        @BindView(R.id.order_truck_tv)
        TextView orderTruckTv;

        @BindView(R.id.order_truck_time_tv)
        TextView orderTruckTimeTv;

        @BindView(R.id.horizontal_line)
        View horizontalLine;

        private View root;

        public OrderLogisticsAdapterHolder(View root) {
            this.root = root;
            ButterKnife.bind(OrderLogisticsAdapterHolder.this, root);
            root.setTag(OrderLogisticsAdapterHolder.this);
        }
    }
}
