/*
 * Shows one coupon per row with its amount or discount, spending threshold, name, validity dates,
 * claim state and member-only badge, and lets the user claim it by tapping the claim icon. getView
 * reads each CouponCenterDataBean, trims a zero fraction from the money strings, and turns the
 * start and end times, given in seconds, into day strings. A tap passes the coupon id and the icon
 * view to CouponGetListener, unless the coupon is member-only and memberType is "0", in which case
 * only a toast appears. setMemberType and setListener must be called before the first tap, because
 * the handler uses both without checks.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.coupon.CouponCenterDataBean;
import com.sylarix.nanniwan.utils.Toaster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private String memberType;
    private Context context;
    private LayoutInflater inflater;
    private List<CouponCenterDataBean> coupons;
    private CouponGetListener listener;

    public void setCoupons(List<CouponCenterDataBean> coupons) {
        this.coupons = coupons;
    }

    public List<CouponCenterDataBean> getCoupons() {
        return coupons;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public CouponAdapter(Context context, List<CouponCenterDataBean> coupons) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.coupons = coupons;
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
        CouponViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.coupon_item, null);
            viewHolder.moneyText = convertView.findViewById(R.id.tv_money);
            viewHolder.conditionText = convertView.findViewById(R.id.tv_coupon_exceed_can_used);
            viewHolder.nameText = convertView.findViewById(R.id.tv_commodity);
            viewHolder.dateText = convertView.findViewById(R.id.tv_date);
            viewHolder.getIcon = convertView.findViewById(R.id.iv_get);
            viewHolder.backgroundLayout = convertView.findViewById(R.id.rl_bg);
            viewHolder.moneyLayout = convertView.findViewById(R.id.rl_money);
            viewHolder.middleLayout = convertView.findViewById(R.id.rl_middle);
            viewHolder.shopButton = convertView.findViewById(R.id.btn_shop);
            viewHolder.renminbiLabel=convertView.findViewById(R.id.tv_renminbi);
            viewHolder.vipText=convertView.findViewById(R.id.tv_vip);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        final CouponCenterDataBean coupon = coupons.get(i);

        String rule=coupon.getRule();//优惠券折扣类型，0 表示满减，1 表示折扣
        if("0".equals(rule)){//满减
            String minus_amount =coupon.getMinus_amount();
            // minus_amount must be non-null. "20.00" shows "20" and "20.50" stays. Without a dot,
            // it is shown as is.
            if(minus_amount.contains(".")){
                // Only a fraction of one or two zeros is cut, from the first dot on: "20.0" also
                // gives "20", while "20.05" ends in neither and stays whole.
                if(minus_amount.endsWith(".0")||minus_amount.endsWith(".00")){
                    viewHolder.moneyText.setText(minus_amount.substring(0,minus_amount.indexOf(".")));
                }else {
                    viewHolder.moneyText.setText(minus_amount);
                }
            }else {
                viewHolder.moneyText.setText(minus_amount);
            }
            // Shows the currency sign for a money-off coupon. The discount branch hides it with
            // INVISIBLE instead, which keeps its space in the layout.
            viewHolder.renminbiLabel.setVisibility(View.VISIBLE);
        }
        if("1".equals(rule)){//折扣
            // Drops "0.", so "0.60" becomes "60". Shorter strings throw. A single remaining digit
            // is shown as is, so "0.6" becomes "6折".
            String discount = coupon.getDiscount().substring(2);//discount 优惠券折扣值由0.60(6折)
            // With two or more digits, "60" ends in 0, and removing every zero gives "6折". "65"
            // does not end in 0, so a dot is put after each digit, which after trimming gives
            // "6.5折".
            if(discount.length()>1){
                if(discount.endsWith("0")){
                    String str=discount.replace("0","");
                    viewHolder.moneyText.setText(str+"折");
                }else {
                    StringBuffer myFlow=new StringBuffer();
                    for(int j=0;j<discount.length();j++){
                        char tempChar = discount.charAt(j);
                        myFlow.append(tempChar).append(".");
                    }
                    // A dot was appended after every digit, so the last character is dropped to
                    // leave "6.5" rather than "6.5.".
                    String str=myFlow.toString().substring(0,myFlow.toString().length()-1);
                    viewHolder.moneyText.setText(str+"折");
                }
            }else {
                viewHolder.moneyText.setText(discount+"折");
            }
            viewHolder.renminbiLabel.setVisibility(View.INVISIBLE);
        }
        String coupon_amount = coupon.getCoupon_amount();
        // "100.00" shows "满100可用". Without a dot the amount is shown as is.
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
        // Start and end times arrive as strings of seconds. Long.valueOf parses them and throws
        // NumberFormatException on anything that is not a whole number, and multiplying by 1000
        // gives the milliseconds Date expects, formatted in the device's default time zone.
        String start_time = format.format(new Date(Long.valueOf(
                coupon.getStart_time()).longValue() * 1000));
        String end_time = format.format(new Date(Long.valueOf(coupon.getEnd_time()).longValue() * 1000));
        viewHolder.dateText.setText(start_time + "-" + end_time);
        // A disabled icon receives no clicks, so a coupon that is already claimed cannot be
        // claimed again from this row. Both states are set on every bind because rows are
        // recycled.
        if (coupon.getIs_coupon().equals("0")) {//0-未领取，其他-已领取
            viewHolder.getIcon.setImageResource(R.mipmap.icon_coupon_get);
            viewHolder.getIcon.setEnabled(true);
        } else {
            viewHolder.getIcon.setImageResource(R.mipmap.icon_coupon_get_already);
            viewHolder.getIcon.setEnabled(false);
        }
        //优惠券是否限制会员领取：5-会员
        if(coupon.getUser_type().equals("5")){
            viewHolder.vipText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vipText.setVisibility(View.GONE);
        }

        // The icon itself is handed to the listener, so the caller can update this exact row's
        // icon after the claim.
        viewHolder.getIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For memberType "0", a member-only coupon ("5") is refused here with a toast, and
                // no call reaches the listener.
                if (memberType.equals("0")&&coupon.getUser_type().equals("5")) {
                    Toaster.show(BaseApplication.getContext(),context.getString(R.string.vip_not_open));
                    return;
                }
                listener.get(coupon.getId(), viewHolder.getIcon);
            }
        });
        return convertView;
    }

    static class CouponViewHolder {
        TextView moneyText;
        TextView conditionText;
        TextView nameText;
        TextView dateText;
        ImageView getIcon;
        RelativeLayout backgroundLayout;
        RelativeLayout moneyLayout;
        RelativeLayout middleLayout;
        Button shopButton;
        TextView renminbiLabel;
        TextView vipText;//是否仅限会员领取标志
    }

    public void setListener(CouponGetListener listener) {
        this.listener = listener;
    }

    public interface CouponGetListener {
        void get(String id, ImageView getIcon);
    }
}
