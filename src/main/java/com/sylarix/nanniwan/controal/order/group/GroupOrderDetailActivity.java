/*
 * Shows one group-buy order to the buyer and offers only the actions its state allows. initData
 * reads the order serial number and flags from the launching Intent and posts to the detail
 * endpoint. On a complete response the data is stored in orderDetailBean and initView fills the
 * screen, passing the order's total state to setOperatePower, which picks the status text, time
 * rows and bottom buttons. Taps arrive in widgetClick, which either opens another screen or posts
 * an order action. After cancel or confirm-receipt succeeds the detail is fetched again so the
 * screen follows the new state, while a successful delete closes the screen.
 */
package com.sylarix.nanniwan.controal.order.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.OrderInfoListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.buyer.BuyerOrderDetailBean;
import com.sylarix.nanniwan.controal.comments.AdditionalReviewActivity;
import com.sylarix.nanniwan.controal.comments.CommentsActivity;
import com.sylarix.nanniwan.controal.distribution.DistributorIndex;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.im.imbeans.ImOrderInfoBean;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.im.imutil.LoginBusiness;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.SpellTimerCounter;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.CancelReasonWindow;
import com.sylarix.nanniwan.widget.MyListView;
import com.tencent.imsdk.TIMConversationType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class GroupOrderDetailActivity extends BaseHttpActivity {
    /**
     * Made visible at the start of setOperatePower and hidden again for the wait-to-send states 4
     * and 10.
     */
    @BindView(id = R.id.bottom_layout)
    private LinearLayout bottomLayout;
    /**
     * Hidden when the order's delivery_type is "3"; the self-pickup block with the nickname is
     * shown in its place.
     */
    @BindView(id = R.id.order_address_ll)
    private LinearLayout addressLl;
    @BindView(id = R.id.order_address_nickname)
    private TextView nicknameTv;
    @BindView(id = R.id.order_address_selflift_ll)
    private LinearLayout addressSelfLiftLl;
    @BindView(id = R.id.receiver_address_tv)
    private TextView receiverAddressTv;
    @BindView(id = R.id.receiver_name_tv)
    private TextView receiverNameTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView receiverPhoneTv;
    @BindView(id = R.id.paytime_layout)
    private RelativeLayout paytimeLayout;
    /**
     * A tap opens the logistics screen, the same as bt_check_logistics. That screen is keyed only
     * by orderShopSn from the Intent.
     */
    @BindView(id = R.id.truck_layout, click = true)
    private LinearLayout truckLayout;
    @BindView(id = R.id.order_no_tv)
    private TextView orderNoTv;
    @BindView(id = R.id.order_status_tv)
    private TextView orderStatusTv;
    @BindView(id = R.id.order_shop_name_tv)
    private TextView orderShopNameTv;
    /**
     * Lists the goods in the order. Its rows are in the same order as orderDetailBean's
     * order_list, so a tapped position indexes straight into that list.
     */
    @BindView(id = R.id.order_info_lv)
    private MyListView orderLV;
    @BindView(id = R.id.order_carriage_tv)
    private TextView orderCarriageTv;
    @BindView(id = R.id.order_discount_tv)
    private TextView orderDiscountTv;
    @BindView(id = R.id.order_price_actual_tv)
    private TextView orderPriceActualTv;
    @BindView(id = R.id.remark_tv)
    private TextView remarkTv;
    /**
     * Shows the total that initView derives from the paid amount, the delivery fee and the
     * discount.
     */
    @BindView(id = R.id.order_price_sum_tv)
    private TextView orderPriceSumTv;
    //订单生成时间
    @BindView(id = R.id.order_createtime_tv)
    private TextView orderCreatetimeTv;
    //支付时间
    @BindView(id = R.id.order_paytime_tv)
    private TextView orderPaytimeTv;
    //发货时间
    @BindView(id = R.id.order_delivery_time_tv)
    private TextView orderDeliveryTimeTv;
    //收货时间
    @BindView(id = R.id.order_receive_time_tv)
    private TextView orderReceiveTimeTv;

    /**
     * Made visible only for the cancelled states 2 and 3, where it carries the server's
     * cancel_reason.
     */
    @BindView(id = R.id.cancel_reason_layout)
    private RelativeLayout cancelReasonLayout;
    @BindView(id = R.id.reason_tv)
    private TextView reasonTv;
    /**
     * A tap opens the distributor index for distributors and the store page, via goShopActivity,
     * for everyone else.
     */
    @BindView(id = R.id.shop_rl_layout, click = true)
    private RelativeLayout shopLayout;
    @BindView(id = R.id.createtime_layout)
    private RelativeLayout createtimeLayout;
    @BindView(id = R.id.pay_type_tv)
    private TextView payTypeTv;
    /**
     * Shown only when setButtonVisibility is asked for the payment row and the order has a
     * non-empty pay_type.
     */
    @BindView(id = R.id.payment_layout)
    private LinearLayout paymentLayout;
    @BindView(id = R.id.delivery_time_layout)
    private RelativeLayout deliveryTimeLayout;
    @BindView(id = R.id.receive_time_layout)
    private RelativeLayout receiveTimeLayout;

    /**
     * Shown only in state 0. A tap opens the reason window; the cancel request is posted only
     * after a reason is picked.
     */
    @BindView(id = R.id.bt_cancel_order, click = true)
    //取消订单或退款
    private TextView cancelOrderBtn;
    /**
     * Asks for confirmation first. On success the activity finishes instead of reloading the
     * detail.
     */
    @BindView(id = R.id.bt_delete_order, click = true)
    //删除订单
    private TextView deleteOrderBtn;
    @BindView(id = R.id.bt_check_logistics, click = true)
    //查看物流
    private TextView checkLogisticsBtn;
    @BindView(id = R.id.bt_confirm_receipt, click = true)
    //确认收货
    private TextView confirmReceiptBtn;
    /**
     * Requested only in state 0, and still kept hidden for self-pickup orders.
     */
    @BindView(id = R.id.bt_immediate_payment, click = true)
    //立即支付
    private TextView immediatePaymentBtn;
    @BindView(id = R.id.bt_comment, click = true)
    //评论
    private TextView commentBtn;
    @BindView(id = R.id.bt_addto_comment, click = true)
    //追加评论
    private TextView addCommentBtn;


    /**
     * Requested only on the distributor branches of the completed, timed-out and cancelled states.
     */
    @BindView(id = R.id.bt_buy_again, click = true)
    private TextView buyAgainBtn;
    /**
     * A tap starts a customer-service chat with the order's store, after the login checks in
     * widgetClick.
     */
    @BindView(id = R.id.buyer_order_detail_service, click = true)
    private ImageView orderServiceIv;//咨询客服

    /**
     * Null until the first successful detail response and replaced on each reload. Handlers that
     * act on the order read its info and order_list from here.
     */
    private BuyerOrderDetailBean.DataBean orderDetailBean;

    /**
     * Built once in initData. Its selection callback is what posts the cancel request.
     */
    private CancelReasonWindow cancelOrderReasonWindow;//取消订单选择原因框
    /**
     * Taken from the Intent extra "order_shop_sn". The detail, cancel, logistics and comment
     * requests send this value, while pay, confirm and delete send the serial number held in the
     * loaded detail.
     */
    private String orderShopSn;//订单编号

    /**
     * Cleared to "" when the window is built, then overwritten by each selection.
     */
    private String reasonCancelOrder;//取消订单原因
    /**
     * Read from the Intent with a default of false. It selects the cancel-reason list, the
     * shop-name label, the extra passed to the goods page and the buttons offered in final states.
     */
    private boolean isDistributor;//是否是分销商

    /**
     * Filled in widgetClick just before the chat partner is looked up. It is passed to the chat
     * screen as "orderDetail".
     */
    private ImOrderInfoBean imOrderInfoBean;//IM客服订单详情

    private String rest_time = "";

    @BindView(id = R.id.rl_rest_time)
    private RelativeLayout rl_rest_time;

    @BindView(id = R.id.tv_rest_time)
    private SpellTimerCounter tv_rest_time;
    /**
     * Made visible only when group_type is "2", showing the "time" Intent extra unchanged.
     */
    @BindView(id = R.id.rl_send_time)
    private RelativeLayout rl_send_time;
    @BindView(id = R.id.tv_send_time)
    private TextView tv_send_time;
    /**
     * Set to true in initView when delivery_type is "3". setButtonVisibility then hides the
     * pay-now and logistics buttons.
     */
    private boolean isSelfLift = false;

    /**
     * Intent extra that stays null when it is absent. The comparisons use "2".equals(group_type),
     * which tolerates null, and the value is also handed to the goods adapter as its sale type.
     */
    private String group_type = "";
    private String delivery_time = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_group_order_detail);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_detail));
    }

    /**
     * Order matters here: initIntent sets isDistributor and starts the detail request, and
     * initCancelOrderWindow reads isDistributor to choose its reason list, so it must run
     * afterwards.
     */
    @Override
    public void initData() {
        super.initData();

        orderLV.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // Draws the goods-list divider 1dp high, converted to pixels for the device density.
        orderLV.setDividerHeight(ScreenUtil.dip2px(this, 1));
        initIntent();
        initListener();
        initCancelOrderWindow();

    }

    /**
     * The item listener reads orderDetailBean at tap time. Rows exist only after a detail response
     * has been shown, so the bean is set by then.
     */
    private void initListener() {
        orderLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuyerOrderDetailBean.DataBean.OrderListBean orderListBean =
                        orderDetailBean.getOrder_list().get(position);
                String goods_id = orderListBean.getGoods_id();
                String goods_commonid = orderListBean.getGoods_commonid();
                // The goods page needs at least one of goods_id and goods_commonid. If both are
                // empty the incomplete-goods toast is shown instead.
                if (StringUtil.isEmpty(goods_id) && StringUtil.isEmpty(goods_commonid)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.goods_info_is_not_full));
                } else {
                    // The goods page opens only when product_state is "1" and is_del is "0". For
                    // example, product_state "1" with is_del "1" shows the goods-unavailable
                    // toast.
                    if (orderListBean.getProduct_state().equals("1") && "0".equals(orderListBean.getIs_del())) {
                        Intent intent = new Intent(GroupOrderDetailActivity.this, GoodsInfoActivity.class);
                        intent.putExtra("goods_id", goods_id);
                        intent.putExtra("commonid", goods_commonid);
                        // The extra is added only for distributors, so for buyers the goods page
                        // receives no "is_distributor" key at all.
                        if (isDistributor) {
                            intent.putExtra("is_distributor", 1);
                        }
                        startActivity(intent);
                    } else {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.footprint_goods_is_uneffective));
                    }

                }
            }
        });
    }

    /**
     * Reads the serial number, distributor flag, group type and delivery time, then starts the
     * first detail request. If there is no Intent, no request is made.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            orderShopSn = intent.getStringExtra("order_shop_sn");
            isDistributor = intent.getBooleanExtra("is_distributor", false);
            group_type = intent.getStringExtra("group_type");
            delivery_time = intent.getStringExtra("time");
            getOrderDetail();
        }
    }

    //初始化取消订单弹窗
    private void initCancelOrderWindow() {
        // Clears any earlier reason before the window gets its listener.
        reasonCancelOrder = "";
        String[] reasons;
        // Distributors and buyers are offered different reason lists from the string-array
        // resources.
        if (isDistributor) {
            reasons = getResources().getStringArray(R.array.distributor_reasons_to_cancel);
        } else {
            reasons = getResources().getStringArray(R.array.buyer_reasons_to_cancel);//取消原因数组
        }
        cancelOrderReasonWindow = new CancelReasonWindow(this);
        cancelOrderReasonWindow.setReasons(reasons);
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String selectedReason) {
                reasonCancelOrder = selectedReason;
                // An empty selection posts nothing. Any non-empty reason cancels the order given
                // by orderShopSn.
                if (!StringUtil.isEmpty(reasonCancelOrder)) {//取消订单
                    doCancelOrder(orderShopSn, reasonCancelOrder);
                }

            }
        });
    }

    /**
     * 设置剩余时间
     */
    private void setRestTime(String pay_satte) {
        rest_time = orderDetailBean.getInfo().getRest_time();
        if (TextUtils.isEmpty(rest_time) || "0".equals(rest_time)) {
            rl_rest_time.setVisibility(View.GONE);
        } else {
            if ("0".equals(pay_satte)) {

                rl_rest_time.setVisibility(View.VISIBLE);
                tv_rest_time.setType(1);
                tv_rest_time.setTime(rest_time);
                tv_rest_time.setTimeOutListener(new SpellTimerCounter.TimeOutListener() {

                    @Override
                    public void timeOut() {
                        updateGroupOrder();
                    }
                });
            } else {
                rl_rest_time.setVisibility(View.GONE);
            }
        }
    }

    //过期更改订单状态
    private void updateGroupOrder() {
        String url = ApiEndpoints.updateOrderUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);//用户登录状态
        params.put("order_shop_sn", orderShopSn);//订单列表id

        show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String response) {

                dismiss();

                try {
                    JSONObject json=new JSONObject(response);
                    String order_state=json.getString("order_state");
                    if ("1".equals(order_state)) {
                        getOrderDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * 拉取订单详情
     */
    private void getOrderDetail() {
        String url = ApiEndpoints.orderBuyerDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                BuyerOrderDetailBean mBuyerOrderDetailBean = Gson2Java.getInstance().get(response, BuyerOrderDetailBean.class);
                // A reply missing the bean, its data, its info or its order list is ignored
                // silently. This keeps initView and the handlers from reading a partial order.
                if (mBuyerOrderDetailBean == null || mBuyerOrderDetailBean.getData() == null || mBuyerOrderDetailBean.getData().getInfo()==null || mBuyerOrderDetailBean.getData().getOrder_list()==null) {
                    return;
                } else {
                    orderDetailBean = mBuyerOrderDetailBean.getData();
                    // The bean is replaced before initView runs, because initView and the helpers
                    // it calls all read from the field.
                    initView();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * Fills every section from orderDetailBean. It has to run before setOperatePower, because
     * isSelfLift is set here and setButtonVisibility reads it.
     */
    private void initView() {
        String shop_delivery_fee;
        // An empty fee is shown as "0.00". The same string is parsed into the total below, so it
        // must remain a number.
        if (StringUtil.isEmpty(orderDetailBean.getShop_delivery_fee())) {
            shop_delivery_fee = "0.00";
        } else {
            shop_delivery_fee = orderDetailBean.getShop_delivery_fee();
        }
        // Html.fromHtml renders the currency sign in a smaller font ahead of the amount.
        orderCarriageTv.setText(Html.fromHtml("<small>\u00a5</small>" + shop_delivery_fee));

        // An empty delivery_type, or any value other than "3", shows the receiver's name, phone
        // and address. "3" switches to the self-pickup block and marks the order as self-pickup.
        if (StringUtil.isEmpty(orderDetailBean.getInfo().getDelivery_type())) {
            receiverNameTv.setText(orderDetailBean.getInfo().getReceiver_name());
            receiverPhoneTv.setText(orderDetailBean.getInfo().getReceiver_mobile());
            receiverAddressTv.setText(orderDetailBean.getInfo().getAddress_info());
        } else if (orderDetailBean.getInfo().getDelivery_type().equals("3")) {
            isSelfLift = true;
            addressLl.setVisibility(View.GONE);
            addressSelfLiftLl.setVisibility(View.VISIBLE);
            nicknameTv.setText(orderDetailBean.getInfo().getNickname());
        } else {
            receiverNameTv.setText(orderDetailBean.getInfo().getReceiver_name());
            receiverPhoneTv.setText(orderDetailBean.getInfo().getReceiver_mobile());
            receiverAddressTv.setText(orderDetailBean.getInfo().getAddress_info());
        }

        orderNoTv.setText(orderDetailBean.getInfo().getOrder_shop_sn());//订单号

        // Distributors see a fixed label in place of the store name.
        orderShopNameTv.setText(isDistributor ? getString(R.string.nanniwan_distributor) : orderDetailBean.getInfo().getStore_name());

        double discount_amount;
        // An empty discount counts as 0.00; otherwise the string is parsed as a double.
        if (StringUtil.isEmpty(orderDetailBean.getDiscount_amount())) {
            discount_amount = 0.00;
        } else {
            discount_amount = Double.valueOf(orderDetailBean.getDiscount_amount());
        }
        // Rounds the discount half-up to two places. For example, 3.456 becomes 3.46 and 2.5
        // becomes 2.50 when printed with two decimals.
        BigDecimal bigD = new BigDecimal(discount_amount);
        bigD = bigD.setScale(2, BigDecimal.ROUND_HALF_UP);
        discount_amount = bigD.doubleValue();

        orderDiscountTv.setText(Html.fromHtml("<small>\u00a5</small>" + StringUtil.keep2Decimal(discount_amount)));//优惠金额

        // The amount actually paid is shown exactly as the server sent it, without parsing or
        // rounding.
        orderPriceActualTv.setText(Html.fromHtml("<small>\u00a5</small>" + orderDetailBean.getShop_amount()));//订单实际付款金额
        if (StringUtil.isEmpty(orderDetailBean.getInfo().getRemark())) {
            // An empty remark shows a fixed placeholder word instead of a blank row.
            remarkTv.setText("无");//备注
        } else {
            remarkTv.setText(orderDetailBean.getInfo().getRemark());//备注
        }
        // Total = shop_amount - delivery fee + discount, rounded to 2 places. For example, 95.00 -
        // 10.00 + 5.00 = 90.00. An empty fee counts as 0.00; if the amount is empty, the row is not
        // updated.
        if (!StringUtil.isEmpty(orderDetailBean.getShop_amount())) {
            double amount = Double.valueOf(orderDetailBean.getShop_amount()) - Double.valueOf(shop_delivery_fee) + Double.valueOf(discount_amount);
            // new BigDecimal(double) keeps the binary error of the sum, so rounding half-up to two
            // places is what keeps a value such as 89.99999999 from being displayed.
            BigDecimal bigDecimal = new BigDecimal(amount);
            amount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            orderPriceSumTv.setText(Html.fromHtml("<small>\u00a5</small>" + StringUtil.keep2Decimal(amount)));//订单总价
        }

        // "0" offers a first review, "1" offers a follow-up review, and "2" offers neither. Any
        // other value leaves both buttons as they already were.
        String comments_status = orderDetailBean.getComments_status();

        if ("0".equals(comments_status)) {
            commentBtn.setVisibility(View.VISIBLE);
            addCommentBtn.setVisibility(View.GONE);
        } else if ("1".equals(comments_status)) {
            commentBtn.setVisibility(View.GONE);
            addCommentBtn.setVisibility(View.VISIBLE);

        } else if ("2".equals(comments_status)) {
            commentBtn.setVisibility(View.GONE);
            addCommentBtn.setVisibility(View.GONE);
        }
        // When total_state is empty, setOperatePower is skipped and the status text and buttons
        // keep their previous state.
        if (!StringUtil.isEmpty(orderDetailBean.getInfo().getTotal_state())) {//订单状态总状态
            setOperatePower(orderDetailBean.getInfo().getTotal_state());
        }

        // A new adapter is created on each load. It is told the group sale type and order type 2
        // before the rows are set.
        OrderInfoListAdapter orderInfoListAdapter = new OrderInfoListAdapter(this);
        orderInfoListAdapter.setSaleType(group_type);
        orderInfoListAdapter.setOrderType(2);
        orderLV.setAdapter(orderInfoListAdapter);
        // Rows are set only when the list is non-empty. notifyDataSetChanged runs either way, so
        // an empty order leaves the new adapter empty.
        if (orderDetailBean.getOrder_list() != null && orderDetailBean.getOrder_list().size() > 0) {
            orderInfoListAdapter.setItems(orderDetailBean.getOrder_list());
        }
        orderInfoListAdapter.notifyDataSetChanged();

        if ("2".equals(group_type)) {
            rl_send_time.setVisibility(View.VISIBLE);
            tv_send_time.setText(delivery_time);
        } else {
            rl_send_time.setVisibility(View.GONE);
        }
    }

    private void initDeliveryFee() {
        if (orderDetailBean.getOrder_list() != null && orderDetailBean.getOrder_list().size() > 0) {
            int length = 0;
            for (int i = 0; i < orderDetailBean.getOrder_list().size(); i++) {
                if (TextUtils.equals("2", orderDetailBean.getOrder_list().get(i).getDelivery_type())) {
                    length++;
                }
            }

            if (length == 0) {//如果协商数量为0
                orderCarriageTv.setText(Html.fromHtml("<small>￥</small>" + orderDetailBean.getShop_delivery_fee()));
            } else if (length == orderDetailBean.getOrder_list().size()) {//商议数量等于数组大小,内容为物流商议
                orderCarriageTv.setText(getString(R.string.discussing));
            } else if (length < orderDetailBean.getOrder_list().size()) {
                orderCarriageTv.setText(Html.fromHtml("<small>￥</small>" + orderDetailBean.getShop_delivery_fee() + getString(R.string.without_discussing_freight)));
            }

        }

    }


    /**
     * The base class runs first, then each bound clickable id is dispatched to its action.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.bt_cancel_order://取消订单
                cancelOrder();
                break;
            case R.id.bt_delete_order://删除订单
                deleteOrder();
                break;
            case R.id.bt_check_logistics://查看物流
                checkLogistics();
                break;
            case R.id.bt_confirm_receipt://确认收货
                confirmReceipt();
                break;
            case R.id.bt_immediate_payment://立即支付
                immediatePayment();
                break;
            case R.id.bt_comment://评论
                goCommentsActivity();
                break;
            case R.id.bt_addto_comment://追加评论
                goAddCommentsActivity();
                break;
            case R.id.bt_buy_again://再次购买
                buyAgain();
                break;
            case R.id.shop_rl_layout://跳转店铺
                if (isDistributor) {
                    startActivity(new Intent(this, DistributorIndex.class));
                } else {
                    goShopActivity();
                }
                break;
            case R.id.truck_layout://跳转物流详情
                checkLogistics();
                break;
            case R.id.buyer_order_detail_service://IM客服
                // The chat needs a loaded detail and a non-empty store id; without either, the tap
                // does nothing.
                String shop_id = orderDetailBean == null ? null : orderDetailBean.getInfo().getStore_id();
                if (orderDetailBean == null || StringUtil.isEmpty(shop_id)) {
                    return;
                }
                // Builds the order card sent into the chat from the first goods item and the order
                // info. Empty fields become "" and the card type is fixed at "101".
                imOrderInfoBean=new ImOrderInfoBean();

                // The first goods item stands for the whole order in the card's name and image.
                String goods_name=orderDetailBean.getOrder_list().get(0).getGoods_name();
                String goods_img=orderDetailBean.getOrder_list().get(0).getGoods_img();
                String goods_num=orderDetailBean.getInfo().getProduct_num();
                String goods_price=orderDetailBean.getShop_amount();
                String receiver=orderDetailBean.getInfo().getReceiver_name();
                String mobile=orderDetailBean.getInfo().getReceiver_mobile();
                String address=orderDetailBean.getInfo().getAddress_info();



                imOrderInfoBean.setGoods_name(StringUtil.isEmpty(goods_name)?"":goods_name);
                imOrderInfoBean.setGoods_image(StringUtil.isEmpty(goods_img)?"":goods_img);
                imOrderInfoBean.setGoods_num(StringUtil.isEmpty(goods_num)?"":goods_num);
                imOrderInfoBean.setGoods_price(StringUtil.isEmpty(goods_price)?"":goods_price);
                imOrderInfoBean.setGoods_descp("");
                imOrderInfoBean.setType("101");

                imOrderInfoBean.setReceiver(StringUtil.isEmpty(receiver)?"":receiver);
                imOrderInfoBean.setMobile(StringUtil.isEmpty(mobile)?"":mobile);
                imOrderInfoBean.setAddress(StringUtil.isEmpty(address)?"":address);



                // A user who is not logged in is sent to the login screen. A user who is logged in
                // but not signed into IM only triggers the IM login, and the chat does not open on
                // this tap.
                if (UserSession.isLoggedIn()) {
                    if (UserSession.isImLoggedIn()) {
                        getUserInfo(shop_id, this);
                    } else {
                        LoginBusiness.loginIM();
                    }
                } else {
                    startActivity(new Intent(GroupOrderDetailActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 获取IM用户信息
     */
    private void getUserInfo(String shop_id, Context context) {
        String url = ApiEndpoints.timUserInfoUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        if (!StringUtil.isEmpty(shop_id)) {
            params.put("shop_id", shop_id);
        }

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                ImUserInfoBean imUserInfoBean = Gson2Java.getInstance().get(response, ImUserInfoBean.class);
                ImUserInfoBean.DataBean data = imUserInfoBean.getData();
                // A reply without data opens nothing. With data, the bundle carries the partner
                // uid, the C2C conversation type, fromType 3, the avatar, the order card and the
                // shop name.
                if (data != null) {
                    Intent intent = new Intent(GroupOrderDetailActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identify", data.getUid());
                    bundle.putSerializable("type", TIMConversationType.C2C);
                    bundle.putInt("fromType", 3);
                    bundle.putString("faceUrl", data.getFace_url());
                    bundle.putSerializable("orderDetail", imOrderInfoBean);
                    bundle.putString("shopName", data.getNickname());
                    bundle.putString("shop_id", shop_id);
                    intent.putExtra("bundle", bundle);
                    //缓存
                    ConversationUtil.saveTimMsg(shop_id, data.getNickname(), data.getFace_url());
                    startActivity(intent);
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    //跳转店铺详情页面
    private void goShopActivity() {
        // Needs a loaded detail; otherwise the tap does nothing. An empty store id shows the
        // incomplete-shop toast. Otherwise the store page opens only for shop_state "2".
        if (orderDetailBean == null) {
            return;
        }
        String store_id = orderDetailBean.getInfo().getStore_id();
        String shop_state = orderDetailBean.getInfo().getShop_state();
        if (StringUtil.isEmpty(store_id)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.shop_info_is_not_full));
        } else {
            if ("2".equals(shop_state)) {//店铺状态,2为营业
                Intent intent = new Intent(ErrcodeUtil.context, ShopActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            } else {
                Toaster.show(BaseApplication.getContext(), getString(R.string.shop_has_off));
            }
        }

    }

    //跳转物流详情界面
    private void checkLogistics() {
        Intent intent = new Intent(this, LogisticsDetailActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("is_seller", false);
        startActivity(intent);
    }

    //立即支付
    private void immediatePayment() {
        String url = ApiEndpoints.orderBuyerPayUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderDetailBean.getInfo().getOrder_shop_sn());//订单列表id

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    // total_amount, pay_sn and is_ccb must all be present in the reply. A missing
                    // key throws JSONException, which is only logged, so no screen opens.
                    JSONObject jsonObject = new JSONObject(response);
                    String total_amount = jsonObject.getString("total_amount");
                    String pay_sn = jsonObject.getString("pay_sn");
                    String Is_ccb = jsonObject.getString("is_ccb");
                    Intent intent = new Intent(GroupOrderDetailActivity.this, PayCenterActivity.class);
                    intent.putExtra("total_amount", total_amount);
                    intent.putExtra("pay_sn", pay_sn);
                    // The reply key is "is_ccb", but the extra is named "Is_ccb", so the pay
                    // center must read it under that capitalised name.
                    intent.putExtra("Is_ccb", Is_ccb);
                    intent.putExtra("is_spell_goods", true);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });

    }

    //确认收货
    private void confirmReceipt() {
        new DialogSureOrCancel(this).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_receipt),
                getString(R.string.confirm_receipt_money_will_be_sold_to_the_seller), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        operateOrder(ApiEndpoints.orderConfirmUrl, orderDetailBean.getInfo().getOrder_shop_sn());
                    }
                });
    }

    //取消订单
    private void cancelOrder() {
        if (cancelOrderReasonWindow != null) {
            cancelOrderReasonWindow.show();
        }
    }

    //跳转评论
    private void goCommentsActivity() {
        String store_id = orderDetailBean.getInfo().getStore_id();
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("store_id", store_id);
        startActivity(intent);
    }

    //跳转追加评论
    private void goAddCommentsActivity() {
        String store_id = orderDetailBean.getInfo().getStore_id();
        Intent intent = new Intent(this, AdditionalReviewActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("store_id", store_id);
        startActivity(intent);
    }

    //取消订单
    private void doCancelOrder(final String order_shop_sn, String cancel_reason) {
        String url = ApiEndpoints.orderBuyerCancelUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", order_shop_sn);//订单列表id
        params.put("cancel_reason", cancel_reason);
        show(getString(R.string.cancel_order));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                getOrderDetail();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    //删除订单
    private void deleteOrder() {
        new DialogSureOrCancel(this).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_order),
                getString(R.string.will_not_be_restored_after_deletion), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        operateOrder(ApiEndpoints.orderBuyerDeleteUrl, orderDetailBean.getInfo().getOrder_shop_sn());
                    }
                });
    }

    //再次购买
    private void buyAgain() {
        if (orderDetailBean != null) {
            List<BuyerOrderDetailBean.DataBean.OrderListBean> order_list = orderDetailBean.getOrder_list();
            if (order_list != null && order_list.size() > 0) {
                Intent intent = new Intent(this, GoodsInfoActivity.class);
                BuyerOrderDetailBean.DataBean.OrderListBean orderListBean = order_list.get(0);
                if (orderListBean.getProduct_state().equals("1") && "0".equals(orderListBean.getIs_del())) {
                    intent.putExtra("goods_id", orderListBean.getGoods_id());
                    intent.putExtra("is_distributor", 1);//表示从订单详情跳入到商品详情,此时该跳入是在分销商这一端发生的因此为true
                    startActivity(intent);
                } else {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.footprint_goods_is_uneffective));
                }

            }
        }

    }

    /**
     * 对订单的操作 删除订单，确定收货
     */
    private void operateOrder(String url, String order_shop_sn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", order_shop_sn);//订单列表id

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                if (TextUtils.equals(url, ApiEndpoints.orderBuyerDeleteUrl)) {
                    finish();
                } else {
                    getOrderDetail();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    //设置可操作状态
    private void setOperatePower(String total_state) {
        bottomLayout.setVisibility(View.VISIBLE);
        switch (total_state) {
            case "0"://待支付 未付款
                orderStatusTv.setText(getString(R.string.wait_to_pay));
                cancelOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_black_777777));
                cancelOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                immediatePaymentBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                immediatePaymentBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(false, true, false, false, true, false, false);
                setOrderTruckVisibility(false, false, false, false);
                break;
            // States 4 and 10 hide the whole bottom bar again after it was made visible above. The
            // payment and time rows are still set up.
            case "4"://待发货
            case "10":
                orderStatusTv.setText(getString(R.string.wait_to_send_goods));
                bottomLayout.setVisibility(View.GONE);
                setButtonVisibility(true, false, false, false, false, false, false);
                setOrderTruckVisibility(false, true, false, false);
                break;
            case "5"://待收货,发货后
            case "11":
                orderStatusTv.setText(getString(R.string.wait_to_receive_goods));
                checkLogisticsBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_black_777777));
                checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                confirmReceiptBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                confirmReceiptBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(true, false, true, true, false, false, false);
                setOrderTruckVisibility(true, true, true, false);
                break;
            case "6"://交易完成
            case "12":
                orderStatusTv.setText(getString(R.string.already_completed));
                setOrderTruckVisibility(true, true, true, true);
                // In completed states, buyers get logistics and delete while distributors get
                // logistics and buy-again. The filled style goes to the last action in each pair.
                if (!isDistributor) {
                    checkLogisticsBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                    checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    deleteOrderBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    setButtonVisibility(true, false, true, false, false, true, false);
                } else {
                    checkLogisticsBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                    checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    buyAgainBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                    buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(true, false, true, false, false, false, true);
                }
                break;
            // Timed-out orders show no time rows except the creation time. Buyers may only delete;
            // distributors may delete or buy again.
            case "1": {//订单超时
                orderStatusTv.setText(getString(R.string.order_out_of_date));
                setOrderTruckVisibility(false, false, false, false);
                if (!isDistributor) {
                    deleteOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(false, false, false, false, false, true, false);
                } else {
                    deleteOrderBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    buyAgainBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                    buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(false, false, false, false, false, true, true);
                }
            }
            break;
            case "2"://已取消
            case "3": {
                // Only the cancelled states show the cancel-reason row, filled from the order
                // info.
                cancelReasonLayout.setVisibility(View.VISIBLE);
                setOrderTruckVisibility(false, false, false, false);
                reasonTv.setText(orderDetailBean.getInfo().getCancel_reason());
                orderStatusTv.setText(getString(R.string.already_cancelled));
                if (!isDistributor) {
                    deleteOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(false, false, false, false, false, true, false);
                } else {
                    deleteOrderBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    buyAgainBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                    buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(false, false, false, false, false, true, true);
                }
            }
            break;
            case "8"://申请退款
                orderStatusTv.setText(ErrcodeUtil.context.getString(R.string.group_apply_refund_ing));
                setOrderTruckVisibility(false, true, false, false);
                break;
            case "9"://退款成功
                orderStatusTv.setText(ErrcodeUtil.context.getString(R.string.group_apply_refund_ed));
                setOrderTruckVisibility(false, true, false, false);
                // A refunded order offers only delete, styled as the main action, alongside the
                // payment time row.
                deleteOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(false, false, false, false, false, true, false);
                break;
            case "13"://待成团

                // While the group is still forming, every bottom button is hidden and only the
                // creation and payment times show.
                orderStatusTv.setText(ErrcodeUtil.context.getString(R.string.group_wait));
                setButtonVisibility(false, false, false, false, false, false, false);
                setOrderTruckVisibility(false, true, false, false);
                break;
        }

    }

    //设置物流可视
    private void setOrderTruckVisibility(boolean isVisible, boolean isPayment, boolean isDelivery, boolean isReceive) {
        createtimeLayout.setVisibility(View.VISIBLE);
        truckLayout.setVisibility(View.GONE);
        paytimeLayout.setVisibility(View.GONE);
        deliveryTimeLayout.setVisibility(View.GONE);
        receiveTimeLayout.setVisibility(View.GONE);
        // Rows whose time is empty or "0" stay visible but keep whatever text they already had.
        if (isAttachStatus(orderDetailBean.getInfo().getCreate_at())) {
            // A create_at of "60" becomes 60000 milliseconds, which is then formatted with the
            // "yyyy/MM/dd HH:mm" pattern.
            String create_date = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getCreate_at()) * 1000, "yyyy/MM/dd HH:mm");
            orderCreatetimeTv.setText(create_date);
        }
        if (isPayment) {
            paytimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getPayment_time())) {
                String payment_date = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getPayment_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderPaytimeTv.setText(payment_date);
            }
        }
        if (isDelivery) {
            deliveryTimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getSend_time())) {
                String delivery_date = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getSend_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderDeliveryTimeTv.setText(delivery_date);
            }
        }
        if (isReceive) {
            receiveTimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getFinish_time())) {
                String receive_date = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getFinish_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderReceiveTimeTv.setText(receive_date);
            }
        }
    }

    /**
     * 订单控制按钮可视
     *
     * @param isPayment      支付方式
     * @param isImmediacy    立即支付
     * @param isLogistics    查看物流
     * @param isConfirm      确认收货
     * @param isCancel       取消订单
     * @param isDelete       删除订单
     * @param isBuyAgain     再次购买
     */
    private void setButtonVisibility(boolean isPayment, boolean isImmediacy, boolean isLogistics,
                                     boolean isConfirm, boolean isCancel, boolean isDelete, boolean isBuyAgain) {


        // Hides all seven controls first, so each call fully replaces the previous button set
        // instead of adding to it.
        paymentLayout.setVisibility(View.GONE);
        immediatePaymentBtn.setVisibility(View.GONE);
        checkLogisticsBtn.setVisibility(View.GONE);
        confirmReceiptBtn.setVisibility(View.GONE);
        cancelOrderBtn.setVisibility(View.GONE);
        deleteOrderBtn.setVisibility(View.GONE);
        buyAgainBtn.setVisibility(View.GONE);

        if (isPayment) {
            // The payment row needs a non-empty pay_type. Codes "0" to "3" map to the four
            // payment-method labels, and any other code leaves the row visible with its earlier
            // text.
            if (!StringUtil.isEmpty(orderDetailBean.getInfo().getPay_type())) {
                paymentLayout.setVisibility(View.VISIBLE);
                switch (orderDetailBean.getInfo().getPay_type()) {
                    case "0":
                        payTypeTv.setText(getString(R.string.alipay));
                        break;
                    case "1":
                        payTypeTv.setText(getString(R.string.wechat_payment));
                        break;
                    case "2":
                        payTypeTv.setText(getString(R.string.construction_bank_payment));
                        break;
                    case "3":
                        payTypeTv.setText(getString(R.string.pay_by_balance));
                        break;
                }
            }
        }

        if (isImmediacy) {
            // Self-pickup orders never show pay-now or logistics, whatever the state requests.
            if (!isSelfLift) {
                immediatePaymentBtn.setVisibility(View.VISIBLE);
            }
        }
        if (isLogistics) {
            if (!isSelfLift) {
                checkLogisticsBtn.setVisibility(View.VISIBLE);
            }
        }
        if (isConfirm) {
            confirmReceiptBtn.setVisibility(View.VISIBLE);
        }
        if (isCancel) {
            cancelOrderBtn.setVisibility(View.VISIBLE);
        }
        if (isDelete) {
            deleteOrderBtn.setVisibility(View.VISIBLE);
        }
        if (isBuyAgain) {
            buyAgainBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only for a non-empty value other than "0". For example, "" and "0" give false, while
     * "1500" gives true.
     */
    private boolean isAttachStatus(String atattim) {
        return !StringUtil.isEmpty(atattim) && !TextUtils.equals("0", atattim);
    }
}
