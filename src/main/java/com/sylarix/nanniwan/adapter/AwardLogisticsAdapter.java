/*
 * Renders shipment tracking steps as a vertical timeline, one row per trace, each with its station
 * text and time. setTraces replaces the list and triggers a redraw. getView then styles position 0
 * with the current-logistics dot and text_green_10961c text, and every later position with the
 * previous-logistics dot and color_333 text. The line under each row is hidden on the last row, so
 * the traces appear in the given order with index 0 at the top.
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
import com.sylarix.nanniwan.bean.mine.integral.EntityDetailBean;

import java.util.List;

/**
 * 物流详情的适配器
 */
public class AwardLogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<EntityDetailBean.TracesBean> traces;

    public AwardLogisticsAdapter(Context context) {
        this.context = context;
    }

    public void setTraces(List<EntityDetailBean.TracesBean> traces) {
        this.traces = traces;
        // notifyDataSetChanged makes attached views query getCount and getView again, so the new
        // list appears without further calls.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setTraces is first called the list is null and no rows are shown.
        return traces == null ? 0 : traces.size();
    }

    @Override
    public Object getItem(int position) {
        return traces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AwardLogisticsAdapterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_order_logistics, null);
            holder = new AwardLogisticsAdapterHolder(convertView);
        } else {
            holder = (AwardLogisticsAdapterHolder) convertView.getTag();
        }
        EntityDetailBean.TracesBean bean = traces.get(position);
        holder.orderTruckTv.setText(bean.getAcceptStation());
        holder.orderTruckTimeTv.setText(bean.getAcceptTime());
        // Each branch sets the icon, the padding and both text colors, since a recycled row may
        // arrive styled for the other case. The earlier-step icon gets 3 pixels of left padding
        // and 4 of right, while the first row's icon has none, so the two dots are inset
        // differently inside the same ImageView.
        if (position == 0) {
            holder.truckIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_dot_current_logistics));
            holder.truckIv.setPadding(0, 0, 0, 0);
            holder.orderTruckTv.setTextColor(context.getResources().getColor(R.color.text_green_10961c));
            holder.orderTruckTimeTv.setTextColor(context.getResources().getColor(R.color.text_green_10961c));
        } else {
            holder.truckIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_dot_previous_logistics));
            holder.truckIv.setPadding(3, 0, 4, 0);
            holder.orderTruckTv.setTextColor(context.getResources().getColor(R.color.color_333));
            holder.orderTruckTimeTv.setTextColor(context.getResources().getColor(R.color.color_333));
        }
        // Example: with four traces, rows 0 to 2 show the connecting line and row 3 hides it,
        // ending the timeline.
        if (position == traces.size() - 1) {
            holder.horizontalLine.setVisibility(View.GONE);
        } else {
            holder.horizontalLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class AwardLogisticsAdapterHolder {

        private View rootView;

        @BindView(R.id.order_truck_tv)
        TextView orderTruckTv;
        @BindView(R.id.order_truck_time_tv)
        TextView orderTruckTimeTv;
        @BindView(R.id.horizontal_line)
        View horizontalLine;
        @BindView(R.id.truck_iv)
        ImageView truckIv;

        public AwardLogisticsAdapterHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
