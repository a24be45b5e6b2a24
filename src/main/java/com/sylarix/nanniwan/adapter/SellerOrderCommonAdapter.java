/*
 * Shows the seller's orders as list rows, each with buyer, order number, totals, an optional
 * cancel reason, a nested list of the order's goods and a set of action buttons chosen by order
 * state. setOrders feeds the list and refreshes it, and getView fills a row through
 * OrderCommonAdapterHolder. updateOrderStatus and setButtonsVisible then pick the status text and
 * which buttons show. Delete, cancel and ship clicks go to the fragment from setFragment or, after
 * setSearchMode, to the activity from setSearchActivity, so the matching setter must be called
 * first. Detail, logistics and price-change clicks start activities directly.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderListBean;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.order.seller.ChangeOrderPriceActivity;
import com.sylarix.nanniwan.controal.order.seller.SearchOrderActivity;
import com.sylarix.nanniwan.controal.order.seller.SellerOrderCommonFragment;
import com.sylarix.nanniwan.controal.order.seller.SellerOrderDetailActivity;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.List;

/**
 * 卖家中心-全部 待付款 待发货 待收货 已完成 订单列表Adapter
 */
public class SellerOrderCommonAdapter extends BaseAdapter {
    /**
     * Host used to inflate rows, read strings and colors, reach the clipboard and start the
     * detail, logistics and price-change screens; it must be non-null before the first getView.
     */
    private Activity activity;
    /**
     * Orders backing the rows. getCount treats null as an empty list, and the list is held as
     * given, not copied.
     */
    private List<SellerOrderListBean.DataBean.ListBean> orders;
    /**
     * Receives delete, cancel and ship requests while fromSellerFragment stays true; if it is
     * null, those clicks do nothing.
     */
    private SellerOrderCommonFragment fragment;
    /**
     * Receives the same requests once setSearchMode has been called; if it is null, those clicks
     * also do nothing.
     */
    private SearchOrderActivity searchActivity;
    //子项数据来源，false时，表示来自搜索界面
    private boolean fromSellerFragment = true;

    //构造函数
    public SellerOrderCommonAdapter(Activity activity) {
        this.activity = activity;
    }

    //设置Adapter数据
    public void setOrders(List<SellerOrderListBean.DataBean.ListBean> data) {
        // The list reference is kept, so later changes to it show only after another
        // notifyDataSetChanged.
        this.orders = data;
        notifyDataSetChanged();
    }

    public void setFragment(SellerOrderCommonFragment fragment) {
        this.fragment = fragment;
    }

    public void setSearchActivity(SearchOrderActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    //切换为搜索界面模式，参数不影响结果
    public void setSearchMode(boolean fromSearchActivity) {
        // The switch is one-way: nothing in this class sets the flag back to true.
        this.fromSellerFragment = false;
    }

    @Override
    public int getCount() {
        return (orders == null ? 0 : orders.size());
    }

    @Override
    public Object getItem(int i) {
        // Indexes orders directly, so it fails if no list was set; getCount returns 0 in that
        // case, so a ListView does not ask.
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setOrders calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderCommonAdapterHolder holder;
        // A fresh row gets a holder whose constructor binds the views and stores itself as the
        // view's tag, which is what the recycled branch reads back.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_lv_seller_order_info, null);
            holder = new OrderCommonAdapterHolder(view);
        } else {
            holder = (OrderCommonAdapterHolder) view.getTag();
        }
        // Every field below is rewritten on each call, since a recycled row still carries the
        // previous order's text, visibility and listeners.
        final SellerOrderListBean.DataBean.ListBean rb = orders.get(i);
        holder.buyerIdTv.setText(rb.getNickname());
        //买家备注信息，没有设置备注的就显示“无”
        if (StringUtil.isEmpty(rb.getRemark()))
            holder.buyerRemarkTv.setText("无");
        else
            holder.buyerRemarkTv.setText(rb.getRemark());
        holder.orderShopSnTv.setText(rb.getOrder_shop_sn());
        holder.orderGoodsNumTv.setText(rb.getTotal_product_num());
        // For example, an amount of 128.00 renders as 合计：￥128.00, with the currency sign in
        // smaller type.
        holder.orderGoodsPriceSumTv.setText(Html.fromHtml("合计：<small>￥</small>" + rb.getCalculate_total_amount()));
        //如果订单已取消(状态2、3)，则显示取消原因，其他状态隐藏
        if (TextUtils.equals("2", rb.getState_str()) || TextUtils.equals("3", rb.getState_str())) {
            holder.cancelReasonLayout.setVisibility(View.VISIBLE);
            holder.cancelReasonTv.setText(rb.getCancel_reason());
        } else {
            holder.cancelReasonLayout.setVisibility(View.GONE);
        }

        //为空，就使用默认值0.00
        String price;
        // An empty fee becomes 0.00, so the line reads (含运费￥0.00) instead of leaving the amount
        // blank.
        if (StringUtil.isEmpty(rb.getDelivery_total_fee()))
            price = "0.00";
        else
            price = rb.getDelivery_total_fee();
        holder.orderGoodsCarriage.setText(Html.fromHtml("(含运费<small>￥</small>" + price + ")"));
        // Sets the status label and the button set from the state string; for example, state 5
        // leaves only the logistics button visible.
        updateOrderStatus(holder, rb.getState_str());

        //设置列表分割线样式
        holder.myListView.setDivider(activity.getResources().getDrawable(R.drawable.divider_recycle_view));
        // The divider height is 1 dp, converted to pixels for the current screen density.
        holder.myListView.setDividerHeight(ScreenUtil.dip2px(activity, 1.0F));
        //添加item
        OrderInfoListAdapter adapter = new OrderInfoListAdapter<>(activity);
        adapter.setOrderType(3);
        holder.myListView.setAdapter(adapter);
        if (rb.getOrder_detail_list() != null && rb.getOrder_detail_list().size() > 0) {
            adapter.setItems(rb.getOrder_detail_list());
        }
        adapter.notifyDataSetChanged();

        //处理item的长按和点击事件
        final OrderCommonAdapterHolder capturedHolder = holder;
        //订单长按复制订单号快捷方法
        holder.orderShopSnTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number shown, set earlier in this call from getOrder_shop_sn;
                // returning true consumes the long press so no click follows.
                cmb.setText(capturedHolder.orderShopSnTv.getText().toString());
                Toaster.show(BaseApplication.getContext(), "订单号已复制");
                return true;
            }
        });

        // Captured once per bind so every listener below acts on this row's order, even after the
        // row view is recycled and rebound.
        final String order_shop_sn = rb.getOrder_shop_sn();
        // Tapping any goods line opens the detail of the whole order, not of the tapped item; the
        // position is ignored.
        holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, SellerOrderDetailActivity.class);
                intent.putExtra("order_shop_sn", order_shop_sn);
                activity.startActivity(intent);
            }
        });

        holder.deleteOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing depends on the mode: the fragment in normal mode, the search activity
                // after setSearchMode. If the receiver for the current mode is missing, the tap
                // does nothing.
                if (fromSellerFragment && fragment != null) {
                    fragment.deleteOrder(order_shop_sn);
                } else if (!fromSellerFragment && searchActivity != null) {
                    searchActivity.deleteOrder(order_shop_sn);
                }
            }
        });

        holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromSellerFragment && fragment != null) {
                    fragment.cancelOrder(order_shop_sn);
                } else if (!fromSellerFragment && searchActivity != null) {
                    searchActivity.cancelOrder(order_shop_sn);
                }
            }
        });

        holder.sendOutGoodsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromSellerFragment && fragment != null) {
                    fragment.sendOutGoods(order_shop_sn);
                } else if (!fromSellerFragment && searchActivity != null) {
                    searchActivity.sendOutGoods(order_shop_sn);
                }
            }
        });

        holder.checkLogisticsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LogisticsDetailActivity.class);
                intent.putExtra("order_shop_sn", order_shop_sn);
                intent.putExtra("is_seller", true);
                activity.startActivity(intent);
            }
        });

        holder.changePriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChangeOrderPriceActivity.class);
                intent.putExtra("order_shop_sn", order_shop_sn);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 根据订单的状态，更新订单的信息
     *
     * @param holder 主要用于更改订单状态文字信息、按钮的可见与隐藏
     * @param state  订单当前状态
     */
    private void updateOrderStatus(OrderCommonAdapterHolder holder, String state) {
        // A null state throws NullPointerException from this string switch. Any value not listed
        // leaves the status text, button styles and visibility as the recycled row last had them.
        switch (state) {
            case "1"://已过期
                holder.orderStatusTv.setText(activity.getString(R.string.order_out_of_date));
                // Colors are set on each bind, so the delete button gets the highlighted
                // white-text fc9e09 style whatever the row showed before.
                holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                //只显示删除按钮
                setButtonsVisible(holder, false, false, false, false, true);
                break;
            case "2"://已取消
            case "3"://已取消
                holder.orderStatusTv.setText(activity.getString(R.string.already_cancelled));
                holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                //只显示删除按钮
                setButtonsVisible(holder, false, false, false, false, true);
                break;
            case "0"://待付款
                holder.orderStatusTv.setText(activity.getString(R.string.wait_to_pay));
                holder.cancelOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.cancelOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                // Here change-price takes the muted style and cancel the highlighted one, so a
                // pending-payment row shows two buttons of different weight.
                holder.changePriceBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                holder.changePriceBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                //只显示改价和取消按钮
                setButtonsVisible(holder, true, true, false, false, false);
                break;
            case "4"://待发货
                holder.orderStatusTv.setText(activity.getString(R.string.wait_to_send_goods));
                holder.sendOutGoodsBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.sendOutGoodsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                //只显示发货按钮
                setButtonsVisible(holder, false, false, true, false, false);
                break;
            case "5"://待收货
                holder.orderStatusTv.setText(activity.getString(R.string.wait_to_sign));
                holder.checkLogisticsBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                //只显示查看物流按钮
                setButtonsVisible(holder, false, false, false, true, false);
                break;
            case "6"://已完成
                holder.orderStatusTv.setText(activity.getString(R.string.already_completed));
                holder.checkLogisticsBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                //只显示查看物流按钮
                setButtonsVisible(holder, false, false, false, true, false);
                break;
        }
    }

    /**
     * 根据订单的不同状态，让按钮有些显示，有些隐藏
     *
     * @param showChangePrice     是否显示更改订单价格按钮
     * @param showCancel          是否显示取消订单按钮
     * @param showSendOut         是否显示发货按钮
     * @param showCheckLogistics  是否显示查看物流按钮
     * @param showDelete          是否显示删除按钮
     */
    private void setButtonsVisible(OrderCommonAdapterHolder holder, boolean showChangePrice, boolean showCancel,
                                   boolean showSendOut, boolean showCheckLogistics, boolean showDelete) {
        //因为按钮是复用的，所有在更改之前，将所有的隐藏，然后再根据参数显示需要的
        holder.changePriceBtn.setVisibility(View.GONE);
        holder.checkLogisticsBtn.setVisibility(View.GONE);
        holder.sendOutGoodsBtn.setVisibility(View.GONE);
        holder.cancelOrderBtn.setVisibility(View.GONE);
        holder.deleteOrderBtn.setVisibility(View.GONE);

        // Each flag then shows one button; the order of these checks has no effect, since each
        // touches a different view.
        if (showChangePrice) {
            holder.changePriceBtn.setVisibility(View.VISIBLE);
        }
        if (showCheckLogistics) {
            holder.checkLogisticsBtn.setVisibility(View.VISIBLE);
        }
        if (showSendOut) {
            holder.sendOutGoodsBtn.setVisibility(View.VISIBLE);
        }
        if (showCancel) {
            holder.cancelOrderBtn.setVisibility(View.VISIBLE);
        }
        if (showDelete) {
            holder.deleteOrderBtn.setVisibility(View.VISIBLE);
        }
    }

    //卖家订单列表Adapter的ViewHolder
    class OrderCommonAdapterHolder {
        /**
         * The row root, kept for binding and tagging; getView reads the holder back from this
         * view's tag.
         */
        private View rootView;
        @BindView(R.id.item_order_goods_num)
        TextView orderGoodsNumTv;
        @BindView(R.id.item_order_goods_price_sum)
        TextView orderGoodsPriceSumTv;
        @BindView(R.id.item_order_goods_carriage)
        TextView orderGoodsCarriage;
        @BindView(R.id.item_order_buyer_id_tv)
        TextView buyerIdTv;
        @BindView(R.id.item_order_shop_sn_tv)
        TextView orderShopSnTv;
        @BindView(R.id.item_buyer_remark_tv)
        TextView buyerRemarkTv;
        @BindView(R.id.item_order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.item_order_info_lv)
        MyListView myListView;
        @BindView(R.id.bt_delete_order)
        TextView deleteOrderBtn;
        @BindView(R.id.bt_send_out_goods)
        TextView sendOutGoodsBtn;
        @BindView(R.id.bt_check_logistics)
        TextView checkLogisticsBtn;
        @BindView(R.id.bt_change_price)
        TextView changePriceBtn;
        @BindView(R.id.bt_cancel_order)
        TextView cancelOrderBtn;
        @BindView(R.id.btn_layout)
        LinearLayout btnLayout;
        @BindView(R.id.item_buyer_cancel_reason_tv)
        TextView cancelReasonTv;
        @BindView(R.id.buyer_cancel_reason_layout)
        LinearLayout cancelReasonLayout;

        public OrderCommonAdapterHolder(View rootView) {
            this.rootView = rootView;
            // Binding fills every annotated field from the row and throws if any id is missing, so
            // the layout must contain all of them.
            ButterKnife.bind(this, this.rootView);
            // Storing the holder as the tag is what lets getView reuse it when the ListView hands
            // this row back.
            this.rootView.setTag(this);
        }
    }
}
