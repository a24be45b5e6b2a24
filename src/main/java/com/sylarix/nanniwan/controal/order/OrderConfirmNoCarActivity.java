/*
 * Confirms a buy-now order for one product at a chosen quantity. It resolves a delivery address
 * and fetches the price, postage and balance for that address, then lets the buyer apply a coupon
 * and pay part from the account balance before submitting. After submitting it moves on to payment
 * or to the success screen. Control runs onInit → initIntent → address (handed over or fetched) →
 * getOrderData → handleData, setMoneyData and getOrderCouponList, and comes back through
 * onActivityResult from the address, coupon and pay-password screens. The amounts live in shared
 * string fields that setMoneyData splits again whenever hasBalance, isUseBalance, hasUseCoupon or
 * the coupon amounts change. Submitting with the balance checked first needs a pay-password check,
 * and only its success lets cash_amount be sent.
 */
package com.sylarix.nanniwan.controal.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.CareSureOrderAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.bean.coupon.CouponAmountBean;
import com.sylarix.nanniwan.bean.coupon.CouponExtBean;
import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.order.buyer.OrderDataBean;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseExtActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseExtNoCarActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseNoCarActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderSuccessActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class OrderConfirmNoCarActivity extends BaseHttpActivity {

    @BindView(id = R.id.sure_order_lv)
    private MyListView sureOrderLv;

    @BindView(id = R.id.lose_efficacy_lv)
    private MyListView loseGoodsLv;//失效商品列表

    @BindView(id = R.id.sure_order_lose_tv)
    private TextView loseTv;//失效商品标记

    private List<CarItemInfoBean> carList;
    private CareSureOrderAdapter carAdapter;

    private List<String> remarksList;//买家备注信息列表
    private List<Integer> shopGoodsNumList;//每个商店商品数

    @BindView(id = R.id.et_order_buyer_words)
    private ForbidEmojiEditText et_order_buyer_words;//买家备注信息

    private Map<Integer, String> remarksMap;
    private String cartIds = "";//购物车id串联字符串
    /**
     * Sent as cart_ids by getOrderAmount.
     */
    private String ids;

    /**
     * Goods or payable amount used by setMoneyData. handleData sets it from the buy-now response,
     * setAmountData replaces it with the rounded total, and setMoneyData sets it to "0" when the
     * balance pays a couponed order in full.
     */
    private String total_amount = "";
    /**
     * Payable amount shown in totalMoneyTv and sent as total_amount by doSubmitOrder; it becomes
     * "0" when the balance pays everything.
     */
    private String total_amount_temp = "";
    /**
     * Payable amount from the buy-now response, kept so that removing a coupon can restore it.
     */
    private String total_amount_no_coupon = "";
    private String deliveryFee = "";//邮费
    private String deliveryType = "";//快递类型
    private String remarks = "";
    private String area_id = "";
    private String id = "";
    /**
     * Compared with "nomal_goods" in doSubmitOrder; only a different value, together with
     * isDistributor, adds the is_distributor extra for the pay center.
     */
    private String goodsType = "nomal_goods";//默认普通商品
    private boolean isDistributor = false;
    private boolean isPromotion = false;
    private double total;//商品总金额
    private double coupon_total;//含优惠卷的商品总金额
    /**
     * Discount from the coupon pricing call, sent as coupon_fee; emptied again when the coupon is
     * dropped.
     */
    private String couponFee = "";
    /**
     * Balance part and payable total returned by the coupon pricing call, read by the coupon
     * branch of setMoneyData.
     */
    private String cash_amount_coupon = "";
    private String total_amount_coupon = "";

    /**
     * Available balance as a number, set by initBalanceData or initBalanceDataByUseCoupon and
     * compared with total and coupon_total in setMoneyData.
     */
    private double balance;
    /**
     * Totals stored by getOrderAmount from its response.
     */
    private String total_amount_balance = "";
    private String cash_amount_balance = "";

    private String discount_amount = "";
    private String activity_amount = "";

    /**
     * Set by getOrderCouponList when the server lists at least one coupon; clickUseCoupon opens a
     * coupon screen only while it is true.
     */
    private boolean hasCouponCanUse = false;
    private boolean hasPayPass = false;
    /**
     * False when the startsWith check in the balance setters finds no balance; setMoneyData then
     * hides the balance rows and submitOrder skips the password step.
     */
    private boolean hasBalance = false;
    /**
     * Mirrors cb_balance and decides which side of each setMoneyData branch carries the payable
     * amount.
     */
    private boolean isUseBalance = false;
    /**
     * True once the coupon pricing call has succeeded; it switches setMoneyData to the coupon
     * amounts until the coupon is dropped or cancelled.
     */
    private boolean hasUseCoupon = false;
    /**
     * Set only by checkPayPass; doSubmitOrder sends cash_amount only while it is true.
     */
    private boolean payPassCheckSuc = false;

    /**
     * Created on first use and reused by every later showPayPassSetDialog call.
     */
    private PopWindow popWindow;

    /**
     * Is_ccb value of the chosen coupon. "1" forces the balance off and blocks checking it again,
     * and the value is forwarded to the pay center.
     */
    private String isccb = "";

    /**
     * Chosen coupon, sent to the pricing and submit calls; empty means no coupon.
     */
    private String coupon_id = "";
    private String user_coupon_id = "0";//优惠券ID，0表示没有使用优惠券
    /**
     * Last coupon-amount response from either getOrderAmountByUseCoupon or getOrderAmount.
     */
    private CouponAmountBean bean;

    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;//收件人姓名
    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;//收件人手机
    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;//收件人地址
    private AddressSingleBean.AddressBean singleAddress;
    private String receiverName;//收件人姓名
    private String receiverMobile;//收件人手机
    private String orderAddress;//收件人地址
    private String addressInfo;//收货地址

    @BindView(id = R.id.rl_activity)
    private RelativeLayout rl_activity;
    @BindView(id = R.id.tv_shop_name)
    private TextView tv_shop_name;//商铺名称
    @BindView(id = R.id.iv_goods_icon)
    private ImageView iv_goods_icon;//商品图标
    @BindView(id = R.id.tv_goods_name)
    private TextView tv_goods_name;//商品名称
    @BindView(id = R.id.tv_goods_spec)
    private TextView tv_goods_spec;//商品规格简介
    @BindView(id = R.id.tv_goods_count)
    private TextView tv_goods_count;//商品数量
    @BindView(id = R.id.car_money)
    private MoneyText car_money;//商品单价

    @BindView(id = R.id.tv_balance_money)
    private TextView tv_balance_money;//可用余额
    @BindView(id = R.id.tv_activity)
    TextView tv_activity;//活动优惠
    @BindView(id = R.id.order_money)
    private MoneyText totalMoneyTv;//商品总额

    @BindView(id = R.id.tv_product_type)
    private TextView tv_product_type;//商品属性

    @BindView(id = R.id.tv_product_price)
    private TextView tv_product_price;//商品价格

    @BindView(id = R.id.tv_coupon_can_use)
    private TextView tv_coupon_can_use;//可用优惠券提示

    @BindView(id = R.id.iv_right)
    private ImageView iv_right;

    @BindView(id = R.id.tv_order_logistics)
    private TextView tv_order_logistics;//邮费标题

    @BindView(id = R.id.tv_order_logistics_money)
    private MoneyText tv_order_logistics_money;//邮费

    @BindView(id = R.id.ll_distribution_commodity)
    private LinearLayout ll_distribution_commodity;

    @BindView(id = R.id.rl_all_cost)
    private RelativeLayout rl_all_cost;

    @BindView(id = R.id.cb_balance, click = true)
    private CheckBox cb_balance;//是否使用余额抵用

    @BindView(id = R.id.rl_balance)
    private RelativeLayout rl_balance;//余额抵用

    @BindView(id = R.id.rl_coupon)
    private RelativeLayout rl_coupon;//优惠券

    @BindView(id = R.id.view_coupon_line)
    private View view_coupon_line;//优惠券下划线

    @BindView(id = R.id.rl_balance_cost)
    private RelativeLayout rl_balance_cost;//余额花费

    @BindView(id = R.id.tv_balance_cost)
    private TextView tv_balance_cost;//余额花费

    @BindView(id = R.id.tv_trans)
    private TextView tv_trans;//运费

    @BindView(id = R.id.tv_coupon_cost)
    private TextView tv_coupon_cost;//优惠券花费

    @BindView(id = R.id.rl_coupon_cost)
    private RelativeLayout rl_coupon_cost;//优惠券花费

    /**
     * Product and quantity from the starting intent, sent with every pricing, coupon and submit
     * request.
     */
    private String goods_id;
    private String goods_num;

    private String type;
    /**
     * Picks which coupon screen clickUseCoupon opens and the type parameter sent with the coupon
     * requests.
     */
    private boolean isOurGoods = true;


    /**
     * Balance text from the server, shown in tv_balance_money.
     */
    String total_available_amount = "";
    /**
     * Part paid from the balance, as a string; it goes out with the order only after a passed
     * password check.
     */
    String cash_amount = "";
    /**
     * Postage from the buy-now response; setMoneyData parses it, so it has to be set before that
     * runs.
     */
    String delivery_fee = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_order_comfirm_no_car);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.order_confirm);
    }

    /**
     * initIntent starts the address and pricing requests before the remark collections are
     * created.
     */
    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        remarksMap = new HashMap<>();
        remarksList = new ArrayList<>();
        shopGoodsNumList = new ArrayList<>();

    }

    //获取上一个页面的商品id、数量和类型
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            goods_id = intent.getStringExtra("goods_id");
            goods_num = intent.getStringExtra("goods_num");
            type = intent.getStringExtra("type");
            // type "0" clears isOurGoods and "1" sets it; any other value keeps the default true.
            if (type.equals("0")) {
                isOurGoods = false;

            } else if (type.equals("1")) {
                isOurGoods = true;
            }

        }
        // An address handed over through Bridge under "address_single" is used at once; without
        // one the user's address is fetched first, and both paths end in getOrderData.
        singleAddress = (AddressSingleBean.AddressBean) Bridge.getIt().getByOneOff("address_single");
        if (singleAddress != null) {
            initReceiverAddress();
        } else {
            getReceiverAddress();
        }
    }


    /**
     * Fills the receiver rows and the ids used later (area_id for pricing, id as address_id on
     * submit), then prices the order for that address.
     */
    private void initReceiverAddress() {
        nameTv.setText(singleAddress.getReceiver_name());
        phoneTv.setText(singleAddress.getReceiver_mobile());
        addressTv.setText(singleAddress.getAddress_info());

        area_id = singleAddress.getArea_id();
        id = singleAddress.getId();

        receiverName = singleAddress.getReceiver_name();
        receiverMobile = singleAddress.getReceiver_mobile();
        orderAddress = singleAddress.getAddress_info();
        getOrderData();

    }

    //获取收货地址
    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                AddressSingleBean bean = Gson2Java.getInstance().get(data, AddressSingleBean.class);
                // The first returned address is used; a missing or empty list closes the screen.
                if (bean.getData() != null && bean.getData().size() != 0) {
                    singleAddress = bean.getData().get(0);
                    area_id = singleAddress.getArea_id();
                    id = singleAddress.getId();
                    initReceiverAddress();
                } else {
                    finish();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    //获得订单信息
    private void getOrderData() {
        // Prices the buy-now order; area_id is left out of the request while it is empty.
        String url = ApiEndpoints.buyNowUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("goods_id", goods_id);
        params.put("product_num", goods_num);
        if (!StringUtil.isEmpty(area_id)) {
            params.put("area_id", area_id);
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                OrderDataBean bean = Gson2Java.getInstance().get(data, OrderDataBean.class);
                if (bean != null) {
                    handleData(bean);
                }
                // setMoneyData and the coupon lookup run even when parsing gave null, in which
                // case they work on the amounts set earlier.
                setMoneyData();
                getOrderCouponList();

            }

            @Override
            public void successState0(String data) {
                dismiss();
                // The failure message is read from the info key; a missing key throws
                // JSONException, which is only printed.
                try {
                    JSONObject json = new JSONObject(data);
                    String info = json.getString("info");
                    if (!TextUtils.isEmpty(info)) {
                        Toaster.show(BaseApplication.getInstance(), info, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    //处理返回的数据
    private void handleData(OrderDataBean bean) {
        // Fills the product card, postage, balance text and price rows, and keeps the original
        // amounts (total_amount_oraniger, total_amount_no_coupon) that removing a coupon restores.
        OrderDataBean.DataBean data = bean.getData();
        tv_shop_name.setText(data.getStore_name() + "");
        LoadImage.load(iv_goods_icon, data.getGoods_img());
        tv_goods_name.setText(data.getGoods_name());
        tv_goods_spec.setText(data.getGoods_spec());
        car_money.setMoney(data.getPrice());
        car_money.setTextColor(Color.parseColor("#9c9c9c"));
        tv_goods_count.setText("x" + data.getProduct_num());
        tv_order_logistics_money.setMoney(data.getDelivery_fee());

        //初始化可用余额
        total_available_amount = data.getTotal_available_amount();
        tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");

        total_amount = data.getTotal_amount();
        total_amount_oraniger = data.getTotal_amount();
        tv_product_price.setText(getString(R.string.renminbi) + total_amount);//初始化商品价格

        // total is the numeric goods amount that setMoneyData compares with balance;
        // Double.valueOf throws NumberFormatException if the server sends a non-numeric string.
        total = Double.valueOf(total_amount);
        tv_trans.setText(getString(R.string.renminbi) + data.getDelivery_fee());//邮费
        delivery_fee = data.getDelivery_fee();
        totalMoneyTv.setMoney(data.getTotal_pay_amount());//商品总额附加邮费信息
        total_amount_temp = data.getTotal_pay_amount();
        total_amount_no_coupon = data.getTotal_pay_amount();

        // The balance flags are set here so that setMoneyData, called right after by getOrderData,
        // knows whether to show the balance rows.
        initBalanceDataByUseCoupon(data.getTotal_available_amount(), data.getHas_pay_pass());
    }

    //提交订单
    private void doSubmitOrder() {
        // Builds the submit request from the current shared amounts; coupon_id, coupon_fee and
        // remark are sent only when non-empty.
        String url = ApiEndpoints.orderSubmitUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("total_amount", total_amount_temp);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);
        params.put("address_id", id);
        if (!StringUtil.isEmpty(coupon_id)) {
            params.put("coupon_id", coupon_id);
        }
        if (!StringUtil.isEmpty(couponFee)) {
            params.put("coupon_fee", couponFee);
        }
        // The balance part is sent only after checkPayPass succeeded; otherwise the order goes out
        // without it.
        if (!StringUtil.isEmpty(cash_amount) && payPassCheckSuc) {
            params.put("cash_amount", cash_amount);
        }
        if (!StringUtil.isEmpty(et_order_buyer_words.getText().toString())) {
            params.put("remark", et_order_buyer_words.getText().toString());
        }

        show(getString(R.string.submiting));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    // pay_sn is kept in the field because goOrderSuccessActivity reads it.
                    pay_sn = json.getString("pay_sn");
                    // is_cash_pay "0" leads to the pay center with the server's total_amount; any
                    // other value shows the pay-success toast and goes straight to the success
                    // screen.
                    if ("0".equals(json.getString("is_cash_pay"))) {
                        Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.submit_success));
                        Intent intent = new Intent(OrderConfirmNoCarActivity.this, PayCenterActivity.class);
                        if (!"nomal_goods".equals(goodsType)) {//保存跳转至支付中心的数据
                            if (OrderConfirmNoCarActivity.this.isDistributor) {
                                intent.putExtra("is_distributor", true);
                            }
                        }
                        intent.putExtra("total_amount", json.getString("total_amount"));
                        intent.putExtra("pay_sn", pay_sn);
                        intent.putExtra("Is_ccb", isccb);
                        startActivity(intent);
                        finish();
                    } else {
                        Toaster.show(getApplicationContext(), BaseApplication.getInstance().getString(R.string.pay_success));
                        goOrderSuccessActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Opens the success screen, then finishes every activity on the managed stack whose class is
     * not IndexActivity, this one included.
     */
    private void goOrderSuccessActivity() {
        Intent intent = new Intent();
        intent.setClass(this, OrderSuccessActivity.class);
        intent.putExtra("pay_sn", pay_sn);
        intent.putExtra("is_distributor", isDistributor);
        startActivity(intent);
        for (WeakReference<Activity> activity : ActivityStackManager.getInstance().getActivityStack()) {
            if (!TextUtils.equals(activity.get().getClass().getName(),
                    IndexActivity.class.getName())) {
                activity.get().finish();
            }
        }
    }

    /**
     * A fresh dialog view is inflated on each call and shown in the shared PopWindow; tapping its
     * outer area or the back view dismisses it.
     */
    private void showPayPassSetDialog() {
        if (popWindow == null) {
            popWindow = new PopWindow(OrderConfirmNoCarActivity.this);
        }
        ViewGroup dialog = (ViewGroup) LayoutInflater.from(OrderConfirmNoCarActivity.this).inflate(
                R.layout.dialog_unset_paypass, null);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // Giving the content its own click listener consumes taps inside it, so they never reach
        // the outer view's dismiss listener.
        dialog.findViewById(R.id.root_content).setOnClickListener(this);

        dialog.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderConfirmNoCarActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                // Request 400 returns to onActivityResult, which only marks hasPayPass; the order
                // is not resubmitted, and the user has to tap submit again.
                startActivityForResult(intent, 400);
                popWindow.dismiss();
            }
        });
        popWindow.show(dialog);
    }

    /**
     * The balance is used only when the user has one, the box is checked and the balance row is
     * visible. A set password then opens the input screen (request 300, continued in checkPayPass)
     * and an unset one shows the set-password dialog. Every other case submits at once.
     */
    public void submitOrder(View v) {
        if (!hasBalance) {
            doSubmitOrder();
        } else {
            if (cb_balance.isChecked() && rl_balance.getVisibility() == View.VISIBLE) {
                if (hasPayPass) {
                    Intent intent = new Intent();
                    intent.setClass(this, PayPasswordInputActivity.class);
                    startActivityForResult(intent, 300);
                } else {
                    showPayPassSetDialog();
                }
            } else {
                doSubmitOrder();
            }
        }


    }

    /**
     * Opens the address list with need_address; the pick comes back as request 100.
     */
    public void choseAddress(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Own goods open CouponCanUseNoCarActivity and others the Ext variant; both get the product,
     * quantity and area, and answer as request 200.
     */
    public void clickUseCoupon(View v) {
        if (hasCouponCanUse) {

            Intent intent = new Intent();
            if (isOurGoods) {
                intent.setClass(this, CouponCanUseNoCarActivity.class);
            } else {
                intent.setClass(this, CouponCanUseExtNoCarActivity.class);
            }
            intent.putExtra("goods_id",goods_id);
            intent.putExtra("goods_num",goods_num);
            intent.putExtra("area_id",area_id);
            startActivityForResult(intent, 200);

        } else {
            Toaster.show(getApplicationContext(), getString(R.string.coupon_no_can_use_toast));
        }
    }

    //使用优惠券之后重新获取订单金额
    private void getOrderAmountByUseCoupon(final String coupon_id) {
        // Re-prices the order with the chosen coupon; type "2" is added for goods that are not own
        // goods.
        show();
        String url = ApiEndpoints.buyNowAmountCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);
        params.put("area_id", area_id);
        if (!TextUtils.isEmpty(coupon_id)) {
            params.put("coupon_id", coupon_id);
        }

        if (!isOurGoods) {
            params.put("type", "2");
        }

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // hasUseCoupon is set before the body is checked, so even an empty response
                // switches setMoneyData to the coupon amounts.
                hasUseCoupon = true;
                bean = Gson2Java.getInstance().get(data, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    CouponAmountBean.DataBean dataBean = bean.getData();
                    //使用优惠券或者取消优惠券后重新获取订单详情
                    couponFee = dataBean.getDiscount_amount();
                    // setAmountData rounds the new total into total_amount and total_amount_temp,
                    // and the stored balance part and couponed total then feed setMoneyData.
                    setAmountData(dataBean.getProducts_amount() + "", dataBean.getShop_fee_total() + "", dataBean.getDiscount_amount(), dataBean.getTotal_amount());
                    cash_amount_coupon = dataBean.getCash_amount();
                    total_amount_coupon = dataBean.getTotal_amount();
                    coupon_total = Double.valueOf(total_amount_coupon);
                    setMoneyData();
                    // For other goods the hint row shows the discount itself, replacing the rule
                    // text set in onActivityResult just before this call.
                    if (!isOurGoods) {
                        tv_coupon_can_use.setText("优惠" + dataBean.getDiscount_amount() + "元");
                    }

                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    String errCode = json.getString("errcode");
                    if (!"10303".equals(errCode)) {//errcode为10303时不提示
                        stateOToast(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String error) {
                // A network failure only hides the progress, so the previous amounts stay on
                // screen.
                dismiss();
            }
        });
    }

    /**
     * Sets the same balance and password flags as initBalanceDataByUseCoupon, read from a
     * coupon-amount response, and also copies the balance text.
     */
    private void initBalanceData(CouponAmountBean.DataBean dataBean) {
        total_available_amount = dataBean.getTotal_available_amount();
        balance = Double.valueOf(total_available_amount);
        // Multiplying by 100 and checking for a leading "0" treats sub-cent balances as none. 0
        // gives "0.0" and 0.005 gives "0.5", while 0.01 gives "1.0" and counts as a balance, which
        // is then preselected.
        if (("" + balance * 100.00).startsWith("0")) {
            hasBalance = false;
            isUseBalance = false;
            cb_balance.setChecked(false);
        } else {
            hasBalance = true;
            isUseBalance = true;
            cb_balance.setChecked(true);
        }
        // Any has_pay_pass other than "0", null included, counts as a password being set.
        if ("0".equals(dataBean.getHas_pay_pass())) {
            hasPayPass = false;
        } else {
            hasPayPass = true;
        }
    }

    /**
     * Called from handleData with the buy-now strings; when a balance exists it checks the box, so
     * isUseBalance ends up true.
     */
    private void initBalanceDataByUseCoupon(String total_available_amount, String has_pay_pass) {
        balance = Double.valueOf(total_available_amount);

        if (("" + balance * 100.00).startsWith("0")) {
            hasBalance = false;
            isUseBalance = false;
            cb_balance.setChecked(false);
        } else {
            hasBalance = true;
            cb_balance.setChecked(true);
            if (cb_balance.isChecked()) {
                isUseBalance = true;
            } else {
                isUseBalance = false;
            }
        }
        if ("0".equals(has_pay_pass)) {
            hasPayPass = false;
        } else {
            hasPayPass = true;
        }
    }

    private String total_amount_oraniger = "";

    /**
     * Prices a cart-id set, choosing the own-goods or index endpoint by the isOurGoods argument,
     * then shows either the coupon row or the activity-discount row.
     */
    private void getOrderAmount(boolean isOurGoods) {
        String url = null;
        if (isOurGoods) {//自营的
            url = ApiEndpoints.orderOurAmountUrl;
        } else {
            url = ApiEndpoints.orderIndexAmountUrl;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", ids);
        params.put("area_id", area_id);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                bean = Gson2Java.getInstance().get(data, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    CouponAmountBean.DataBean dataBean = bean.getData();
                    total_amount = dataBean.getTotal_amount();
                    discount_amount = dataBean.getDiscount_amount();
                    activity_amount = dataBean.getTotal_amount();
                    Logger.e("discount_amount", "discount_amount:" + discount_amount);
                    // A zero discount in any of these three spellings shows the coupon row; any
                    // other value shows the activity row with the discount instead, so here the
                    // two never show together.
                    if ("0.00".equals(discount_amount) || "0".equals(discount_amount) || "0.0".equals(discount_amount)) {
                        rl_coupon.setVisibility(View.VISIBLE);
                        view_coupon_line.setVisibility(View.VISIBLE);
                        rl_activity.setVisibility(View.GONE);
                    } else {
                        rl_coupon.setVisibility(View.GONE);
                        view_coupon_line.setVisibility(View.GONE);
                        rl_activity.setVisibility(View.VISIBLE);
                        tv_activity.setText("¥" + discount_amount);
                    }

                    // Order matters: setAmountData sets total_amount, initBalanceData sets the
                    // balance flags, and only then can setMoneyData split the payment.
                    setAmountData(dataBean.getProducts_amount(), dataBean.getShop_fee_total(), dataBean.getDiscount_amount(), dataBean.getTotal_amount());
                    total_amount_balance = dataBean.getTotal_amount();
                    cash_amount_balance = dataBean.getCash_amount();
                    initBalanceData(dataBean);
                    setMoneyData();
                }

                // Unlike the other calls, the progress is hidden only after the response has been
                // processed.
                dismiss();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.cb_balance:
                // A coupon whose Is_ccb is "1" keeps the balance unusable, so the box is forced
                // back off.
                if ("1".equals(isccb)) {
                    cb_balance.setChecked(false);
                    Toaster.show(getApplicationContext(), "该券为龙支付专享");
                } else {
                    // The box is set from the flag rather than from its own toggled state, keeping
                    // cb_balance and isUseBalance in step before setMoneyData redoes the split.
                    cb_balance.setChecked(isUseBalance ? false : true);
                    isUseBalance = isUseBalance ? false : true;
                    setMoneyData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns an amount into a whole count of hundredths through its string form: 1.5 gives "150.0",
     * and removing ".0" leaves 150.
     */
    private int doulue2String2Int(double unit) {
        String temp = "" + 100.00 * unit;
        return Integer.parseInt(temp.replace(".0", ""));
    }

    /**
     * Decides whether the balance rows show and how the payable amount splits between the balance
     * and the remaining payment. It needs total, balance and delivery_fee already set, since
     * parsing an empty delivery_fee throws NumberFormatException.
     */
    private void setMoneyData() {
        // Without a balance both balance rows are hidden and the amounts are left as they are.
        if (!hasBalance) {
            rl_balance.setVisibility(View.GONE);
            rl_balance_cost.setVisibility(View.GONE);
        } else {
            // When the goods total is above the balance, or the amount to pay (goods plus postage
            // without a coupon, the couponed total with one) is above it, the balance rows are
            // offered only if a coupon is applied and the balance covers the couponed total
            // (coupon_total). Otherwise they are hidden.
            if (total > balance || (!hasUseCoupon && total + Double.parseDouble(delivery_fee) > balance) || (hasUseCoupon && coupon_total > balance)) {
                // Worked case: total 100, postage 10, balance 50, no coupon. 100 is above 50, and
                // the coupon test fails, so the rows are hidden. With a coupon bringing the total
                // to 40, the rows show, and with the box checked total_amount becomes "0" and
                // cash_amount takes the server's balance part.
                if (balance >= coupon_total && hasUseCoupon) {
                    rl_balance.setVisibility(View.VISIBLE);
                    rl_balance_cost.setVisibility(View.VISIBLE);

                    if (isUseBalance) {//使用余额
                        // The balance pays everything here, so total_amount and total_amount_temp
                        // both become "0"; unchecking restores them from total_amount_coupon.
                        total_amount = "0";
                        cash_amount = cash_amount_coupon;
                    } else {
                        total_amount = total_amount_coupon;
                        cash_amount = "0";
                    }
                    total_amount_temp = total_amount;
                    tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
                    tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);//初始化余额花费
                    totalMoneyTv.setMoney(total_amount);//初始化商品总价
                } else {
                    rl_balance.setVisibility(View.GONE);
                    rl_balance_cost.setVisibility(View.GONE);
                }

            } else {
                // Reached when the balance covers the payable amount, for example total 100,
                // postage 10 and balance 200 without a coupon.
                rl_balance.setVisibility(View.VISIBLE);
                rl_balance_cost.setVisibility(View.VISIBLE);
                if (hasUseCoupon) {
                    if (isUseBalance) {//使用余额
                        total_amount_temp = "0";
                        // With a coupon, total_amount already holds the couponed payable total
                        // from setAmountData, so it moves wholly to one side. BigDecimal rounds
                        // half up to two places and doubleValue drops trailing zeros, so 39.999
                        // becomes "40.0".
                        cash_amount = "" + Double.parseDouble(total_amount);
                        cash_amount = new BigDecimal(cash_amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
                    } else {
                        total_amount_temp = "" + Double.parseDouble(total_amount);
                        total_amount_temp = new BigDecimal(total_amount_temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
                        cash_amount = "0";
                    }

                } else {
                    if (isUseBalance) {//使用余额
                        total_amount_temp = "0";
                        // Without a coupon, postage is added: 100 plus 10 gives cash_amount
                        // "110.0" when the box is checked, or total_amount_temp "110.0" with
                        // cash_amount "0" when it is not.
                        cash_amount = "" + (Double.parseDouble(total_amount) + Double.parseDouble(delivery_fee));
                        cash_amount = new BigDecimal(cash_amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
                    } else {
                        cash_amount = "0";
                        total_amount_temp = "" + (Double.parseDouble(total_amount) + Double.parseDouble(delivery_fee));
                        total_amount_temp = new BigDecimal(total_amount_temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
                    }
                }
                tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
                tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);//初始化余额花费
                totalMoneyTv.setMoney(total_amount_temp);//初始化商品总价
            }
        }
    }


    /**
     * Asks which coupons fit this product and quantity, with type "1" for own goods and "2"
     * otherwise. A non-empty list turns the coupon row into a tappable hint with a zero coupon
     * cost; an empty list leaves hasCouponCanUse false, so clickUseCoupon only shows a toast.
     */
    private void getOrderCouponList() {
        String url = ApiEndpoints.orderSubmitCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);


        if (isOurGoods) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                CouponExtBean bean = Gson2Java.getInstance().get(data, CouponExtBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    hasCouponCanUse = true;
                    iv_right.setVisibility(View.VISIBLE);
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                    rl_coupon_cost.setVisibility(View.VISIBLE);
                    rl_coupon.setVisibility(View.VISIBLE);
                    view_coupon_line.setVisibility(View.VISIBLE);
                    tv_coupon_cost.setText("-" + getString(R.string.renminbi) + "0");
                }

                dismiss();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Writes the price, postage and discount rows and normalises the total through a rounded
     * double: "12.345" becomes "12.35" and "12.50" becomes "12.5". total_amount and
     * total_amount_temp both take that value, and setMoneyData has to run afterwards to apply the
     * balance.
     */
    private void setAmountData(String products_amount, String shop_fee_total, String discount_amount, String total_amount) {
        tv_product_price.setText(getString(R.string.renminbi) + products_amount);//初始化商品价格
        tv_trans.setText(getString(R.string.renminbi) + shop_fee_total);//邮费
        tv_coupon_cost.setText("-" + getString(R.string.renminbi) + discount_amount);//优惠券花费
        this.total_amount = "" + Double.parseDouble(total_amount);
        this.total_amount = new BigDecimal(this.total_amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        totalMoneyTv.setMoney(this.total_amount);//初始化商品总价
        total_amount_temp = this.total_amount;
    }

    String pay_sn;

    /**
     * Verifies the entered pay password on the server. Only success submits the order, with
     * payPassCheckSuc true so that the balance part is included; rejection or failure clears the
     * flag and leaves the user here.
     */
    private void checkPayPass(String pay_pwd) {
        String url = ApiEndpoints.checkPayPassUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("pay_pwd", pay_pwd);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                payPassCheckSuc = true;
                doSubmitOrder();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                payPassCheckSuc = false;
                // The rejection message is read from the msg key, unlike getOrderData, which reads
                // info.
                try {
                    JSONObject json = new JSONObject(data);
                    String msg = json.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toaster.show(BaseApplication.getInstance(), msg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                dismiss();
                payPassCheckSuc = false;
                errorToast(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 does not check resultCode. Returned extras replace the address and re-price
        // the order for its area_id, while no data falls back to fetching the user's address
        // again.
        if (requestCode == 100) {//从选择地址界面返回
            if (data != null) {
                id = data.getStringExtra("id");
                area_id = data.getStringExtra("area_id");
                receiverName = data.getStringExtra("receiver_name");
                receiverMobile = data.getStringExtra("receiver_mobile");
                orderAddress = data.getStringExtra("order_address");

                nameTv.setText(receiverName);
                phoneTv.setText(receiverMobile);
                addressTv.setText(orderAddress);

                getOrderData();
            } else {
                getReceiverAddress();
            }
        }
        // Request 200 with RESULT_OK carries the coupon choice; an empty coupon_id is handled
        // further down like a cancel.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {//从选择优惠券界面返回
            if (data != null) {
                coupon_id = data.getStringExtra("coupon_id");
                isccb = data.getStringExtra("Is_ccb");
                // Is_ccb "1" turns the balance off; any other value turns it on, even if the user
                // had unchecked it.
                if ("1".equals(isccb)) {
                    cb_balance.setChecked(false);
                    isUseBalance = false;
                } else {
                    cb_balance.setChecked(true);
                    isUseBalance = true;
                }
                user_coupon_id = data.getStringExtra("user_coupon_id");
                CouponManagerBean.DataBean bean = (CouponManagerBean.DataBean) data.getSerializableExtra("coupon");
                if (bean != null) {
                    String satisfy_amount = bean.getCoupon_amount();
                    // "100.00" or "100.0" become "100" for the hint text; a value such as "100.50"
                    // is kept as it is.
                    if (satisfy_amount.contains(".") && (satisfy_amount.endsWith(".0") || satisfy_amount.endsWith(".00"))) {
                        satisfy_amount = satisfy_amount.substring(0, satisfy_amount.indexOf("."));
                    }

                    String rule = bean.getRule();
                    if ("0".equals(rule)) {//满减
                        String minus_amount = bean.getMinus_amount();
                        // A reduction of "20.0" or "20.00" likewise shows as "20".
                        if (minus_amount.endsWith(".0") || minus_amount.endsWith(".00")) {
                            minus_amount = minus_amount.substring(0, minus_amount.indexOf("."));
                        }
                        tv_coupon_can_use.setText("满" + satisfy_amount + "减" + minus_amount + "元");
                        tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                    }

                    if ("1".equals(rule)) {//打折
                        String discount = bean.getDiscount();
                        // The first two characters are dropped and the rest is read as tenths.
                        // "0.85" gives "85", shown as "打8.5折". "0.80" gives "80", and removing
                        // every "0" leaves "打8折". A one-digit rest such as "0.8" also gives "打8折".
                        String discount_temp = discount.substring(2);
                        // With two or more characters after the first two, a trailing zero leads
                        // to removing every "0". Otherwise a dot is appended after each digit and
                        // the last dot is cut off.
                        if (discount_temp.length() > 1) {
                            if (discount_temp.endsWith("0")) {
                                discount_temp = discount_temp.replace("0", "");
                                tv_coupon_can_use.setText("满" + satisfy_amount + "打" + discount_temp + "折");
                                tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                            } else {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < discount_temp.length(); i++) {
                                    char dChar = discount_temp.charAt(i);
                                    sb.append(dChar + ".");
                                }
                                tv_coupon_can_use.setText("满" + satisfy_amount + "打" + sb.toString().substring(0, sb.toString().length() - 1) + "折");
                                tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                            }
                        } else {
                            tv_coupon_can_use.setText("满" + satisfy_amount + "打" + discount_temp + "折");
                        }
                    }
                }
                // A chosen coupon is priced by the server; an empty one resets every coupon field
                // and restores the amounts that handleData saved.
                if ((StringUtil.isEmpty(coupon_id)) == false) {
                    getOrderAmountByUseCoupon(coupon_id);
                } else {
                    coupon_id = "";
                    couponFee = "";
                    user_coupon_id = "0";
                    hasUseCoupon = false;
                    isccb = "";
                    tv_coupon_cost.setText("-" + getString(R.string.renminbi) + "0");
                    total_amount = total_amount_oraniger;
                    total_amount_temp = total_amount_no_coupon;
                    totalMoneyTv.setMoney(total_amount_temp);
                    coupon_total = 0;
                    setMoneyData();
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                }
            }
        }

        // resultCode 0 is RESULT_CANCELED. Backing out of the coupon screen drops any coupon,
        // restores total_amount_oraniger and total_amount_no_coupon, and reruns setMoneyData with
        // coupon_total 0.
        if (requestCode == 200 && resultCode == 0) {
            coupon_id = "";
            couponFee = "";
            user_coupon_id = "0";
            hasUseCoupon = false;
            isccb = "";
            tv_coupon_cost.setText("-" + getString(R.string.renminbi) + "0");
            total_amount = total_amount_oraniger;
            total_amount_temp = total_amount_no_coupon;
            totalMoneyTv.setMoney(total_amount_temp);
            coupon_total = 0;
            setMoneyData();
            tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
            tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
        }

        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {//输入支付密码
            // The password from the input screen is checked on the server before doSubmitOrder
            // runs.
            String pay_pwd = data.getStringExtra("pay_pwd");
            checkPayPass(pay_pwd);
        }

        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {//设置支付密码成功
            // Only the flag changes; the user has to tap submit again, which now opens the
            // password input.
            hasPayPass = true;
            Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.password_setting_suc));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Selections kept in the coupon screens' static choiceList fields are cleared when this
        // screen is destroyed, so they are empty for the next order.
        clearCouponMemory();
    }

    private void clearCouponMemory() {
        if (CouponCanUseActivity.choiceList.size() > 0) {
            CouponCanUseActivity.choiceList.clear();
        }
        if (CouponCanUseExtActivity.choiceList.size() > 0) {
            CouponCanUseExtActivity.choiceList.clear();
        }
        if (CouponCanUseNoCarActivity.choiceList.size() > 0) {
            CouponCanUseNoCarActivity.choiceList.clear();
        }
    }

}
