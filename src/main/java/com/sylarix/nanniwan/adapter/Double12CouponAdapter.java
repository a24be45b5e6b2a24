/*
 * Lists the coupons of a 12.12 special page in a RecyclerView, one card per
 * Double12Bean.CouponBean. Each row gets a background cycled from the colors list, the discount
 * amount, a threshold line, a range label and an action button. A tap on that button is forwarded
 * to the Double12SpecialDetailActivity given by setActivity. setCoupons, setColors and setActivity
 * must all be called before rows are bound or tapped.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.double12.Double12Bean;
import com.sylarix.nanniwan.controal.index.Double12SpecialDetailActivity;

import java.util.List;

/**
 * 12.12活动优惠券列表adapter
 */
public class Double12CouponAdapter extends RecyclerView.Adapter {
    private List<Double12Bean.CouponBean> coupons;
    private Context context;
    /**
     * Background drawable resource ids, reused in turn across the rows.
     */
    private List<Integer> colors;
    private Double12SpecialDetailActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Double12CouponAdapter(Context context) {
        this.context = context;
    }

    public void setCoupons(List<Double12Bean.CouponBean> coupons) {
        this.coupons = coupons;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setActivity(Double12SpecialDetailActivity activity) {
        this.activity = activity;
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.img_coupon_recv, null);
        return new MyViewHolder(view);
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        // Colors repeat by position: with three colors, position 4 takes the one at index 1. An
        // empty colors list throws ArithmeticException here.
        holder.rl_main.setBackgroundResource(colors.get(position % colors.size()));
        Double12Bean.CouponBean bean = coupons.get(position);
        String minus_amount = bean.getMinus_amount();
        holder.tv_money.setText(minus_amount);
        String coupon_amount = bean.getCoupon_amount();
        // Builds the threshold text from the coupon amount; for example, "100" gives 满100可用.
        holder.tv_standard.setText("满" + coupon_amount + "可用");
        String range_type = bean.getRange_type();//适用范围
        // Range types 0, 1 and 2 each set a label. Any other value leaves the text a reused row
        // had before.
        if ("0".equals(range_type)) {
            holder.tv_appoint.setText("(自营通用)");
        }
        if ("1".equals(range_type)) {
            holder.tv_appoint.setText("(指定品类)");
        }
        if ("2".equals(range_type)) {
            holder.tv_appoint.setText("(指定商品)");
        }
        String coupon_state = bean.getCoupon_state();
        // States 1, 2 and 3 each set their own button text. Other states keep the text a reused
        // row had.
        if ("1".equals(coupon_state)) {
            holder.tv_get.setText("立即领取");
        }
        if ("2".equals(coupon_state)) {
            holder.tv_get.setText("立即使用");
        }
        if ("3".equals(coupon_state)) {
            holder.tv_get.setText("已领完");
        }
        final String id = bean.getId();
        // Runs when the button of a row in state 1 or 2 is tapped. setActivity must come first.
        if ("1".equals(coupon_state) || "2".equals(coupon_state)) {
            holder.tv_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getCoupon(id);
                }
            });
        } else {
            // Clearing the listener keeps a recycled row from carrying over a tap handler from a
            // coupon in state 1 or 2.
            holder.tv_get.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the base class's itemView field with the same root view.
         */
        View itemView;
        @BindView(R.id.rl_main)
        RelativeLayout rl_main;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_standard)
        TextView tv_standard;
        @BindView(R.id.tv_appoint)
        TextView tv_appoint;
        @BindView(R.id.tv_get)
        TextView tv_get;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(MyViewHolder.this, itemView);
            // Tagging the root with the holder lets code holding only the view get back to its
            // holder.
            itemView.setTag(MyViewHolder.this);
        }
    }
}
