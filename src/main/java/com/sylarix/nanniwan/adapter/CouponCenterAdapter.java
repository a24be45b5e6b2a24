/*
 * Lists coupons for claiming, one CouponCenterDataBean per row, with the same money and discount
 * formatting, threshold text, dates and member badge as the coupon list adapter. The boolean given
 * to the constructor decides whether a fully claimed coupon swaps its claim button for a shop
 * button; without it the claim button always shows. Claim taps go to
 * CouponCenterActionListener.get unless the coupon is member-only and memberType is "0", and shop
 * taps go to shop, both with the coupon id. setMemberType and setListener must run before the user
 * taps, since the handlers use both without checks.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.coupon.CouponCenterDataBean;
import com.sylarix.nanniwan.utils.Toaster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponCenterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CouponCenterDataBean> coupons;
    private CouponCenterActionListener listener;
    /**
     * Fixed at construction. When true, rows whose has_left count is zero or less show the shop
     * button instead of the claim button.
     */
    private boolean showShopButton;
    private String memberType;

    public List<CouponCenterDataBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponCenterDataBean> coupons) {
        this.coupons = coupons;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public CouponCenterAdapter(Context context, List<CouponCenterDataBean> coupons, boolean showShopButton) {
        this.context = context;
        this.coupons = coupons;
        this.showShopButton = showShopButton;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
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
        CouponCenterViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new CouponCenterViewHolder();
            convertView = inflater.inflate(R.layout.coupon_center_item,null);
            viewHolder.moneyText = convertView.findViewById(R.id.tv_money);
            viewHolder.conditionText = convertView.findViewById(R.id.tv_coupon_exceed_can_used);
            viewHolder.nameText = convertView.findViewById(R.id.tv_commodity);
            viewHolder.dateText = convertView.findViewById(R.id.tv_date);
            viewHolder.getButton = convertView.findViewById(R.id.btn_get);
            viewHolder.shopButton = convertView.findViewById(R.id.btn_shop);
            viewHolder.renminbiLabel=convertView.findViewById(R.id.tv_renminbi);
            viewHolder.vipText=convertView.findViewById(R.id.tv_vip);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (CouponCenterViewHolder) convertView.getTag();
        }
        final CouponCenterDataBean coupon = coupons.get(i);

       String rule=coupon.getRule();//优惠券折扣类型，0 表示满减，1 表示折扣
        if("0".equals(rule)){//满减
            String minus_amount =coupon.getMinus_amount();
            // minus_amount must be non-null. ".0"/".00" is cut: "20.00" becomes "20", while
            // "20.50" stays. A value with no dot, such as "20", is shown as is.
            if(minus_amount.contains(".")){
                if(minus_amount.endsWith(".0")||minus_amount.endsWith(".00")){
                    viewHolder.moneyText.setText(minus_amount.substring(0,minus_amount.indexOf(".")));
                }else {
                    viewHolder.moneyText.setText(minus_amount);
                }
            }else {
                viewHolder.moneyText.setText(minus_amount);
            }
            // The currency label is made visible here and INVISIBLE in the discount branch, so
            // each bound row sets it to suit its own rule.
            viewHolder.renminbiLabel.setVisibility(View.VISIBLE);
        }
        if("1".equals(rule)){//折扣
            // getDiscount must return at least two characters, or substring(2) throws
            // StringIndexOutOfBoundsException.
            String discount = coupon.getDiscount().substring(2);//discount 优惠券折扣值由0.60(6折)
            // A single remaining digit ("0.6" gives "6") shows "6折".
            if(discount.length()>1){
                // With a trailing zero, all zeros are removed, so "80" gives "8折". Otherwise the
                // digits are joined with dots, so "85" gives "8.5折".
                if(discount.endsWith("0")){
                    String str=discount.replace("0","");
                    viewHolder.moneyText.setText(str+"折");
                }else {
                    StringBuffer myFlow=new StringBuffer();
                    for(int j=0;j<discount.length();j++){
                        char tempChar = discount.charAt(j);
                        myFlow.append(tempChar).append(".");
                    }
                    // Strips the dot appended after the final digit.
                    String str=myFlow.toString().substring(0,myFlow.toString().length()-1);
                    viewHolder.moneyText.setText(str+"折");
                }
            }else {
                viewHolder.moneyText.setText(discount+"折");
            }
            viewHolder.renminbiLabel.setVisibility(View.INVISIBLE);
        }
        // Same trimming as the amount: "100.00" shows "满100可用". Without a dot the value is shown as is.
        String coupon_amount = coupon.getCoupon_amount();
        // Builds the threshold label: "50.0" gives "满50可用", and "49.90" keeps its fraction as
        // "满49.90可用".
        if(coupon_amount.contains(".")){
            if(coupon_amount.endsWith(".0")||coupon_amount.endsWith(".00")){
                viewHolder.conditionText.setText("满"+coupon_amount.substring(0,coupon_amount.indexOf("."))+"可用");
            }else {
                viewHolder.conditionText.setText("满"+coupon_amount+"可用");
            }
        }else {
            viewHolder.conditionText.setText("满"+coupon_amount+"可用");
        }

        viewHolder.nameText.setText(coupon.getCoupon_name());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Times are seconds held in a string. Parsing throws NumberFormatException if the value is
        // not a whole number, and multiplying by 1000 gives the millisecond value Date takes.
        String start_time = format.format(new Date(Long.valueOf(
                coupon.getStart_time()).longValue() * 1000));
        String end_time = format.format(new Date(Long.valueOf(coupon.getEnd_time()).longValue() * 1000));
        viewHolder.dateText.setText(start_time + "-" + end_time);
        // Both buttons get a visibility in every branch, since a recycled row may still carry the
        // other state.
        if (showShopButton) {
            if (coupon.getHas_left() <= 0) {//已领完，显示购物按钮
                viewHolder.getButton.setVisibility(View.GONE);
                viewHolder.shopButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.getButton.setVisibility(View.VISIBLE);
                viewHolder.shopButton.setVisibility(View.GONE);
            }
        } else {//显示领取
            viewHolder.getButton.setVisibility(View.VISIBLE);
            viewHolder.shopButton.setVisibility(View.GONE);
        }
        //优惠券是否限制会员领取：5-会员
        if(coupon.getUser_type().equals("5")){
            viewHolder.vipText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vipText.setVisibility(View.GONE);
        }
        //领取
        viewHolder.getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For memberType "0", a member-only coupon ("5") only shows the not-open toast,
                // and the claim is not sent.
                if (memberType.equals("0")&&coupon.getUser_type().equals("5")) {
                    Toaster.show(BaseApplication.getContext(),context.getString(R.string.vip_not_open));
                    return;
                }
                // Only the id is passed. Unlike the coupon list adapter, this listener gets no
                // view to update.
                listener.get(coupon.getId());
            }
        });
        viewHolder.shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop button sends the same coupon id and makes no member check.
                listener.shop(coupon.getId());
            }
        });
        return convertView;
    }

    static class CouponCenterViewHolder {
        TextView moneyText;
        TextView conditionText;
        TextView nameText;
        TextView dateText;
        Button getButton;
        Button shopButton;
        TextView renminbiLabel;
        TextView vipText;//是否仅限会员领取标志
    }

    public void setListener(CouponCenterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons of a row. Both receive the id from the coupon's getId.
     */
    public interface CouponCenterActionListener {
        void get(String id);

        void shop(String id);
    }
}
