/*
 * Drives cart checkout in stages: an address is settled first (handed over through Bridge or
 * fetched), then the goods load, and refreshAmount clears any coupon and re-requests shipping
 * fees, the amount and, unless promotional, the coupon list. Every amount reply flows through
 * setAmountData into setMoneyData, which owns the payable and the balance share. Coupons,
 * addresses and the pay password come back through onActivityResult request codes 100 to 400. With
 * the balance used, the order is posted only after the server accepts the pay password; otherwise
 * submitOrder posts it directly, then the pay center or the success page follows.
 */
package com.sylarix.nanniwan.controal.order.buyer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.CarGoodsLoseAdapter;
import com.sylarix.nanniwan.adapter.CareSureOrderAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.bean.coupon.CouponAmountBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseExtActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.CartItemParser;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 购物车结算的确认订单界面：按购物车 id (cart_ids) 取订单商品、运费和金额，可选优惠券和余额抵用，
 * 提交订单后去支付中心或下单成功页
 */
public class OrderConfirmActivity extends BaseHttpActivity {

    @BindView(id = R.id.sure_order_lv)
    private MyListView sureOrderLv;
    @BindView(id = R.id.lose_efficacy_lv)
    private MyListView loseGoodsLv;//库存不足商品列表
    @BindView(id = R.id.sure_order_lose_tv)
    private TextView loseTv;

    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;

    @BindView(id = R.id.rl_activity)
    private RelativeLayout rl_activity;
    @BindView(id = R.id.tv_activity)
    private TextView tv_activity;//活动优惠
    @BindView(id = R.id.rl_coupon)
    private RelativeLayout rl_coupon;
    @BindView(id = R.id.tv_coupon_can_use)
    private TextView tv_coupon_can_use;
    @BindView(id = R.id.iv_right)
    private ImageView iv_right;
    @BindView(id = R.id.rl_balance)
    private RelativeLayout rl_balance;
    @BindView(id = R.id.tv_balance_money)
    private TextView tv_balance_money;
    @BindView(id = R.id.cb_balance, click = true)
    private CheckBox cb_balance;
    @BindView(id = R.id.tv_product_price)
    private TextView tv_product_price;//商品总价
    @BindView(id = R.id.tv_trans)
    private TextView tv_trans;//运费
    @BindView(id = R.id.rl_coupon_cost)
    private RelativeLayout rl_coupon_cost;
    @BindView(id = R.id.tv_coupon_cost)
    private TextView tv_coupon_cost;
    @BindView(id = R.id.rl_balance_cost)
    private RelativeLayout rl_balance_cost;
    @BindView(id = R.id.tv_balance_cost)
    private TextView tv_balance_cost;
    @BindView(id = R.id.order_money)
    private MoneyText totalMoneyTv;//实付款

    private CareSureOrderAdapter carAdapter;
    private CarGoodsLoseAdapter loseAdapter;
    private List<CarItemInfoBean> carList = new ArrayList<>();
    /**
     * Keys are positions in carList, not shop ids; getRemarks maps them to shop ids.
     */
    private Map<Integer, String> remarksMap = new HashMap<>();//每个店铺的买家留言

    private String cartIds = "";
    /**
     * Replaced by the goods_type extra when given; only "our_goods" changes behaviour, through
     * isOurGoods.
     */
    private String goodsType = "nomal_goods";
    private boolean isOurGoods = false;
    private boolean isPromotion = false;

    private String id = "";//收货地址id
    /**
     * Sent with the goods, fee and amount requests, so it must be set before getOrderData runs.
     */
    private String area_id = "";

    private String total_amount = "0";//应付总额（不含余额抵用）
    private String total_amount_temp = "0";//实付款
    private String cash_amount = "0";//余额抵用金额
    private double balance;
    private boolean hasBalance = false;
    /**
     * Whether the balance is applied; each amount reply sets it equal to hasBalance, and the
     * checkbox flips it.
     */
    private boolean isUseBalance = false;
    private boolean hasPayPass = false;
    /**
     * Set only by a successful password check; doSubmitOrder sends cash_amount only when this is
     * true.
     */
    private boolean payPassCheckSuc = false;
    /**
     * Written by each coupon-list reply; it also decides whether clearCoupon rewrites the coupon
     * hint and whether the picker can be opened.
     */
    private boolean hasCouponCanUse = false;

    private String coupon_id = "";
    private String couponFee = "";
    /**
     * "0" means no user coupon; clearCoupon restores it.
     */
    private String user_coupon_id = "0";
    /**
     * "1" marks a coupon that cannot be combined with the balance (see widgetClick); it is also
     * passed on to the pay center.
     */
    private String isccb = "";
    private String pay_sn;
    private PopWindow popWindow;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_order_comfirm);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.order_confirm);
    }

    @Override
    public void onInit() {
        super.onInit();
        carAdapter = new CareSureOrderAdapter(this);
        sureOrderLv.setAdapter(carAdapter);
        loseAdapter = new CarGoodsLoseAdapter(this, true);
        loseGoodsLv.setAdapter(loseAdapter);

        Intent intent = getIntent();
        cartIds = intent.getStringExtra("cart_ids");
        isPromotion = intent.getBooleanExtra("is_promotion", false);
        if (intent.getStringExtra("goods_type") != null) {
            goodsType = intent.getStringExtra("goods_type");
        }
        isOurGoods = "our_goods".equals(goodsType);

        // 购物车带来的第一个收货地址；从新增地址页过来时没有，就向服务器取
        AddressSingleBean.AddressBean singleAddress = (AddressSingleBean.AddressBean) Bridge.getIt().getByOneOff("address_single");
        // With an address in hand the goods load at once; otherwise getReceiverAddress loads them
        // after it finds one.
        if (singleAddress != null) {
            setAddress(singleAddress.getId(), singleAddress.getArea_id(), singleAddress.getReceiver_name(),
                    singleAddress.getReceiver_mobile(), singleAddress.getAddress_info());
            getOrderData();
        } else {
            getReceiverAddress();
        }
    }

    /**
     * Keeps the address id for submission and its area id for the fee and amount requests, and
     * shows the receiver's details; it does not itself reload any amounts.
     */
    private void setAddress(String id, String area_id, String name, String mobile, String address) {
        this.id = id;
        this.area_id = area_id;
        nameTv.setText(name);
        phoneTv.setText(mobile);
        addressTv.setText(address);
    }

    //获取收货地址（第一个为默认地址）
    private void getReceiverAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(ApiEndpoints.orderAddressUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                AddressSingleBean bean = Gson2Java.getInstance().get(data, AddressSingleBean.class);
                // With no saved address the screen closes rather than showing an order with no
                // receiver.
                if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                    AddressSingleBean.AddressBean address = bean.getData().get(0);
                    setAddress(address.getId(), address.getArea_id(), address.getReceiver_name(),
                            address.getReceiver_mobile(), address.getAddress_info());
                    getOrderData();
                } else {
                    finish();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                // A refusal leaves the screen without goods and amounts, as getOrderData is only
                // reached from the success branch.
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    //获取订单商品：自营商品合为一个店铺，普通商品按店铺分组
    private void getOrderData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cartIds);
        params.put("area_id", area_id);
        show();
        // Own goods and shop goods use different endpoints and reply shapes, so the parser is
        // chosen by the same flag.
        doPost(isOurGoods ? ApiEndpoints.orderOurUrl : ApiEndpoints.orderIndexUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                List<CarItemInfoBean> list = isOurGoods ? CartItemParser.parseSingleCart(data) : CartItemParser.parseCartItems(data);
                // refreshAmount runs even when parsing yields null, so fees and amounts are still
                // requested for the cart ids.
                if (list != null) {
                    handleData(list);
                }
                refreshAmount();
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

    //库存不足（product_state 不为 1）的商品单独列在下面
    private void handleData(List<CarItemInfoBean> list) {
        // carList is rebuilt from scratch, and a shop whose goods are all out of stock is left
        // out, so shop positions, which remarksMap keys on, can shift.
        carList = new ArrayList<>();
        List<CarItemInfoBean.CarGoodsInfo> loseList = new ArrayList<>();
        // Example: shop A with goods in states 1 and 0 and shop B with one in state 0 give carList
        // only A holding one item, and loseList two items.
        for (CarItemInfoBean shop : list) {
            List<CarItemInfoBean.CarGoodsInfo> goods = new ArrayList<>();
            for (CarItemInfoBean.CarGoodsInfo info : shop.getCarGoodsInfoList()) {
                if ("1".equals(info.getProduct_state())) {
                    goods.add(info);
                } else {
                    loseList.add(info);
                }
            }
            if (goods.size() > 0) {
                // The shop object is changed in place to hold only its available goods.
                shop.setCarGoodsInfoList(goods);
                carList.add(shop);
            }
        }
        carAdapter.setItems(carList);
        carAdapter.notifyDataSetChanged();
        loseAdapter.setGoods(loseList);
        loseAdapter.notifyDataSetChanged();
        loseTv.setVisibility(loseList.size() > 0 ? View.VISIBLE : View.GONE);
        loseGoodsLv.setVisibility(loseList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 地址或商品变了：去掉已选优惠券，重新取运费、金额和可用优惠券
     */
    private void refreshAmount() {
        // Clearing comes first so a coupon priced for the old address or goods is not carried into
        // the new totals; the requests that follow run independently of one another.
        clearCoupon();
        getDeliveryFee();
        getOrderAmount();
        if (!isPromotion) {//促销商品已享活动优惠，不再用优惠券
            getOrderCouponList();
        }
    }

    //每个店铺的运费，data 为 {店铺id: 运费}
    private void getDeliveryFee() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cartIds);
        params.put("area_id", area_id);
        doPost(ApiEndpoints.orderDeliveryFeeUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                try {
                    // Each fee is matched to its shop by shop id, and shops missing from the reply
                    // keep whatever fee they had; for example {"12":"8.00"} sets 8.00 on the shop
                    // with id 12 only.
                    JSONObject fees = new JSONObject(data).getJSONObject("data");
                    for (CarItemInfoBean shop : carList) {
                        if (fees.has(shop.getShop_id())) {
                            shop.setLogisticsMoney(fees.getString(shop.getShop_id()));
                        }
                    }
                    carAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String data) {
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                errorToast(error);
            }
        });
    }

    //订单金额（含活动优惠）、可用余额和是否设置了支付密码
    private void getOrderAmount() {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cartIds);
        params.put("area_id", area_id);
        show();
        doPost(isOurGoods ? ApiEndpoints.orderOurAmountUrl : ApiEndpoints.orderIndexAmountUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                CouponAmountBean bean = Gson2Java.getInstance().get(data, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    CouponAmountBean.DataBean dataBean = bean.getData();
                    String discount = dataBean.getDiscount_amount();
                    // A missing or zero discount, such as "0.00", hides the activity row;
                    // otherwise it is shown as a minus amount.
                    if (StringUtil.isEmpty(discount) || Double.parseDouble(discount) == 0) {
                        rl_activity.setVisibility(View.GONE);
                    } else {
                        rl_activity.setVisibility(View.VISIBLE);
                        tv_activity.setText("-" + getString(R.string.renminbi) + discount);
                    }
                    // Parsed as a double only for the comparison in setMoneyData; the displayed
                    // text keeps the server's string.
                    balance = Double.parseDouble(dataBean.getTotal_available_amount());
                    // 不足一分钱的余额视为没有余额
                    hasBalance = balance >= 0.01;
                    // Each amount reply re-ticks the balance box whenever a balance exists,
                    // discarding an earlier untick.
                    isUseBalance = hasBalance;
                    cb_balance.setChecked(isUseBalance);
                    // Any value other than "0", including null, counts as having a pay password.
                    hasPayPass = !"0".equals(dataBean.getHas_pay_pass());
                    tv_balance_money.setText("(可用余额：人民币" + dataBean.getTotal_available_amount() + ")");
                    setAmountData(dataBean);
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

    private void getOrderCouponList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cartIds);
        // type is "1" for own goods and "2" for shop goods, the same coding used by the coupon
        // amount request.
        params.put("type", isOurGoods ? "1" : "2");
        doPost(ApiEndpoints.couponOrderUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only a non-empty data array counts as having coupons; a reply without it, or
                    // one that fails to parse, means none.
                    hasCouponCanUse = json.optJSONArray("data") != null && json.getJSONArray("data").length() > 0;
                } catch (JSONException e) {
                    hasCouponCanUse = false;
                }
                // These rows are only ever shown here and never hidden, so once shown they stay
                // for the life of the screen.
                if (hasCouponCanUse) {
                    rl_coupon.setVisibility(View.VISIBLE);
                    rl_coupon_cost.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                }
            }

            @Override
            public void successState0(String data) {
                toastUnless10303(data);
            }

            @Override
            public void failure(String error) {
                errorToast(error);
            }
        });
    }

    //使用优惠券之后重新获取订单金额
    private void getOrderAmountByUseCoupon() {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cartIds);
        params.put("area_id", area_id);
        // coupon_id must already hold the picked coupon; onActivityResult sets it before calling
        // this.
        params.put("coupon_id", coupon_id);
        params.put("type", isOurGoods ? "1" : "2");
        show();
        doPost(ApiEndpoints.couponAmountUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                CouponAmountBean bean = Gson2Java.getInstance().get(data, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    // The server's discount for the coupon becomes couponFee, which is sent with
                    // the order and shown in the coupon cost row.
                    couponFee = bean.getData().getDiscount_amount();
                    tv_coupon_can_use.setText("优惠" + couponFee + "元");
                    setAmountData(bean.getData());
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                toastUnless10303(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
                // On a transport failure the coupon is dropped and the plain amount is requested
                // again, so the totals fall back to the order without a coupon.
                clearCoupon();
                getOrderAmount();
            }
        });
    }

    /**
     * Toasts the server's refusal unless its errcode is 10303, which is passed over in silence; a
     * body without errcode shows nothing either.
     */
    private void toastUnless10303(String data) {
        try {
            if (!"10303".equals(new JSONObject(data).getString("errcode"))) {
                stateOToast(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the goods total and shipping from the reply and stores its total rounded to two
     * places, then lets setMoneyData decide how much the balance covers.
     */
    private void setAmountData(CouponAmountBean.DataBean dataBean) {
        tv_product_price.setText(getString(R.string.renminbi) + dataBean.getProducts_amount());
        tv_trans.setText(getString(R.string.renminbi) + dataBean.getShop_fee_total());
        total_amount = round(dataBean.getTotal_amount());
        setMoneyData();
    }

    /**
     * 余额只能付清整单：余额够付时才显示余额抵用；抵用时实付为 0
     */
    private void setMoneyData() {
        // Example: balance 50.00 and total 36.50 show the balance rows, and with the box ticked
        // cash_amount becomes 36.50 and the payable 0, while unticked cash_amount is 0 and the
        // payable 36.50; with total 60.00 the rows hide and the payable stays 60.00 even if the
        // box was ticked.
        if (hasBalance && balance >= Double.parseDouble(total_amount)) {
            rl_balance.setVisibility(View.VISIBLE);
            rl_balance_cost.setVisibility(View.VISIBLE);
        } else {
            rl_balance.setVisibility(View.GONE);
            rl_balance_cost.setVisibility(View.GONE);
        }
        // The row's visibility, set just above, gates the balance, so a ticked box has no effect
        // when the balance cannot cover the total.
        if (rl_balance.getVisibility() == View.VISIBLE && isUseBalance) {
            cash_amount = total_amount;
            total_amount_temp = "0";
        } else {
            cash_amount = "0";
            total_amount_temp = total_amount;
        }
        tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);
        tv_coupon_cost.setText("-" + getString(R.string.renminbi) + (StringUtil.isEmpty(couponFee) ? "0" : couponFee));
        totalMoneyTv.setMoney(total_amount_temp);
    }

    /**
     * Rounds half-up to two places as plain text; for example "12.345" becomes "12.35" and "7"
     * becomes "7.00".
     */
    private static String round(String amount) {
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Resets every coupon field to its no-coupon value and empties both pickers' static choice
     * lists, so neither picker keeps a previous choice.
     */
    private void clearCoupon() {
        coupon_id = "";
        couponFee = "";
        user_coupon_id = "0";
        isccb = "";
        // The hint is restored only when coupons exist; otherwise the row text is left as it was.
        if (hasCouponCanUse) {
            tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
        }
        CouponCanUseActivity.choiceList.clear();
        CouponCanUseExtActivity.choiceList.clear();
    }

    /**
     * CareSureOrderAdapter 每次输入都交回全部店铺的留言
     */
    public void setRemarks(Map<Integer, String> remarks, int position) {
        // position is not used; the adapter's map object replaces any earlier one.
        remarksMap = remarks;
    }

    //留言按店铺id组成 JSON：{"店铺id":"留言"}
    private String getRemarks() {
        JSONObject json = new JSONObject();
        try {
            // Walks carList by position so each remark goes under the shop id shown at that
            // position, skipping empty remarks; for example remarks {0:"fast"} with shop id 7 at
            // position 0 give {"7":"fast"}.
            for (int i = 0; i < carList.size(); i++) {
                String words = remarksMap.get(i);
                if (!StringUtil.isEmpty(words)) {
                    json.put(carList.get(i).getShop_id(), words);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    //提交订单
    private void doSubmitOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", cartIds);
        params.put("address_id", id);
        // The payable after the balance, so "0" when the balance covers the order.
        params.put("total_amount", total_amount_temp);
        // The coupon fields are sent together, and only when a coupon is chosen.
        if (!StringUtil.isEmpty(coupon_id)) {
            params.put("coupon_id", coupon_id);
            params.put("coupon_fee", couponFee);
            params.put("user_coupon_id", user_coupon_id);
        }
        // 余额抵用要先验证支付密码
        if (payPassCheckSuc && !"0".equals(cash_amount)) {
            params.put("cash_amount", cash_amount);
        }
        String remarks = getRemarks();
        // When every remark is empty the JSON is {}, which is not sent.
        if (!"{}".equals(remarks)) {
            params.put("remark", remarks);
        }
        show(getString(R.string.submiting));
        doPost(ApiEndpoints.orderAddUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    // pay_sn is kept in the field because goOrderSuccessActivity reads it from
                    // there.
                    pay_sn = json.getString("pay_sn");
                    // is_cash_pay 为 0：还有要付的钱，去支付中心；否则已用余额付清
                    if ("0".equals(json.getString("is_cash_pay"))) {
                        Toaster.show(BaseApplication.getInstance(), getString(R.string.submit_success));
                        Intent intent = new Intent(OrderConfirmActivity.this, PayCenterActivity.class);
                        // The pay center gets the server's total rather than the local one.
                        intent.putExtra("total_amount", json.getString("total_amount"));
                        intent.putExtra("pay_sn", pay_sn);
                        intent.putExtra("Is_ccb", isccb);
                        startActivity(intent);
                        finish();
                    } else {
                        Toaster.show(getApplicationContext(), getString(R.string.pay_success));
                        goOrderSuccessActivity();
                    }
                } catch (JSONException e) {
                    // A reply missing pay_sn or is_cash_pay ends here with the dialog already
                    // closed and no navigation.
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

    private void goOrderSuccessActivity() {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("pay_sn", pay_sn);
        startActivity(intent);
        // After starting the success page, this finishes every activity still referenced on the
        // stack except IndexActivity instances, this screen included; entries already collected
        // are skipped.
        Iterator<WeakReference<Activity>> it = ActivityStackManager.getInstance().getActivityStack().iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity != null && !(activity instanceof IndexActivity)) {
                activity.finish();
            }
        }
    }

    private void checkPayPass(String pay_pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("pay_pwd", pay_pwd);
        show();
        doPost(ApiEndpoints.checkPayPassUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // When the balance is used the order is submitted only from here, after the server
                // accepts the password.
                payPassCheckSuc = true;
                doSubmitOrder();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                // A wrong password cancels the submission; the server's msg is shown and the user
                // must submit again.
                payPassCheckSuc = false;
                try {
                    String msg = new JSONObject(data).getString("msg");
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

    private void showPayPassSetDialog() {
        // One PopWindow is reused, but the dialog view is inflated afresh on each call.
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }
        ViewGroup dialog = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_unset_paypass, null);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        };
        // The outer view and the back button close the popup; root_content gets the activity as
        // its listener, so a tap on the card is consumed there instead of closing it.
        dialog.setOnClickListener(close);
        dialog.findViewById(R.id.back).setOnClickListener(close);
        dialog.findViewById(R.id.root_content).setOnClickListener(this);
        dialog.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                // Result 400 in onActivityResult marks the password as set; the user then has to
                // submit again.
                startActivityForResult(intent, 400);
                popWindow.dismiss();
            }
        });
        popWindow.show(dialog);
    }

    public void submitOrder(View v) {
        // 用余额抵用时要输入支付密码，没有设置过就先去设置
        if (cb_balance.isChecked() && rl_balance.getVisibility() == View.VISIBLE) {
            if (hasPayPass) {
                // The password comes back as request 300 and is checked by checkPayPass before the
                // order is posted.
                startActivityForResult(new Intent(this, PayPasswordInputActivity.class), 300);
            } else {
                showPayPassSetDialog();
            }
        } else {
            doSubmitOrder();
        }
    }

    public void choseAddress(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        // Request 100; onActivityResult handles both the picked-address return and the return with
        // no data.
        startActivityForResult(intent, 100);
    }

    public void clickUseCoupon(View v) {
        if (hasCouponCanUse) {
            // Own goods use CouponCanUseActivity and shop goods CouponCanUseExtActivity; both
            // answer as request 200.
            Intent intent = new Intent(this, isOurGoods ? CouponCanUseActivity.class : CouponCanUseExtActivity.class);
            intent.putExtra("cart_ids", cartIds);
            intent.putExtra("area_id", area_id);
            startActivityForResult(intent, 200);
        } else {
            Toaster.show(getApplicationContext(), getString(R.string.coupon_no_can_use_toast));
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.cb_balance) {
            // 龙支付专享券不能和余额一起用
            if ("1".equals(isccb)) {
                // The box is forced back off, undoing the tap, and the totals stay unchanged.
                cb_balance.setChecked(false);
                Toaster.show(getApplicationContext(), "该券为龙支付专享");
            } else {
                // The box's own toggle is overridden by isUseBalance, which then reprices the
                // totals through setMoneyData.
                isUseBalance = !isUseBalance;
                cb_balance.setChecked(isUseBalance);
                setMoneyData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {//从选择地址界面返回；没带回地址（如新增了地址）就重新取默认地址
            if (data != null) {
                setAddress(data.getStringExtra("id"), data.getStringExtra("area_id"), data.getStringExtra("receiver_name"),
                        data.getStringExtra("receiver_mobile"), data.getStringExtra("order_address"));
                // A new address reprices everything and drops any coupon through refreshAmount;
                // the goods list itself is not reloaded.
                refreshAmount();
            } else {
                // Without data the default address is fetched again, which also reloads the goods.
                getReceiverAddress();
            }
        }
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {//从选择优惠券界面返回
            coupon_id = data.getStringExtra("coupon_id");
            isccb = data.getStringExtra("Is_ccb");
            user_coupon_id = data.getStringExtra("user_coupon_id");
            // A coupon marked "1" turns the balance off before repricing, matching the rule in
            // widgetClick.
            if ("1".equals(isccb)) {
                isUseBalance = false;
                cb_balance.setChecked(false);
            }
            // A picker returning OK with no coupon id is treated like choosing none.
            if (StringUtil.isEmpty(coupon_id)) {
                clearCoupon();
                getOrderAmount();
            } else {
                getOrderAmountByUseCoupon();
            }
        }
        if (requestCode == 200 && resultCode == RESULT_CANCELED) {//不使用优惠券
            clearCoupon();
            getOrderAmount();
        }
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {//输入支付密码
            checkPayPass(data.getStringExtra("pay_pwd"));
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {//设置支付密码成功
            hasPayPass = true;
            Toaster.show(BaseApplication.getInstance(), getString(R.string.password_setting_suc));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 选券界面的选择是静态的，离开本单就清掉
        CouponCanUseActivity.choiceList.clear();
        CouponCanUseExtActivity.choiceList.clear();
    }
}
