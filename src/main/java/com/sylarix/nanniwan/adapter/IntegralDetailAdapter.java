/*
 * Renders a list of integral records, one row per DetailBean.IntegralDetailBean, each with a
 * label, a time and an amount. getView reuses rows through the Holder stored in the view tag. It
 * maps detail_type to a label, formats detail_time, and then maps detail_type again to the colour
 * and sign of the amount. The list changes only through setDetails, and a null list shows no rows.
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
import com.sylarix.nanniwan.bean.mine.integral.DetailBean;
import com.sylarix.nanniwan.utils.DateUtil;

import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DetailBean.IntegralDetailBean> details;
    public IntegralDetailAdapter(Context context) {
        this.context=context;
    }

    public void setDetails(List<DetailBean.IntegralDetailBean> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // On first use the Holder constructor binds the views and stores itself as the tag.
            // The else branch reads that tag back when a row is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_detail_item,null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // detail_type drives both switches below. A new type needs a case in each one to get both
        // a label and an amount.
        int type = details.get(position).detail_type;
        // Types 14-16 and any unlisted value clear tvTypeInfo, so a reused row shows no
        // earlier label.
        switch (type) {
            case 1:
                holder.tvTypeInfo.setText(R.string.integral_type_one);
                break;
            case 2:
                String order_shop_sn = details.get(position).order_shop_sn;
                // The order number is put into the format string resource, so that string must
                // carry a placeholder for it. Type 20 does the same with a different resource.
                holder.tvTypeInfo.setText(String.format(context.getString(R.string.earn_order), order_shop_sn));
                break;
            case 3:
                holder.tvTypeInfo.setText(R.string.earn_two);
                break;
            case 4:
                holder.tvTypeInfo.setText(R.string.earn_four);
                break;
            case 5:
                holder.tvTypeInfo.setText(R.string.earn_five);
                break;
            case 6:
                holder.tvTypeInfo.setText(R.string.buy_two);
                break;
            case 7:
                holder.tvTypeInfo.setText(R.string.integral_is_money);
                break;
            case 8:
                holder.tvTypeInfo.setText(R.string.buy_one);
                break;
            case 9:
                holder.tvTypeInfo.setText(R.string.buy_nine);
                break;
            case 10:
                holder.tvTypeInfo.setText(R.string.earn_ten);
                break;
            case 11:
                holder.tvTypeInfo.setText(R.string.earn_eleven);
                break;
            case 12:
                holder.tvTypeInfo.setText(R.string.earn_twelve);
                break;
            case 13:
                holder.tvTypeInfo.setText(R.string.earn_turncard);
                break;

            case 17:
                // Types 17 to 19 use literal text instead of string resources.
                holder.tvTypeInfo.setText("商品评价发放积分");
                break;
            case 18:
                holder.tvTypeInfo.setText("评价晒单发放积分");
                break;
            case 19:
                holder.tvTypeInfo.setText("店铺评分发放积分");
                break;
            case 20:
                String order_shop_sn_20 = details.get(position).order_shop_sn;
                String vip_earn_integral=String.format(context.getString(R.string.vip_earn_integral), order_shop_sn_20);
                holder.tvTypeInfo.setText(vip_earn_integral);
                break;

            default:
                holder.tvTypeInfo.setText("");
                break;
        }
        // detail_time is taken as seconds and scaled to milliseconds, so 1500000000 becomes
        // 1500000000000 before formatting. Appending "" lets a number or a numeric string be
        // parsed the same way, but a non-numeric value throws NumberFormatException.
        long time = Long.parseLong(details.get(position).detail_time + "");
        String date_1 = DateUtil.formatDate(time * 1000, "yyyy-MM-dd HH:mm:ss");
        holder.tvTime.setText(date_1);

        // Earning types get a leading "+" in orange. Spending types 6-9 print the amount as given,
        // in dark grey. Any other type clears tvNum.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 17:
            case 18:
            case 19:
            case 20:
                // The amount goes into the HTML as given, so an amount of 20 shows as +20 in
                // orange. Html.fromHtml turns the font tag into a coloured span.
                String str = "<font color=\"#F38901\">+" + details.get(position).amount + "</font>";
                holder.tvNum.setText(Html.fromHtml(str));
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                // No sign is added here, so any minus shown must already be part of amount.
                String str2 = "<font color=\"#333333\">" + details.get(position).amount + "</font>";
                holder.tvNum.setText(Html.fromHtml(str2));
                break;

            default:
                holder.tvNum.setText("");
                break;
        }

        return convertView;
    }

    class Holder {
        @BindView(R.id.tv_type_info)
        TextView tvTypeInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;

        /**
         * Binding and setTag happen together here, so every inflated row carries its Holder.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }
}
