/*
 * Backs a set of reward cards for a draw, binding each item as a card back, a point card, a store
 * coupon or a thanks card. While showRewards is false every card shows its back. Once it is true,
 * the card at rewardPos shows the drawn rewardType with a check mark, and the other cards show
 * kinds from rewardOrder, a shuffled permutation arranged so the drawn kind sits at rewardPos.
 * Coupon details and the draw live in fields and are also committed to the "coupon_info"
 * preferences. The order is stored through ListSaveUtils so it can be reloaded rather than
 * reshuffled.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.ListSaveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CouponRewardAdapter extends BaseAdapter {

    private boolean hasCoupon;
    private boolean showRewards;
    private int minusAmount;
    private int couponAmount;
    private int rewardPos;
    private int rewardType;

    private String[] items;
    private List<Integer> rewardOrder;
    private Context context;
    /**
     * Makes sure the order is loaded or shuffled only on the first reveal for this adapter
     * instance.
     */
    private boolean firstRun = true;
    private boolean restoreOrder = false; //为 true 时重新洗牌, 否则恢复上次保存的顺序
    private String storeName;
    private OnGoListener goListener;

    SharedPreferences prefs;
    /**
     * One editor is kept for the adapter's lifetime and reused by both save methods; each of them
     * ends in commit, which writes synchronously.
     */
    SharedPreferences.Editor prefsEditor;
    ListSaveUtils listSaver;

    //是否有优惠券
    public void saveCoupon(boolean hasCoupon, int minusAmount, int couponAmount, String storeName, boolean restoreOrder) {
        // The fields feed the card binding, and the same values are committed to the "coupon_info"
        // preferences. restoreOrder is kept only in memory and decides at the first reveal whether
        // to reshuffle.
        this.hasCoupon = hasCoupon;
        this.minusAmount = minusAmount;
        this.couponAmount = couponAmount;
        this.storeName = storeName;
        this.restoreOrder = restoreOrder;
        prefsEditor.putBoolean("isHasCoupon", hasCoupon);
        prefsEditor.putInt("minusAmount", minusAmount);
        prefsEditor.putInt("couponAmount", couponAmount);
        prefsEditor.putString("storeName", storeName);
        prefsEditor.commit();
    }

    //保存抽得的项－－显示顺序，类型
    public void saveReward(int pos, int rewardType) {
        // pos is the item position of the drawn card, and rewardType is the card kind from 0 to 5
        // used by the switches in getView. Both must be set before a shuffle, which places the
        // type at that position.
        this.rewardPos = pos;
        this.rewardType = rewardType;
        prefsEditor.putInt("rewardPos", pos);
        prefsEditor.putInt("rewardType", rewardType);
        prefsEditor.commit();
    }


    public void setShowRewards(boolean showRewards) {
        this.showRewards = showRewards;
    }


    public CouponRewardAdapter(Context context) {
        this.context = context;
        // The preferences come from the application context under one file name, so the stored
        // values are shared by every instance of this adapter.
        prefs = BaseApplication.getContext().getSharedPreferences("coupon_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        listSaver = new ListSaveUtils(context, "coupon_info_list");
    }

    public void setItems(String[] items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        // items must be set with setItems before the list asks for its count.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView()
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_cards_reward, null);
            holder.cardBg = (ImageView) convertView.findViewById(R.id.cards_bg); //总背景图
            holder.cardsText = (TextView) convertView.findViewById(R.id.cards_tv); //积分
            holder.cardCheck = (ImageView) convertView.findViewById(R.id.cards_check); //对／错

            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.coupon_ll); //优惠券布局
            holder.couponMoney = (TextView) convertView.findViewById(R.id.coupon_money_tv); //优惠券钱
            holder.divider = convertView.findViewById(R.id.view_line); //分割线
            holder.couponDes = (TextView) convertView.findViewById(R.id.coupon_des_tv); //优惠券描述
            holder.goButton = (TextView) convertView.findViewById(R.id.tv_coupon_go); //去购买按钮

            convertView.setTag(holder);
            ButterKnife.bind(this, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 未抽中的项按打乱后的顺序显示
        if ((rewardPos != position) && showRewards) {
            // The check mark is hidden here, and the order is prepared on demand before the
            // lookup.
            holder.cardCheck.setVisibility(View.GONE);
            ensureRewardOrder();

            // Kinds 0 to 3 are point cards, and kind 5 is the thanks card. Kind 4 is the store
            // coupon when one exists and falls back to the integral_1 point card otherwise.
            switch (rewardOrder.get(position)) {
                case 0:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_1));
                    break;
                case 1:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_2));
                    break;
                case 2:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_4));
                    break;
                case 3:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_10));
                    break;
                case 4:
                    if (hasCoupon) { //有无优惠券
                        holder.cardBg.setImageResource(R.mipmap.cards_money);
                        holder.cardsText.setText(storeName);

                        holder.couponLayout.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);

                        holder.couponMoney.setText(minusAmount + "");
                        holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), couponAmount + ""));
                    } else {
                        holder.couponLayout.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.cardBg.setImageResource(R.mipmap.cards_integral);
                        holder.cardsText.setText(context.getString(R.string.integral_1));
                    }
                    break;
                case 5:
                    holder.cardBg.setImageResource(R.mipmap.cards_thanks);
                    holder.cardsText.setText(context.getString(R.string.integral_thanks));
                    break;
                default:
                    break;
            }
        }

        //指定到这个项显示设置
        if ((rewardPos == position) && showRewards) {
            // The drawn card shows the check mark, and its kind comes from rewardType rather than
            // rewardOrder; only in this branch does a coupon also reveal the go button.
            holder.cardCheck.setVisibility(View.VISIBLE);
            switch (rewardType) {
                case 0:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_1));
                    break;
                case 1:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_2));
                    break;
                case 2:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_4));
                    break;
                case 3:
                    holder.cardBg.setImageResource(R.mipmap.cards_integral);
                    holder.cardsText.setText(context.getString(R.string.integral_10));
                    break;
                case 4:
                    if (hasCoupon) {
                        holder.cardBg.setImageResource(R.mipmap.cards_money);
                        holder.cardsText.setText(storeName);

                        holder.couponLayout.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);

                        holder.couponMoney.setText(minusAmount + "");
                        holder.couponDes.setText(String.format(context.getString(R.string.coupon_rule), couponAmount + ""));
                        holder.goButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.couponLayout.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.cardBg.setImageResource(R.mipmap.cards_integral);
                        holder.cardsText.setText(context.getString(R.string.integral_1));
                    }
                    break;
                case 5:
                    holder.cardBg.setImageResource(R.mipmap.cards_thanks);
                    holder.cardsText.setText(context.getString(R.string.integral_thanks));
                    break;
                default:
                    break;
            }
        }


        if (!showRewards) {
            // Before the reveal every card shows the back image, with the coupon details hidden.
            holder.cardBg.setImageResource(R.mipmap.cards_img);
            holder.couponLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }


        // The listener is set on every bind and does nothing until setGoListener supplies a
        // target.
        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goListener != null) {
                    goListener.go();
                }
            }
        });


        return convertView;
    }

    public void setGoListener(OnGoListener listener) {
        this.goListener = listener;
    }

    public static interface OnGoListener {
        public void go();
    }


    /**
     * 确保卡片顺序已初始化
     */
    private void ensureRewardOrder() {

        // The first call either reshuffles or reloads the saved order, depending on restoreOrder;
        // later calls reuse rewardOrder as it is.
        if (firstRun) {
            if (restoreOrder) {
                shuffleRewards();
            } else {
                loadRewardOrder();
            }
            firstRun = false;
        }

        // An empty order, such as when nothing was saved, is replaced by a fresh shuffle.
        if (rewardOrder.size() == 0) {
            shuffleRewards();
        }
    }


    /**
     * 洗牌
     */
    private void shuffleRewards() {

        rewardOrder = new ArrayList<>();

        // Builds the kinds 0 to items.length-1 and then shuffles them.
        for (int i = 0; i < items.length; i++) {
            rewardOrder.add(i);
        }
        Collections.shuffle(rewardOrder);

        int rewardFoundPos = 0;
        // Finds the index holding rewardType. The loop runs to the end, so the last match wins,
        // and with no match the index stays 0.
        for (int i = 0; i < items.length; i++) {
            if (rewardType == rewardOrder.get(i)) {
                rewardFoundPos = i;
            }
        }

        // 把抽中的类型移到抽中的位置
        rewardOrder.remove(rewardOrder.get(rewardFoundPos));
        // remove receives an Integer, so it removes that value rather than an index. For example,
        // with 6 items, rewardType 4 and rewardPos 2, [3,4,0,5,1,2] becomes [3,0,5,1,2] and then
        // [3,0,4,5,1,2], leaving kind 4 at position 2. rewardPos must be at most items.length-1.
        rewardOrder.add(rewardPos, rewardType);


        // The result is saved under "list_info", so a later adapter with restoreOrder false shows
        // the same layout.
        listSaver.setDataList("list_info", rewardOrder);
    }


    /**
     * 加载
     */
    private void loadRewardOrder() {

        List datalist = listSaver.getDataList("list_info");
        rewardOrder = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            // Each stored element is turned to text and parsed as a double before narrowing, so
            // both 3 and 3.0 become 3.
            rewardOrder.add((int) Double.parseDouble("" + datalist.get(i)));
        }
    }


    /**
     * ViewHolder
     * View的优化
     */
    static class ViewHolder {
        ImageView cardBg;
        TextView cardsText;
        ImageView cardCheck;

        LinearLayout couponLayout;
        TextView couponMoney;
        View divider;
        TextView couponDes;

        TextView goButton;
    }

}
