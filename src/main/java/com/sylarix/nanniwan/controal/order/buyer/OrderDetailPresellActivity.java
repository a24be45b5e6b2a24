/*
 * Shows the detail of one presale order that is paid in two stages, a deposit and then a final
 * payment, looked up by the order_shop_sn passed in the launching intent. getOrderDetail posts
 * that key, stores the parsed data in detailBean and calls initView, which fills the receiver,
 * goods, stage and time texts and picks the bottom buttons from the order state and both payment
 * states. Clicks go through widgetClick, either to other screens or to POST requests; cancel and
 * confirm-receipt reload the detail on success, while delete closes the screen. Most handlers read
 * detailBean, so they assume a load has already succeeded.
 */
package com.sylarix.nanniwan.controal.order.buyer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.buyer.PresellOrderDetailBean;
import com.sylarix.nanniwan.controal.comments.AdditionalReviewActivity;
import com.sylarix.nanniwan.controal.comments.CommentsActivity;
import com.sylarix.nanniwan.controal.distribution.DistributorIndex;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsPresellActivity;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.im.imbeans.ImOrderInfoBean;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.CancelReasonWindow;
import com.sylarix.nanniwan.widget.MoneyText;
import com.tencent.imsdk.TIMConversationType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class OrderDetailPresellActivity extends BaseHttpActivity {
    @BindView(id = R.id.receiver_name_tv)
    private TextView receiverNameTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView receiverPhoneTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView receiverAddressTv;
    @BindView(id = R.id.order_shop_name_tv)
    private TextView orderShopNameTv;
    @BindView(id = R.id.order_status_tv)
    private TextView orderStatusTv;
    @BindView(id = R.id.shop_rl_layout, click = true)
    private RelativeLayout shopLayout;
    @BindView(id = R.id.iv_goods_icon)
    private ImageView iv_goods_icon;
    @BindView(id = R.id.tv_goods_name)
    private TextView tv_goods_name;
    @BindView(id = R.id.bottom_layout)
    private LinearLayout bottomLayout;
    @BindView(id = R.id.tv_goods_spec)
    private TextView tv_goods_spec;
    @BindView(id = R.id.car_money)
    private MoneyText car_money;
    @BindView(id = R.id.tv_market_price)
    private TextView tv_market_price;
    @BindView(id = R.id.tv_goods_count)
    private TextView tv_goods_count;
    @BindView(id = R.id.order_price_sum_tv)
    private TextView orderPriceSumTv;
    @BindView(id = R.id.order_discount_tv)
    private TextView orderDiscountTv;
    @BindView(id = R.id.order_carriage_tv)
    private TextView orderCarriageTv;
    @BindView(id = R.id.order_price_actual_tv)
    private TextView orderPriceActualTv;
    @BindView(id = R.id.tv_front)
    private TextView tv_front;
    @BindView(id = R.id.tv_final)
    private TextView tv_final;
    @BindView(id = R.id.tv_final_pay_time)
    private TextView tv_final_pay_time;
    @BindView(id = R.id.integral_tv)
    private TextView integralTv;
    @BindView(id = R.id.integral_ll)
    private RelativeLayout integralLl;
    @BindView(id = R.id.order_no_tv)
    private TextView orderNoTv;
    @BindView(id = R.id.order_createtime_tv)
    private TextView orderCreatetimeTv;
    @BindView(id = R.id.order_paytime_tv)
    private TextView orderPaytimeTv;
    @BindView(id = R.id.order_delivery_time_tv)
    private TextView orderDeliveryTimeTv;
    @BindView(id = R.id.order_receive_time_tv)
    private TextView orderReceiveTimeTv;
    @BindView(id = R.id.pay_mobile_tv)
    private TextView pay_mobile_tv;
    @BindView(id = R.id.remark_tv)
    private TextView remarkTv;
    @BindView(id = R.id.reason_tv)
    private TextView reasonTv;
    @BindView(id = R.id.pay_type_tv)
    private TextView payTypeTv;
    @BindView(id = R.id.payment_layout)
    private LinearLayout paymentLayout;
    @BindView(id = R.id.paytime_layout)
    private RelativeLayout paytimeLayout;
    @BindView(id = R.id.createtime_layout)
    private RelativeLayout createtimeLayout;
    @BindView(id = R.id.delivery_time_layout)
    private RelativeLayout deliveryTimeLayout;
    @BindView(id = R.id.receive_time_layout)
    private RelativeLayout receiveTimeLayout;
    @BindView(id = R.id.cancel_reason_layout)
    private RelativeLayout cancelReasonLayout;
    @BindView(id = R.id.remark_tv)
    private TextView remark_tv;


    /**
     * Tapping the logistics strip opens the same logistics screen as the check-logistics button.
     */
    @BindView(id = R.id.truck_layout, click = true)
    private LinearLayout truckLayout;

    @BindView(id = R.id.bt_check_logistics, click = true)
    private TextView checkLogisticsBtn;
    @BindView(id = R.id.bt_confirm_receipt, click = true)
    private TextView confirmReceiptBtn;
    @BindView(id = R.id.bt_immediate_payment, click = true)
    private TextView immediatePaymentBtn;
    @BindView(id = R.id.bt_cancel_order, click = true)
    private TextView cancelOrderBtn;
    @BindView(id = R.id.bt_delete_order, click = true)
    private TextView deleteOrderBtn;
    @BindView(id = R.id.buyer_order_detail_service, click = true)
    private ImageView orderServiceIv;
    @BindView(id = R.id.bt_comment, click = true)
    private TextView commentBtn;
    @BindView(id = R.id.bt_addto_comment, click = true)
    private TextView addCommentBtn;
    /**
     * The deposit and final payment buttons both open the pay center with the shared pay_sn and
     * differ only in the amount passed.
     */
    @BindView(id = R.id.bt_pay_front, click = true)
    private TextView payFrontBtn;
    @BindView(id = R.id.bt_pay_final, click = true)
    private TextView payFinalBtn;


    @BindView(id = R.id.bt_buy_again, click = true)
    private TextView buyAgainBtn;
    /**
     * Order key read from the intent in initIntent; reused by the detail load, cancel, logistics
     * and comment requests.
     */
    private String orderShopSn;
    /**
     * Chooses which cancel-reason array the reason window offers and whether tapping the shop row
     * opens DistributorIndex.
     */
    private boolean isDistributor;
    private CancelReasonWindow cancelOrderReasonWindow;
    /**
     * Last reason picked in the cancel window; reset to empty each time the window is built.
     */
    private String reasonCancelOrder;
    /**
     * Taken from the order section in initView; both stage payments send it to PayCenterActivity.
     */
    private String pay_sn;
    /**
     * Placed into the chat bundle that getUserInfo builds before opening ChatActivity.
     */
    private ImOrderInfoBean imOrderInfoBean;
    @BindView(id = R.id.bt_update_address, click = true)
    private TextView updateAdsBtn;

    /**
     * Stays null until the first detail response that has both receiver and goods; later
     * successful reloads replace it.
     */
    private PresellOrderDetailBean.DataBean detailBean;


    /**
     * Both prices are set in initView, final from pay entry 1 and deposit from pay entry 0, and
     * stay null until a load succeeds.
     */
    private String final_pay_price;
    private String front_pay_price;

    /**
     * When true, setButtonVisibility keeps the immediate payment and check-logistics buttons
     * hidden whatever flags it is given.
     */
    private boolean isSelfLift = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_order_detail_presell);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_detail));
    }

    /**
     * initIntent must run before initCancelOrderWindow because it sets isDistributor, which picks
     * the reason list; the detail request started in initIntent finishes later, asynchronously.
     */
    @Override
    public void initData() {
        super.initData();
        initIntent();
        initListener();
        initCancelOrderWindow();
    }

    private void initListener() {

    }

    /**
     * The detail is requested only when the intent carries a non-empty order_shop_sn; otherwise
     * nothing is loaded, the views keep their layout content and detailBean stays null.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (!StringUtil.isEmpty(intent.getStringExtra("order_shop_sn"))) {
                orderShopSn = intent.getStringExtra("order_shop_sn");
                isDistributor = intent.getBooleanExtra("is_distributor", false);
                getOrderDetail();
            }
        }
    }

    /**
     * Builds the cancel-reason popup once per screen; only a non-empty reason coming back from the
     * window triggers the cancel request.
     */
    private void initCancelOrderWindow() {
        reasonCancelOrder = "";
        String reasonArr[] = isDistributor ? getResources().getStringArray(R.array.distributor_reasons_to_cancel)
                : getResources().getStringArray(R.array.buyer_reasons_to_cancel);
        cancelOrderReasonWindow = new CancelReasonWindow(this);
        cancelOrderReasonWindow.setReasons(reasonArr);
        cancelOrderReasonWindow.setOnReasonSelectedListener(new CancelReasonWindow.OnReasonSelectedListener() {
            @Override
            public void completed(String msg) {
                reasonCancelOrder = msg;
                // Empty selections are dropped here, so closing the window without a reason sends
                // nothing.
                if (!StringUtil.isEmpty(reasonCancelOrder)) {
                    doCancelOrder(orderShopSn, reasonCancelOrder);
                }
            }
        });

    }

    /**
     * Posts the session token and order key, showing a loading dialog that every callback
     * dismisses first.
     */
    private void getOrderDetail() {
        String node = ApiEndpoints.prepayOrderDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show(getString(R.string.loading));
        doPost(node, params, new JsonCallback() {

            @Override
            public void successState1(String str) {
                dismiss();
                PresellOrderDetailBean response = Gson2Java.getInstance().get(str, PresellOrderDetailBean.class);
                // A response missing data, receiver or goods is ignored without a message, leaving
                // any previously shown detail and detailBean unchanged.
                if (response == null || response.getData() == null || response.getData().getReceiver() == null || response.getData().getGoods() == null) {
                    return;
                }
                detailBean = response.getData();
                initView();
            }

            @Override
            public void successState0(String str) {
                dismiss();
                stateOToast(str);
            }

            @Override
            public void failure(String str) {
                dismiss();
                errorToast(str);
            }
        });
    }

    /**
     * Requires detailBean with receiver and goods, which getOrderDetail checks, and also reads its
     * order, info and pay_info parts; the pay list is read at index 0 as the deposit stage and
     * index 1 as the final stage, so it must hold at least two entries.
     */
    private void initView() {
        receiverNameTv.setText("" + detailBean.getReceiver().getReceiver_name());
        receiverPhoneTv.setText("" + detailBean.getReceiver().getReceiver_mobile());
        receiverAddressTv.setText("" + detailBean.getReceiver().getAddress_info());
        LoadImage.load(iv_goods_icon, detailBean.getGoods().getGoods_img(), R.mipmap.ic_placeholder_square);
        tv_goods_name.setText("" + detailBean.getGoods().getGoods_name());
        tv_goods_spec.setText("" + detailBean.getGoods().getGoods_spec());
        tv_goods_count.setText("×" + detailBean.getGoods().getProduct_num());
        car_money.setMoney("" + detailBean.getGoods().getProduct_price());
        // setFlags replaces all paint flags with these two, so the market price is drawn struck
        // through and anti-aliased.
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中横线
        tv_market_price.setText("¥" + detailBean.getOrder().getWholesale_price());
        pay_mobile_tv.setText(detailBean.getInfo().getMobile());
        // An empty remark is shown as the placeholder text instead of a blank line.
        remark_tv.setText(StringUtil.isEmpty(detailBean.getInfo().getRemark()) ? "无" : detailBean.getInfo().getRemark());

        String final_pay_state = detailBean.getPay().get(1).getPay_state();
        final_pay_price = detailBean.getPay().get(1).getFinal_price();
        String activity_state = detailBean.getOrder().getActivity_state();
        String pay_start_time = detailBean.getPay_info().getPay_start_time();
        String pay_end_time = detailBean.getPay_info().getPay_end_time();
        String final_pay_type = detailBean.getPay().get(1).getPay_type();
        String front_pay_state = detailBean.getPay().get(0).getPay_state();
        front_pay_price = detailBean.getPay().get(0).getFront_price();
        String front_pay_type = detailBean.getPay().get(0).getPay_type();
        String reduce_price = detailBean.getOrder().getReduce_price();


        pay_sn = detailBean.getOrder().getPay_sn();

        //阶段一
        if (front_pay_state.equals("0")) {
            // Deposit state "0" is shown as unpaid in #fe5365; a paid deposit keeps #fe5365 only
            // while activity_state is "0", meaning the final stage has not started yet, and
            // otherwise turns #333333.
            tv_front.setTextColor(Color.parseColor("#fe5365"));
            tv_front.setText("阶段一 支付定金¥" + front_pay_price + " (未支付)");
        } else {
            if (activity_state.equals("0")) {
                tv_front.setTextColor(Color.parseColor("#fe5365"));
            } else {
                tv_front.setTextColor(Color.parseColor("#333333"));
            }
            tv_front.setText("阶段一 支付定金¥" + front_pay_price + " (已支付)");
        }

        //阶段二
        if (activity_state.equals("0")) {
            // Stage two depends on activity_state: "0" shows the final amount as not started with
            // the start time, "1" shows the payment window, and "2" only changes the time line,
            // leaving tv_final as it was.
            tv_final.setText("阶段二 支付尾款¥" + final_pay_price + "(订金抵扣¥" + reduce_price + ") (未开始)");
            tv_final_pay_time.setText(pay_start_time + "开始支付尾款");
        } else if (activity_state.equals("1")) {
            // While the window is open the final line is #fe5365 only when it is unpaid and the
            // deposit is paid. Example: deposit "1", final "0" gives #fe5365 and the unpaid label;
            // deposit "0", final "0" gives #333333.
            if (final_pay_state.equals("0")) {
                if (front_pay_state.equals("0")) {
                    tv_final.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_final.setTextColor(Color.parseColor("#fe5365"));
                }
                tv_final.setText("阶段二 支付尾款¥" + final_pay_price + "(订金抵扣¥" + reduce_price + ") (未支付)");
            } else {
                tv_final.setTextColor(Color.parseColor("#333333"));
                tv_final.setText("阶段二 支付尾款¥" + final_pay_price + "(订金抵扣¥" + reduce_price + ") (已支付)");
            }
            // The start and end times from pay_info are joined into one line describing the window
            // in which the final payment can be made.
            tv_final_pay_time.setText(pay_start_time + "至" + pay_end_time + "可支付尾款");
        } else if (activity_state.equals("2")) {
            tv_final_pay_time.setText("已结束");
        }


        orderNoTv.setText("" + detailBean.getOrder().getOrder_shop_sn());
        orderCreatetimeTv.setText("" + detailBean.getOrder().getCreate_at());

        // order_state is parsed as an integer, so a non-numeric value throws NumberFormatException
        // before any status is shown.
        switch (Integer.parseInt(detailBean.getOrder().getOrder_state())) {
            // Case 0 is an unpaid order; the buttons then depend on how far the two stages have
            // got.
            case 0:
                orderStatusTv.setText("未支付");
                if (front_pay_state.equals("0")) {
                    // Flags follow the parameter order of setButtonVisibility, so this shows
                    // cancel and pay deposit.
                    setButtonVisibility(false, false, false,
                            true, false, false, true, false, false);//支付定金 取消订单
                }else {
                    orderStatusTv.setText("定金已支付");

                    // With the deposit paid, an unpaid final before the window opens allows cancel
                    // and address change; inside the window it also allows paying the final; a
                    // paid final offers only buy again. Other combinations, such as final "0" with
                    // activity "2", make no call, so the buttons keep their earlier visibility.
                    if (final_pay_state.equals("0") && activity_state.equals("0")) {
                        setButtonVisibility(false, false, false,
                                true, false, false, false, false, true);//取消订单 修改地址
                    } else if (final_pay_state.equals("0") && activity_state.equals("1")) {
                        setButtonVisibility(false, false, false,
                                true, false, false, false, true, true);//支付尾款 取消订单 修改地址
                    }else if (final_pay_state.equals("1")) {
                        setButtonVisibility(false, false, false,
                                false, false, true, false, false, false);//再次购买
                    }
                }
                break;
            // Order states 1 to 3 all count as cancelled; the delete button is restyled with white
            // text on the filled background and shown next to buy again.
            case 1:
            case 2:
            case 3:
                orderStatusTv.setText("已取消");
                deleteOrderBtn.setTextColor(ErrcodeUtil.context.getResources().getColor(R.color.text_white_FFFFFF));
                deleteOrderBtn.setBackgroundResource(R.drawable.shape_rectangle_fc9e09);
                setButtonVisibility(false, false, false,
                        false, true, true, false, false, false);//删除订单 再次购买
                break;
            // State 4 hides every action button and the whole bottom bar.
            case 4:
                orderStatusTv.setText("待发货");
                setButtonVisibility(false, false, false,
                        false, false, false, false, false, false);
                bottomLayout.setVisibility(View.GONE);
                break;
            // State 5 shows check logistics and confirm receipt; check logistics still depends on
            // isSelfLift.
            case 5:
                orderStatusTv.setText("待收货");
                setButtonVisibility(false, true, true,
                        false, false, false, false, false, false);
                break;
            // States 6 to 9 only set the status text and leave the buttons as they were.
            case 6:
            case 7:
                orderStatusTv.setText("已完成");
                break;
            case 8:
                orderStatusTv.setText("退款中");
                break;
            case 9:
                orderStatusTv.setText("已退款");
                break;
            default:
                break;
        }

        // The pay method row prefers the final stage once it is paid and falls back to the deposit
        // stage; pay type "0" shows Alipay and any other value shows WeChat Pay, and the row is
        // hidden when neither stage is paid.
        if (final_pay_state.equals("1")) {
            paymentLayout.setVisibility(View.VISIBLE);
            if (final_pay_type.equals("0")) {
                payTypeTv.setText("支付宝");
            } else {
                payTypeTv.setText("微信支付");
            }
        } else if (front_pay_state.equals("1")) {
            paymentLayout.setVisibility(View.VISIBLE);
            if (front_pay_type.equals("0")) {
                payTypeTv.setText("支付宝");
            } else {
                payTypeTv.setText("微信支付");
            }
        } else {
            paymentLayout.setVisibility(View.GONE);
        }

        // comments_status "0" offers a first review, "1" an additional review and "2" neither;
        // null or other values match no branch and leave both buttons unchanged.
        String comments_status = detailBean.getGoods().getComments_status();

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

    }


    /**
     * Both the logistics strip and the check-logistics button open the logistics screen; the shop
     * row does nothing for non-distributors.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.truck_layout:
                checkLogistics();
                break;
            case R.id.shop_rl_layout:
                if (isDistributor) {
                    startActivity(new Intent(this, DistributorIndex.class));
                }
                break;
            case R.id.bt_comment:
                goCommentsActivity();
                break;
            case R.id.bt_addto_comment:
                goAddCommentsActivity();
                break;
            case R.id.bt_delete_order:
                deleteOrder();
                break;
            case R.id.bt_cancel_order:
                cancelOrder();
                break;
            case R.id.bt_check_logistics:
                checkLogistics();
                break;
            case R.id.bt_confirm_receipt:
                confirmReceipt();
                break;
            case R.id.bt_immediate_payment:
                immediatePayment();
                break;
            case R.id.bt_buy_again:
                buyAgain();
                break;
            case R.id.bt_update_address:
                goAdsListActivity();
                break;
            case R.id.bt_pay_front:
                // Both pay buttons go through payFrontAndFinal with the price saved by the last
                // initView, so they stay usable only after a successful load.
                payFrontAndFinal(front_pay_price);
                break;
            case R.id.bt_pay_final:
                payFrontAndFinal(final_pay_price);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the token, adding shop_id only when it is non-empty, and on success opens a one-to-one
     * chat with the returned user; the conversation's name and face URL are saved under the shop
     * id before the chat starts.
     */
    private void getUserInfo(final String shop_id, final Context context) {
        String node = ApiEndpoints.timUserInfoUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        if (!StringUtil.isEmpty(shop_id)) {
            params.put("shop_id", shop_id);
        }
        show();

        doPost(node, params, new JsonCallback() {

            @Override
            public void successState1(String str) {
                dismiss();
                ImUserInfoBean userInfoBean = Gson2Java.getInstance().get(str, ImUserInfoBean.class);
                ImUserInfoBean.DataBean dataBean = userInfoBean.getData();
                // A response without data returns without opening the chat.
                if (null == dataBean) {
                    return;
                }
                Intent intent = new Intent(OrderDetailPresellActivity.this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("identify", dataBean.getUid());
                bundle.putSerializable("type", TIMConversationType.C2C);
                bundle.putInt("fromType", 3);
                bundle.putString("faceUrl", dataBean.getFace_url());
                bundle.putSerializable("orderDetail", imOrderInfoBean);
                bundle.putString("shopName", dataBean.getNickname());
                bundle.putString("shop_id", shop_id);
                intent.putExtra("bundle", bundle);
                ConversationUtil.saveTimMsg(shop_id, dataBean.getNickname(), dataBean.getFace_url());
                startActivity(intent);
            }

            @Override
            public void successState0(String str) {
                dismiss();
                stateOToast(str);
            }

            @Override
            public void failure(String str) {
                dismiss();
                errorToast(str);
            }
        });
    }

    /**
     * 查看物流
     */
    private void checkLogistics() {
        // is_seller false tells the logistics screen it is opened from the buyer side of the
        // order.
        Intent intent = new Intent(this, LogisticsDetailActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("is_seller", false);
        startActivity(intent);
    }


    private void payFrontAndFinal(String price) {
        // Starts PayCenterActivity from the ErrcodeUtil context rather than this activity, passing
        // type 1 and the stage amount the caller chose.
        Intent intent = new Intent(ErrcodeUtil.context, PayCenterActivity.class);
        intent.putExtra("total_amount", price);
        intent.putExtra("pay_sn", pay_sn);
        intent.putExtra("type", 1);
        ErrcodeUtil.context.startActivity(intent);
    }


    private void goAdsListActivity() {
        // Request code 100 is the one onActivityResult checks to read the chosen address.
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        startActivityForResult(intent, 100);
    }

    /*立即支付*/
    private void immediatePayment() {
        // Asks the server to prepare a payment for this order and expects total_amount, pay_sn and
        // is_ccb at the top level of the response.
        String node = ApiEndpoints.orderBuyerPayUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", detailBean.getOrder().getOrder_shop_sn());
        show();
        doPost(node, params, new JsonCallback() {

            @Override
            public void successState1(String str) {
                dismiss();
                try {
                    JSONObject jb1 = new JSONObject(str);
                    String total_amount = jb1.getString("total_amount");
                    // This local pay_sn shadows the field, so the field set by initView keeps its
                    // value.
                    String pay_sn = jb1.getString("pay_sn");
                    String is_ccb = jb1.getString("is_ccb");
                    Intent intent = new Intent(OrderDetailPresellActivity.this, PayCenterActivity.class);
                    intent.putExtra("total_amount", total_amount);
                    intent.putExtra("pay_sn", pay_sn);
                    // The flag goes out under the key Is_ccb, with an upper-case I, which is the
                    // key the pay center receives.
                    intent.putExtra("Is_ccb", is_ccb);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String str) {
                dismiss();
                stateOToast(str);
            }

            @Override
            public void failure(String str) {
                dismiss();
                errorToast(str);
            }
        });
    }


    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // The request is sent only after the user confirms in the dialog; operateOrder then
        // reloads the detail so the new state and buttons appear.
        new DialogSureOrCancel(this).init(getString(R.string.prompt),
                getString(R.string.are_you_sure_to_receipt),
                getString(R.string.confirm_receipt_money_will_be_sold_to_the_seller),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        operateOrder(ApiEndpoints.orderConfirmUrl, detailBean.getOrder().getOrder_shop_sn());
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Shows the reason popup; the request itself is sent from the popup listener once a
        // non-empty reason is picked.
        if (cancelOrderReasonWindow != null) {
            cancelOrderReasonWindow.show();
        }
    }

    /**
     * Sends the order key with the chosen reason and, on success, reloads the detail so the
     * cancelled state and its buttons replace the current ones.
     */
    private void doCancelOrder(String orderShopSn, String reason) {
        String node = ApiEndpoints.orderBuyerCancelUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        params.put("cancel_reason", reason);
        show(getString(R.string.cancel_order));

        doPost(node, params, new JsonCallback() {

            @Override
            public void successState1(String str) {
                dismiss();
                getOrderDetail();
            }

            @Override
            public void successState0(String str) {
                dismiss();
                stateOToast(str);
            }

            @Override
            public void failure(String str) {
                dismiss();
                errorToast(str);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // On confirmation the delete goes through operateOrder, whose success branch closes this
        // screen because of the delete URL.
        new DialogSureOrCancel(this).init(getString(R.string.prompt),
                getString(R.string.are_you_sure_to_delete_order),
                getString(R.string.will_not_be_restored_after_deletion),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        operateOrder(ApiEndpoints.orderBuyerDeleteUrl, detailBean.getOrder().getOrder_shop_sn());
                    }
                });
    }

    /**
     * The receiver texts have already been replaced by onActivityResult before this request, so
     * after a failure the screen shows the new address until the next reload.
     */
    private void updateAds(String address_id) {
        String node = ApiEndpoints.prepayOrderAddressUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("address_id", address_id);
        params.put("order_shop_sn", detailBean.getOrder().getOrder_shop_sn());
        show();
        doPost(node, params, new JsonCallback() {

            @Override
            public void successState1(String str) {
                dismiss();
                // Success only shows a toast; the detail is not reloaded.
                Toaster.show(BaseApplication.getContext(), "修改地址成功！");
            }

            @Override
            public void successState0(String str) {
                dismiss();
                stateOToast(str);
            }

            @Override
            public void failure(String str) {
                dismiss();
                errorToast(str);
            }
        });
    }

    /**
     * 评价
     */
    private void goCommentsActivity() {
        // Both review screens get the order key and the goods' store_id from the loaded detail.
        String store_id = detailBean.getGoods().getStore_id();
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("store_id", store_id);
        startActivity(intent);
    }

    /**
     * 追加评价
     */
    private void goAddCommentsActivity() {
        String store_id = detailBean.getGoods().getStore_id();
        Intent intent = new Intent(this, AdditionalReviewActivity.class);
        intent.putExtra("order_shop_sn", orderShopSn);
        intent.putExtra("store_id", store_id);
        startActivity(intent);
    }

    /**
     * 再次购买
     */
    private void buyAgain() {
        // The order's prepay_id is passed as goods_id, so buy again reopens the presale goods page
        // for it.
        if (detailBean != null) {
            String id = detailBean.getOrder().getPrepay_id();
            Intent intent = new Intent(this, GoodsPresellActivity.class);
            intent.putExtra("goods_id", id);
            startActivity(intent);
        }
    }

    /**
     * 订单操作：删除、确认收货
     */
    private void operateOrder(final String url, String orderShopSn) {
        // Shared by delete and confirm receipt; the URL decides the follow-up, and
        // TextUtils.equals compares string contents, so deleting finishes the screen and any other
        // URL reloads the detail.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        show();

        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String str) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                if (TextUtils.equals(url, ApiEndpoints.orderBuyerDeleteUrl)) {
                    OrderDetailPresellActivity.this.finish();
                } else {
                    getOrderDetail();
                }
            }

            @Override
            public void successState0(String str) {
                dismiss();
                stateOToast(str);

            }

            @Override
            public void failure(String str) {
                dismiss();
                errorToast(str);
            }
        });
    }

    /**
     * 控制底部按钮的显示
     */
    private void setButtonVisibility(boolean immediatePayment, boolean checkLogistics,
                                     boolean confirmReceipt, boolean cancelOrder, boolean deleteOrder,
                                     boolean buyAgain, boolean payFront, boolean payFinal, boolean updateAds) {
        // Every button is hidden first, so each call fully replaces the previous layout. Example:
        // flags (false, true, true, false...) with isSelfLift false leaves only check logistics
        // and confirm receipt visible.
        immediatePaymentBtn.setVisibility(View.GONE);
        checkLogisticsBtn.setVisibility(View.GONE);
        confirmReceiptBtn.setVisibility(View.GONE);
        cancelOrderBtn.setVisibility(View.GONE);
        deleteOrderBtn.setVisibility(View.GONE);
        buyAgainBtn.setVisibility(View.GONE);
        payFrontBtn.setVisibility(View.GONE);
        payFinalBtn.setVisibility(View.GONE);
        updateAdsBtn.setVisibility(View.GONE);

        // The immediate payment and logistics buttons also require isSelfLift to be false; the
        // other buttons follow their flags directly.
        if (immediatePayment && !isSelfLift) immediatePaymentBtn.setVisibility(View.VISIBLE);
        if (checkLogistics && !isSelfLift) checkLogisticsBtn.setVisibility(View.VISIBLE);
        if (confirmReceipt) confirmReceiptBtn.setVisibility(View.VISIBLE);
        if (cancelOrder) cancelOrderBtn.setVisibility(View.VISIBLE);
        if (deleteOrder) deleteOrderBtn.setVisibility(View.VISIBLE);
        if (buyAgain) buyAgainBtn.setVisibility(View.VISIBLE);
        if (payFront) payFrontBtn.setVisibility(View.VISIBLE);
        if (payFinal) payFinalBtn.setVisibility(View.VISIBLE);
        if (updateAds) updateAdsBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result for request 100 that carries data updates the
        // receiver views and sends the address change using the returned id.
        if (requestCode == 100 && data != null) {
            String id = data.getStringExtra("id");
            String receiver_name = data.getStringExtra("receiver_name");
            String receiver_mobile = data.getStringExtra("receiver_mobile");
            String order_address = data.getStringExtra("order_address");
            receiverNameTv.setText("" + receiver_name);
            receiverPhoneTv.setText("" + receiver_mobile);
            receiverAddressTv.setText("" + order_address);
            updateAds(id);
        }



    }
}
