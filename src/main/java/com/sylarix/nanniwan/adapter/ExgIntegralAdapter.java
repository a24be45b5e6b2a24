/*
 * Feeds a list widget with coupons that can be exchanged for points. The caller supplies the
 * coupons through setCoupons and may register a CouponShowListener. getView inflates a row or
 * reuses one, then fills its six text views from one CouponListBean. Tapping the exchange view
 * hands that bean to the listener. Each row view carries its Holder as a tag, so a reused row
 * skips the view lookups.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.integral.CouponBean;
import com.sylarix.nanniwan.utils.DateUtil;

import java.util.List;

public class ExgIntegralAdapter extends BaseAdapter {

    /**
     * May be null, in which case the widget sees no rows. setCoupons does not call
     * notifyDataSetChanged, so the list refreshes only when the caller does.
     */
    private List<CouponBean.CouponListBean> coupons;
    private Context context;
    private String title;
    private Activity activity;
    private CouponShowListener couponListener;

    public ExgIntegralAdapter(Context cx) {
        this.context = cx;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoupons(List<CouponBean.CouponListBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so the widget never asks getView for a row.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check; the widget only asks for positions below getCount.
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row gets a Holder, whose constructor stores itself as the view's tag; the else
        // branch reads that tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exg_integral, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CouponBean.CouponListBean coupon = coupons.get(position);

        // The cast truncates toward zero, so 20.5 is shown as "20"; adding an empty string turns
        // the int into text.
        holder.coupon_money_tv.setText((int) coupon.getMinus_amount() + "");

        // The coupon amount, truncated the same way, is the text argument of the
        // coupon_rule_with_unit format string.
        holder.coupon_rule_tv.setText(String.format(context.getString(R.string.coupon_rule_with_unit), (int) coupon.getCoupon_amount() + ""));
        holder.coupon_name_tv.setText(coupon.getCoupon_name());
        // Times arrive as decimal strings of seconds and are scaled to milliseconds, for example
        // "1500000000" becomes 1500000000000. A string that is not a number makes parseLong throw.
        // The row shows both ends as "yyyy.MM.dd-yyyy.MM.dd".
        long start_time = Long.parseLong(coupon.getStart_time()) * 1000;
        String startDate = DateUtil.formatDate(start_time, "yyyy.MM.dd");
        long end_time = Long.parseLong(coupon.getEnd_time()) * 1000;
        String endDate = DateUtil.formatDate(end_time, "yyyy.MM.dd");
        holder.coupon_time_tv.setText(startDate + "-" + endDate);
        String integral = coupon.getIntegral() ;
        // The points value is framed by dashes, for example "100" is shown as "- 100 -".
        holder.coupon_integral_tv.setText("- " + integral + " -");
        // A new listener is set on every bind and replaces the one left from the row's previous
        // coupon, so a tap always reports the coupon currently shown.
        holder.coupon_exchange_tv.setOnClickListener(new View.OnClickListener() {//优惠券兑换

            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps do nothing.
                if (couponListener != null) {
                    couponListener.showCoupon(coupon);
                }
            }
        });
        return convertView;
    }

    public void setCouponListener(CouponShowListener couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * Receives the coupon whose exchange view was tapped.
     */
    public interface CouponShowListener {
        void showCoupon(CouponBean.CouponListBean couponBean);
    }

    class Holder {
        @BindView(R.id.coupon_rule_tv)
        TextView coupon_rule_tv;
        @BindView(R.id.coupon_money_tv)
        TextView coupon_money_tv;
        @BindView(R.id.coupon_name_tv)
        TextView coupon_name_tv;
        @BindView(R.id.coupon_time_tv)
        TextView coupon_time_tv;
        @BindView(R.id.coupon_integral_tv)
        TextView coupon_integral_tv;
        @BindView(R.id.coupon_exchange_tv)
        TextView coupon_exchange_tv;


        /**
         * getView depends on the tag set here; without it, a reused row would cast a null tag.
         */
        public Holder(View convertView) {
            ButterKnife.bind(this, convertView);
            convertView.setTag(this);
        }
    }
}
