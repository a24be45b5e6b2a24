/*
 * Renders platform notifications, each a map whose "type" entry picks the card kind, "data" entry
 * holds the message bean and "time" entry feeds a date header. Every row inflates one shared
 * layout with coupon, group-buy, presale and sign-in sections. getView shows the section for the
 * row's type, hides the others, then calls the matching bind method and bindItemClick to fill
 * views and attach taps. Date headers depend on two collections kept across getView calls and
 * cleared by setMessages, so each date's header goes to the first row bound for it. Taps on a
 * usable coupon's button go to the ShopClickListener from setListener.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.messages.PlatformFreeGroupMsgBean;
import com.sylarix.nanniwan.bean.messages.PlatformGroupMessageBean;
import com.sylarix.nanniwan.bean.messages.PlatformMessageBean;
import com.sylarix.nanniwan.bean.messages.PlatformPresaleMsgBean;
import com.sylarix.nanniwan.bean.messages.PlatformSignupMessageBean;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupFailActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupIngActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupSucActivity;
import com.sylarix.nanniwan.controal.mine.integral.IntegralSignInActivity;
import com.sylarix.nanniwan.controal.order.group.GroupOrderDetailActivity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MoneyText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 通知平台消息adapter
 * 优惠劵类型
 * 拼团类型
 */
public class PlatformMessageAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> messages;

    private ShopClickListener listener;
    /**
     * A per-call flag: getView resets it to true, and it is cleared when the row's formatted date
     * is already in shownDates.
     */
    boolean showDate = true;//是否显示日期
    /**
     * Formatted day strings that already own a header row.
     */
    private HashSet<String> shownDates;
    /**
     * Maps each header-owning position to its formatted date, so that row keeps its header when it
     * is rebound after scrolling away and back.
     */
    private HashMap<Integer, String> datePositions;

    public PlatformMessageAdapter(Context context) {
        this.context = context;
        shownDates = new HashSet<>();
        datePositions = new HashMap<>();
    }

    /**
     * The reference is swapped and the date headers are reset, so call notifyDataSetChanged()
     * afterwards for the list to redraw.
     */
    public void setMessages(List<HashMap<String, Object>> messages) {
        this.messages = messages;
        shownDates.clear();
        datePositions.clear();
    }

    @Override
    public int getViewTypeCount() {
        // Six ids, 0 to 5, match the values getItemViewType can return; the framework needs every
        // returned type to be below this count.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Maps the "type" entry to a view type id. For example, "presale" gives 4, and any string
        // not listed, such as "order", gives 3.
        String typeStr = (String) messages.get(position).get("type");
        if (typeStr.equals("coupon")) {
            type = 0;
        } else if (typeStr.equals("spell_group")) {
            type = 1;
        } else if (typeStr.equals("free_group")) {
            type = 2;
        } else if (typeStr.equals("presale")) {
            type = 4;
        } else if (typeStr.equals("signup")) {
            type = 5;
        } else {
            type = 3;
        }
        return type;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the message bean under "data", not the whole map.
        return messages.get(position).get("data");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        PlatformMessageViewHolder holder = null;
        // Reset on every call because the field still holds the previous row's result.
        showDate = true;
        if (convertView == null) {
            // All types share one layout and differ only in which section is made visible below,
            // so any recycled view fits any row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_platform_coupon, null);
            holder = new PlatformMessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlatformMessageViewHolder) convertView.getTag();
        }
        Object data = messages.get(position).get("data");
        // A row whose data is none of the five bean classes is returned as inflated or recycled,
        // with nothing bound.
        if (data instanceof PlatformMessageBean || data instanceof PlatformGroupMessageBean
                || data instanceof PlatformFreeGroupMsgBean || data instanceof PlatformPresaleMsgBean
                || data instanceof PlatformSignupMessageBean) {
            //处理日期显示问题，只取位置偏少的 时间显示一次
            String time = (String) messages.get(position).get("time");
            if (!StringUtil.isEmpty(time)) {
                // Times are compared after formatting to day precision, so two messages on the
                // same calendar day share one header.
                String timeStr = DateUtil.formatDateLong(time, "yyyy年MM月dd日");

                // A match with any date that already has a header suppresses the header for this
                // row.
                for (String dateStr : shownDates) {
                    if (dateStr.equals(timeStr)) {
                        showDate = false;
                    }
                }
                // Only the first position bound for a date is recorded. For example, if rows 0 and
                // 1 share a day and row 0 binds first, row 0 is stored and row 1 is not.
                if (showDate) {
                    shownDates.add(timeStr);
                    datePositions.put(position, timeStr);
                }
                // The check uses the position rather than showDate. The row that first claimed the
                // date therefore still shows its header on later binds, when showDate is false
                // because the date is already in shownDates.
                if (datePositions.containsKey(position)) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(timeStr);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            } else {
                // A row with no time never shows a header, and this also hides a header left on a
                // recycled view.
                holder.timeText.setVisibility(View.GONE);
            }
            // Each branch sets all four section visibilities, because a recycled view may still
            // show another type's section.
            if (type == 0) {
                holder.couponLayout.setVisibility(View.VISIBLE);
                holder.groupLayout.setVisibility(View.GONE);
                holder.presaleLayout.setVisibility(View.GONE);
                holder.signupLayout.setVisibility(View.GONE);
                bindCouponItem(holder, position);
            } else if (type == 1) {
                holder.couponLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.presaleLayout.setVisibility(View.GONE);
                holder.signupLayout.setVisibility(View.GONE);
                bindGroupItem(holder, position);
            } else if (type == 2) {
                holder.couponLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.presaleLayout.setVisibility(View.GONE);
                holder.signupLayout.setVisibility(View.GONE);
                bindFreeGroupItem(holder, position);
            } else if (type == 4) {
                holder.couponLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.GONE);
                holder.presaleLayout.setVisibility(View.VISIBLE);
                holder.signupLayout.setVisibility(View.GONE);
                bindPresaleItem(holder, position);
            } else if (type == 5) {
                holder.couponLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.GONE);
                holder.presaleLayout.setVisibility(View.GONE);
                holder.signupLayout.setVisibility(View.VISIBLE);
                bindSignupItem(holder, position);
            }
            // Runs after the bind methods and sets no listener for types 0 and 2, so the listener
            // that bindFreeGroupItem put on a free-group row stays in place.
            bindItemClick(holder, type, position);
        }
        return convertView;
    }

    /**
     * Attaches a row tap for group-buy (1), presale (4) and sign-in (5) rows. The bean is read
     * from messages when the tap happens, not when the row is bound.
     */
    private void bindItemClick(PlatformMessageViewHolder holder, int type, final int position) {
        if (type == 1) {//拼团
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlatformGroupMessageBean msgBean = (PlatformGroupMessageBean)
                            messages.get(position).get("data");
                    String state = msgBean.getState();
                    String group_id = msgBean.getGroup_id();
                    // group_id is the only extra, and it is passed to whichever of the three
                    // screens the state selects.
                    Intent intent = new Intent();
                    intent.putExtra("group_id", group_id);
                    if (state.equals("0") || state.equals("1") || state.equals("2") || state.equals("5")) {//开团，参团，拼团成功，续团成功
                        intent.setClass(context, FightGroupSucActivity.class);
                    } else if (state.equals("6")) {//即将到期
                        intent.setClass(context, FightGroupIngActivity.class);
                    } else {//其他状态，如3,4
                        intent.setClass(context, FightGroupFailActivity.class);
                    }
                    context.startActivity(intent);
                }
            });
        } else if (type == 4) {//预售
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlatformPresaleMsgBean msgBean = (PlatformPresaleMsgBean)
                            messages.get(position).get("data");
                    Intent intent = new Intent();
                    intent.setClass(context, GroupOrderDetailActivity.class);
                    intent.putExtra("order_shop_sn", msgBean.getOrder_shop_sn());
                    intent.putExtra("group_type", "2");
                    // The detail screen receives the delivery time already formatted as a day
                    // string, together with group_type "2" and the order number.
                    intent.putExtra("time", DateUtil.formatDateLong(msgBean.getDelivery_time(), "yyyy年MM月dd日"));
                    context.startActivity(intent);
                }
            });
        } else if (type == 5) {//签到提醒
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, IntegralSignInActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Styles a coupon card by its state and fills the amount or discount, the threshold, the name
     * and the validity range. The two state blocks each set backgrounds, button visibility and
     * text colours, because a recycled card may carry the other state's look.
     */
    private void bindCouponItem(PlatformMessageViewHolder holder, final int position) {
        PlatformMessageBean msgBean = (PlatformMessageBean)
                messages.get(position).get("data");
        String state = msgBean.getState();
        if ("1".equals(state)) {//可用
            holder.getButton.setVisibility(View.VISIBLE);
            holder.shopButton.setVisibility(View.GONE);
            holder.couponBackground.setBackgroundResource(R.mipmap.coupon_item_bg);
            holder.moneyLayout.setBackgroundResource(R.mipmap.coupon_lfet);
            holder.middleLayout.setBackgroundResource(R.mipmap.coupon_middle);
            holder.getButton.setText(R.string.coupon_immediate_use);
            // exceedText is never greyed, so it keeps the layout's colour for the texts an
            // expired coupon greyed in this recycled view.
            holder.commodityText.setTextColor(holder.exceedText.getTextColors());
            holder.dateText.setTextColor(holder.exceedText.getTextColors());
        }
        if ("0".equals(state) || "2".equals(state) || "3".equals(state) || "4".equals(state)) {//不可用
            holder.getButton.setVisibility(View.GONE);
            holder.shopButton.setVisibility(View.VISIBLE);
            holder.couponBackground.setBackgroundResource(R.mipmap.coupon_manager_item_expried_bg);
            holder.moneyLayout.setBackgroundResource(R.mipmap.coupon_lfet_expried);
            holder.middleLayout.setBackgroundResource(R.mipmap.coupon_middle_expried);
            holder.shopButton.setBackgroundResource(R.mipmap.coupon_expried_btn);
            // The four checks are independent, so only the one matching the state sets the button
            // label.
            String btnText = "";
            if ("0".equals(state)) {
                btnText = context.getResources().getString(R.string.coupon_wait_publish);
            }
            if ("2".equals(state)) {
                btnText = context.getResources().getString(R.string.coupon_has_offline);
            }
            if ("3".equals(state)) {
                btnText = context.getResources().getString(R.string.coupon_expired_total);
            }
            if ("4".equals(state)) {
                btnText = context.getResources().getString(R.string.coupon_use_total);
            }
            holder.shopButton.setText(btnText);

            holder.shopButton.setTextColor(context.getResources().getColor(R.color.color_d2d3d5));
            holder.commodityText.setTextColor(context.getResources().getColor(R.color.color_d2d3d5));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_d2d3d5));
        }

        String rule = msgBean.getRule();
        // Rule "0" is a fixed amount off, shown with the currency mark. Rule "1" is a discount
        // shown with 折, and the mark is made INVISIBLE so it keeps its space.
        if ("0".equals(rule)) {
            String amount = msgBean.getMinus_amount();
            // Whole amounts drop their decimals, so "20.00" shows as "20", while "20.50" is shown
            // unchanged.
            if (amount.endsWith(".0") || amount.endsWith(".00")) {
                String str = amount.substring(0, amount.indexOf("."));
                holder.moneyText.setText(str);
            } else {
                holder.moneyText.setText(amount);
            }
            holder.renminbiText.setVisibility(View.VISIBLE);
        }
        if ("1".equals(rule)) {
            // Drops the first two characters of the discount, so "0.85" leaves "85".
            String discount = msgBean.getDiscount().substring(2);
            // A single remaining digit is shown as it is, e.g. "8折".
            if (discount.length() > 1) {
                // With a trailing zero, every "0" is removed, so "80" becomes "8折".
                if (discount.endsWith("0")) {
                    String dis = discount.replace("0", "");
                    holder.moneyText.setText(dis + "折");
                } else {
                    // Otherwise a dot follows each digit and the last dot is cut, so "85" becomes
                    // "8.5." and then "8.5折".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < discount.length(); i++) {
                        String point = discount.charAt(i) + ".";
                        sb.append(point);
                    }
                    String st = sb.toString();
                    String s = st.substring(0, st.toString().length() - 1);
                    holder.moneyText.setText(s + "折");
                }
            } else {
                holder.moneyText.setText(discount + "折");
            }
            holder.renminbiText.setVisibility(View.INVISIBLE);
        }
        String coupon_amount = msgBean.getCoupon_amount();
        // Whole amounts drop their decimals, e.g. "100.00" becomes "满100可用". Other values are
        // shown as they are, and an empty one clears exceedText.
        if (!StringUtil.isEmpty(coupon_amount) && coupon_amount.contains(".")) {
            if (coupon_amount.endsWith(".0") || coupon_amount.endsWith(".00")) {
                String b = coupon_amount.substring(0, coupon_amount.indexOf("."));
                holder.exceedText.setText("满" + b + "可用");
            } else {
                holder.exceedText.setText("满" + coupon_amount + "可用");
            }
        } else {
            holder.exceedText.setText(StringUtil.isEmpty(coupon_amount) ? "" : "满" + coupon_amount + "可用");
        }
        holder.commodityText.setText(msgBean.getCoupon_name());

        // Start and end times are epoch seconds, multiplied by 1000 for Date. The range is set
        // only when both are present.
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        if (!StringUtil.isEmpty(msgBean.getStart_time()) && !StringUtil.isEmpty(msgBean.getEnd_time())) {
            String start = df.format(new Date(Long.valueOf(msgBean.getStart_time()) * 1000));
            String end = df.format(new Date(Long.valueOf(msgBean.getEnd_time()) * 1000));
            holder.dateText.setText(start + "-" + end);
        }

        // The use button reports the row position to the listener from setListener, which is
        // called without a null check, so it must be set before such a tap.
        holder.getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.shop(position);
            }
        });
    }

    /**
     * Sets the group-buy title from state "0" to "6", then fills the image, the name, the group
     * size as the scale plus "人团", and the price. The row tap is attached afterwards by
     * bindItemClick.
     */
    private void bindGroupItem(PlatformMessageViewHolder holder, int position) {
        PlatformGroupMessageBean msgBean = (PlatformGroupMessageBean)
                messages.get(position).get("data");
        String state = msgBean.getState();
        if (state.equals("0")) {
            holder.groupTitle.setText("开团成功");
        } else if (state.equals("1")) {
            holder.groupTitle.setText("参团成功");
        } else if (state.equals("2")) {
            holder.groupTitle.setText("您的拼团已成功，等待发货");
        } else if (state.equals("3")) {
            holder.groupTitle.setText("您的拼团已失败，订单正在退款中");
        } else if (state.equals("4")) {
            holder.groupTitle.setText("您的拼团已失败，等待拼主续团或申请退款");
        } else if (state.equals("5")) {
            holder.groupTitle.setText("续团成功");
        } else if (state.equals("6")) {
            holder.groupTitle.setText("您的拼团即将到期啦");
        }
        LoadImage.load(holder.groupGoodsImage, msgBean.getGoods_img());
        holder.groupGoodsName.setText(msgBean.getGoods_name());
        holder.groupGoodsScale.setText(msgBean.getScale() + "人团");
        holder.groupGoodsPrice.setMoney(msgBean.getGroup_price());
    }

    /**
     * Works like bindGroupItem for free-draw group messages, and each state also picks where a row
     * tap leads. State "0" goes to FreeOfChargeActivity page 0, state "2" goes to the order
     * detail, and states 1, 3, 4, 5 and 6 go to page 1.
     */
    private void bindFreeGroupItem(PlatformMessageViewHolder holder, int position) {
        PlatformFreeGroupMsgBean msgBean = (PlatformFreeGroupMsgBean)
                messages.get(position).get("data");
        String state = msgBean.getState();
        if (state.equals("0")) {
            holder.groupTitle.setText("0元抽奖拼团失败通知");
            setFreeGroupClick(holder.itemView, 0, msgBean.getOrder_shop_sn());
        } else if (state.equals("1")) {
            holder.groupTitle.setText("0元抽奖拼团成功通知");
            setFreeGroupClick(holder.itemView, 1, msgBean.getOrder_shop_sn());
        } else if (state.equals("2")) {
            holder.groupTitle.setText("恭喜，您抽中了0元免单大奖");
            // A state-2 row without an order number gets no click handler.
            if (!StringUtil.isEmpty(msgBean.getOrder_shop_sn())) {
                setFreeGroupClick(holder.itemView, 2, msgBean.getOrder_shop_sn());
            } else {
                holder.itemView.setOnClickListener(null);
            }
        } else if (state.equals("3")) {
            holder.groupTitle.setText("很遗憾，您本次未能中奖");
            setFreeGroupClick(holder.itemView, 1, msgBean.getOrder_shop_sn());
        } else if (state.equals("4")) {
            holder.groupTitle.setText("0元抽奖即将到期啦");
            setFreeGroupClick(holder.itemView, 1, msgBean.getOrder_shop_sn());
        } else if (state.equals("5")) {
            holder.groupTitle.setText("0元抽奖好友助力通知");
            setFreeGroupClick(holder.itemView, 1, msgBean.getOrder_shop_sn());
        } else if (state.equals("6")) {
            holder.groupTitle.setText("0元抽奖开团成功");
            setFreeGroupClick(holder.itemView, 1, msgBean.getOrder_shop_sn());
        }
        LoadImage.load(holder.groupGoodsImage, msgBean.getGoods_img());
        holder.groupGoodsName.setText(msgBean.getGoods_name());
        holder.groupGoodsScale.setText(msgBean.getScale() + "人团");
        holder.groupGoodsPrice.setMoney(msgBean.getGroup_price());
    }

    /**
     * @param type 0、1 跳0元抽奖页对应的position，2 跳拼团订单详情
     */
    private void setFreeGroupClick(View view, final int type, final String order_shop_sn) {
        // Replaces any listener on the row. type and order_shop_sn are captured now, and the order
        // number is used only by case 2.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than 0, 1 or 2 leaves the tap doing nothing.
                switch (type) {
                    case 0:
                        Intent intent0 = new Intent(context, FreeOfChargeActivity.class);
                        intent0.putExtra("position", 0);
                        context.startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(context, FreeOfChargeActivity.class);
                        intent1.putExtra("position", 1);
                        context.startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, GroupOrderDetailActivity.class);
                        intent2.putExtra("order_shop_sn", order_shop_sn);
                        context.startActivity(intent2);
                        break;
                }
            }
        });
    }

    /**
     * State "1" shows the delivery day inside an orange font tag parsed by Html.fromHtml, and
     * state "2" shows a fixed two-day notice. Image, name and quantity, shown as "X" plus the
     * count, are set for every state.
     */
    private void bindPresaleItem(PlatformMessageViewHolder holder, int position) {
        PlatformPresaleMsgBean bean = (PlatformPresaleMsgBean) messages.get(position).get("data");
        String state = bean.getState();
        if (state.equals("1")) {
            holder.presaleTitle.setText("预定成功");
            String str = "<font color=\"#f69b2f\">" +
                    DateUtil.formatDateLong(bean.getDelivery_time(), "yyyy年MM月dd日") + "</font> 发货";
            holder.presaleTime.setText(Html.fromHtml(str));
        } else if (state.equals("2")) {
            holder.presaleTitle.setText("即将发货");
            String str = "<font color=\"#f69b2f\">将在两天后</font> 发货";
            holder.presaleTime.setText(Html.fromHtml(str));
        }
        LoadImage.load(holder.presaleImage, bean.getGoods_img(), R.mipmap.ic_placeholder_square);
        holder.presaleName.setText(bean.getGoods_name());
        holder.presaleNum.setText("X" + bean.getGoods_num());
    }

    /**
     * State "1" fills the days value into the platform_signup_state1 format string, and state "2"
     * uses platform_signup_state2 as it is. Both share one title, and the tap to the sign-in
     * screen is attached by bindItemClick.
     */
    private void bindSignupItem(PlatformMessageViewHolder holder, int position) {
        PlatformSignupMessageBean bean = (PlatformSignupMessageBean) messages.get(position).get("data");
        String state = bean.getState();
        if (state.equals("1")) {
            String day = bean.getDays();
            holder.signupTitle.setText("签到提醒");
            holder.signupContent.setText(String.format(context.getString(R.string.platform_signup_state1), day));
        } else if (state.equals("2")) {
            holder.signupTitle.setText("签到提醒");
            holder.signupContent.setText(context.getString(R.string.platform_signup_state2));
        }
    }

    public void setListener(ShopClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position indexes the same message list, so getItem(position) returns the tapped coupon's
     * bean.
     */
    public interface ShopClickListener {
        void shop(int position);
    }

    /**
     * Holds every section's views for the shared layout. They are looked up once per inflated row
     * and kept in the row's tag, and itemView is the row on which tap listeners are set.
     */
    class PlatformMessageViewHolder {
        private View itemView;
        TextView timeText;//时间

        LinearLayout couponLayout;
        TextView moneyText; //金额
        TextView exceedText; //满额
        TextView commodityText; //商品
        TextView dateText; //时间
        Button getButton; //领取
        TextView countText; //剩余数量
        RelativeLayout couponBackground;
        RelativeLayout moneyLayout;
        RelativeLayout middleLayout;
        Button shopButton;
        TextView renminbiText;

        LinearLayout groupLayout;
        TextView groupTitle;
        ImageView groupGoodsImage;
        TextView groupGoodsName;
        TextView groupGoodsScale;
        MoneyText groupGoodsPrice;

        LinearLayout presaleLayout;
        TextView presaleTitle;
        ImageView presaleImage;
        TextView presaleName;
        TextView presaleNum;
        TextView presaleTime;

        LinearLayout signupLayout;
        TextView signupTitle;
        TextView signupContent;

        public PlatformMessageViewHolder(View view) {
            this.itemView = view;
            // header 部分
            timeText = (TextView) view.findViewById(R.id.item_notification_time);
            // 优惠券
            couponLayout = (LinearLayout) view.findViewById(R.id.item_notification_order_ll);
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            exceedText = (TextView) view.findViewById(R.id.tv_coupon_exceed_can_used);
            commodityText = (TextView) view.findViewById(R.id.tv_commodity);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            getButton = (Button) view.findViewById(R.id.btn_get);
            countText = (TextView) view.findViewById(R.id.tv_count);
            couponBackground = (RelativeLayout) view.findViewById(R.id.platform_coupon_bg);
            moneyLayout = (RelativeLayout) view.findViewById(R.id.rl_money);
            middleLayout = (RelativeLayout) view.findViewById(R.id.rl_middle);
            shopButton = (Button) view.findViewById(R.id.btn_shop);
            renminbiText = (TextView) view.findViewById(R.id.tv_renminbi);
            // 拼团
            groupLayout = (LinearLayout) view.findViewById(R.id.item_group_ll);
            groupTitle = (TextView) view.findViewById(R.id.item_group_title);
            groupGoodsImage = (ImageView) view.findViewById(R.id.item_group_goods_img);
            groupGoodsName = (TextView) view.findViewById(R.id.item_group_goods_name);
            groupGoodsScale = (TextView) view.findViewById(R.id.item_group_goods_scale);
            groupGoodsPrice = (MoneyText) view.findViewById(R.id.item_group_goods_price);
            // 预售
            presaleLayout = (LinearLayout) view.findViewById(R.id.item_presale_ll);
            presaleTitle = (TextView) view.findViewById(R.id.item_presale_title_tv);
            presaleImage = (ImageView) view.findViewById(R.id.item_presale_img_iv);
            presaleName = (TextView) view.findViewById(R.id.item_presale_name_tv);
            presaleNum = (TextView) view.findViewById(R.id.item_presale_num_tv);
            presaleTime = (TextView) view.findViewById(R.id.item_presale_time_tv);
            // 签到提醒
            signupLayout = (LinearLayout) view.findViewById(R.id.item_signup_ll);
            signupTitle = (TextView) view.findViewById(R.id.item_signup_title_tv);
            signupContent = (TextView) view.findViewById(R.id.item_signup_content_tv);
        }
    }
}
