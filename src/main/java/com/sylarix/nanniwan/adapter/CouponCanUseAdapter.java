/*
 * Lists coupons the user can apply, and a tap on a row chooses that coupon. The click handler
 * clears hasDiscount on the other coupons (all of them, or only those of the same store when
 * isMulti is true), sets it on the tapped one, redraws, and passes the id to the
 * CouponUseListener. The choice lives in each bean's hasDiscount flag, so it survives row
 * recycling and can be read back through getCoupons. CouponViewHolder does all the row formatting
 * and is also used by CouponExtSubAdapter.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;
import com.sylarix.nanniwan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 去选券界面的优惠券列表，点击一张券即选用它
 */
public class CouponCanUseAdapter extends BaseAdapter {
    private Context context;
    private List<CouponManagerBean.DataBean> coupons;
    /**
     * true：不同店铺的券可同时选用（购物车结算）；false：只能选一张
     */
    private boolean isMulti;
    private CouponUseListener listener;

    public CouponCanUseAdapter(Context context, List<CouponManagerBean.DataBean> coupons, boolean isMulti) {
        this.context = context;
        this.coupons = coupons;
        this.isMulti = isMulti;
    }

    /**
     * Only the reference is swapped, with no notify.
     */
    public void setCoupons(List<CouponManagerBean.DataBean> coupons) {
        this.coupons = coupons;
    }

    public List<CouponManagerBean.DataBean> getCoupons() {
        return coupons;
    }

    public void setOnUseListener(CouponUseListener listener) {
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
        CouponViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_can_use, null);
            // The holder's constructor stores itself as the view's tag, which is what the else
            // branch reads back.
            holder = new CouponViewHolder(convertView);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        final CouponManagerBean.DataBean coupon = coupons.get(i);
        holder.show(coupon.getRule(), coupon.getMinus_amount(), coupon.getDiscount(), coupon.getCoupon_amount(),
                coupon.getCoupon_name(), coupon.getStart_time(), coupon.getEnd_time(),
                coupon.isHasDiscount(), coupon.getDisCountCost());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 单选时其他券全部取消；多选时只取消同一店铺的券
                for (CouponManagerBean.DataBean other : coupons) {
                    // With isMulti true, tapping a store "5" coupon clears the other store "5"
                    // coupons and leaves a store "7" choice alone. TextUtils.equals treats two
                    // null store ids as equal.
                    if (other != coupon && (!isMulti || TextUtils.equals(other.getStore_id(), coupon.getStore_id()))) {
                        other.setHasDiscount(false);
                    }
                }
                // Tapping the coupon that is already chosen keeps it chosen, so a tap never
                // deselects.
                coupon.setHasDiscount(true);
                // The redraw makes every row's checkbox and saving text follow the flags just
                // changed.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.use(coupon.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * 一行优惠券：面额、使用条件、名称、有效期、是否选用及优惠金额（CouponExtSubAdapter 共用）
     */
    static class CouponViewHolder {
        TextView moneyText;
        TextView conditionText;
        TextView nameText;
        TextView dateText;
        TextView costText;
        CheckBox useCb;

        CouponViewHolder(View view) {
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            conditionText = (TextView) view.findViewById(R.id.tv_coupon_exceed_can_used);
            nameText = (TextView) view.findViewById(R.id.tv_commodity);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            costText = (TextView) view.findViewById(R.id.tv_discount_cost);
            useCb = (CheckBox) view.findViewById(R.id.cb_use);
            view.setTag(this);
        }

        void show(String rule, String minusAmount, String discount, String couponAmount, String name,
                  String startTime, String endTime, boolean chosen, String cost) {
            if ("1".equals(rule)) {//折扣，0.85 显示 8.5折
                moneyText.setText(discountText(discount));
            } else {//满减
                moneyText.setText("¥" + noZero(minusAmount));
            }
            conditionText.setText("满" + noZero(couponAmount) + "可用");
            nameText.setText(name);
            dateText.setText(dateText(startTime) + "-" + dateText(endTime));
            useCb.setChecked(chosen);
            // The saving text appears only on the chosen coupon and only when a cost is given.
            if (chosen && !TextUtils.isEmpty(cost)) {
                costText.setVisibility(View.VISIBLE);
                costText.setText("已优惠¥" + cost);
            } else {
                costText.setVisibility(View.GONE);
            }
        }

        private static String noZero(String amount) {
            // Only ".0" and ".00" endings are cut, so "20.00" gives "20" while "20.50" stays as it
            // is. Null gives an empty string.
            if (amount != null && (amount.endsWith(".0") || amount.endsWith(".00"))) {
                return amount.substring(0, amount.indexOf("."));
            }
            return amount == null ? "" : amount;
        }

        private static String discountText(String discount) {
            // For "0.85", tenth is "85", which becomes "8.5" and then "8.5折". "0.80" gives "8折".
            // Only one trailing zero is removed, so "0.800" gives "8.0折". Null, "1" or anything
            // else not starting with "0." shows nothing.
            if (discount == null || !discount.startsWith("0.") || discount.length() < 3) {
                return "";
            }
            String tenth = discount.substring(2);
            if (tenth.length() > 1 && tenth.endsWith("0")) {
                tenth = tenth.substring(0, tenth.length() - 1);
            }
            if (tenth.length() > 1) {
                tenth = tenth.charAt(0) + "." + tenth.substring(1);
            }
            return tenth + "折";
        }

        private static String dateText(String seconds) {
            try {
                // The seconds are converted to milliseconds. Null or non-numeric text gives an
                // empty string, unlike CouponAdapter2, which shows the raw text.
                return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(seconds) * 1000));
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }

    /**
     * Receives the id of the coupon just tapped, after the flags have been updated.
     */
    public interface CouponUseListener {
        void use(String couponId);
    }
}
