/*
 * Lists coupons using the same row layout and CouponViewHolder as CouponCanUseAdapter, and makes
 * them single-choice within this adapter's list. A tap sets hasDiscount true on the tapped bean
 * and false on every other bean in the list, redraws, and then passes the id to the OnUseListener.
 * Beans outside this list are never touched.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.coupon.CouponExtBean;

import java.util.List;

/**
 * 一个店铺可用的优惠券（CouponExtAdapter 每行内嵌），每个店铺只能选一张
 */
public class CouponExtSubAdapter extends BaseAdapter {
    private Context context;
    private List<CouponExtBean.DataBean.ListBean> coupons;
    private OnUseListener listener;

    public CouponExtSubAdapter(Context context, List<CouponExtBean.DataBean.ListBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setListener(OnUseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CouponCanUseAdapter.CouponViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_can_use, null);
            holder = new CouponCanUseAdapter.CouponViewHolder(convertView);
        } else {
            // CouponViewHolder stores itself as the tag when constructed, so a recycled row always
            // has one.
            holder = (CouponCanUseAdapter.CouponViewHolder) convertView.getTag();
        }
        final CouponExtBean.DataBean.ListBean coupon = coupons.get(i);
        holder.show(coupon.getRule(), coupon.getMinus_amount(), coupon.getDiscount(), coupon.getCoupon_amount(),
                coupon.getCoupon_name(), coupon.getStart_time(), coupon.getEnd_time(),
                coupon.isHasDiscount(), coupon.getDisCountCost());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (CouponExtBean.DataBean.ListBean other : coupons) {
                    // Beans are compared by reference, so two equal-looking coupons stay separate.
                    // Tapping the chosen coupon again keeps it chosen.
                    other.setHasDiscount(other == coupon);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onUse(coupon.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Called after the flags are updated and the list redrawn.
     */
    public interface OnUseListener {
        void onUse(String id);
    }
}
