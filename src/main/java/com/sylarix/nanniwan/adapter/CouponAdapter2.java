/*
 * Binds coupon beans to coupon_manager_item rows for one tab, whose state string is fixed at
 * construction. That string decides which count is shown and whether the use or the delete button
 * appears. getView reuses rows through ViewHolder, formats amounts with trim and dates with date,
 * and reports button taps to the OnCouponActionListener with the coupon id. setData only swaps the
 * list reference and does not notify, so the caller must redraw.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的优惠券 rows of one state ("0" unused, "1" used, "2" expired): amount or discount, the spend
 * threshold, name, dates and how many are held. Unused coupons show a use button, the others a
 * delete button.
 */
public class CouponAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CouponManagerBean.DataBean> data;
    /**
     * "1" shows has_used and "2" shows expired_num; every other value shows receive_num. Only "0"
     * shows the use button, so any other value, even an unknown one, gets the delete button.
     */
    private String type;
    private OnCouponActionListener listener;

    public CouponAdapter2(Context context, List<CouponManagerBean.DataBean> data, String type) {
        this.data = data;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public List<CouponManagerBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CouponManagerBean.DataBean> data) {
        this.data = data;
    }

    public void setOnCouponActionListener(OnCouponActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is no null check here, so a list must be set before the view asks for a count.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coupon_manager_item, viewGroup, false);
            holder = new ViewHolder();
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.renminbiLabel = (TextView) convertView.findViewById(R.id.tv_renminbi);
            holder.conditionText = (TextView) convertView.findViewById(R.id.tv_coupon_exceed_can_used);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_commodity);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.shopButton = (Button) convertView.findViewById(R.id.btn_shop);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CouponManagerBean.DataBean coupon = data.get(i);
        // 0 满减：金额；1 折扣：0.85 显示 8.5折
        if ("1".equals(coupon.getRule()) && coupon.getDiscount() != null) {
            // movePointRight(1) multiplies by ten and stripTrailingZeros drops trailing zeros, so
            // "0.85" gives 8.5 and "0.80" gives 8. toPlainString avoids exponent form, so "1.0"
            // gives "10" rather than "1E+1". Text that is not a number makes the BigDecimal
            // constructor throw NumberFormatException.
            holder.moneyText.setText(new BigDecimal(coupon.getDiscount()).movePointRight(1).stripTrailingZeros().toPlainString() + "折");
            // INVISIBLE rather than GONE keeps the label's space in the row.
            holder.renminbiLabel.setVisibility(View.INVISIBLE);
        } else {
            // This branch also covers a rule "1" coupon whose discount is null; it then shows the
            // minus amount.
            holder.moneyText.setText(trim(coupon.getMinus_amount()));
            holder.renminbiLabel.setVisibility(View.VISIBLE);
        }
        holder.conditionText.setText("满" + trim(coupon.getCoupon_amount()) + "可用");
        holder.nameText.setText(coupon.getCoupon_name());
        holder.dateText.setText(date(coupon.getStart_time()) + "-" + date(coupon.getEnd_time()));
        String num;
        if ("1".equals(type)) {
            num = coupon.getHas_used();
        } else if ("2".equals(type)) {
            num = String.valueOf(coupon.getExpired_num());
        } else {
            num = coupon.getReceive_num();
        }
        // A missing count is shown as "x0".
        holder.numText.setText("x" + (num == null ? "0" : num));
        boolean unused = "0".equals(type);
        holder.shopButton.setVisibility(unused ? View.VISIBLE : View.GONE);
        holder.deleteButton.setVisibility(unused ? View.GONE : View.VISIBLE);
        // New click listeners are set on every bind, so a recycled row reports the id of the
        // coupon now bound to it, captured through the final coupon.
        holder.shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.shop(coupon.getId());
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(coupon.getId());
                }
            }
        });
        return convertView;
    }

    /** "20.00" → "20", "20.50" → "20.5", "8.5" stays. */
    private static String trim(String amount) {
        // Only text that contains a point is trimmed, so "200" keeps its zeros. "20.00" loses its
        // zeros to become "20." and then its point to become "20".
        if (amount == null) {
            return "";
        }
        if (amount.contains(".")) {
            amount = amount.replaceAll("0+$", "");
            if (amount.endsWith(".")) {
                amount = amount.substring(0, amount.length() - 1);
            }
        }
        return amount;
    }

    /** Seconds since the epoch → yyyy.MM.dd; text that is not a number is shown as it is. */
    private static String date(String seconds) {
        try {
            // The seconds are multiplied by 1000 to get milliseconds. A null argument also makes
            // parseLong throw NumberFormatException, so null is shown as an empty string.
            return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds;
        }
    }

    /**
     * Each row's views are looked up once, and the holder is kept in the row's tag.
     */
    static class ViewHolder {
        TextView moneyText;
        TextView renminbiLabel;
        TextView conditionText;
        TextView nameText;
        TextView dateText;
        TextView numText;
        Button shopButton;
        Button deleteButton;
    }

    /**
     * shop is called from the use button of unused coupons and delete from the delete button of
     * the other tabs; both receive the coupon id.
     */
    public interface OnCouponActionListener {
        void shop(String id);

        void delete(String id);
    }
}
