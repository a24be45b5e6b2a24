/*
 * Confirms a presale order, paid as a deposit and then a final payment, for a single product.
 * Startup reads the product id and quantity from the launching Intent and gets a delivery address,
 * either one handed over through Bridge or the first one from the server. It then requests the
 * presale quote, whose total and two payment stages fill the screen. The submit button checks the
 * reminder phone and the agreement box, posts the order, and passes the returned pay serial and
 * total to the payment center. The coupon, balance and pay-password flows share the amount fields
 * and come back through onActivityResult under request codes 100 to 400.
 */
package com.sylarix.nanniwan.controal.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sylarix.nanniwan.bean.order.buyer.OrderPresellBean;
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

/**
 * Screen state lives in fields: views bound by annotation, the chosen address, the product id and
 * quantity, and a set of amounts that the network callbacks overwrite. Most amounts are kept as
 * strings and are converted to double only where they are compared or rounded.
 */
public class OrderConfirmPresellActivity extends BaseHttpActivity {
    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;
    /**
     * Address in use, set from Bridge in initIntent or from the first server address in
     * getReceiverAddress. Its id and area_id are copied into the id and area_id fields, which the
     * requests send.
     */
    private AddressSingleBean.AddressBean singleAddress;
    private String receiverName;
    private String receiverMobile;
    private String orderAddress;
    private String addressInfo;
    @BindView(id = R.id.lose_efficacy_lv)
    private MyListView loseGoodsLv;
    @BindView(id = R.id.sure_order_lose_tv)
    private TextView loseTv;
    @BindView(id = R.id.sure_order_lv)
    private MyListView sureOrderLv;
    private CareSureOrderAdapter carAdapter;
    @BindView(id = R.id.order_money)
    private MoneyText totalMoneyTv;
    private String cartIds = "";
    /**
     * Order total sent as total_amount on submit. handleData sets it from the presale quote, and
     * setAmountData, setMoneyData and the coupon-reset branches of onActivityResult rewrite it.
     */
    private String total_amount = "";
    /**
     * Total shown in totalMoneyTv on the balance path. setAmountData copies total_amount into it
     * and setMoneyData recomputes it.
     */
    private String total_amount_temp = "";
    /**
     * Shown again as the total when the coupon picker returns result code 0.
     */
    private String total_amount_no_coupon = "";
    @BindView(id = R.id.et_order_buyer_words)
    private ForbidEmojiEditText et_order_buyer_words;
    private WebView webView;
    private List<CarItemInfoBean> carList;
    /**
     * Sent as cart_ids by getOrderAmount.
     */
    private String ids;
    private String deliveryFee = "";
    private String deliveryType = "";
    private String remarks = "";
    /**
     * Area of the chosen address, sent with the coupon-amount and order-amount requests and passed
     * to the coupon picker.
     */
    private String area_id = "";
    /**
     * Address id sent as address_id on submit. Every address source updates it, including the
     * address list result.
     */
    private String id = "";
    @BindView(id = R.id.rl_all_cost)
    private RelativeLayout rl_all_cost;
    private Map<Integer, String> remarksMap;
    private List<String> remarksList;
    private List<Integer> shopGoodsNumList;
    /**
     * Product id and quantity from the launching Intent. They are sent with the quote, coupon,
     * amount and submit requests.
     */
    private String goods_id;
    private String goods_num;
    private String type;
    private String goodsType = "nomal_goods";
    private boolean isDistributor = false;//是否分销商分销商品
    private boolean isPromotion = false;//是否是推广商品
    private boolean isOurGoods = true;//是否的自有商品   true是自有商品  false是外部商品
    /**
     * Balance text from the order-amount reply. It is parsed into balance and shown in the balance
     * row.
     */
    String total_available_amount = "";
    String cash_amount = "";
    /**
     * Added to total_amount in setMoneyData when no coupon is used, so it must hold a number
     * there.
     */
    String delivery_fee = "";
    @BindView(id = R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(id = R.id.tv_agreement, click = true)
    private TextView tvAgreement;
    /**
     * Agreement page that goAgreement loads into the WebView.
     */
    private String url = "http://web.mall.example/?c=prepay&a=app_agreement";
    /**
     * popWindow hosts the set-pay-password prompt and agremtPopWindow the agreement page. Each is
     * created once and then reused with a freshly inflated view.
     */
    private PopWindow popWindow, agremtPopWindow;
    /**
     * Restored into total_amount whenever the coupon is dropped, either by choosing none or by
     * cancelling the picker.
     */
    private String total_amount_oraniger = "";
    @BindView(id = R.id.tv_coupon_can_use)
    private TextView tv_coupon_can_use;
    @BindView(id = R.id.market_money)
    private TextView market_money;
    /**
     * Compared with balance in setMoneyData to choose between its two balance branches.
     */
    private double total = 0.00;
    /**
     * Order total after the chosen coupon, set by getOrderAmountByUseCoupon and reset to 0
     * whenever the coupon is dropped. setMoneyData hides the balance rows when balance is below
     * it.
     */
    private double coupon_total = 0.00;
    @BindView(id = R.id.tv_trans)
    private TextView tv_trans;//运费
    @BindView(id = R.id.tv_product_price)
    private TextView tv_product_price;//商品金额
    private String couponFee = "";//优惠劵展示的优惠金额
    @BindView(id = R.id.tv_coupon_cost)
    private TextView tv_coupon_cost;//优惠劵金额
    @BindView(id = R.id.rl_coupon)
    private RelativeLayout rl_coupon;//优惠劵
    @BindView(id = R.id.rl_activity)
    private RelativeLayout rl_activity;//活动优惠劵
    @BindView(id = R.id.tv_activity)
    TextView tv_activity;//活动优惠劵
    @BindView(id = R.id.rl_coupon_cost)
    private RelativeLayout rl_coupon_cost;//优惠劵金额
    private String cash_amount_coupon = "";//使用优惠券后的现金支付
    private String total_amount_coupon = "";//使用优惠券后的总金额
    private CouponAmountBean bean;//使用优惠券后的实体
    @BindView(id = R.id.tv_shop_name)
    private TextView tv_shop_name;//店铺名
    @BindView(id = R.id.iv_right)
    private ImageView iv_right;//右侧图片
    @BindView(id = R.id.ll_distribution_commodity)
    private LinearLayout ll_distribution_commodity;//分销商品布局
    @BindView(id = R.id.cb_balance, click = true)
    private CheckBox cb_balance;//余额多选按钮
    /**
     * Available balance as a number, set by initBalanceData or initBalanceDataByUseCoupon.
     */
    private double balance = 0.00;
    @BindView(id = R.id.tv_balance_money)
    private TextView tv_balance_money;//余额含字样
    @BindView(id = R.id.tv_balance_cost)
    private TextView tv_balance_cost;//余额含字样
    @BindView(id = R.id.rl_balance)
    private RelativeLayout rl_balance;//余额布局
    @BindView(id = R.id.rl_balance_cost)
    private RelativeLayout rl_balance_cost;//余额布局
    @BindView(id = R.id.iv_goods_icon)
    private ImageView iv_goods_icon;
    @BindView(id = R.id.tv_goods_name)
    private TextView tv_goods_name;//商品名字
    @BindView(id = R.id.tv_goods_count)
    private TextView tv_goods_count;//商品数量
    @BindView(id = R.id.tv_goods_spec)
    private TextView tv_goods_spec;//商品规格
    @BindView(id = R.id.car_money)
    private MoneyText car_money;//商品价格
    @BindView(id = R.id.tv_product_type)
    private TextView tv_product_type;//商品类型
    private String total_amount_balance = "";//使用余额后的总金额
    private String cash_amount_balance = "";//使用余额后的现金金额
    private String discount_amount = "";//优惠多少元
    private String activity_amount = "";
    /**
     * Set only by getOrderCouponList when its list is non-empty. clickUseCoupon opens the picker
     * only while this is true.
     */
    private boolean hasCouponCanUse = false;//是否有可用优惠券
    private boolean hasPayPass = false;//是否有支付密码
    private boolean hasBalance = false;//是否有余额
    private boolean isUseBalance = false;//是否使用余额
    private boolean hasUseCoupon = false;//是否使用优惠券
    private boolean payPassCheckSuc = false;//密码校验成功
    /**
     * Is_ccb flag from the coupon picker. A value of "1" unchecks the balance box.
     */
    private String isccb = "";
    private String coupon_id = "";//判断用户是否勾选了优惠券
    private String user_coupon_id = "0";//用户优惠券id标识，默认为0
    @BindView(id = R.id.tv_order_logistics_money)
    private MoneyText tv_order_logistics_money;//快递费用
    @BindView(id = R.id.tv_order_logistics)
    private TextView tv_order_logistics;//快递方式
    @BindView(id = R.id.tv_step_one)
    TextView tv_step_one;
    @BindView(id = R.id.tv_step_two)
    TextView tv_step_two;
    @BindView(id = R.id.tv_step_two_time)
    TextView tv_step_two_time;
    @BindView(id = R.id.tv_total_pay)
    TextView tv_total_pay;
    @BindView(id = R.id.et_remark)
    ForbidEmojiEditText et_remark;
    @BindView(id = R.id.et_pay_mobile)
    ForbidEmojiEditText et_pay_mobile;
    private String final_mobile;
    @BindView(id = R.id.tv_submit, click = true)
    TextView tv_submit;


    /**
     * Sets the presale confirmation layout as the content view after the base class's own setup.
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_order_confirm_presell);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.order_confirm);
    }

    /**
     * Runs initIntent first, which may already start a network request, and then creates the
     * remark map and lists.
     */
    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        remarksMap = new HashMap<>();
        remarksList = new ArrayList<>();
        shopGoodsNumList = new ArrayList<>();
    }

    /**
     * Reads goods_id and goods_num, then picks the address source. An address handed over under
     * the key "address_single" is used at once; otherwise the server's address list is fetched.
     * Both paths lead to getOrderData once an address is known.
     */
    private void initIntent() {
        Intent intent = getIntent();
        // Without an Intent, goods_id and goods_num stay null.
        if (intent != null) {
            goods_id = intent.getStringExtra("goods_id");
            goods_num = intent.getStringExtra("goods_num");
        }

        singleAddress = (AddressSingleBean.AddressBean) Bridge.getIt().getByOneOff("address_single");
        if (singleAddress != null) {
            initReceiverAddress();
        } else {
            getReceiverAddress();
        }
    }

    /**
     * Copies the address into the header views, the receiver fields and id/area_id, and prefills
     * the reminder phone with the receiver's mobile. It then requests the quote. singleAddress
     * must be non-null here.
     */
    private void initReceiverAddress() {
        nameTv.setText(singleAddress.getReceiver_name());
        phoneTv.setText(singleAddress.getReceiver_mobile());
        addressTv.setText(singleAddress.getAddress_info());
        et_pay_mobile.setText(singleAddress.getReceiver_mobile());
        area_id = singleAddress.getArea_id();
        id = singleAddress.getId();

        receiverName = singleAddress.getReceiver_name();
        receiverMobile = singleAddress.getReceiver_mobile();
        orderAddress = singleAddress.getAddress_info();
        getOrderData();
    }

    /**
     * Posts the token to the address endpoint and takes the first address returned. An empty or
     * missing list closes the screen through finish(). A state-0 reply or a failure only shows a
     * toast and leaves the address blank.
     */
    private void getReceiverAddress() {
        String addressUrl = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(addressUrl, params, new JsonCallback() {

            @Override
            public void successState1(String t) {
                dismiss();
                AddressSingleBean singleBean = Gson2Java.getInstance().get(t, AddressSingleBean.class);
                if (singleBean.getData() == null || singleBean.getData().size() == 0) {
                    finish();
                } else {
                    singleAddress = singleBean.getData().get(0);
                    area_id = singleAddress.getArea_id();
                    id = singleAddress.getId();
                    initReceiverAddress();
                }
            }

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * Requests the presale quote for goods_id and goods_num, and a parsed reply goes to
     * handleData. A state-0 reply shows its "info" text when that text is non-empty. A body
     * without "info" throws JSONException, which is only printed.
     */
    private void getOrderData() {
        String orderAddressUrl = ApiEndpoints.prepayAddUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", goods_id);
        params.put("product_num", goods_num);
        show();
        doPost(orderAddressUrl, params, new JsonCallback() {

            @Override
            public void successState1(String t) {
                dismiss();
                OrderPresellBean bean = Gson2Java.getInstance().get(t, OrderPresellBean.class);
                if (bean != null) {
                    handleData(bean);
                }
            }

            @Override
            public void successState0(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String info = jsonObject.getString("info");
                    if (!TextUtils.isEmpty(info)) {
                        Toaster.show(BaseApplication.getInstance(), info, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * Fills the product card and the two payment stages from the quote. The market price gets
     * strike-through plus anti-aliasing flags so it reads as a crossed-out price. The quote's
     * total is stored in total_amount, which is the value doSubmitOrder sends. bean.getData() must
     * be non-null.
     */
    private void handleData(OrderPresellBean bean) {
        OrderPresellBean.DataBean dataBean = bean.getData();
        LoadImage.load(iv_goods_icon, dataBean.getGoods_img());
        tv_goods_name.setText(dataBean.getGoods_name());
        tv_goods_spec.setText(dataBean.getGoods_spec());
        String mall_price = dataBean.getGoods_price();
        car_money.setMoney(mall_price);
        car_money.setTextColor(Color.parseColor("#fe485c"));
        market_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        market_money.setText("¥" + dataBean.getWholesale_price());
        tv_goods_count.setText("x" + dataBean.getProduct_num());
        // Stage one shows the deposit as unpaid. Stage two shows the final payment and the deposit
        // credit: a final price of 900 with a reduction of 150 gives "阶段二：支付尾款¥900 (定金抵扣¥150)".
        tv_step_one.setText("阶段一：支付定金¥" + dataBean.getFront_price() + " (未支付)");
        tv_step_two.setText("阶段二：支付尾款¥" + dataBean.getFinal_price() + " (定金抵扣¥" + dataBean.getReduce_price() + ")");
        tv_step_two_time.setText(dataBean.getPay_start_time() + "开始支付尾款");
        total_amount = dataBean.getTotal_price();
        tv_total_pay.setText("¥"+total_amount);
    }

    /**
     * Posts the order with the token, total_amount, product id and quantity, address id and
     * reminder phone, adding the remark only when it is non-empty. On success, the reply's pay_sn
     * is stored in the field and sent, with the reply's own total_amount, to PayCenterActivity
     * with type 1. This screen then finishes, which also destroys any agreement WebView.
     */
    private void doSubmitOrder() {
        String submitUrl = ApiEndpoints.prepaySubmitUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("total_amount", total_amount);
        params.put("id", goods_id);
        params.put("product_num", goods_num);
        params.put("address_id", id);
        params.put("mobile", et_pay_mobile.getText().toString());//确认支付手机号
        if(!StringUtil.isEmpty(et_remark.getText().toString())){
            params.put("remark",et_remark.getText().toString());//买家留言
        }
        show(getString(R.string.submiting));
        doPost(submitUrl, params, new JsonCallback() {

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void successState1(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // If pay_sn is missing, nothing is shown or started. If the reply's
                    // total_amount is missing, the success toast appears but the payment screen
                    // does not open.
                    pay_sn = jsonObject.getString("pay_sn");
                    Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.submit_success));
                    Intent intent = new Intent(OrderConfirmPresellActivity.this, PayCenterActivity.class);
                    intent.putExtra("total_amount", jsonObject.getString("total_amount"));
                    intent.putExtra("pay_sn", pay_sn);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * Set by doSubmitOrder and read by goOrderSuccessActivity.
     */
    String pay_sn;

    /**
     * Opens the success screen with pay_sn and the distributor flag. It then finishes every
     * activity in ActivityStackManager's stack whose class is not IndexActivity, this one
     * included.
     */
    private void goOrderSuccessActivity() {
        Intent intent = new Intent();
        intent.setClass(OrderConfirmPresellActivity.this, OrderSuccessActivity.class);
        intent.putExtra("pay_sn", pay_sn);
        intent.putExtra("is_distributor", isDistributor);//传递判断库是否是分销商的条件
        startActivity(intent);
        for (WeakReference<Activity> weakReference : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = weakReference.get();
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Prompts the user to set a pay password when balance payment is chosen without one. Each call
     * inflates a new view into the single reused popWindow, and taps on the outer view or on back
     * dismiss it. root_content takes this activity as its click listener, so taps inside the card
     * are consumed there and do not reach the outer view. The set button opens
     * PayPasswordSetActivity for request 400.
     */
    private void showPayPassSetDialog() {
        if (popWindow == null) {
            popWindow = new PopWindow(OrderConfirmPresellActivity.this);
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(OrderConfirmPresellActivity.this).inflate(R.layout.dialog_unset_paypass, null);
        View btnSet = view.findViewById(R.id.btn_set);
        View ivBack = view.findViewById(R.id.back);
        View rootContent = view.findViewById(R.id.root_content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        rootContent.setOnClickListener(this);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderConfirmPresellActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                startActivityForResult(intent, 400);
                popWindow.dismiss();
            }
        });
        popWindow.show(view);
    }

    /**
     * Submit path that accounts for balance. The order goes straight to doSubmitOrder when there
     * is no balance, the balance box is unchecked, or the balance row is hidden. Using balance
     * needs a pay password. With one, PayPasswordInputActivity returns under 300 and checkPayPass
     * submits once the password passes. Without one, the set-password prompt opens and nothing is
     * submitted in that call.
     */
    public void submitOrder(View view) {
        if (!hasBalance) {
            doSubmitOrder();
        } else {
            if (cb_balance.isChecked() && rl_balance.getVisibility() == View.VISIBLE) {//使用余额
                if (hasPayPass) {//有支付密码
                    Intent intent = new Intent();
                    intent.setClass(OrderConfirmPresellActivity.this, PayPasswordInputActivity.class);
                    startActivityForResult(intent, 300);
                } else {//没支付密码
                    showPayPassSetDialog();
                }
            } else {//没使用余额直接提交订单
                doSubmitOrder();
            }
        }
    }

    /**
     * Opens the address list for request 100. onActivityResult reloads the quote for the address
     * that comes back.
     */
    public void choseAddress(View view) {
        Intent intent = new Intent(OrderConfirmPresellActivity.this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Opens the coupon picker that matches isOurGoods for request 200, passing the product,
     * quantity and area. If no coupon is available, which only getOrderCouponList can report, it
     * only shows a toast.
     */
    public void clickUseCoupon(View view) {
        //跳转至已领取优惠券页面
        if (hasCouponCanUse) {
            Intent intent = new Intent();
            if (isOurGoods) {
                intent.setClass(OrderConfirmPresellActivity.this, CouponCanUseNoCarActivity.class);
            } else {
                intent.setClass(OrderConfirmPresellActivity.this, CouponCanUseExtNoCarActivity.class);
            }
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("goods_num", goods_num);
            intent.putExtra("area_id", area_id);
            startActivityForResult(intent, 200);
        } else {
            Toaster.show(getApplicationContext(), getString(R.string.coupon_no_can_use_toast));
        }
    }

    /**
     * Recomputes the order amounts with a coupon applied. coupon_id is left out when it is empty,
     * and type "2" marks external goods.
     */
    private void getOrderAmountByUseCoupon(String couponId) {
        show();
        //获取订单金额接口
        String couponUrl = ApiEndpoints.buyNowAmountCouponUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);
        params.put("area_id", area_id);
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupon_id", couponId);//优惠券id（为空时不可传）
        }
        if (!isOurGoods) {
            params.put("type", "2");
        }
        doPost(couponUrl, params, new JsonCallback() {

            @Override
            public void successState0(String t) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String errorcode = jsonObject.getString("errcode");

                    if (!"10303".equals(errorcode)) {//判断是否是因为优惠券错误，优惠券错误时直接显示普通的计算数值
                        stateOToast(t);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Order matters here. setAmountData rewrites total_amount and the labels, then the
            // coupon totals are stored. coupon_total must be set before setMoneyData, which
            // compares balance with it. hasUseCoupon is set before parsing, so it becomes true
            // even when the reply has no data.
            @Override
            public void successState1(String t) {
                dismiss();
                hasUseCoupon = true;
                bean = Gson2Java.getInstance().get(t, CouponAmountBean.class);//使用优惠券后返回的实体
                if (bean != null && bean.getData() != null) {
                    CouponAmountBean.DataBean data = bean.getData();
                    couponFee = data.getDiscount_amount();
                    setAmountData("" + data.getProducts_amount(), "" + data.getShop_fee_total(), data.getDiscount_amount(), data.getTotal_amount());
                    cash_amount_coupon = data.getCash_amount();
                    total_amount_coupon = data.getTotal_amount();
                    coupon_total = Double.valueOf(total_amount_coupon);
                    setMoneyData();
                    if (!isOurGoods) {
                        tv_coupon_can_use.setText("优惠" + data.getDiscount_amount() + "元");//单店商品优惠劵数值
                    }
                }
            }

            // Failure only closes the loading dialog; it shows no message and leaves the amounts
            // unchanged.
            @Override
            public void failure(String t) {
                dismiss();
            }
        });
    }

    /**
     * Derives the balance flags from the amount reply by turning balance * 100 into text and
     * testing for a leading "0". A balance of 0.0 gives "0.0" and counts as no balance. A balance
     * of 12.5 gives "1250.0", which turns balance use on and checks the box. Any value below 0.01,
     * such as 0.005 giving "0.5", also counts as none. A has_pay_pass of "0" means no pay
     * password; any other value, null included, means one is set.
     */
    private void initBalanceData(CouponAmountBean.DataBean data) {
        total_available_amount = data.getTotal_available_amount();
        balance = Double.valueOf(total_available_amount);
        if (("" + (balance * 100)).startsWith("0")) {//去除balance为0.00的情况
            hasBalance = false;
            isUseBalance = false;
            cb_balance.setChecked(false);
        } else {
            hasBalance = true;
            isUseBalance = true;
            cb_balance.setChecked(true);
        }
        if ("0".equals(data.getHas_pay_pass())) {//判断用户是否有支付密码
            hasPayPass = false;
        } else {
            hasPayPass = true;
        }
    }

    /**
     * Applies the same rules as initBalanceData, but takes the balance and the pay-password flag
     * as arguments. The box is checked just before it is read, so isUseBalance ends true whenever
     * a balance exists.
     */
    private void initBalanceDataByUseCoupon(String balanceAmount, String pay_pass) {
        balance = Double.valueOf(balanceAmount);
        if (("" + (balance * 100)).startsWith("0")) {//去除balance为0.00的情况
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
        if ("0".equals(pay_pass)) {//判断用户是否有支付密码
            hasPayPass = false;
        } else {
            hasPayPass = true;
        }
    }


    /**
     * Loads the order totals. The parameter, which hides the isOurGoods field, selects
     * orderOurAmountUrl when true and orderIndexAmountUrl otherwise.
     */
    private void getOrderAmount(boolean isOurGoods) {
        String amountUrl = ApiEndpoints.orderIndexAmountUrl;
        if (isOurGoods) {
            amountUrl = ApiEndpoints.orderOurAmountUrl;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("cart_ids", ids);//购物车ids 整个订单使用一个字段
        params.put("area_id", area_id);
        show();
        doPost(amountUrl, params, new JsonCallback() {

            // A zero discount spelled "0", "0.0" or "0.00" shows the coupon row. Any other value,
            // such as "5.00", hides that row and shows the activity row with "¥5.00". The
            // no-balance totals are then kept in total_amount_balance and cash_amount_balance.
            // initBalanceData must set the balance flags before setMoneyData reads them. dismiss
            // runs last, also when the bean or its data is null.
            @Override
            public void successState1(String t) {
                bean = Gson2Java.getInstance().get(t, CouponAmountBean.class);
                if (bean != null && bean.getData() != null) {
                    CouponAmountBean.DataBean data = bean.getData();
                    total_amount = data.getTotal_amount();
                    discount_amount = data.getDiscount_amount();
                    activity_amount = data.getTotal_amount();
                    Logger.e("discount_amount", "discount_amount:" + discount_amount);
                    if ("0.00".equals(discount_amount) || "0".equals(discount_amount) || "0.0".equals(discount_amount)) {
                        rl_coupon.setVisibility(View.VISIBLE);
                        rl_activity.setVisibility(View.GONE);
                    } else {
                        rl_coupon.setVisibility(View.GONE);
                        rl_activity.setVisibility(View.VISIBLE);
                        tv_activity.setText("¥" + discount_amount);
                    }
                    setAmountData(data.getProducts_amount(), data.getShop_fee_total(), data.getDiscount_amount(), data.getTotal_amount());
                    total_amount_balance = data.getTotal_amount();
                    cash_amount_balance = data.getCash_amount();
                    initBalanceData(data);
                    setMoneyData();
                }
                dismiss();
            }

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * Handles clicks on views bound with click = true. The submit button runs checkInfo and then
     * calls doSubmitOrder directly, without the balance and pay-password steps of submitOrder.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_agreement://同意相关协议
                goAgreement();
                break;
            case R.id.tv_submit:
                if(checkInfo()){
                    doSubmitOrder();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Each call destroys the WebView of the previous call, then inflates a new one with
     * JavaScript on and keeps it in webView. finish() destroys the one held there.
     */
    public void goAgreement() {//协议
        if (agremtPopWindow == null) {
            agremtPopWindow = new PopWindow(OrderConfirmPresellActivity.this);
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(OrderConfirmPresellActivity.this).inflate(R.layout.presell_go_agreement, null);
        ImageView ivBack = (ImageView) view.findViewById(R.id.back);
        View rootContent = view.findViewById(R.id.root_content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        // ivBack and iv_back look up the same back view, so the later listener replaces the
        // earlier one; both dismiss the popup.
        ImageView iv_back = (ImageView) view.findViewById(R.id.back);
        destroyWebView();
        webView = (WebView) view.findViewById(R.id.webview);
        tv_title.setText(getString(R.string.presell_agreement));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agremtPopWindow.dismiss();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agremtPopWindow.dismiss();
            }
        });
        // root_content consumes taps inside the page card, so only taps on the surrounding view
        // dismiss the popup.
        rootContent.setOnClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agremtPopWindow.dismiss();
            }
        });
        agremtPopWindow.show(view);
    }


    /**
     * Runs three checks in order and shows only the first failing message. The reminder phone must
     * be non-empty, it must pass StringUtil.isMobile, and the agreement box must be checked.
     * Returns true only when all three hold.
     */
    private boolean checkInfo() {
        boolean isSuc = false;
        if (StringUtil.isEmpty(et_pay_mobile.getText().toString())) {
            Toaster.show(BaseApplication.getInstance(), "尾款提醒不能为空");
        } else if (!StringUtil.isMobile(et_pay_mobile.getText().toString())) {
            Toaster.show(BaseApplication.getInstance(), "手机号码格式错误");
        } else {
            if (!cb_agreement.isChecked()) {
                Toaster.show(BaseApplication.getInstance(), "请先同意《预售商品支付协议》");
            } else {
                isSuc = true;
            }
        }
        return isSuc;
    }

    /**
     * Lays out the balance rows and the payable total from the balance and coupon state. With no
     * balance, both rows are hidden. When total exceeds balance, the rows appear only after a
     * coupon has been applied and the balance covers coupon_total, and the coupon amounts fill
     * total_amount and cash_amount. Otherwise the rows always show and the amounts are derived
     * from total_amount.
     */
    private void setMoneyData() {
        if (!hasBalance) {//没有余额
            rl_balance.setVisibility(View.GONE);
            rl_balance_cost.setVisibility(View.GONE);
        } else if (total > balance) {//正常情况下余额肯定是小于商品金额的
            if (balance < coupon_total || !hasUseCoupon) {
                rl_balance.setVisibility(View.GONE);
                rl_balance_cost.setVisibility(View.GONE);
            } else {
                rl_balance.setVisibility(View.VISIBLE);
                rl_balance_cost.setVisibility(View.VISIBLE);
                // With balance in use, the coupon cash amount becomes the balance deduction and
                // the payable total becomes "0". Without balance, the coupon total is payable and
                // the deduction is "0".
                if (isUseBalance) {
                    total_amount = "0";
                    cash_amount = cash_amount_coupon;
                } else {
                    total_amount = total_amount_coupon;
                    cash_amount = "0";
                }
                tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
                tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);
                totalMoneyTv.setMoney(total_amount);
            }
        } else {
            rl_balance.setVisibility(View.VISIBLE);
            rl_balance_cost.setVisibility(View.VISIBLE);
            // With a coupon applied, total_amount already includes it. Using balance moves the
            // whole total into the deduction: "12.345" is rounded half up to 12.35 and the payable
            // total is "0". Without balance, the rounded total stays payable. doubleValue drops
            // trailing zeros, so "12.30" becomes "12.3".
            if (hasUseCoupon) {
                if (isUseBalance) {
                    total_amount_temp = "0";
                    cash_amount = "" + Double.parseDouble(total_amount);
                    BigDecimal bd = new BigDecimal(cash_amount);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    cash_amount = "" + bd.doubleValue();
                } else {
                    total_amount_temp = "" + Double.parseDouble(total_amount);
                    BigDecimal bd = new BigDecimal(total_amount_temp);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    total_amount_temp = "" + bd.doubleValue();
                    cash_amount = "0";
                }
            } else {
                if (isUseBalance) {
                    total_amount_temp = "0";
                    cash_amount = "" + (Double.parseDouble(total_amount) + Double.parseDouble(delivery_fee));
                    BigDecimal bd = new BigDecimal(cash_amount);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    cash_amount = "" + bd.doubleValue();
                } else {
                    cash_amount = "0";
                    total_amount_temp = "" + (Double.parseDouble(total_amount) + Double.parseDouble(delivery_fee));
                    BigDecimal bd = new BigDecimal(total_amount_temp);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    total_amount_temp = "" + bd.doubleValue();
                }
            }
            tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
            tv_balance_cost.setText("-" + getString(R.string.renminbi) + cash_amount);
            totalMoneyTv.setMoney(total_amount_temp);
        }
    }

    /**
     * Asks for the coupons usable on this product, with type "1" for own goods and "2" for
     * external goods. A non-empty list enables clickUseCoupon, shows the coupon rows and resets
     * the coupon deduction label to 0. An empty list changes nothing.
     */
    private void getOrderCouponList() {
        String couponUrl = ApiEndpoints.orderSubmitCouponUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);
        if (isOurGoods) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        show();
        doPost(couponUrl, params, new JsonCallback() {

            @Override
            public void successState1(String t) {
                CouponExtBean bean = Gson2Java.getInstance().get(t, CouponExtBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    hasCouponCanUse = true;
                    iv_right.setVisibility(View.VISIBLE);
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                    rl_coupon_cost.setVisibility(View.VISIBLE);
                    rl_coupon.setVisibility(View.VISIBLE);
                    tv_coupon_cost.setText("-" + getString(R.string.renminbi) + "0");//如果有可用优惠券金额先改为0
                }
                dismiss();
            }

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * Writes the price, shipping and discount labels, with "-" before the discount. It then
     * normalises the total through double and BigDecimal with two-place half-up rounding: "99"
     * becomes "99.0" and "45.678" becomes "45.68". The result goes into total_amount and
     * total_amount_temp and is shown as the total. totalAmount must parse as a number.
     */
    private void setAmountData(String products_amount, String shop_fee_total, String discount_amount, String totalAmount) {
        tv_product_price.setText(getString(R.string.renminbi) + products_amount);
        tv_trans.setText(getString(R.string.renminbi) + shop_fee_total);
        tv_coupon_cost.setText("-" + getString(R.string.renminbi) + discount_amount);
        total_amount = "" + Double.parseDouble(totalAmount);
        BigDecimal bd = new BigDecimal(total_amount);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        total_amount = "" + bd.doubleValue();
        totalMoneyTv.setMoney(total_amount);
        total_amount_temp = total_amount;
    }

    /**
     * Verifies the pay password with the server. On success it marks the check as passed and
     * submits the order at once. A state-0 reply shows its "msg" text; both state 0 and failure
     * leave payPassCheckSuc false.
     */
    private void checkPayPass(String pay_pwd) {
        String checkUrl = ApiEndpoints.checkPayPassUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        params.put("pay_pwd", pay_pwd);
        show();
        doPost(checkUrl, params, new JsonCallback() {

            @Override
            public void successState1(String t) {
                dismiss();
                payPassCheckSuc = true;
                doSubmitOrder();
            }

            @Override
            public void successState0(String t) {
                dismiss();
                payPassCheckSuc = false;
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toaster.show(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String t) {
                dismiss();
                payPassCheckSuc = false;
                errorToast(t);
            }
        });
    }

    /**
     * Dispatches on request code: 100 is the address list, 200 the coupon picker, 300 pay-password
     * entry and 400 pay-password setup. The address branch runs for any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned address replaces all receiver fields and the reminder phone, and the quote is
        // reloaded for it. When no data comes back, the address list is fetched again and its
        // first address is used.
        if (requestCode == 100) { //返回的收货地址信息
            if (data != null) {
                id = data.getStringExtra("id");
                area_id = data.getStringExtra("area_id");
                receiverName = data.getStringExtra("receiver_name");
                receiverMobile = data.getStringExtra("receiver_mobile");
                orderAddress = data.getStringExtra("order_address");
                nameTv.setText(receiverName);
                phoneTv.setText(receiverMobile);
                et_pay_mobile.setText(receiverMobile);
                addressTv.setText(orderAddress);
                getOrderData();
            } else {
                getReceiverAddress();//未返回地址数据时重新请求收货地址
            }

        }
        // A chosen coupon first sets the balance box from Is_ccb: "1" unchecks it, and anything
        // else checks it and turns balance use on. The coupon label is built next. Finally, the
        // amounts are recomputed with coupon_id, or, when no coupon id came back, all coupon state
        // is cleared and the pre-coupon total is restored.
        if (requestCode == 200 && resultCode == RESULT_OK) {//使用优惠券
            if (data != null) {
                coupon_id = data.getStringExtra("coupon_id");
                isccb = data.getStringExtra("Is_ccb");
                if ("1".equals(isccb)) {
                    cb_balance.setChecked(false);
                } else {
                    cb_balance.setChecked(true);
                    isUseBalance = true;
                }
                user_coupon_id = data.getStringExtra("user_coupon_id");
                CouponManagerBean.DataBean bean = (CouponManagerBean.DataBean) data.getSerializableExtra("coupon");
                if(bean!=null){
                    String coupon_amount = bean.getCoupon_amount();
                    // A trailing ".0" or ".00" is cut off: "100.00" shows as "100", while "99.50"
                    // stays as it is.
                    if(coupon_amount.contains(".") && (coupon_amount.endsWith(".0")||coupon_amount.endsWith(".00"))){
                        coupon_amount = coupon_amount.substring(0,coupon_amount.indexOf("."));
                    }
                    String rule = bean.getRule();
                    // Rule "0" is shown as 满X减Y元: a coupon amount of "100.00" with a minus amount
                    // of "20.0" gives "满100减20元".
                    if("0".equals(rule)) {
                        String minus_amount = bean.getMinus_amount();
                        if (minus_amount.endsWith(".0")||minus_amount.endsWith(".00")){
                            minus_amount = minus_amount.substring(0,minus_amount.indexOf("."));
                        }
                        tv_coupon_can_use.setText("满"+coupon_amount+"减"+minus_amount+"元");
                        tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                    }
                    if("1".equals(rule)) {
                        // The first two characters are dropped and the rest is shown as the
                        // discount digits. Example: "0.80" gives "80", which loses every '0' and
                        // becomes "8" (8折). "0.85" gives "85", which becomes "8.5". A single
                        // remaining digit is shown as is: "0.8" gives "8".
                        String discount = bean.getDiscount().substring(2);
                        if (discount.length() > 1) {
                            if (discount.endsWith("0")) {
                                discount = discount.replace("0", "");
                                tv_coupon_can_use.setText("满"+coupon_amount+"打"+discount+"折");
                                tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                            } else {
                                // A dot is appended after each digit and the last character is
                                // then cut off, so "85" becomes "8.5." and then "8.5".
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < discount.length(); i++) {
                                    char c = discount.charAt(i);
                                    stringBuffer.append(c).append(".");
                                }
                                tv_coupon_can_use.setText("满"+coupon_amount+"打"+stringBuffer.toString().substring(0,stringBuffer.toString().length()-1)+"折");
                                tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                            }
                        }else {
                            tv_coupon_can_use.setText("满"+coupon_amount+"打"+discount+"折");
                        }
                    }
                }
                if (!StringUtil.isEmpty(coupon_id)) {
                    getOrderAmountByUseCoupon(coupon_id);
                } else {
                    coupon_id = "";//判断用户是否勾选了优惠券
                    couponFee = "";//优惠券展示金额
                    user_coupon_id = "0";
                    hasUseCoupon = false;
                    isccb = "";
                    tv_coupon_cost.setText("-" + getString(R.string.renminbi) + "0");
                    total_amount = total_amount_oraniger;
                    coupon_total = 0.00;
                    setMoneyData();
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                }
            }
        }

        // Result code 0 is Activity.RESULT_CANCELED. The coupon is dropped as when none is chosen,
        // and the total saved before any coupon is shown again.
        if (requestCode == 200 && resultCode == 0) {//取消使用优惠券
            coupon_id = "";//判断用户是否勾选了优惠券
            couponFee = "";//优惠券展示金额
            user_coupon_id = "0";
            hasUseCoupon = false;
            isccb = "";
            tv_coupon_cost.setText("-" + getString(R.string.renminbi) + "0");
            total_amount = total_amount_oraniger;
            total_amount_temp = total_amount_no_coupon;
            totalMoneyTv.setMoney(total_amount_temp);
            coupon_total = 0.00;
            setMoneyData();
            tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
            tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
        }

        // The entered password arrives as "pay_pwd" and goes to checkPayPass, which submits the
        // order when it passes.
        if (requestCode == 300 && resultCode == RESULT_OK) {//输入支付密码返回
            String pay_pwd = data.getStringExtra("pay_pwd");
            checkPayPass(pay_pwd);
        }
        // Only the flag changes and a toast is shown; the order is sent only when the user submits
        // again.
        if (requestCode == 400 && resultCode == RESULT_OK) {//设置支付密码返回
            hasPayPass = true;
            Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.password_setting_suc));
        }
    }

    /**
     * Clears the coupon pickers' shared selection lists when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCouponMemory();
    }

    /**
     * Destroys the agreement WebView before finishing, on every finish path, including after
     * submit and when no address exists.
     */
    @Override
    public void finish() {
        destroyWebView();//WebView强制销毁处理
        super.finish();
    }

    /**
     * Stops and clears the held WebView, turns JavaScript off, destroys it and drops the
     * reference. Later calls then do nothing until goAgreement creates another WebView.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    /**
     * 清除优惠券临时数据
     */
    private void clearCouponMemory() {
        // The three lists are static fields on the coupon picker classes, so they outlive each
        // picker screen; only the non-empty ones are cleared.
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

    //预售商品的订单支付相关。一共两种阶段。定金与尾款

}
