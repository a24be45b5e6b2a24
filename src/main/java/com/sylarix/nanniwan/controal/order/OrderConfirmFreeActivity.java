/*
 * Runs the order-confirmation screen for a free-purchase item. It finds a delivery address, loads
 * the item summary from the server, shows a payable total of 0.00, and submits the order with the
 * whole item price sent as the discount. The address comes as a one-off object from Bridge, from
 * the first entry of the address list, or later from the address picker, and each route that finds
 * an address ends in getOrderData. Coupon, balance and pay-password handling share a set of amount
 * strings and flags that setMoneyData reads to decide which balance rows to show and what total to
 * display. Child pages are started for results with request codes 100 (address), 200 (coupon), 300
 * (pay-password input) and 400 (pay-password setup), and onActivityResult sends each result back
 * into the flow.
 */
package com.sylarix.nanniwan.controal.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.coupon.CouponAmountBean;
import com.sylarix.nanniwan.bean.coupon.CouponExtBean;
import com.sylarix.nanniwan.bean.coupon.CouponManagerBean;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.order.buyer.OrderFreeBean;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseExtActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseExtNoCarActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseNoCarActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsFreeActivity;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderSuccessActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.PopWindow;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
* 订单确认页(免费购)
*/

public class OrderConfirmFreeActivity extends BaseHttpActivity {
    /**
     * Views here are bound through the kjframe BindView annotation. Entries with click = true also
     * get this activity as their click listener, which is how a tap on tv_submit reaches
     * widgetClick.
     */
    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;
    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;
    @BindView(id = R.id.tv_submit, click = true)
    TextView tv_submit;
    @BindView(id = R.id.tv_trans)
    private TextView tv_trans;
    /**
     * The payable total. handleData sets it to 0.00, and setAmountData, setMoneyData and a
     * cancelled coupon pick later overwrite it.
     */
    @BindView(id = R.id.order_money)
    private MoneyText totalMoneyTv;
    /**
     * The checked state is read by submitOrder to decide whether a pay password is needed. It is
     * set by the balance init methods and by the coupon result.
     */
    @BindView(id = R.id.cb_balance, click = true)
    private CheckBox cb_balance;
    @BindView(id = R.id.tv_coupon_can_use)
    private TextView tv_coupon_can_use;
    @BindView(id = R.id.tv_shop_name)
    private TextView tv_shop_name;
    /**
     * Made visible only when getOrderCouponList finds at least one usable coupon.
     */
    @BindView(id = R.id.rl_coupon)
    private RelativeLayout rl_coupon;
    /**
     * The item's current unit price, drawn in red by handleData.
     */
    @BindView(id = R.id.car_money)
    private MoneyText car_money;
    /**
     * The arrow beside the coupon row, shown only when coupons are available.
     */
    @BindView(id = R.id.iv_right)
    private ImageView iv_right;
    
    @BindView(id = R.id.iv_goods_icon)
    private ImageView iv_goods_icon;
    
    @BindView(id = R.id.tv_goods_name)
    private TextView tv_goods_name;
    
    @BindView(id = R.id.tv_goods_spec)
    private TextView tv_goods_spec;
    
    @BindView(id = R.id.tv_goods_count)
    private TextView tv_goods_count;
    
    @BindView(id = R.id.tv_product_price)
    private TextView tv_product_price;
    
    /**
     * Shows the full total as a negative amount, so the free discount visibly cancels the item
     * price.
     */
    @BindView(id = R.id.tv_free_price)
    private TextView tv_free_price;
    
      
    /**
     * setMoneyData sets the visibility of this row and of rl_balance together, from hasBalance,
     * the total and the coupon state.
     */
    @BindView(id = R.id.rl_balance_cost)
    private RelativeLayout rl_balance_cost;

    @BindView(id = R.id.rl_balance)
    private RelativeLayout rl_balance;

    /**
     * The payable total after any coupon, kept as a decimal string rounded to two places by
     * setAmountData. setMoneyData may replace it with "0" when the balance covers a coupon order.
     */
    private String total_amount = "";
    /**
     * The figure actually written into totalMoneyTv on the balance path of setMoneyData. It starts
     * equal to total_amount after setAmountData.
     */
    private String total_amount_temp ="";
    /**
     * Written back into the total display when the coupon page is cancelled.
     */
    private String total_amount_no_coupon ="";
    @BindView(id = R.id.tv_balance_cost)
    private TextView tv_balance_cost;
    
    @BindView(id = R.id.tv_total_pay)
    TextView tv_total_pay;
    
    @BindView(id = R.id.tv_balance_money)
    private TextView tv_balance_money;
    
    @BindView(id = R.id.tv_coupon_cost)
    private TextView tv_coupon_cost;
    @BindView(id = R.id.rl_coupon_cost)
    private RelativeLayout rl_coupon_cost;
    
    @BindView(id = R.id.rl_activity)
    private RelativeLayout rl_activity;
    
    @BindView(id = R.id.tv_activity)
    TextView tv_activity;
    
    /**
     * Taken from the chosen address and sent with the coupon calls, so coupon prices follow the
     * delivery area.
     */
    private String area_id = "";
    /**
     * The address id, sent as address_id when the order is submitted.
     */
    private String id = "";
    private String goods_id;
    private String goods_num;
    /**
     * Filled from the "id" extra and sent as "id" to both the order-summary and submit endpoints.
     */
    private String goods_free_id;
    /**
     * Read from the "type" extra, with 0 as the default. After a successful submit, only type 0
     * also closes GoodsFreeActivity.
     */
    private int type;
    private boolean isDistributor = false;
    /**
     * Selects which coupon page is opened and whether the coupon calls send type 1 or type 2.
     */
    private boolean isOurGoods = true;
    
   
    private AddressSingleBean.AddressBean singleAddress;
    /**
     * The available balance as returned by the server, shown in the balance row text.
     */
    String total_available_amount = "";
    /**
     * The part of the order paid from the balance, shown as a negative amount in the balance-cost
     * row.
     */
    String cash_amount = "";
    /**
     * Added to total_amount in setMoneyData when no coupon is in use.
     */
    String delivery_fee = "";

    /**平台协议*/
    private PopWindow agremtPopWindow;

    private WebView webView;
    private String url = "http://wechat.mall.example/?c=prepay&a=app_agreement";


    /**
     * Copied back into total_amount whenever the coupon choice is cleared or cancelled.
     */
    private String total_amount_oraniger = "";
    /**
     * Compared against balance in setMoneyData to choose between the partial-cover and full-cover
     * branches.
     */
    private double total = 0;
    /**
     * The order total returned by the coupon price call. It is reset to 0 when the coupon is
     * cleared.
     */
    private double coupon_total = 0;
    /**
     * The discount returned by the coupon price call. It is emptied when the coupon is cleared.
     */
    private String couponFee = "";
    /**
     * The balance portion and total returned by the coupon price call. setMoneyData uses them when
     * the balance can only cover a coupon order.
     */
    private String cash_amount_coupon = "";
    private String total_amount_coupon = "";
    private double balance = 0;
    private String total_amount_balance = "";
    private String cash_amount_balance = "";
 
    /**
     * Set to the full item total by handleData and sent on submit, so the whole price is recorded
     * as discount.
     */
    private String discount_amount = "";
    private String activity_amount = "";
    /**
     * Set only by getOrderCouponList when it finds coupons. clickUseCoupon opens the coupon page
     * only when this is true.
     */
    private boolean hasCouponCanUse = false;
    private boolean hasPayPass = false;
    private boolean hasBalance = false;
    /**
     * Whether the balance is applied. It is set by the balance init methods and by a coupon result
     * that is not "1" for Is_ccb.
     */
    private boolean isUseBalance = false;
    /**
     * True after any state-1 reply from the coupon price call. It is cleared whenever the coupon
     * is cleared or cancelled.
     */
    private boolean hasUseCoupon=false;
    /**支付密码结果*/
    private boolean payPassCheckSuc = false;
    /**
     * The Is_ccb value from the coupon page. "1" unchecks the balance box.
     */
    private String isccb = "";
    private String receiverName;
    private String receiverMobile;
    private String orderAddress;
    /**
     * Read from the submit reply. goOrderSuccessActivity passes it on to the success page.
     */
    String pay_sn;
    private CouponAmountBean bean;
    private String coupon_id = "";
    /**
     * Reset to "0" every time the coupon is cleared or the coupon page is cancelled.
     */
    private String user_coupon_id="0";
    @Override
    public void setRootView() {
        // The base setup runs first, before this page's layout is set.
        super.setRootView();
        setContentView(R.layout.activity_order_confirm_free);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.order_confirm);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
	}
    
    //获取页面数据
    private void initIntent() {
        // Without an intent, the goods fields stay null and type stays 0, but the address lookup
        // still runs.
        Intent intent = getIntent();
        if (intent != null) {
            goods_free_id = intent.getStringExtra("id");
            goods_id = intent.getStringExtra("goods_id");
            goods_num = intent.getStringExtra("goods_num");
            type=intent.getIntExtra("type", 0);
        }

        // Takes the address stored under "address_single" in Bridge. When there is none, the
        // address list is fetched instead, and that path also comes back to initReceiverAddress.
        singleAddress = (AddressSingleBean.AddressBean) Bridge.getIt().getByOneOff("address_single");
        if (singleAddress != null) {
            //有默认收货地址
            initReceiverAddress();
        } else {
            //没有默认收货地址，获取收货地址列表
            getReceiverAddress();
        }
    }

    //填充收货地址数据
    private void initReceiverAddress() {
        // Precondition: singleAddress is non-null. Both address routes end here, so the order
        // summary is always requested after the receiver fields are set.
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

    //获取收货地址列表（第一个为默认地址）
    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                AddressSingleBean addressBean = Gson2Java.getInstance().get(info, AddressSingleBean.class);
                if (addressBean.getData() == null || addressBean.getData().size() == 0) {
                    finish();
                    return;
                }
                singleAddress = addressBean.getData().get(0);
                area_id = singleAddress.getArea_id();
                id = singleAddress.getId();
                initReceiverAddress();
            }

            @Override
            public void successState0(String info) {
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String info) {
                dismiss();
                errorToast(info);
            }
        });
    }

    //获取订单数据
    private void getOrderData() {
        // Sends the free-purchase id, goods id and quantity. Only a state-1 reply that parses to a
        // non-null bean fills the page.
        String shopTotalUrl = ApiEndpoints.vipShopTotalUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", goods_free_id);
        params.put("goods_id" ,goods_id);
        params.put("goods_num", goods_num);

        show();
        doPost(shopTotalUrl, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                OrderFreeBean bean = Gson2Java.getInstance().get(info, OrderFreeBean.class);
                if (bean != null) {
                    handleData(bean);
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // Reads the "info" key of the reply. If the key is missing, a JSONException is
                    // thrown, caught and logged, and no toast is shown.
                    String strInfo = jsonObject.getString("info");
                    if (!TextUtils.isEmpty(strInfo)) {
                        Toaster.show(BaseApplication.getContext(), strInfo, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String info) {
                dismiss();
                errorToast(info);
            }
        });
    }

    //数据填充
    private void handleData(OrderFreeBean bean) {
        // Fills the goods card from the summary. Example: a total of 59.90 shows "¥59.90" as the
        // price and "-¥59.90" as the free discount, while the payable total stays 0.00.
        OrderFreeBean.DataBean dataBean  = bean.getData();
        
        tv_shop_name.setText(dataBean.getShop_name() + "");
        
        LoadImage.load(iv_goods_icon, dataBean.getProduct_img());
        
        tv_goods_name.setText(dataBean.getProduct_name() + "");
        
        tv_goods_spec.setText(dataBean.getProduct_spec() + "");
        
        car_money.setMoney(dataBean.getCurrent_price() + "");
        //现价文字设置颜色
        car_money.setTextColor(Color.parseColor("#fe485c"));
        
        tv_goods_count.setText("x" + dataBean.getProduct_num());
        
        tv_product_price.setText("¥" + dataBean.getTotal_amount());
        
        tv_free_price.setText("-¥" + dataBean.getTotal_amount());
        
        totalMoneyTv.setMoney("0.00");
        
        // Kept so that doSubmitOrder can send the same figure as discount_amount.
        discount_amount = dataBean.getTotal_amount();
    }

    //提交订单
    private void doSubmitOrder() {
        // Submits a zero-total order. The address id and the receiver name and mobile come from
        // whichever address source last filled them.
        String url = ApiEndpoints.vipAddOrderUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // The payable total is fixed at "0.00" here, whatever setMoneyData has computed.
        params.put("total_amount", "0.00");
        params.put("discount_amount", discount_amount);
        params.put("id", goods_free_id);
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        // id is set from the shown address, whether it came from the address list response,
        // through Bridge or from the address picker.
        params.put("address_id", id);
        params.put("receiver_name", receiverName);
        params.put("receiver_mobile", receiverMobile);
        show(getString(R.string.submiting));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // The pay_sn key is read before any navigation. If it is missing, the
                    // JSONException skips the toast, the order list and finish, so the page stays
                    // open.
                    pay_sn = jsonObject.getString("pay_sn");
                    Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.submit_success));
                    //提交成功跳转到已购
                    Intent intent3 = new Intent(OrderConfirmFreeActivity.this,AllOrderActivity.class);
                    startActivity(intent3);
                    if(type == 0){
                        Activity targetActivity = ActivityStackManager.getInstance().getActivityByClass(GoodsFreeActivity.class);
                        targetActivity.finish();
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String info) {
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String info) {
                dismiss();
                errorToast(info);
            }
        });
    }

    //成功下订单后跳转订单成功页面
    private void goOrderSuccessActivity() {
        // Passes pay_sn and the distributor flag to the success page, then walks the activity
        // stack.
        Intent intent = new Intent();
        intent.setClass(OrderConfirmFreeActivity.this, OrderSuccessActivity.class);
        intent.putExtra("pay_sn", pay_sn);
        intent.putExtra("is_distributor", isDistributor);
        startActivity(intent);

        for (WeakReference<Activity> reference : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = reference.get();
            // Every activity except IndexActivity is finished, this page included, which also
            // triggers the WebView cleanup in finish.
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    /**设置支付密码*/
    private PopWindow popWindow;
    private void showPayPassSetDialog() {
        // The popup is created once and reused, but a fresh dialog view is inflated on each call.
        if (popWindow == null) {
            popWindow = new PopWindow(OrderConfirmFreeActivity.this);
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_unset_paypass, null);
        // Taps on the outer area or on back dismiss the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // Giving root_content its own listener makes it consume taps inside the dialog content, so
        // those taps do not reach the outer view's dismiss listener.
        view.findViewById(R.id.root_content).setOnClickListener(this);
        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderConfirmFreeActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                // A RESULT_OK from this page comes back as request 400 and sets hasPayPass.
                startActivityForResult(intent, 400);
                popWindow.dismiss();
            }
        });
        popWindow.show(view);
    }
    
    
    /**
     * Decides the submit path. With no balance, or with the balance box unchecked, or with the
     * balance row hidden, it submits directly. Otherwise it asks for the pay password (request
     * 300), or offers to set one when none exists.
     */
    public void submitOrder(View view){
        //没有余额时直接提交订单
        if (!hasBalance) {
            doSubmitOrder();
        } else {
            //有余额且选中时验证支付密码
            if (cb_balance.isChecked() && rl_balance.getVisibility() == View.VISIBLE) {
                //验证支付密码
                if (hasPayPass) {
                    Intent intent = new Intent();
                    intent.setClass(OrderConfirmFreeActivity.this, PayPasswordInputActivity.class);
                    startActivityForResult(intent, 300);
                } else {
                    //没设密码进行设置
                    showPayPassSetDialog();
                }
            }  else {
                //未选中直接提交
                doSubmitOrder();
            }
        }
    }
    
    public void choseAddress(View view){
        Intent intent = new Intent(OrderConfirmFreeActivity.this, AddressListActivity.class);
        // The picker's reply is handled under request 100 in onActivityResult.
        intent.putExtra("need_address", true);
        // Request code 100; the picker returns id, area_id, receiver_name, receiver_mobile and
        // order_address.
        startActivityForResult(intent, 100);
    }

    public void clickUseCoupon(View view) {
        // Example: when isOurGoods keeps its default of true, CouponCanUseNoCarActivity opens with
        // goods id, quantity and area. Its reply comes back as request 200.
        if (hasCouponCanUse) {
            Intent intent = new Intent();
            if (isOurGoods) {
                intent.setClass(OrderConfirmFreeActivity.this, CouponCanUseNoCarActivity.class);
            } else {
                intent.setClass(OrderConfirmFreeActivity.this, CouponCanUseExtNoCarActivity.class);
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
     * Asks the server for the order amounts with the chosen coupon and feeds the reply into
     * setAmountData and setMoneyData.
     */
    private void getOrderAmountByUseCoupon(String coupon_id) {
        show();
        String couponAfterUrl = ApiEndpoints.buyNowAmountCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);
        params.put("area_id", area_id);
        
        // When coupon_id is empty, the key is left out entirely, so the server prices the order
        // without a coupon.
        if (!TextUtils.isEmpty(coupon_id)) {
            params.put("coupon_id", coupon_id);
        }

        // Only external goods send type 2. For our own goods no type key is sent.
        if (!isOurGoods) {
            params.put("type", 2 +"");
        }

        doPost(couponAfterUrl, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
            	dismiss();
            	// Set on every state-1 reply, even one that fails to parse into a bean.
            	hasUseCoupon = true;
                bean = Gson2Java.getInstance().get(info, CouponAmountBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        CouponAmountBean.DataBean dataBean = bean.getData();
                    
                        couponFee = dataBean.getDiscount_amount();
                        
                        setAmountData(dataBean.getProducts_amount()+"", dataBean.getShop_fee_total()+"", dataBean.getDiscount_amount(), dataBean.getTotal_amount());
                        
                        cash_amount_coupon = dataBean.getCash_amount();
                        total_amount_coupon = dataBean.getTotal_amount();
                        // The total is parsed from its string. setMoneyData compares it with
                        // balance to decide whether the balance can cover a coupon order.
                        coupon_total = Double.valueOf(total_amount_coupon);
                        setMoneyData();

                        if (!isOurGoods) {
                            tv_coupon_can_use.setText("优惠" + dataBean.getDiscount_amount() + "元");
                        }
                    }
                }
            }
            
            @Override
            public void successState0(String info) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String errCode = jsonObject.getString("errcode");
                    // Replies with errcode 10303 are dropped silently. Any other state-0 reply is
                    // toasted. A reply with no errcode throws, and the exception is caught and
                    // logged.
                    if (!"10303".equals(errCode)) {
                        stateOToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String info) {
                // A network failure only hides the progress, so the amounts from before the coupon
                // pick stay on screen.
                dismiss();
            }
        });
    }

    /**
     * Decides from the server balance whether the balance row applies. Example: 0 becomes "0.0",
     * which starts with "0", so there is no balance. 0.5 becomes "50.0", so there is a balance and
     * the box is checked. 0.001 becomes "0.1" and also counts as no balance.
     */
    private void initBalanceData(CouponAmountBean.DataBean dataBean) {
        total_available_amount = dataBean.getTotal_available_amount();
        balance = Double.valueOf(total_available_amount);
        if ((balance*100 + "").startsWith("0")) {
        	hasBalance = false;
            isUseBalance = false;
            cb_balance.setChecked(false);
        } else {
        	hasBalance = true;
            isUseBalance = true;
            cb_balance.setChecked(true);
        }
        // Only the exact string "0" means no pay password. Any other value, null included, sets
        // hasPayPass.
        if ("0".equals(dataBean.getHas_pay_pass())) {
            hasPayPass = false;
        } else {
            hasPayPass = true;
        }
    }

    private void initBalanceDataByUseCoupon(String available_amount, String has_pay_pass) {
        // This uses the same startsWith("0") test as initBalanceData. The box is checked just
        // before it is read, so in the has-balance branch isUseBalance always ends up true.
        balance = Double.valueOf(available_amount);
        if ((balance*100 + "").startsWith("0")) {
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

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // checkInfo returns true, so a tap on tv_submit goes straight to doSubmitOrder without the
        // balance and pay-password path in submitOrder.
        switch (v.getId()) {
            case R.id.tv_agreement:
                goAgreement();
                break;
            case R.id.tv_submit:
                if (checkInfo()) {
                    doSubmitOrder();
                }
                break;
        }
    }

    /**平台协议弹框*/
    public void goAgreement() {
        // The popup is created once. Each call inflates a new agreement view and points webView at
        // its WebView, so destroyWebView releases the most recent one.
        if (agremtPopWindow == null) {
            agremtPopWindow = new PopWindow(OrderConfirmFreeActivity.this);
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(OrderConfirmFreeActivity.this).inflate(R.layout.presell_go_agreement, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agremtPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agremtPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.root_content).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.title);
        ImageView imgView = (ImageView) view.findViewById(R.id.back);
        webView = (WebView) view.findViewById(R.id.webview);

        textView.setText(getString(R.string.presell_agreement));
        // JavaScript is turned on for the agreement page. destroyWebView turns it off again before
        // destroying the view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agremtPopWindow.dismiss();
            }
        });
        agremtPopWindow.show(view);
    }

    private boolean checkInfo() {
        return true;
    }

    private void setMoneyData() {
        // Sets the balance rows and the shown total. Example: total 100, balance 120, a coupon in
        // use, total_amount "80.0" and the balance used: the shown total becomes "0" and the
        // balance cost becomes "-¥80.0". Without the balance, the shown total is "80.0" and the
        // cost is "0".
        if (!hasBalance) {
            rl_balance.setVisibility(View.GONE);
            rl_balance_cost.setVisibility(View.GONE);
        } else {
            if (total > balance) {
                // When the balance is below the order total, the rows appear only if a coupon is
                // in use and the balance still covers coupon_total. Otherwise both rows are hidden
                // and the shown total is left as it was.
                if((balance >= coupon_total) && hasUseCoupon){
                	rl_balance.setVisibility(View.VISIBLE);
                	rl_balance_cost.setVisibility(View.VISIBLE);
                	if(isUseBalance){
                		total_amount = "0";
                		cash_amount = cash_amount_coupon;
                	}else{
                		total_amount = total_amount_coupon;
                		cash_amount = "0";
                	}
                	tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
                	tv_balance_cost.setText("-"+getString(R.string.renminbi) +cash_amount);
                	totalMoneyTv.setMoney(total_amount);
                }else{
                	rl_balance.setVisibility(View.GONE);
                	rl_balance_cost.setVisibility(View.GONE);
                }
            } else {
            	rl_balance.setVisibility(View.VISIBLE);
            	rl_balance_cost.setVisibility(View.VISIBLE);
                if (hasUseCoupon) {
                	if (isUseBalance) {
						total_amount_temp = "0";
						cash_amount = Double.parseDouble(total_amount) + "";
                        // new BigDecimal on the string gives exact half-up rounding, and
                        // doubleValue drops trailing zeros. Example: "12.345" becomes "12.35", and
                        // "80.50" becomes "80.5".
                        cash_amount = (new BigDecimal(cash_amount)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() +"";
					}else{
						total_amount_temp = Double.parseDouble(total_amount)+"";
                        total_amount_temp = (new BigDecimal(total_amount_temp)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() +"";
						cash_amount = "0";
					}
				}else{
					if (isUseBalance) {
						total_amount_temp = "0";
						// With no coupon, delivery is added. Example: 80 + 6.5 = 86.5.
						// Precondition: delivery_fee holds a number here, since Double.parseDouble
						// rejects an empty string.
						cash_amount = (Double.parseDouble(total_amount) + Double.parseDouble(delivery_fee))+ "";
                        cash_amount = (new BigDecimal(cash_amount)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() +"";
					} else {
						cash_amount = "0";
						total_amount_temp =  (Double.parseDouble(total_amount) + Double.parseDouble(delivery_fee))+ "";
                        total_amount_temp = (new BigDecimal(total_amount_temp)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() +"";
					}
				}
				tv_balance_money.setText("(可用余额：人民币" + total_available_amount + ")");
				tv_balance_cost.setText("-"+getString(R.string.renminbi) +cash_amount);
				totalMoneyTv.setMoney(total_amount_temp);
            }
        }
    }

    /** 获取可用订单优惠券 */
    private void getOrderCouponList() {

        // Checks whether any coupon fits this product and quantity, sending type 1 for our goods
        // and type 2 otherwise.
        String couponUrl = ApiEndpoints.orderSubmitCouponUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("product_id", goods_id);
        params.put("product_num", goods_num);
        if (isOurGoods) {
            params.put("type", 1 + "");
        } else {
            params.put("type", 2 + "");
        }
        
        show();
        doPost(couponUrl, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
            	//解析优惠券数据
                CouponExtBean couponExtBean = Gson2Java.getInstance().get(info, CouponExtBean.class);
                // Only a non-empty coupon list changes the page. With an empty list, the coupon
                // row keeps its layout state and hasCouponCanUse stays false.
                if (couponExtBean != null && couponExtBean.getData() != null && couponExtBean.getData().size() > 0) {
                    hasCouponCanUse = true;
                    //有可用的优惠券，箭头可见
                    iv_right.setVisibility(View.VISIBLE);
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                    rl_coupon_cost.setVisibility(View.VISIBLE);
                    rl_coupon.setVisibility(View.VISIBLE);
                    tv_coupon_cost.setText("-"+getString(R.string.renminbi) +"0");
                }
                dismiss();
            }

            @Override
            public void successState0(String info) {
                dismiss();
                stateOToast(info);
            }

            @Override
            public void failure(String info) {
                dismiss();
                errorToast(info);
            }
        });
    }

    /**
     * Writes the price, delivery and coupon rows, then rounds the total. Example: "12.345" becomes
     * "12.35" and "59.90" becomes "59.9". total_amount_temp is set to the same value so
     * setMoneyData starts from the shown figure.
     */
    private void setAmountData(String products_amount, String trans_amount, String coupon_amount, String total_amount) {
        
        tv_product_price.setText(getString(R.string.renminbi) + products_amount);
        
        tv_trans.setText(getString(R.string.renminbi) + trans_amount);

        tv_coupon_cost.setText("-" + getString(R.string.renminbi) + coupon_amount);

        this.total_amount = Double.parseDouble(total_amount)+"";
        this.total_amount = (new BigDecimal(this.total_amount)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() +"";
        totalMoneyTv.setMoney(this.total_amount);
        this.total_amount_temp = this.total_amount;
    }

    /**校验支付密码*/
    private void checkPayPass(String payPass) {
        // Checks the entered pay password on the server. Only a state-1 reply sets payPassCheckSuc
        // and goes on to submit the order.
        String pay_passUrl = ApiEndpoints.checkPayPassUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("pay_pwd", payPass);
        show();
        doPost(pay_passUrl, params, new JsonCallback() {
            @Override
            public void successState1(String info) {
                dismiss();
                payPassCheckSuc = true;
                doSubmitOrder();
            }

            @Override
            public void successState0(String info) {
                dismiss();
                payPassCheckSuc = false;
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // This endpoint's state-0 text is read from "msg", not from "info" as in
                    // getOrderData.
                    String strMsg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(strMsg)) {
                        Toaster.show(BaseApplication.getContext(), strMsg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String info) {
                dismiss();
                payPassCheckSuc = false;
                errorToast(info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地址跳转
        if (requestCode == 100) {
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
                // 继续判断是否有收货地址
                getReceiverAddress();
            }
        }
        // 优惠券跳转
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data != null) {
                coupon_id = data.getStringExtra("coupon_id");
                isccb = data.getStringExtra("Is_ccb");
                // Is_ccb "1" only unchecks the box and leaves isUseBalance as it was. Any other
                // value checks the box and sets isUseBalance.
                if ("1".equals(isccb)) {
                      cb_balance.setChecked(false);
                } else {
                    cb_balance.setChecked(true);
                    isUseBalance = true;
                }
                user_coupon_id = data.getStringExtra("user_coupon_id");
                CouponManagerBean.DataBean couponObj = (CouponManagerBean.DataBean) data.getSerializableExtra("coupon");

                if (couponObj != null) {
                    String couponAmount = couponObj.getCoupon_amount();
                    // Trailing zero decimals are stripped for the label. Example: "100.00" becomes
                    // "100" and "100.0" becomes "100", while "99.5" is kept as is.
                    if (couponAmount.contains(".") && (couponAmount.endsWith(".0") || couponAmount.endsWith(".00"))) {
                        couponAmount = couponAmount.substring(0, couponAmount.indexOf("."));
                    }
                    //{0 满减 1 折扣}
                    String rule = couponObj.getRule();

                    if ("0".equals(rule)) {
                        String minusAmount = couponObj.getMinus_amount();
                        // The same stripping applies to the minus amount. Example: "20.0" becomes
                        // "20", giving the label 满100减20元.
                        if (minusAmount.endsWith(".0") || minusAmount.endsWith(".00")) {
                            minusAmount = minusAmount.substring(0, minusAmount.indexOf("."));
                        }
                        tv_coupon_can_use.setText("满" + couponAmount + "减" + minusAmount + "元");
                        tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                    }
                    if ("1".equals(rule)) {
                        // Drops the first two characters of the discount. "0.85" gives "85", shown
                        // as 8.5. "0.80" gives "80", which ends in 0, so every 0 is removed and it
                        // shows as 8. A single remaining digit is shown as is: "0.8" shows as 8.
                        String disCount = couponObj.getDiscount().substring(2);
                        if (disCount.length() > 1) {
                            if (disCount.endsWith("0")) {
                                String newDisCount = disCount.replace("0", "");
                                tv_coupon_can_use.setText("满" + couponAmount + "打" + newDisCount + "折");
                                tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                            } else {
                                // A "." is appended after each digit and the last one is then cut
                                // off. Example: "85" builds "8.5." and ends as "8.5".
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < disCount.length(); i++) {
                                    sb.append(disCount.charAt(i) + ".");
                                }
                                String newDisCount = sb.toString().substring(0, sb.toString().length() - 1);
                                tv_coupon_can_use.setText("满" + couponAmount + "打" + newDisCount + "折");
                                tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                            }

                        } else {
                            tv_coupon_can_use.setText("满" + couponAmount + "打" + disCount + "折");
                        }
                    }
                }

                //没有优惠券
                if (StringUtil.isEmpty(coupon_id)) {
                    coupon_id = "";
                    couponFee = "";
                    user_coupon_id ="0";
                    hasUseCoupon = false;
                    isccb = "";
                    tv_coupon_cost.setText("-"+getString(R.string.renminbi) +"0");
                    total_amount = total_amount_oraniger;
                
                    coupon_total = 0;
                    setMoneyData();
                    tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
                    tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
                } else {
                    getOrderAmountByUseCoupon(coupon_id);
                }
            }
        }
        //优惠券退出返回时不选优惠券
        if (requestCode == 200 && resultCode == RESULT_CANCELED) {
            // Cancelling the coupon page clears the coupon the same way. It also puts
            // total_amount_no_coupon back on screen before setMoneyData runs.
            coupon_id = "";
            couponFee = "";
            user_coupon_id ="0";
            hasUseCoupon = false;
            isccb = "";
            tv_coupon_cost.setText("-"+getString(R.string.renminbi) +"0");
            total_amount = total_amount_oraniger;
            total_amount_temp = total_amount_no_coupon;
            totalMoneyTv.setMoney(total_amount_temp);
            coupon_total = 0;
            setMoneyData();
            tv_coupon_can_use.setText(getString(R.string.coupon_can_use_notice));
            tv_coupon_can_use.setTextColor(getResources().getColor(R.color.text_red_ff5757));
        }

        //密码验证
        if (requestCode == 300 && resultCode == RESULT_OK) {
            // This expects the input page to return data carrying pay_pwd whenever it reports
            // RESULT_OK.
            String payPass = data.getStringExtra("pay_pwd");
            checkPayPass(payPass);
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            // After the password is set on PayPasswordSetActivity, the next balance submit goes to
            // password input instead of this dialog.
            hasPayPass = true;
            Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.password_setting_suc));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // choiceList on every coupon page is static; clearing it keeps this order's coupon choice
        // out of the next order.
        clearCouponMemory();
    }

    @Override
    public void finish() {
        // The WebView is released before the activity finishes, on every close path: the empty
        // address list, a successful submit, and the stack sweep in goOrderSuccessActivity.
        destroyWebView();
        super.finish();
    }

    private void destroyWebView() {
        // webView is set to null at the end, so a second call does nothing.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private void clearCouponMemory() {
        // Clears the static choice lists of three coupon pages, CouponCanUseActivity,
        // CouponCanUseExtActivity and CouponCanUseNoCarActivity. Each list is cleared only when it
        // holds entries.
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
