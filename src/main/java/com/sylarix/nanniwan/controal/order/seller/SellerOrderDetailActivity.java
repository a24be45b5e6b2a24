/*
 * Loads one order for the seller and shows it, then offers the action that fits the order's state.
 * initData reads the order_shop_sn extra and posts it with the session token. A state-1 reply is
 * parsed into orderDetailBean, and initView uses it to fill the address, amounts and goods list;
 * through setOperatePower and setOrderTruckVisibility it also sets the status text, the main
 * button label and which time rows show. The main button (userInput) and the change-price button
 * (goChangePrice) read orderDetailBean again and branch on its state string to cancel, delete,
 * ship, show logistics or change the price. A successful cancel or other operation reloads the
 * detail, while a successful delete closes the screen.
 */
package com.sylarix.nanniwan.controal.order.seller;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.OrderInfoListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderDetailBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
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
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.WindowLayout;

import org.kymjs.kjframe.ui.BindView;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 卖家端订单详情
 */
public class SellerOrderDetailActivity extends BaseHttpActivity {
    @BindView(id = R.id.order_no_tv)
    private TextView orderNoTv;
    @BindView(id = R.id.order_status_tv)
    private TextView orderStatusTv;
    @BindView(id = R.id.receiver_name_tv)
    private TextView receiverNameTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView receiverAddressTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView receiverPhoneTv;

    @BindView(id = R.id.order_info_lv)
    private MyListView orderLV;
    @BindView(id = R.id.order_price_actual_tv)
    private TextView orderPriceActualTv;
    @BindView(id = R.id.order_carriage_tv)
    private TextView orderCarriageTv;
    @BindView(id = R.id.order_discount_tv)
    private TextView orderDiscountTv;
    @BindView(id = R.id.order_price_sum_tv)
    private TextView orderPriceSumTv;
    @BindView(id = R.id.bt_user_input)
    private Button userinputTv;
    @BindView(id = R.id.truck_layout, click = true)
    private LinearLayout truckLayout;

    @BindView(id = R.id.order_createtime_tv)
    private TextView orderCreatetimeTv;
    @BindView(id = R.id.order_paytime_tv)
    private TextView orderPaytimeTv;
    @BindView(id = R.id.order_delivery_time_tv)
    private TextView orderDeliveryTimeTv;
    @BindView(id = R.id.order_receive_time_tv)
    private TextView orderReceiveTimeTv;
    @BindView(id = R.id.pay_type_tv)
    private TextView payTypeTv;
    @BindView(id = R.id.remark_tv)
    private TextView remarkTv;
    @BindView(id = R.id.paytime_layout)
    private RelativeLayout paytimeLayout;
    @BindView(id = R.id.receive_time_layout)
    private RelativeLayout receiveTimeLayout;
    @BindView(id = R.id.delivery_time_layout)
    private RelativeLayout deliveryTimeLayout;
    @BindView(id = R.id.createtime_layout)
    private RelativeLayout createtimeLayout;
    @BindView(id = R.id.payment_layout)
    private LinearLayout paymentLayout;
    @BindView(id = R.id.bt_change_price)
    private Button btChangePrice;
    @BindView(id = R.id.cancel_reason_layout)
    private RelativeLayout cancelReasonLayout;
    @BindView(id = R.id.reason_tv)
    private TextView reasonTv;



    /**
     * Data section of the latest usable detail reply. It stays null until a reply arrives whose
     * info and order_list are both present, and userInput and goChangePrice return early while it
     * or its info is null.
     */
    private SellerOrderDetailBean.DataBean orderDetailBean;
    /**
     * Order key taken from the launch intent. It is reused for reloads, cancellation, logistics,
     * shipping and price changes.
     */
    private String orderShopSn;
    private WindowLayout windowLayout;
    /**
     * Reason last picked in the cancel window. It is reset to empty when the window is built.
     */
    private String reasonCancelOrder;
    /**
     * Built once in initData. The cancel action only shows it when it is non-null.
     */
    private CancelReasonWindow cancelOrderReasonWindow;
    private PopWindow myPopWindow;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_order_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_detail));
    }

    @Override
    public void initData() {
        super.initData();
        orderLV.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // Converts 1dp to pixels for the current screen density, so the divider keeps the same
        // physical thickness on every device.
        orderLV.setDividerHeight(ScreenUtil.dip2px(SellerOrderDetailActivity.this, 1));
        // The detail request starts only when the intent carries a non-empty order_shop_sn.
        // Otherwise no request is made and the screen keeps its layout defaults.
        initIntent();
        initListener();
        initCancelOrderWindow();
    }

    private void initListener() {
        orderLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes order_list directly, which matches the list the adapter
                // receives in initView.
                SellerOrderDetailBean.DataBean.OrderListBean bean = orderDetailBean.getOrder_list().get(position);
                String goods_id = bean.getGoods_id();
                String goods_commonid = bean.getGoods_commonid();
                // The goods page opens only if at least one of the two ids is present, the product
                // state is "1" and is_del is "0". A missing id gives the incomplete-info toast,
                // and any other state gives the no-longer-valid toast.
                if (!StringUtil.isEmpty(goods_id) || !StringUtil.isEmpty(goods_commonid)) {
                    if (bean.getProduct_state().equals("1") && "0".equals(bean.getIs_del())) {
                        Intent intent = new Intent(SellerOrderDetailActivity.this, GoodsInfoActivity.class);
                        intent.putExtra("goods_id", goods_id);
                        intent.putExtra("commonid", goods_commonid);
                        startActivity(intent);
                    } else {
                        Toaster.show(BaseApplication.getAppContext(), getString(R.string.footprint_goods_is_uneffective));
                    }
                } else {
                    Toaster.show(BaseApplication.getAppContext(), getString(R.string.goods_info_is_not_full));
                }
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("order_shop_sn"))) {
            orderShopSn = intent.getStringExtra("order_shop_sn");
            getOrderDetail();
        }
    }

    private void getOrderDetail() {
        // Posts the token and order key to the seller detail endpoint. The callback handles three
        // outcomes: a failure message, a state-0 reply and a state-1 reply carrying the data.
        String url = ApiEndpoints.orderSellerDetailUrl;
        HashMap<String, String> param = new HashMap<>();
        param.put("user_token", UserSession.accessToken);
        param.put("order_shop_sn", orderShopSn);

        doPost(url, param, new JsonCallback() {
            @Override
            public void failure(String errorMsg) {
                // Each branch first dismisses the progress indicator so it never stays on screen
                // after the reply.
                dismiss();
                errorToast(errorMsg);
            }

            @Override
            public void successState0(String resultData) {
                dismiss();
                stateOToast(resultData);
            }

            @Override
            public void successState1(String resultData) {
                dismiss();
                SellerOrderDetailBean bean = Gson2Java.getInstance().get(resultData, SellerOrderDetailBean.class);
                // The reply is used only when the bean, data, info and order_list are all
                // non-null. Otherwise nothing on screen changes and no message is shown.
                if (bean != null
                        && bean.getData() != null
                        && bean.getData().getInfo() != null
                        && bean.getData().getOrder_list() != null) {
                    orderDetailBean = bean.getData();
                    initView();
                }
            }

        });

    }

    private void initView() {

        // An empty delivery fee is shown as 0.00. The same string also feeds the goods total
        // below, so it must stay numeric text.
        String shop_delivery_fee = "";
        if (StringUtil.isEmpty(orderDetailBean.getShop_delivery_fee())) {
            shop_delivery_fee = "0.00";
        } else {
            shop_delivery_fee = orderDetailBean.getShop_delivery_fee();
        }

        //运费
        orderCarriageTv.setText(Html.fromHtml("<small>¥</small>"
                + shop_delivery_fee));

        //地址
        receiverNameTv.setText(orderDetailBean.getInfo().getReceiver_name());
        receiverPhoneTv.setText(orderDetailBean.getInfo().getReceiver_mobile());
        receiverAddressTv.setText(orderDetailBean.getInfo().getAddress_info());

        //订单编号
        orderNoTv.setText(orderDetailBean.getInfo().getOrder_shop_sn());

        //实付款
        orderPriceActualTv.setText(Html.fromHtml("<small>¥</small>"
                + orderDetailBean.getShop_amount()));

        //优惠金额
        double discount_amount = 0;
        // An empty discount counts as 0. Otherwise the text is parsed with Double.valueOf, which
        // throws NumberFormatException on non-numeric text.
        if (StringUtil.isEmpty(orderDetailBean.getDiscount_amount())) {
            discount_amount = 0;
        } else {
            discount_amount = Double.valueOf(orderDetailBean.getDiscount_amount());
        }
        BigDecimal discount = new BigDecimal(discount_amount);
        // Rounds half-up to two places before display, for example 3.456 becomes 3.46.
        discount_amount = discount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        orderDiscountTv.setText(Html.fromHtml("<small>¥</small>" + StringUtil.keep2Decimal(discount_amount)));

        // An empty remark is shown as the literal "无" instead of a blank row.
        if (StringUtil.isEmpty(orderDetailBean.getInfo().getRemark())) {
            remarkTv.setText("无");
        } else {
            remarkTv.setText(orderDetailBean.getInfo().getRemark());
        }

        //合计
        if (!StringUtil.isEmpty(orderDetailBean.getShop_amount())) {
            // Goods total = paid amount minus freight plus discount. For example, 100.00 paid,
            // 10.00 freight and 5.00 discount give 95.00. An empty freight counts as 0.00. Both
            // amounts must parse as numbers, or Double.valueOf throws.
            double order_price_sum = Double.valueOf(orderDetailBean.getShop_amount())
                    - Double.valueOf(shop_delivery_fee) + Double.valueOf(discount_amount);
            // Rounds the computed total to two places so floating-point residue such as
            // 94.99999999 shows as 95.00.
            BigDecimal bg = new BigDecimal(order_price_sum);
            double orderPriceSum = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            orderPriceSumTv.setText(Html.fromHtml("<small>¥</small>"
                    + StringUtil.keep2Decimal(orderPriceSum)));
        }

        //设置订单操作权限
        if (!StringUtil.isEmpty(orderDetailBean.getInfo().getOrder_state())) {
            // Buttons and time rows are updated only when order_state is non-empty. Otherwise they
            // keep whatever a previous load set.
            setOperatePower(orderDetailBean.getInfo().getOrder_state());
        }
        // A new adapter with order type 4 is created on every load, so a reload replaces the old
        // rows instead of appending to them. Items are set only when the list has entries, then
        // the list is refreshed.
        OrderInfoListAdapter adapter = new OrderInfoListAdapter(SellerOrderDetailActivity.this);
        adapter.setOrderType(4);
        orderLV.setAdapter(adapter);
        if (orderDetailBean.getOrder_list() != null && orderDetailBean.getOrder_list().size() > 0) {
            adapter.setItems(orderDetailBean.getOrder_list());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts goods whose delivery_type is "2". If none match, the fee is shown. If all match, the
     * discussing text is shown. If only some match, the fee is shown with the note about freight
     * still under discussion. For example, 3 goods with 1 match takes the third branch.
     */
    private void initDeliveryFee() {
        if (null != this.orderDetailBean.getOrder_list() && this.orderDetailBean.getOrder_list().size() > 0) {
            int tag = 0;
            for (int i = 0; i < this.orderDetailBean.getOrder_list().size(); i++) {
                if (TextUtils.equals("2", this.orderDetailBean.getOrder_list().get(i).getDelivery_type())) {
                    tag++;
                }
            }
            if (tag == 0) {
                this.orderCarriageTv.setText(Html.fromHtml("<small>￥</small>"+ orderDetailBean.getShop_delivery_fee()));
            } else if (tag == this.orderDetailBean.getOrder_list().size()) {
                this.orderCarriageTv.setText(this.getString(R.string.discussing));
            } else if (tag < this.orderDetailBean.getOrder_list().size()) {
                this.orderCarriageTv.setText(Html.fromHtml("<small>￥</small>"+orderDetailBean.getShop_delivery_fee()+getString(R.string.without_discussing_freight)));
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // truckLayout is bound with click = true, so its taps arrive here and open the logistics
        // screen.
        switch (v.getId()) {
            case R.id.truck_layout:
                checkLogistics();
                break;
        }
    }

    private void goShopActivity() {
        // The shop opens only when store_id is non-empty and shop_state is "2". Otherwise a toast
        // says the shop is closed or its info is incomplete.
        String storeId = orderDetailBean.getInfo().getStore_id();
        String shopState = orderDetailBean.getInfo().getShop_state();
        if (!StringUtil.isEmpty(storeId)) {
            if ("2".equals(shopState)) {
                Intent shopIntent = new Intent(ErrcodeUtil.context, ShopActivity.class);
                shopIntent.putExtra("store_id", storeId);
                startActivity(shopIntent);
            } else {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.shop_has_off));
            }
        } else {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.shop_info_is_not_full));
        }
    }

    private void checkLogistics() {
        Intent intent = new Intent(SellerOrderDetailActivity.this, LogisticsDetailActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        // is_seller marks the logistics request as coming from the seller side.
        intent.putExtra("is_seller", true);
        startActivity(intent);
    }

    private void initCancelOrderWindow() {
        reasonCancelOrder = "";
        // Reasons come from the seller_reasons_to_cancel string array resource.
        String[] stringArray = getResources().getStringArray(R.array.seller_reasons_to_cancel);

        cancelOrderReasonWindow = new CancelReasonWindow(this);
        cancelOrderReasonWindow.setReasons(stringArray);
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

    private void cancelOrder() {
        if (cancelOrderReasonWindow != null) {
            cancelOrderReasonWindow.show();
        }
    }

    private void doCancelOrder(String order_shop_sn, String reason) {
        // Nothing is sent and no progress is shown unless both the order key and the reason are
        // non-empty.
        if (!StringUtil.isEmpty(order_shop_sn) && !StringUtil.isEmpty(reason)) {
            String url = ApiEndpoints.orderSellerCancelUrl;
            HashMap<String, String> param = new HashMap<>();
            param.put("user_token", UserSession.accessToken);
            param.put("order_shop_sn", order_shop_sn);
            param.put("cancel_reason", reason);
            // The progress text reuses the cancel_order string.
            show(getString(R.string.cancel_order));


            doPost(url, param, new JsonCallback() {
                @Override
                public void failure(String errorMsg) {
                    dismiss();
                    errorToast(errorMsg);
                }

                @Override
                public void successState0(String resultData) {
                    dismiss();
                    stateOToast(resultData);
                }

                @Override
                public void successState1(String resultData) {
                    dismiss();
                    // Reloads the detail so the status, button label and cancel reason reflect the
                    // cancelled order.
                    getOrderDetail();
                }
            });
        }
    }

    private void deleteOrder() {
        // Asks for confirmation first. The delete request is sent only after the user taps the
        // confirm button.
        new DialogSureOrCancel(this).init(getString(R.string.prompt),
                getString(R.string.are_you_sure_to_delete_order),
                getString(R.string.will_not_be_restored_after_deletion),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View view) {
                        operateOrder(ApiEndpoints.orderSellerDeleteUrl, orderDetailBean.getInfo().getOrder_shop_sn());
                    }
                });
    }

    /**
     * url is final because the success callback compares it with the delete endpoint to choose
     * what happens next.
     */
    private void operateOrder(final String url, String order) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_token", UserSession.accessToken);
        param.put("order_shop_sn", order);
        show();
        doPost(url, param, new JsonCallback() {
            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }

            @Override
            public void successState0(String resultData) {
                dismiss();
                stateOToast(resultData);
            }

            @Override
            public void successState1(String resultData) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.successful_operation));
                // A deleted order has nothing left to show, so the screen closes. Any other
                // endpoint reloads the detail instead.
                if (TextUtils.equals(url, ApiEndpoints.orderSellerDeleteUrl)) {
                    finish();
                } else {
                    getOrderDetail();
                }

            }

        });
    }

    private void setOperatePower(String state) {
        // Hidden first because a reload may move the order out of a cancelled or unpaid state.
        // Only the cancelled cases below turn the reason back on, and only the unpaid case the
        // change-price button.
        cancelReasonLayout.setVisibility(View.GONE);
        btChangePrice.setVisibility(View.GONE);
        // Codes: 0 unpaid, 1 timed out, 2 and 3 cancelled, 4 awaiting shipment, 5 awaiting
        // receipt, 6 completed. Any other code leaves the status text and button label as they
        // were and skips setOrderTruckVisibility.
        switch (state) {
            case "0":
                btChangePrice.setVisibility(View.VISIBLE);
                orderStatusTv.setText(getString(R.string.wait_to_pay));
                userinputTv.setText(getString(R.string.cancel_order));
                setOrderTruckVisibility(false, false, false, false);

                break;
            case "1"://超时
                orderStatusTv.setText(getString(R.string.order_out_of_date));
                userinputTv.setText(getString(R.string.delete_order));
                setOrderTruckVisibility(false, false, false, false);
                break;

            case "2"://已取消
            case "3"://已取消
                orderStatusTv.setText(getString(R.string.already_cancelled));
                cancelReasonLayout.setVisibility(View.VISIBLE);
                // Shows the cancel reason from the order info under the now-visible reason row.
                reasonTv.setText(orderDetailBean.getInfo().getCancel_reason());

                userinputTv.setText(getString(R.string.delete_order));
                setOrderTruckVisibility(false, false, false, false);
                break;

            case "4":
                orderStatusTv.setText(getString(R.string.wait_to_send_goods));
                userinputTv.setText(getString(R.string.send_out_goods));
                // Awaiting shipment shows payment details but not shipping or receipt times. State
                // 5 adds the shipping time, and state 6 adds the receipt time as well.
                setOrderTruckVisibility(false, true, false, false);
                break;

            case "5":
                orderStatusTv.setText(getString(R.string.wait_to_sign));
                userinputTv.setText(getString(R.string.check_logistics));
                setOrderTruckVisibility(true, true, true, false);
                break;

            case "6"://已完成
                orderStatusTv.setText(getString(R.string.already_completed));
                userinputTv.setText(getString(R.string.check_logistics));
                setOrderTruckVisibility(true, true, true, true);
                break;

        }
    }


    private void setOrderTruckVisibility(boolean isTruckVisibility,
                                         boolean isPayVisibility,
                                         boolean isDeliverVisibility,
                                         boolean isReceiveVisibility) {
        // Every optional row is hidden first and only the flags below turn rows back on, so a
        // reload into an earlier-looking state does not keep stale rows visible. The create-time
        // row is always shown.
        createtimeLayout.setVisibility(View.VISIBLE);
        truckLayout.setVisibility(View.GONE);
        paytimeLayout.setVisibility(View.GONE);
        deliveryTimeLayout.setVisibility(View.GONE);
        receiveTimeLayout.setVisibility(View.GONE);

        if (isAttachStatus(orderDetailBean.getInfo().getCreate_at()) ){
            // Timestamps are seconds, multiplied by 1000 for milliseconds, for example "120"
            // becomes 120000. Long.parseLong throws on non-numeric text, which isAttachStatus does
            // not check.
            String createtime = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getCreate_at()) * 1000, "yyyy/MM/dd HH:mm");
            orderCreatetimeTv.setText(createtime);
        }

        //支付信息
        if (isPayVisibility) {
            paytimeLayout.setVisibility(View.VISIBLE);
            if (isAttachStatus(orderDetailBean.getInfo().getPayment_time())) {
                String payment_time = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getPayment_time()) * 1000, "yyyy/MM/dd HH:mm");
                orderPaytimeTv.setText(payment_time);
            }

            //支付方式: 0支付宝 1微信 2建行 3余额
            if (!StringUtil.isEmpty(orderDetailBean.getInfo().getPay_type())) {
                // An unlisted pay_type code leaves the payment row visible with its earlier text.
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


            // Shipping time shows for states 5 and 6. Receipt time shows only for state 6.
            if (isDeliverVisibility) {
                deliveryTimeLayout.setVisibility(View.VISIBLE);
                if (isAttachStatus(orderDetailBean.getInfo().getSend_time())){
                    String delivery_time = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getSend_time()) * 1000, "yyyy/MM/dd HH:mm");
                    orderDeliveryTimeTv.setText(delivery_time);
                }
            }
            if (isReceiveVisibility) {
                receiveTimeLayout.setVisibility(View.VISIBLE);
                if (isAttachStatus(orderDetailBean.getInfo().getFinish_time())){
                    String finish_time = DateUtil.formatDate(Long.parseLong(orderDetailBean.getInfo().getFinish_time()) * 1000, "yyyy/MM/dd HH:mm");
                    orderReceiveTimeTv.setText(finish_time);
                }
            }

    }

    private boolean isAttachStatus(String time){
        // Treats "0" like an empty value. The row is still made visible by its flag, but its time
        // text is not set.
        return (!StringUtil.isEmpty(time) && !TextUtils.equals("0", time));
    }

    public void userInput(View view){
        if(orderDetailBean == null || orderDetailBean.getInfo() == null){
            return;
        }
        // Branches on state_str with the same codes that setOperatePower reads from order_state.
        // Each action therefore matches the label set there while the two fields agree.
        String stateStr = orderDetailBean.getInfo().getState_str();
        if(TextUtils.isEmpty(stateStr)){
            return;
        }
        switch (stateStr){
            case "0":
                cancelOrder();
                break;
            case "1":
            case "2":
            case "3":
                deleteOrder();
                break;
            case "4":
                Intent deliverIntent = new Intent(SellerOrderDetailActivity.this,SendDeliveryActivity.class);
                deliverIntent.putExtra("order_shop_sn",orderShopSn);
                startActivity(deliverIntent);
                // Closes this screen after opening the shipping screen, so coming back does not
                // show this now-outdated detail.
                finish();
                break;
            case "5":
            case "6":
                checkLogistics();
                break;
        }
    }

    public void goChangePrice(View view){
        if(orderDetailBean == null || orderDetailBean.getInfo() == null){
            return;
        }
        // Only state "0" (unpaid) opens the price-change screen. Every other listed code does
        // nothing, matching the button being shown only for unpaid orders.
        String stateStr = orderDetailBean.getInfo().getState_str();
        if(TextUtils.isEmpty(stateStr)){
            return;
        }
        switch (stateStr){
            case "0":
                Intent changePriceIntent = new Intent(SellerOrderDetailActivity.this,ChangeOrderPriceActivity.class);
                changePriceIntent.putExtra("order_shop_sn",orderShopSn);
                startActivity(changePriceIntent);
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
                break;
        }
    }
}
