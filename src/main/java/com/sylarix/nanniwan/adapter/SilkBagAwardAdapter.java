/*
 * Supplies a list widget with one row per prize record, showing an image, a name prefixed by prize
 * level, a validity period and a state badge. Callers hand over the records with setPrizeList and
 * a handler with setClickListener. getView inflates or reuses a row and then fills it in one of
 * two ways: plain prizes have no coupon, and coupon prizes take their name, dates and spend rule
 * from the coupon. A tap on the row's container reports the prize serial, the coupon flag, the
 * state and the expiry flag to the handler. setPrizeList does not refresh the list on its own.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.mine.integral.MyAwardBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

/**
 * 丝袋中奖记录列表
 */
public class SilkBagAwardAdapter extends BaseAdapter {
    private Context context;
    private List<MyAwardBean.PrizeListBean> prizeList;
    private PrizeClickListener clickListener;
    /**
     * Written on every row click just before the listener call, so it always holds the kind of the
     * last row tapped.
     */
    private boolean isCoupon;
    /**
     * Indexed directly by prize_level: level 0 maps to the first entry and level 6 to the last,
     * and any level outside 0..6 throws ArrayIndexOutOfBoundsException in getView.
     */
    private String[] prizeLevelNames;

    public SilkBagAwardAdapter(Context context) {
        prizeLevelNames = new String[]{"特等奖", "一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖"};
        this.context = context;
    }

    public void setPrizeList(List<MyAwardBean.PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as zero rows, so getView is never asked to index a
        // null list.
        return prizeList == null ? 0 : prizeList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range guard here, so a list must already be set and the position
        // must be valid.
        return prizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row gets a Holder whose constructor stores itself as the view's tag; a recycled
        // row gets that same holder back, so its views are not looked up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_siklbag_award, null);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MyAwardBean.PrizeListBean prize = prizeList.get(position);
        LoadImage.load(holder.awardIv, prize.getPrize_img(), R.mipmap.ic_placeholder_square);
        // A record with no coupon is a physical prize: it shows a redemption period, hides the
        // rule line and picks its own badge.
        if (prize.getCoupon() == null) {
            holder.awardNameTv.setText(prizeLevelNames[prize.getPrize_level()] + "：" + prize.getPrize_name());
            String startTime = DateUtil.formatDateLong(prize.getStart_time(), "yyyy-MM-dd");
            String endTime = DateUtil.formatDateLong(prize.getEnd_time(), "yyyy-MM-dd");
            holder.awardTimeTv.setText("兑奖时间：" + startTime + "至" + endTime);
            holder.awardRuleTv.setVisibility(View.GONE);
            // State 1 or 2 shows the claim badge ahead of any expiry check, so a record with state
            // 2 and is_expire 1 still shows claim_prize rather than out_of_date.
            if (2 == prize.getState() || 1 == prize.getState()) {
                holder.awardStateIv.setVisibility(View.VISIBLE);
                holder.awardStateIv.setImageResource(R.mipmap.claim_prize);
            } else if (1 == prize.getIs_expire()) {//已过期
                holder.awardStateIv.setVisibility(View.VISIBLE);
                holder.awardStateIv.setImageResource(R.mipmap.out_of_date);
            } else {
                // The badge is hidden explicitly because a recycled row may still show a badge
                // from the record it displayed before.
                holder.awardStateIv.setVisibility(View.GONE);
            }
        } else {
            holder.awardNameTv.setText(prizeLevelNames[prize.getPrize_level()] + "：" + prize.getCoupon().getCoupon_name());
            String startTime = DateUtil.formatDateLong(prize.getCoupon().getStart_time(), "yyyy-MM-dd");
            String endTime = DateUtil.formatDateLong(prize.getCoupon().getEnd_time(), "yyyy-MM-dd");
            holder.awardTimeTv.setText("用券时间：" + startTime + "至" + endTime);
            holder.awardRuleTv.setVisibility(View.VISIBLE);
            // The (int) casts drop any fractional part toward zero, so a coupon_amount of 99.9 and
            // a minus_amount of 10.5 appear as 满99减10元.
            holder.awardRuleTv.setText("使用规则：满" + (int) prize.getCoupon().getCoupon_amount() + "减" + (int) prize.getCoupon().getMinus_amount() + "元");
            // For coupons only state 1 counts as used; state 2 falls through to the expiry check,
            // unlike the plain-prize branch.
            if (1 == prize.getState()) {//已使用
                holder.awardStateIv.setVisibility(View.VISIBLE);
                holder.awardStateIv.setImageResource(R.mipmap.already_use);
            } else if (1 == prize.getIs_expire()) {//已过期
                holder.awardStateIv.setVisibility(View.VISIBLE);
                holder.awardStateIv.setImageResource(R.mipmap.out_of_date);
            } else {
                holder.awardStateIv.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // reports the record it currently shows.
        holder.awardLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prize.getCoupon() == null) {
                    isCoupon = false;
                } else {
                    isCoupon = true;
                }
                if (clickListener != null) {
                    clickListener.click(prize.getPrize_sn(), isCoupon, prize.getState(), prize.is_expire);
                }
            }
        });
        return convertView;
    }

    class Holder {
        @BindView(R.id.item_award_ll)
        LinearLayout awardLl;
        @BindView(R.id.item_award_iv)
        ImageView awardIv;
        @BindView(R.id.item_sward_state_iv)
        ImageView awardStateIv;
        @BindView(R.id.item_award_name)
        TextView awardNameTv;
        @BindView(R.id.item_award_rule)
        TextView awardRuleTv;
        @BindView(R.id.item_award_time)
        TextView awardTimeTv;

        public Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public void setClickListener(PrizeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PrizeClickListener {
        void click(String prizeSn, boolean isCoupon, int state, int isExpire);
    }
}
