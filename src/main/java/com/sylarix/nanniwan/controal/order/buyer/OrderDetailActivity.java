/*
 * Shows one buyer order fetched from the server and offers only the actions that the order's state
 * allows. initData reads the order number and distributor flag from the launching intent, which
 * starts getOrderDetail. Its success callback stores the response data in orderDetailBean and
 * calls initView. initView fills the text fields and the goods list, then calls setOperatePower,
 * which picks the visible buttons and timeline rows through setButtonVisibility and
 * setOrderTruckVisibility. Clicks arrive in widgetClick and either open another screen or post to
 * the server. Cancel and confirm-receipt end by fetching the detail again so the screen redraws,
 * while a successful delete closes the screen.
 */
package com.sylarix.nanniwan.controal.order.buyer;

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
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.CancelReasonWindow;
import com.sylarix.nanniwan.widget.MyListView;
import com.tencent.imsdk.TIMConversationType;

import org.kymjs.kjframe.ui.BindView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected through the BindView annotations, and the entries marked click = true are the
 * ones widgetClick dispatches on by id. Many handlers dereference orderDetailBean without a null
 * check, so they rely on the detail request having succeeded first.
 */
public class OrderDetailActivity extends BaseHttpActivity {

    /**
     * Chat icon; widgetClick turns a tap into an IM chat with the order's store, attaching a
     * summary card of the order.
     */
    @BindView(id = R.id.buyer_order_detail_service, click = true)
    private ImageView orderServiceIv;
    @BindView(id = R.id.order_info_lv)
    private MyListView orderLV;
    @BindView(id = R.id.order_no_tv)
    private TextView orderNoTv;
    @BindView(id = R.id.order_shop_name_tv)
    private TextView orderShopNameTv;
    @BindView(id = R.id.order_receive_time_tv)
    private TextView orderReceiveTimeTv;
    @BindView(id = R.id.order_delivery_time_tv)
    private TextView orderDeliveryTimeTv;
    @BindView(id = R.id.order_paytime_tv)
    private TextView orderPaytimeTv;
    @BindView(id = R.id.order_createtime_tv)
    private TextView orderCreatetimeTv;
    @BindView(id = R.id.order_price_sum_tv)
    private TextView orderPriceSumTv;
    @BindView(id = R.id.remark_tv)
    private TextView remarkTv;
    @BindView(id = R.id.order_carriage_tv)
    private TextView orderCarriageTv;
    @BindView(id = R.id.order_discount_tv)
    private TextView orderDiscountTv;
    @BindView(id = R.id.order_price_actual_tv)
    private TextView orderPriceActualTv;
    @BindView(id = R.id.order_status_tv)
    private TextView orderStatusTv;
    @BindView(id = R.id.reason_tv)
    private TextView reasonTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView receiverAddressTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView receiverPhoneTv;
    @BindView(id = R.id.pay_type_tv)
    private TextView payTypeTv;
    @BindView(id = R.id.receiver_name_tv)
    private TextView receiverNameTv;
    @BindView(id = R.id.order_address_nickname)
    private TextView nicknameTv;
    @BindView(id = R.id.integral_tv)
    private TextView integralTv;
    /**
     * Row for the points total, shown only when the order's integral value is anything other than
     * "0".
     */
    @BindView(id = R.id.integral_ll)
    private RelativeLayout integralLl;


    /**
     * Only ever made visible, and only for states "2" and "3", where it carries cancel_reason.
     */
    @BindView(id = R.id.cancel_reason_layout)
    private RelativeLayout cancelReasonLayout;
    /**
     * Each of these timeline rows is reset and then re-shown by setOrderTruckVisibility on every
     * state render.
     */
    @BindView(id = R.id.createtime_layout)
    private RelativeLayout createtimeLayout;
    @BindView(id = R.id.paytime_layout)
    private RelativeLayout paytimeLayout;
    @BindView(id = R.id.delivery_time_layout)
    private RelativeLayout deliveryTimeLayout;
    @BindView(id = R.id.receive_time_layout)
    private RelativeLayout receiveTimeLayout;
    /**
     * Payment-method row, shown by setButtonVisibility only when the caller asks for it and
     * pay_type is non-empty.
     */
    @BindView(id = R.id.payment_layout)
    private LinearLayout paymentLayout;

    /**
     * Each action button starts hidden on every render; setButtonVisibility shows only the ones
     * the current state allows.
     */
    @BindView(id = R.id.bt_immediate_payment, click = true)
    private TextView immediatePaymentBtn;
    @BindView(id = R.id.bt_check_logistics, click = true)
    private TextView checkLogisticsBtn;
    @BindView(id = R.id.bt_confirm_receipt, click = true)
    private TextView confirmReceiptBtn;
    @BindView(id = R.id.bt_cancel_order, click = true)
    private TextView cancelOrderBtn;
    @BindView(id = R.id.bt_delete_order, click = true)
    private TextView deleteOrderBtn;
    @BindView(id = R.id.bt_buy_again, click = true)
    private TextView buyAgainBtn;
    @BindView(id = R.id.bt_comment, click = true)
    private TextView commentBtn;
    @BindView(id = R.id.bt_addto_comment, click = true)
    private TextView addCommentBtn;

    /**
     * Hidden on every setOrderTruckVisibility call, but a tap on it still opens the logistics
     * screen.
     */
    @BindView(id = R.id.truck_layout, click = true)
    private LinearLayout truckLayout;
    @BindView(id = R.id.shop_rl_layout, click = true)
    private RelativeLayout shopLayout;

    /**
     * Bottom bar, made visible at the start of each setOperatePower call and hidden again only for
     * state "4".
     */
    @BindView(id = R.id.bottom_layout)
    private LinearLayout bottomLayout;
    /**
     * Self-pickup block and delivery-address block; initView shows exactly one of them, depending
     * on whether delivery_type is "3".
     */
    @BindView(id = R.id.order_address_selflift_ll)
    private LinearLayout addressSelfLiftLl;
    @BindView(id = R.id.order_address_ll)
    private LinearLayout addressLl;

    /**
     * Null until the first detail response passes the null checks in getOrderDetail; each refresh
     * replaces it whole.
     */
    private BuyerOrderDetailBean.DataBean orderDetailBean;
    /**
     * Last reason picked in the cancel popup; the cancel request is sent only when it is
     * non-empty.
     */
    private String reasonCancelOrder;
    /**
     * Order number taken from the intent and sent as order_shop_sn with the detail, cancel,
     * logistics and comment requests.
     */
    private String orderShopSn;
    /**
     * Read from the intent. It changes the cancel reasons, the shop label, the shop link and which
     * buttons each state shows.
     */
    private boolean isDistributor;
    /**
     * Only ever set to true, in initView. While true it hides the pay and check-logistics buttons.
     */
    private boolean isSelfLift=false;//是否为自提单
    /**
     * Popup built once in initData. Its listener sends the cancel request.
     */
    private CancelReasonWindow cancelOrderReasonWindow;
    /**
     * Order card built on the chat tap and kept in a field so the later getUserInfo callback can
     * put it in the chat bundle.
     */
    private ImOrderInfoBean imOrderInfoBean;

    /**
     * The base class sets up first, and only then is this screen's layout inflated as the content
     * view.
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_detail));
    }

    /**
     * Order matters here: initIntent sets isDistributor before initCancelOrderWindow reads it to
     * choose the reason list. initIntent also only starts the asynchronous fetch, so the views
     * fill in later.
     */
    @Override
    public void initData() {
        super.initData();
        orderLV.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // One dp of divider is converted to pixels, so the line looks the same on each screen
        // density.
        orderLV.setDividerHeight(ScreenUtil.dip2px(this, 1));

        initIntent();
        initListener();
        initCancelOrderWindow();
    }

    /**
     * List positions index straight into order_list, because initView gives the adapter that same
     * list.
     */
    private void initListener() {
        orderLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuyerOrderDetailBean.DataBean.OrderListBean goodsInfoBean = orderDetailBean.getOrder_list().get(position);
                String goods_id = goodsInfoBean.getGoods_id();
                String goods_commonid = goodsInfoBean.getGoods_commonid();
                // An item is opened only if it has a goods id or a common id, since the goods
                // screen receives both as extras.
                if (StringUtil.isEmpty(goods_id) && StringUtil.isEmpty(goods_commonid)) {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.goods_info_is_not_full));
                    return;
                }

                // Only items with product_state "1" and is_del "0" open. Any other pair, such as
                // "1" with "1", shows the "goods no longer valid" toast instead.
                if (!goodsInfoBean.getProduct_state().equals("1") || !"0".equals(goodsInfoBean.getIs_del())) {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.footprint_goods_is_uneffective));
                    return;
                }

                Intent goodsInfoIntent = new Intent(OrderDetailActivity.this, GoodsInfoActivity.class);
                goodsInfoIntent.putExtra("goods_id", goods_id);
                goodsInfoIntent.putExtra("commonid", goods_commonid);
                // The distributor flag is forwarded as the int 1, not as a boolean; it is left out
                // otherwise.
                if (isDistributor) {
                    goodsInfoIntent.putExtra("is_distributor", 1);
                }

                startActivity(goodsInfoIntent);
            }
        });
    }

    /**
     * 读取订单号和分销商标识
     */
    private void initIntent() {
        // When the extra is missing or empty, no request is made and isDistributor stays false, so
        // the screen keeps its empty layout.
        Intent intent = getIntent();
        if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("order_shop_sn"))) {
            orderShopSn = intent.getStringExtra("order_shop_sn");
            isDistributor = intent.getBooleanExtra("is_distributor", false);
            getOrderDetail();
        }
    }

    /**
     * Clears any earlier reason, then loads the reason array that matches the user type and wires
     * the popup to doCancelOrder.
     */
    private void initCancelOrderWindow() {
        reasonCancelOrder = "";

        //取消订单选择理由书目
        String[] reasonsToCancel;
        // This depends on initIntent having already run, which initData guarantees by calling it
        // first.
        if (isDistributor)
            reasonsToCancel = getResources().getStringArray(R.array.distributor_reasons_to_cancel);
        else
            reasonsToCancel = getResources().getStringArray(R.array.buyer_reasons_to_cancel);

        //初始化取消订单选择理由弹窗
        cancelOrderReasonWindow = new CancelReasonWindow(this);
        cancelOrderReasonWindow.setReasons(reasonsToCancel);
        // When the popup reports an empty reason, nothing is sent and the order stays as it is.
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String reason) {
                reasonCancelOrder = reason;
                if (!StringUtil.isEmpty(reasonCancelOrder)) {
                    doCancelOrder(orderShopSn, reasonCancelOrder);
                }

            }
        });

    }

    /**
     * Posts the session token and order number. Each of the three callbacks dismisses the loading
     * dialog before it does anything else.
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

                BuyerOrderDetailBean buyerOrderDetailBean = Gson2Java.getInstance().get(response, BuyerOrderDetailBean.class);
                // Data, info and order_list must all be non-null. Otherwise nothing is redrawn and
                // any earlier content and buttons stay on screen.
                if (buyerOrderDetailBean != null && buyerOrderDetailBean.getData() != null && buyerOrderDetailBean.getData().getInfo() != null && buyerOrderDetailBean.getData().getOrder_list() != null) {
                    orderDetailBean = buyerOrderDetailBean.getData();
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
     * 订单详情初始化数据
     */
    private void initView() {
        // An empty delivery fee becomes "0.00". The subtotal calculation below reuses this string.
        String carriage;
        if (StringUtil.isEmpty(orderDetailBean.getShop_delivery_fee())) {
            carriage = "0.00";
        } else {
            carriage = orderDetailBean.getShop_delivery_fee();
        }
        // fromHtml shrinks the currency sign next to the amount; the same markup is used for every
        // price on this screen.
        orderCarriageTv.setText(Html.fromHtml("<small>¥</small>" + carriage));//订单运费赋值
        String  delivery_type = orderDetailBean.getInfo().getDelivery_type();
        // Self-pickup orders show only the nickname, and the receiver name, phone and address
        // views are not filled.
        if (!StringUtil.isEmpty(delivery_type)&&delivery_type.equals("3")){
            isSelfLift=true;
            addressLl.setVisibility(View.GONE);
            addressSelfLiftLl.setVisibility(View.VISIBLE);
            nicknameTv.setText(orderDetailBean.getInfo().getNickname());
        }else {
            receiverNameTv.setText(orderDetailBean.getInfo().getReceiver_name());//订单配送地址联系人赋值
            receiverPhoneTv.setText(orderDetailBean.getInfo().getReceiver_mobile());//订单配送地址联系方式赋值
            receiverAddressTv.setText(orderDetailBean.getInfo().getAddress_info());//订单配送地址赋值
        }
        orderNoTv.setText(orderDetailBean.getInfo().getOrder_shop_sn());//订单订单号赋值
        // Distributor orders show a fixed label in place of the store name.
        orderShopNameTv.setText(isDistributor ? getString(R.string.nanniwan_distributor) : orderDetailBean.getInfo().getStore_name());//店铺名称赋值

        // An empty discount counts as 0. Any other text must parse as a double, or Double.valueOf
        // throws.
        double discountAmount;
        if (StringUtil.isEmpty(orderDetailBean.getDiscount_amount())) {
            discountAmount = 0.00;
        } else {
            discountAmount = Double.valueOf(orderDetailBean.getDiscount_amount());
        }
        // Rounds half-up to two places, for example 3.456 becomes 3.46. new BigDecimal(double)
        // keeps the exact binary value, so 2.675, which is stored slightly below 2.675, rounds to
        // 2.67.
        double bigDiscountAmount = new BigDecimal(discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        orderDiscountTv.setText(Html.fromHtml("<small>¥</small>" + StringUtil.keep2Decimal(bigDiscountAmount)));//订单共享优惠赋值
        // The amount actually paid is shown as sent by the server, with no rounding or default.
        orderPriceActualTv.setText(Html.fromHtml("<small>¥</small>" + orderDetailBean.getShop_amount()));//订单实收款赋值
        //积分商品积分总数
        if(!"0".equals(orderDetailBean.getInfo().getIntegral())){
            String integralTotal=""+(Integer.parseInt(orderDetailBean.getInfo().getProduct_num())*Integer.parseInt(orderDetailBean.getInfo().getIntegral()));
            integralLl.setVisibility(View.VISIBLE);
            integralTv.setText("-"+integralTotal);

        }else{
            integralLl.setVisibility(View.GONE);
        }

        // An empty remark shows a fixed placeholder in place of blank text.
        if (StringUtil.isEmpty(orderDetailBean.getInfo().getRemark())) {//订单留言赋值
            remarkTv.setText("无");
        } else {
            remarkTv.setText(orderDetailBean.getInfo().getRemark());
        }


        //订单商品总额
        if (!StringUtil.isEmpty(orderDetailBean.getShop_amount())) {
            // The goods subtotal is worked back from the amount paid: shop_amount minus freight
            // plus the shared discount. For example, 95.00 paid with 10.00 freight and a 5.00
            // discount gives 90.00. This only runs when shop_amount is non-empty, and an empty
            // delivery fee counts as 0.00. Otherwise the subtotal view keeps whatever text it had
            // before.
            double price = Double.valueOf(orderDetailBean.getShop_amount()) - Double.valueOf(carriage) + Double.valueOf(discountAmount);
            double bigPrice = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            orderPriceSumTv.setText(Html.fromHtml("<small>¥</small>" + StringUtil.keep2Decimal(bigPrice)));
        }

        //评论状态
        String commentStatus = orderDetailBean.getComments_status();
        // Status "0" shows the first-review button and "1" the follow-up button, while "2" hides
        // both. Any other value leaves both as they were.
        if ("0".equals(commentStatus)) {
            //未评论
            commentBtn.setVisibility(View.VISIBLE);
            addCommentBtn.setVisibility(View.GONE);
        } else if ("1".equals(commentStatus)) {
            //追加评论
            commentBtn.setVisibility(View.GONE);
            addCommentBtn.setVisibility(View.VISIBLE);
        } else if ("2".equals(commentStatus)) {
            //全部评论
            commentBtn.setVisibility(View.GONE);
            addCommentBtn.setVisibility(View.GONE);
        }

        // The state buttons and timeline are set only when order_state is non-empty; otherwise the
        // bottom bar keeps its previous state.
        if (!StringUtil.isEmpty(orderDetailBean.getInfo().getOrder_state())) {
            setOperatePower(orderDetailBean.getInfo().getOrder_state());
        }
        /**
         * 订单详情商品信息列表初始化
         */
        final OrderInfoListAdapter goodsAdapter = new OrderInfoListAdapter<>(OrderDetailActivity.this);
        goodsAdapter.setOrderType(2);
        orderLV.setAdapter(goodsAdapter);
        // An empty list is never passed to the adapter, which then shows whatever it holds by
        // default.
        if (orderDetailBean.getOrder_list() != null && orderDetailBean.getOrder_list().size() > 0) {
            goodsAdapter.setItems(orderDetailBean.getOrder_list());
        }

        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the items whose delivery_type is "2" and picks the freight text from that count. With
     * 3 items: 0 matches shows the fee alone, 3 shows the "discussing" text, and 1 or 2 shows the
     * fee plus a suffix. An empty or null list leaves the freight view as it is.
     */
    private void initDeliveryFee() {
        if (orderDetailBean.getOrder_list() != null && orderDetailBean.getOrder_list().size() > 0) {
            /*从订单详情商品列表根据每个商品的类型来判断商品的类型
            1 现货
            2 订做*/
            int type2Num = 0;
            for (int i = 0; i < orderDetailBean.getOrder_list().size(); i++) {
                if (TextUtils.equals("2", orderDetailBean.getOrder_list().get(i).getDelivery_type())) {
                    type2Num++;
                }
            }

            /*根据列表判断拟运费的显示类型
            1 当列表中全是现货商品时，显示总运费
            2 当列表中全是订做商品时，显示待议
            3 当列表中既有现货商品，又有订做商品时，显示总运费+待议*/
            if (type2Num == 0) {
                //类型1
                orderCarriageTv.setText(Html.fromHtml("<small>￥</small>" + orderDetailBean.getShop_delivery_fee()));//订单运费赋值
            } else if (type2Num == orderDetailBean.getOrder_list().size()) {
                //类型2
                orderCarriageTv.setText(getString(R.string.discussing));
            } else if (type2Num < orderDetailBean.getOrder_list().size()) {
                //类型3
                orderCarriageTv.setText(Html.fromHtml("<small>￥</small>" + orderDetailBean.getShop_delivery_fee() + getString(R.string.without_discussing_freight)));
            }
        }
    }

    /**
     * The base class gets the click first; the switch then handles only this screen's ids.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The whole tracking layout and the check-logistics button both lead to the same
            // logistics screen.
            case R.id.truck_layout://查看物流
                checkLogistics();
                break;
            case R.id.shop_rl_layout://进入店铺
                // Distributor orders open the distributor index instead of the store page.
                if (isDistributor) {
                    startActivity(new Intent(this, DistributorIndex.class));
                    break;
                }
                goShopActivity();
                break;
            case R.id.buyer_order_detail_service://聊天
                // The null check has to come before getInfo(), because this icon can be tapped
                // before the detail has loaded.
                String shopId = orderDetailBean == null ? null : orderDetailBean.getInfo().getStore_id();
                if (orderDetailBean == null || StringUtil.isEmpty(shopId)) {
                    break;
                }
                // The chat card takes the name and image of the first goods item only, plus
                // order-level count, amount and receiver. Null or empty values become "" so every
                // setter gets a string.
                imOrderInfoBean = new ImOrderInfoBean();
                String goods_name = orderDetailBean.getOrder_list().get(0).getGoods_name();
                String goods_image = orderDetailBean.getOrder_list().get(0).getGoods_img();
                String goods_num = orderDetailBean.getInfo().getProduct_num();
                String goods_price = orderDetailBean.getShop_amount();
                String consignee = orderDetailBean.getInfo().getReceiver_name();
                String phoneNumber = orderDetailBean.getInfo().getReceiver_mobile();
                String address = orderDetailBean.getInfo().getAddress_info();
                imOrderInfoBean.setGoods_name(StringUtil.isEmpty(goods_name) ? "" : goods_name);
                imOrderInfoBean.setGoods_image(StringUtil.isEmpty(goods_image) ? "" : goods_image);
                imOrderInfoBean.setGoods_num(StringUtil.isEmpty(goods_num) ? "" : goods_num);
                imOrderInfoBean.setGoods_price(StringUtil.isEmpty(goods_price) ? "" : goods_price);
                imOrderInfoBean.setGoods_descp("");
                imOrderInfoBean.setType("101");
                imOrderInfoBean.setReceiver(StringUtil.isEmpty(consignee) ? "" : consignee);
                imOrderInfoBean.setMobile(StringUtil.isEmpty(phoneNumber) ? "" : phoneNumber);
                imOrderInfoBean.setAddress(StringUtil.isEmpty(address) ? "" : address);
                //登录后再获取用户信息
                if (UserSession.isLoggedIn()) {
                    if (UserSession.isImLoggedIn()) {
                        getUserInfo(shopId, OrderDetailActivity.this);
                    } else {
                        LoginBusiness.loginIM();
                    }
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.bt_comment://全部评论
                goCommentsActivity();
                break;
            case R.id.bt_addto_comment://追加评论
                goAddCommentsActivity();
                break;
            case R.id.bt_delete_order://删除订单
                deleteOrder();
                break;
            case R.id.bt_cancel_order://取消订单
                cancelOrder();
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
            case R.id.bt_buy_again://再次购买
                buyAgain();
                break;

            default:
                break;
        }
    }

    /**
     * 获取IM调用者信息
     */
    private void getUserInfo(final String shop_id, Context context) {

        final String url = ApiEndpoints.timUserInfoUrl;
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
                final ImUserInfoBean infoBean = Gson2Java.getInstance().get(response, ImUserInfoBean.class);
                ImUserInfoBean.DataBean dataBean;
                // The chat opens only when the response has a data block. fromType 3 tells the
                // chat screen that it was opened from an order detail.
                if ((dataBean = infoBean.getData()) != null) {
                    Intent intent = new Intent(OrderDetailActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identify", dataBean.getUid());
                    bundle.putSerializable("type", TIMConversationType.C2C);
                    bundle.putInt("fromType", 3);//订单详情
                    bundle.putString("faceUrl", dataBean.getFace_url());
                    bundle.putSerializable("orderDetail", imOrderInfoBean);
                    bundle.putString("shopName", dataBean.getNickname());
                    bundle.putString("shop_id", shop_id);
                    intent.putExtra("bundle", bundle);
                    //保存im会话头像信息
                    ConversationUtil.saveTimMsg(shop_id, dataBean.getNickname(), dataBean.getFace_url());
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

    /**
     * 进入店铺
     */
    private void goShopActivity() {
        if (orderDetailBean == null) {
            return;
        }
        String shop_id = orderDetailBean.getInfo().getStore_id();
        String shop_state = orderDetailBean.getInfo().getShop_state();
        if (StringUtil.isEmpty(shop_id)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.shop_info_is_not_full));
            return;
        }
        //店铺状态是否属于营业状态
        if (!"2".equals(shop_state)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.shop_has_off));
            return;
        }

        Intent shopIntent = new Intent(ErrcodeUtil.context, com.sylarix.nanniwan.controal.shop.ShopActivity.class);
        shopIntent.putExtra("store_id", shop_id);
        startActivity(shopIntent);
    }

    /**
     * 查看物流
     */
    private void checkLogistics() {
        Intent intent = new Intent(this, LogisticsDetailActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("is_seller", false);
        startActivity(intent);
    }

    /**
     * 直接支付
     */
    private void immediatePayment() {
        String createUrl = ApiEndpoints.orderBuyerPayUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderDetailBean.getInfo().getOrder_shop_sn());

        show();
        doPost(createUrl, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();

                try {
                    JSONObject object = new JSONObject(response);
                    // All three keys are read from the top level of the response. If any is
                    // missing, JSONException is thrown, the trace is printed and the pay screen
                    // does not open.
                    String totalAmout = object.getString("total_amount");
                    String paySn = object.getString("pay_sn");
                    String isCcb = object.getString("is_ccb");

                    //跳转到支付页面
                    Intent intent = new Intent(OrderDetailActivity.this, PayCenterActivity.class);
                    intent.putExtra("total_amount", totalAmout);
                    intent.putExtra("pay_sn", paySn);
                    // The extra key is spelled Is_ccb with a capital I, so the pay screen must
                    // read it under that exact spelling.
                    intent.putExtra("Is_ccb", isCcb);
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

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        DialogSureOrCancel sureOrCancel = new DialogSureOrCancel(this);
        sureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_receipt), getString(R.string.confirm_receipt_money_will_be_sold_to_the_seller), new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                operateOrder(ApiEndpoints.orderConfirmUrl, orderDetailBean.getInfo().getOrder_shop_sn());
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        if (cancelOrderReasonWindow != null) {
            cancelOrderReasonWindow.showWindow();
        }
    }

    /**
     * Sends the chosen reason with the order number. On success it fetches the detail again, so
     * the new state "2" layout with the reason shows.
     */
    private void doCancelOrder(String order_shop_sn, String reason) {
        String url = ApiEndpoints.orderBuyerCancelUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", order_shop_sn);
        params.put("cancel_reason", reason);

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

    /**
     * 删除订单
     */
    private void deleteOrder() {
        DialogSureOrCancel sureOrCancel = new DialogSureOrCancel(this);
        sureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_order), getString(R.string.will_not_be_restored_after_deletion), new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                operateOrder(ApiEndpoints.orderBuyerDeleteUrl, orderDetailBean.getInfo().getOrder_shop_sn());
            }
        });
    }

    /**
     * 全部评论
     */
    private void goCommentsActivity() {
        String shop_id = orderDetailBean.getInfo().getStore_id();

        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("store_id", shop_id);
        startActivity(intent);
    }

    /**
     * 追加评论
     */
    private void goAddCommentsActivity() {
        String shop_id = orderDetailBean.getInfo().getStore_id();

        Intent intent = new Intent(this, AdditionalReviewActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("store_id", shop_id);
        startActivity(intent);
    }

    /**
     * 再次购买
     */
    private void buyAgain() {
        if (orderDetailBean == null) {
            return;
        }

        List<BuyerOrderDetailBean.DataBean.OrderListBean> orderListBeen = orderDetailBean.getOrder_list();
        if (orderListBeen != null && orderListBeen.size() > 0) {
            Intent intent = new Intent(this, GoodsInfoActivity.class);
            BuyerOrderDetailBean.DataBean.OrderListBean goodsInfoBean = orderListBeen.get(0);
            // The same product_state "1" and is_del "0" rule as a list tap, but only the goods id
            // is passed, with no common id.
            if (goodsInfoBean.getProduct_state().equals("1") && "0".equals(goodsInfoBean.getIs_del())) {
                intent.putExtra("goods_id", goodsInfoBean.getGoods_id());
                intent.putExtra("is_distributor", 1);
                startActivity(intent);
            } else {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.footprint_goods_is_uneffective));
            }
        }
    }

    /**
     * 确定收货、删除订单网络请求操作
     */
    private void operateOrder(final String url, String order_shop_sn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", order_shop_sn);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.successful_operation));

                // The URL is compared by value. Only the delete endpoint closes the screen; every
                // other operation fetches the detail again.
                if (TextUtils.equals(url, ApiEndpoints.orderBuyerDeleteUrl)) {//删除订单成功直接关闭订单详情页
                    OrderDetailActivity.this.finish();
                } else {
                    getOrderDetail();//其他操作因为会导致订单状态变化，所以需要重新请求新的数据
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
     * 订单流程处理
     */
    private void setOperatePower(String key) {
        bottomLayout.setVisibility(View.VISIBLE);
        switch (key) {
            case "0"://待付款
                orderStatusTv.setText(getString(R.string.wait_to_pay));
                cancelOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_black_777777));
                cancelOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                immediatePaymentBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                immediatePaymentBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                // Arguments in order: payment type, pay, logistics, confirm receipt, cancel,
                // delete, buy again. Here only pay and cancel, and pay stays hidden for
                // self-pickup.
                setButtonVisibility(false, true, false, false, true, false, false);
                setOrderTruckVisibility(false, false, false, false);
                break;
            case "1": //已过期
                orderStatusTv.setText(getString(R.string.order_out_of_date));
                setOrderTruckVisibility(false, false, false, false);

                // Buyers get only a highlighted delete. Distributors get a grey delete beside a
                // highlighted buy-again.
                if (!isDistributor) {
                    deleteOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(false, false, false, false, false, true, false);
                    break;
                }

                //分销商
                deleteOrderBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                buyAgainBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(false, false, false, false, false, true, true);
                break;
            case "2"://已取消
            case "3"://已拒单
                // Both cancelled and rejected orders share one label and show the stored reason.
                cancelReasonLayout.setVisibility(View.VISIBLE);
                setOrderTruckVisibility(false, false, false, false);
                reasonTv.setText(orderDetailBean.getInfo().getCancel_reason());

                orderStatusTv.setText(getString(R.string.already_cancelled));

                if (!isDistributor) {
                    deleteOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    setButtonVisibility(false, false, false, false, false, true, false);
                    break;
                }

                //分销商
                deleteOrderBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                buyAgainBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(false, false, false, false, false, true, true);
                break;
            case "4": //待发货
                // Waiting-for-shipment has no action, so the bar is hidden. The payment method and
                // payment time are still shown.
                bottomLayout.setVisibility(View.GONE);
                orderStatusTv.setText(getString(R.string.wait_to_send_goods));
                setButtonVisibility(true, false, false, false, false, false, false);
                setOrderTruckVisibility(false, true, false, false);
                break;
            case "5": //待收货
                orderStatusTv.setText(getString(R.string.wait_to_receive_goods));
                checkLogisticsBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_black_777777));
                checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                confirmReceiptBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                confirmReceiptBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                // Payment method, logistics and confirm receipt, with the creation, payment and
                // shipping times on the timeline.
                setButtonVisibility(true, false, true, true, false, false, false);
                setOrderTruckVisibility(true, true, true, false);
                break;
            case "6": //已完成
                orderStatusTv.setText(getString(R.string.already_completed));
                // Completed orders show all four timeline rows. Buyers get a highlighted logistics
                // and a grey delete; distributors get a grey logistics and a highlighted
                // buy-again.
                setOrderTruckVisibility(true, true, true, true);

                if (!isDistributor) {
                    checkLogisticsBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                    checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                    deleteOrderBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                    deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                    setButtonVisibility(true, false, true, false, false, true, false);
                    break;
                }

                //分销商
                checkLogisticsBtn.setTextColor(getResources().getColor(R.color.text_black_777777));
                checkLogisticsBtn.setBackgroundResource(R.drawable.shape_rectangle_777);
                buyAgainBtn.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
                buyAgainBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(true, false, true, false, false, false, true);
                break;
            default:
                break;
        }

    }

    /**
     * 订单时效流程
     */
    private void setOrderTruckVisibility(boolean showCreatetime, boolean showPaytime, boolean showDeliveryTime, boolean showReceiveTime) {
        createtimeLayout.setVisibility(View.VISIBLE);
        truckLayout.setVisibility(View.GONE);
        paytimeLayout.setVisibility(View.GONE);
        deliveryTimeLayout.setVisibility(View.GONE);
        receiveTimeLayout.setVisibility(View.GONE);

        if (isAttachStatus(orderDetailBean.getInfo().getCreate_at())) {
            // Server times are epoch seconds, so they are multiplied by 1000 to get the
            // milliseconds that formatDate takes. A non-numeric value makes Long.parseLong throw.
            String createAt = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getCreate_at()) * 1000, "yyyy/MM/dd HH:mm");
            orderCreatetimeTv.setText(createAt);
        }

        if (showPaytime) {
            paytimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getPayment_time())) {
                String paytime = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getPayment_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderPaytimeTv.setText(paytime);
            }
        }

        if (showDeliveryTime) {
            deliveryTimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getSend_time())) {
                String sendTime = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getSend_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderDeliveryTimeTv.setText(sendTime);
            }
        }

        if (showReceiveTime) {
            receiveTimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getFinish_time())) {
                String receiveTime = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getFinish_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderReceiveTimeTv.setText(receiveTime);
            }
        }

    }

    /**
     * 按钮状态
     */
    private void setButtonVisibility(boolean showPaymentType, boolean showPay, boolean showCheckLogistics, boolean showConfirmReceipt, boolean showCancelOrder, boolean showDeleteOrder, boolean showBuyAgain) {
        paymentLayout.setVisibility(View.GONE);
        immediatePaymentBtn.setVisibility(View.GONE);
        checkLogisticsBtn.setVisibility(View.GONE);
        confirmReceiptBtn.setVisibility(View.GONE);
        cancelOrderBtn.setVisibility(View.GONE);
        deleteOrderBtn.setVisibility(View.GONE);
        buyAgainBtn.setVisibility(View.GONE);

        if (showPaymentType && !StringUtil.isEmpty(orderDetailBean.getInfo().getPay_type())) {
            paymentLayout.setVisibility(View.VISIBLE);
            // Pay type codes "0" to "4" choose the label. Any other code shows the row with
            // whatever text it held before.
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
                case "4":
                    payTypeTv.setText(getString(R.string.integral_shopping));
                    break;
                default:
                    break;
            }
        }

        // Self-pickup orders never show the pay or check-logistics buttons, whatever the state
        // asks for.
        if (showPay && !isSelfLift) {
            immediatePaymentBtn.setVisibility(View.VISIBLE);
        }
        if (showCheckLogistics &&!isSelfLift) {
            checkLogisticsBtn.setVisibility(View.VISIBLE);
        }
        if (showConfirmReceipt) {
            confirmReceiptBtn.setVisibility(View.VISIBLE);
        }
        if (showCancelOrder) {
            cancelOrderBtn.setVisibility(View.VISIBLE);
        }
        if (showDeleteOrder) {
            deleteOrderBtn.setVisibility(View.VISIBLE);
        }
        if (showBuyAgain) {
            buyAgainBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时效不为0或者为空者才显示
     */
    private boolean isAttachStatus(String value) {
        if (StringUtil.isEmpty(value) || TextUtils.equals("0", value)) {
            return false;
        } else {
            return true;
        }
    }
}
