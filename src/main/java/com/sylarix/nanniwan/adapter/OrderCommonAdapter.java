/*
 * Feeds a buyer's order list into a ListView, drawing each order as a row with its shop, goods
 * sub-list, totals, remark, cancel reason and a set of action buttons chosen by order state.
 * getView reuses recycled rows through the holder kept in the row tag, fills every widget,
 * computes the per-row hasSpecialDelivery flag, and only then calls updateStatusButtons, which
 * styles buttons and hands visibility flags to setButtonVisibility. Taps either open other screens
 * directly or are forwarded to the OrderCommonFragment given via setFragment. setDistributor
 * switches shop naming, shop taps and several button sets to their distributor variants.
 */
package com.sylarix.nanniwan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.order.buyer.BuyerOrderListBean;
import com.sylarix.nanniwan.controal.comments.AdditionalReviewActivity;
import com.sylarix.nanniwan.controal.comments.CommentsActivity;
import com.sylarix.nanniwan.controal.distribution.DistributorIndex;
import com.sylarix.nanniwan.controal.navigate.GoodsPresellActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderCommonFragment;
import com.sylarix.nanniwan.controal.order.buyer.OrderDetailActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderDetailPresellActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.List;

/**
 * 公共的订单列表数据适配器
 */
public class OrderCommonAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read resources and start every screen opened from this list.
     */
    private Activity activity;
    /**
     * Receives the delete, cancel, confirm, logistics, payment, buy-again and change-address
     * actions; it stays null until setFragment is called, so those buttons depend on that call.
     */
    private OrderCommonFragment fragment;
    /**
     * When true, rows show the distributor label instead of the shop name, shop taps open the
     * distributor home, and states 6, 1, 2 and 3 use the distributor button sets.
     */
    private boolean isDistributor = false;
    /**
     * Shared across rows rather than kept per row: getView resets and recomputes it for the row
     * being drawn before updateStatusButtons and setButtonVisibility read it.
     */
    private boolean hasSpecialDelivery = false;//订单中是否有特殊配送方式的商品
    private String frontPrice;
    private String frontPaySn;
    private String finalPrice;
    private String finalPaySn;

    public OrderCommonAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until setOrderList is called; getCount reports 0 for null, while getItem and getView
     * index into it directly.
     */
    private List<BuyerOrderListBean.DataBean.ListBean> orderList;

    /**
     * Keeps the caller's list reference and redraws all visible rows.
     */
    public void setOrderList(List<BuyerOrderListBean.DataBean.ListBean> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    public void setFragment(OrderCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than orders.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderCommonAdapterHolder holder;
        // No recycled row: inflate a new one, and the holder constructor binds the views and
        // stores itself as the view tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_order_info, null);
            holder = new OrderCommonAdapterHolder(convertView);
        } else {
            holder = (OrderCommonAdapterHolder) convertView.getTag();
        }

        // Every widget below is rewritten for this item because a recycled row still shows the
        // previous order's values.
        final BuyerOrderListBean.DataBean.ListBean item = orderList.get(position);

        if (isDistributor) {
            holder.shopNameTv.setText(BaseApplication.getInstance().getString(R.string.nanniwan_distributor));
        } else {
            holder.shopNameTv.setText(item.getStore_name());
        }

        holder.orderGoodsNumTv.setText(item.getTotal_product_num());
        if (StringUtil.isEmpty(item.getRemark())){
            holder.buyerRemarkTv.setText("无");
        }else {
            holder.buyerRemarkTv.setText(item.getRemark());
        }

        // Presale orders carry a prepay_info list with the deposit entry at index 0 and the
        // final-payment entry at index 1; the pay states and the two pay buttons below use the
        // same indices.
        if(item.getPrepay_info() !=null){
            frontPrice = item.getPrepay_info().get(0).getFront_price();
            frontPaySn =item.getPrepay_info().get(0).getPay_sn();
            finalPrice = item.getPrepay_info().get(1).getFinal_price();
            finalPaySn = item.getPrepay_info().get(1).getPay_sn();
        }
        //专属商品显示 “商品总额” + “积分” 中间用加号，根据值是否为0决定是否显示
        String integralTotal = "" + Integer.parseInt(item.getProduct_num()) * Integer.parseInt(item.getIntegral());
        // Integral "0" shows only the money total, e.g. ¥35.00; otherwise a money total of exactly
        // "0.00" shows only points ("100积分") and any other total shows both ("¥35.00+100积分"). The
        // <small> tag makes Html.fromHtml render the yuan sign smaller.
        if ("0".equals(item.getIntegral())) {
            holder.orderGoodsPriceSumTv.setText(Html.fromHtml("<small>\u00A5</small>" + item.getCalculate_total_amount()));
        } else {
            if (item.getCalculate_total_amount().equals("0.00")) {
                holder.orderGoodsPriceSumTv.setText( integralTotal + "积分");
            } else {
                holder.orderGoodsPriceSumTv.setText(Html.fromHtml("<small>\u00A5</small>" + item.getCalculate_total_amount() + "+" + integralTotal + "积分"));
            }
        }
        // Runs after the branches above, so a presale row always ends with the plain money total
        // and any points text is replaced.
        if (item.getIs_our().equals("12")){  //判断预售的时候的总金额
            holder.orderGoodsPriceSumTv.setText(Html.fromHtml("<small>\u00A5</small>" + item.getCalculate_total_amount()));
        }

        //当订单是已取消状态时需要显示取消原因
        if (TextUtils.equals("2", item.getState_str()) || TextUtils.equals("3", item.getState_str())) {
            holder.cancelReasonLayout.setVisibility(View.VISIBLE);
            holder.cancelReasonTv.setText(item.getCancel_reason());
        } else {
            holder.cancelReasonLayout.setVisibility(View.GONE);
        }

        // An empty fee, as judged by StringUtil.isEmpty, falls back to "0.00", so the line then
        // reads (含运费¥0.00).
        String deliveryTotal = StringUtil.isEmpty(item.getDelivery_total_fee()) ? "0.00" : item.getDelivery_total_fee();
        holder.orderGoodsCarriage.setText(Html.fromHtml("(含运费<small>¥</small>" + deliveryTotal + ")"));

        //设置分割线
        holder.myListView.setDivider(activity.getResources().getDrawable(R.drawable.divider_recycle_view));
        holder.myListView.setDividerHeight(ScreenUtil.dip2px(activity, 1));

        //下面是订单列表显示
        final OrderInfoListAdapter adapter = new OrderInfoListAdapter<Object>(activity);
        adapter.setOrderType(1);
        holder.myListView.setAdapter(adapter);

        // Reset first so the previous row's value cannot carry over; only the first sub-order's
        // delivery_type decides it, and it becomes true only for exactly "3".
        hasSpecialDelivery = false;
        if (item.getOrder_detail_list() != null && item.getOrder_detail_list().size() > 0) {
            String deliveryType = item.getOrder_detail_list().get(0).getDelivery_type();
            //如果是特殊配送方式的订单隐藏各个按钮
            if (StringUtil.isEmpty(deliveryType) || !deliveryType.equals("3")) {
                hasSpecialDelivery = false;
            } else {
                hasSpecialDelivery = true;
            }

            // Only a non-empty detail list is handed to the sub-adapter.
            adapter.setItems(item.getOrder_detail_list());
        }

        adapter.notifyDataSetChanged();

        /**上面是对订单中信息的分析并组装，下面是button的显示*/
        //根据订单的状态，显示不同的按钮状态
        if(item.getPrepay_info() !=null){
            updateStatusButtons(holder, item.getState_str(),item.prepay_info.get(0).getPay_state(),item.prepay_info.get(1).getPay_state(),item.getActivity_state(),item.getIs_our());
        }else {
            updateStatusButtons(holder, item.getState_str(),"-1","-1","-1","-1");
        }

        // comments_status "0" shows the review button, "1" the follow-up review button, and "2"
        // hides both.
        String commentsStatus = orderList.get(position).getComments_status();
        if ("0".equals(commentsStatus)) {
            holder.bt_evaluate_good.setVisibility(View.VISIBLE);
            holder.bt_add_evaluate.setVisibility(View.GONE);
        } else if ("1".equals(commentsStatus)) {
            holder.bt_evaluate_good.setVisibility(View.GONE);
            holder.bt_add_evaluate.setVisibility(View.VISIBLE);
        } else if ("2".equals(commentsStatus)) {
            holder.bt_evaluate_good.setVisibility(View.GONE);
            holder.bt_add_evaluate.setVisibility(View.GONE);
        }

        // Captured as finals so each listener below, reattached on every getView call, acts on
        // this row's order even after its view is recycled for another position.
        final String orderShopSn = item.getOrder_shop_sn();
        //订单列表的商品图片点击事件，进入订单详情
        final String store_id = item.getStore_id();
        final String shop_state = item.getShop_state();
        final String is_ccb = item.getIs_ccb();
        // Tapping any goods line opens the whole order: presale orders ("12") go to the presale
        // detail screen with is_distributor always false, others to the normal detail screen with
        // the current isDistributor value.
        holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //预售订单跳转到预售的详情页
                if (item.getIs_our().equals("12")){
                    //预售订单使用预售的订单详情界面

                    Intent intent = new Intent(activity, OrderDetailPresellActivity.class);
                    intent.putExtra("order_shop_sn", orderShopSn);
                    intent.putExtra("is_distributor", false);
                    activity.startActivity(intent);

                }else {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("order_shop_sn", orderShopSn);
                    intent.putExtra("is_distributor", isDistributor);
                    activity.startActivity(intent);
                }
            }
        });

        //店铺的名称点击事件，进入该店铺
        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDistributor) {
                    activity.startActivity(new Intent(activity, DistributorIndex.class));
                } else {
                    if (TextUtils.isEmpty(store_id)) {
                        Toaster.show(BaseApplication.getInstance(), activity.getString(R.string.shop_info_is_not_full));
                    } else {
                        if ("2".equals(shop_state)) {
                            Intent intent = new Intent(activity, ShopActivity.class);
                            intent.putExtra("store_id", store_id);
                            activity.startActivity(intent);
                        } else {
                            Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.shop_has_off));
                        }
                    }
                }
            }
        });

        //删除订单
        holder.deleteOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteOrder(orderShopSn);
            }
        });

        //取消订单
        holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.cancelOrder(orderShopSn);
            }
        });

        //确认收货
        holder.confirmReceiptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmReceipt(orderShopSn);
            }
        });

        //查看物流
        holder.checkLogisticsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.checkLogistics(orderShopSn);
            }
        });

        //立即支付
        holder.immediatePaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.immediatePayment(orderShopSn,is_ccb);
            }
        });

        //评价
        holder.bt_evaluate_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommentsActivity.class);
                intent.putExtra("order_shop_sn", item.getOrder_shop_sn());
                intent.putExtra("store_id", item.getStore_id());
                activity.startActivity(intent);
            }
        });

        //追加评价
        holder.bt_add_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AdditionalReviewActivity.class);
                intent.putExtra("order_shop_sn", item.getOrder_shop_sn());
                intent.putExtra("store_id", item.getStore_id());
                activity.startActivity(intent);
            }
        });
        //再次购买
        holder.buyAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Presale orders reopen the presale goods page with prepay_id as goods_id. Other
                // orders use the first sub-order's goods, and the fragment is told buy-again is
                // allowed only when product_state is "1" and is_del is "0"; with no sub-orders the
                // tap does nothing.
                if (item.getIs_our().equals("12")) {
                    Intent intent = new Intent(activity, GoodsPresellActivity.class);
                                intent.putExtra("goods_id", item.getPrepay_id() + "");
                               activity.startActivity(intent);

                } else {
                    if (item.getOrder_detail_list() != null && item.getOrder_detail_list().size() > 0) {//判断子订单中的商品
                        BuyerOrderListBean.DataBean.ListBean.OrderDetailListBean bean = item.getOrder_detail_list().get(0);
                        boolean canBuyAgain = false;
                        if (bean.getProduct_state().equals("1") && "0".equals(bean.getIs_del())) {
                            canBuyAgain = true;
                        }
                        fragment.buyAgain(orderShopSn, bean.getGoods_id(), canBuyAgain);
                    }
                }
            }
        });
        //预售的支付定金
        holder.payFrontBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PayCenterActivity.class);
                intent.putExtra("total_amount", item.getPrepay_info().get(0).getFront_price());
                intent.putExtra("pay_sn",item.getPrepay_info().get(0).getPay_sn() );
                intent.putExtra("type",1);//预付订单连types用1
                activity.startActivity(intent);
            }
        });
        //预售的支付尾款
        holder.payFinalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PayCenterActivity.class);
                intent.putExtra("total_amount", item.getPrepay_info().get(1).getFinal_price());
                intent.putExtra("pay_sn",item.getPrepay_info().get(1).getPay_sn() );
                intent.putExtra("type",1);//预付订单连types用1
                activity.startActivity(intent);
            }
        });

        //修改地址
        holder.updateAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.goAdsListActivity(item.getOrder_shop_sn());

            }
        });

        return convertView;
    }

    /**
     * 根据订单的状态，对订单对应的按钮显示进行控制
     *
     * @param orderStatus
     */
    private void updateStatusButtons(OrderCommonAdapterHolder holder, String orderStatus,String PrepayInfoFrontStatus,String PrepayInfoFinalStatus,String activityState,String isOur) {
        // Branches on the order state string. Branches first recolour buttons, orange fill with
        // white text for the main action and a grey 777777 outline for secondary ones, and then
        // pass the ten visibility flags to setButtonVisibility; a state other than 0 through 6
        // leaves the row's buttons and status text as they were.
        switch (orderStatus) {
            //待付款
            case "0":
                holder.cancelOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                holder.cancelOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                // Presale ("12"): an unpaid deposit ("0") shows cancel and pay-deposit; an unpaid
                // final with activity_state "1" shows cancel, pay-final and change-address; with
                // activity_state "0" only cancel and change-address; a paid final ("1") shows
                // cancel and buy-again. Any other combination sets nothing here.
                if (isOur.equals("12")) {
                    if (PrepayInfoFrontStatus.equals("0")) {
                        holder.orderStatusTv.setText("30分钟后订单取消");
                        holder.payFrontBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                        holder.payFrontBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                        setButtonVisibility(holder, false, false, false, true, false, false,true,true,false,false);
                    } else if(PrepayInfoFinalStatus.equals("0") && activityState.equals("1") ){
                        holder.orderStatusTv.setText("待支付尾款");
                        holder.payFinalBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                        holder.payFinalBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                        setButtonVisibility(holder, false, false, false, true, false, false,true,false,true,true);
                    } else if(PrepayInfoFinalStatus.equals("0") && activityState.equals("0")){
                        holder.orderStatusTv.setText("待支付尾款");
                        setButtonVisibility(holder, false, false, false, true, false, false,true,false,false,true);
                    } else if (PrepayInfoFinalStatus.equals("1")) {
                        setButtonVisibility(holder, false, false, false, true, false, true,true,false,false,false);
                    }
                } else {
                    // Plain unpaid order: immediate payment in orange beside cancel in grey,
                    // unless special delivery hides the payment button.
                    holder.orderStatusTv.setText(activity.getString(R.string.wait_to_pay));
                    holder.immediatePaymentBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.immediatePaymentBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(holder, true, false, false, true, false, false,true,false,false,false);
                }
                break;
            //待发货
            case "4":
                holder.orderStatusTv.setText(activity.getString(R.string.wait_to_send_goods));
                // showBtnLayout is false, so the whole button bar is hidden for orders awaiting
                // shipment.
                setButtonVisibility(holder, false, false, false, false, false, false,false,false,false,false);
                break;
            //待收货
            case "5":
                // Shows logistics in grey and confirm receipt in orange; with special delivery
                // setButtonVisibility drops logistics and only confirm receipt remains.
                holder.orderStatusTv.setText(activity.getString(R.string.wait_to_receive_goods));
                holder.checkLogisticsBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                holder.confirmReceiptBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                holder.confirmReceiptBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(holder, false, true, true, false, false, false,true,false,false,false);
                break;
            //已完成
            case "6":
                holder.orderStatusTv.setText(activity.getString(R.string.already_completed));
                // Buyers get logistics plus delete; delete turns orange only with special
                // delivery, where logistics is hidden and delete becomes the only action shown.
                if (!isDistributor) {//区分是分销商订单还是购买人订单
                    holder.checkLogisticsBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    if (hasSpecialDelivery) {
                        holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                        holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    } else {
                        holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                        holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);

                    }
                    setButtonVisibility(holder, false, true, false, false, true, false,true,false,false,false);
                } else {//分销商订单显示查看物流及再次购买
                    holder.checkLogisticsBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                    holder.checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(holder, false, true, false, false, false, true,true,false,false,false);
                }

                break;
            //订单已过期
            case "1":
                holder.orderStatusTv.setText(activity.getString(R.string.order_out_of_date));
                // Expired orders: buyers see only delete in orange, distributors see delete in
                // grey beside buy-again in orange.
                if (!isDistributor) {
                    holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(holder, false, false, false, false, true, false,true,false,false,false);
                } else {
                    holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(holder, false, false, false, false, true, true,true,false,false,false);
                }
                break;
            //已取消
            case "2":
            case "3":
                holder.orderStatusTv.setText(activity.getString(R.string.already_cancelled));
                // Cancelled orders: buyers see delete, plus buy-again for presale orders;
                // distributors always see delete and buy-again.
                if (!isDistributor) {
                    holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    if (isOur.equals("12")) {
                        holder.buyAgainBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                        holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                        setButtonVisibility(holder, false, false, false, false, true, true,true,false,false,false);
                    } else {
                        setButtonVisibility(holder, false, false, false, false, true, false,true,false,false,false);
                    }
                } else {
                    holder.deleteOrderBtn.setTextColor(activity.getResources().getColor(R.color.text_black_777777));
                    holder.deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    holder.buyAgainBtn.setTextColor(activity.getResources().getColor(R.color.text_white_FFFFFF));
                    holder.buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(holder, false, false, false, false, true, true,true,false,false,false);
                }
                break;
        }
    }

    /**
     * 对按钮是否显示进行统一控制
     *
     * @param showImmediatePayment
     * @param showCheckLogistics
     * @param showConfirmReceipt
     * @param showCancelOrder
     * @param showDeleteOrder
     * @param showBuyAgain
     */
    private void setButtonVisibility(OrderCommonAdapterHolder holder, boolean showImmediatePayment,
                                     boolean showCheckLogistics, boolean showConfirmReceipt,
                                     boolean showCancelOrder, boolean showDeleteOrder, boolean showBuyAgain,boolean showBtnLayout,boolean showPayFront,boolean showPayFinal,boolean showUpdateAds) {

        //全部隐藏
        holder.btnLayout.setVisibility(View.GONE);
        holder.immediatePaymentBtn.setVisibility(View.GONE);
        holder.checkLogisticsBtn.setVisibility(View.GONE);
        holder.confirmReceiptBtn.setVisibility(View.GONE);
        holder.cancelOrderBtn.setVisibility(View.GONE);
        holder.deleteOrderBtn.setVisibility(View.GONE);
        holder.buyAgainBtn.setVisibility(View.GONE);
        holder.payFrontBtn.setVisibility(View.GONE);
        holder.payFinalBtn.setVisibility(View.GONE);
        holder.updateAdsBtn.setVisibility(View.GONE);

        if(showBtnLayout){
            holder.btnLayout.setVisibility(View.VISIBLE);
        }

        // Immediate payment and logistics are also suppressed by hasSpecialDelivery, so this
        // method relies on getView having set that flag for the current row.
        if (showImmediatePayment &&!hasSpecialDelivery) {
            holder.immediatePaymentBtn.setVisibility(View.VISIBLE);
        }
        if (showCheckLogistics &&!hasSpecialDelivery) {
            holder.checkLogisticsBtn.setVisibility(View.VISIBLE);
        }
        if (showConfirmReceipt) {
            holder.confirmReceiptBtn.setVisibility(View.VISIBLE);
        }
        if (showCancelOrder) {
            holder.cancelOrderBtn.setVisibility(View.VISIBLE);
        }
        if (showDeleteOrder) {
            holder.deleteOrderBtn.setVisibility(View.VISIBLE);
        }
        if (showBuyAgain) {
            holder.buyAgainBtn.setVisibility(View.VISIBLE);
        }
        if(showPayFront) {
            holder.payFrontBtn.setVisibility(View.VISIBLE);
        }
        if(showPayFinal){
            holder.payFinalBtn.setVisibility(View.VISIBLE);
        }
        if(showUpdateAds){
            holder.updateAdsBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Read both while binding rows and when a shop or goods line is tapped, so it should be set
     * before rows are drawn.
     */
    public void setDistributor(boolean isDistributor) {
        this.isDistributor = isDistributor;
    }

    class OrderCommonAdapterHolder {
        private View rootView;
        @BindView(R.id.shop_layout)
        RelativeLayout shopLayout;
        @BindView(R.id.item_order_goods_num)
        TextView orderGoodsNumTv;
        @BindView(R.id.item_order_goods_price_sum)
        TextView orderGoodsPriceSumTv;
        @BindView(R.id.item_order_shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.item_order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.item_order_info_lv)
        MyListView myListView;
        @BindView(R.id.bt_delete_order)
        TextView deleteOrderBtn;
        @BindView(R.id.bt_confirm_receipt)
        TextView confirmReceiptBtn;
        @BindView(R.id.bt_immediate_payment)
        TextView immediatePaymentBtn;
        @BindView(R.id.bt_check_logistics)
        TextView checkLogisticsBtn;
        @BindView(R.id.bt_cancel_order)
        TextView cancelOrderBtn;
        @BindView(R.id.bt_buy_again)
        TextView buyAgainBtn;
        @BindView(R.id.bt_pay_front)
        TextView payFrontBtn;
        @BindView(R.id.bt_pay_final)
        TextView payFinalBtn;
        @BindView(R.id.bt_update_address)
        TextView updateAdsBtn;

        @BindView(R.id.item_order_goods_carriage)
        TextView orderGoodsCarriage;//商品包含的运费

        @BindView(R.id.btn_layout)
        LinearLayout btnLayout;
        @BindView(R.id.item_buyer_remark_tv)
        TextView buyerRemarkTv;//用户备注
        @BindView(R.id.item_cancel_reason_tv)
        TextView cancelReasonTv;//取消原因
        @BindView(R.id.cancel_reason_layout)
        LinearLayout cancelReasonLayout;//取消原因布局

        @BindView(R.id.bt_evaluate_good)
        TextView bt_evaluate_good;//评价
        @BindView(R.id.bt_add_evaluate)
        TextView bt_add_evaluate;//追加评价

        /**
         * Binding here and storing the holder with setTag is what lets getView recover it from a
         * recycled convertView.
         */
        public OrderCommonAdapterHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, this.rootView);
            this.rootView.setTag(this);
        }
    }
}
