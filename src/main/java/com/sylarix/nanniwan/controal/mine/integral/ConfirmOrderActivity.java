/*
 * Shows a points-redemption order for one goods item and submits it after a pay-password check.
 * onInit reads goods_id and goods_num from the intent, takes a receiver address handed over
 * through Bridge or fetches the first saved one, and requests an order preview whose numbers
 * handlerData turns into the fields total_points, total_amount, freight and cash_amount. Tapping
 * submit opens the password input screen (request 300); its result goes to checkPayPass, and only
 * a successful check calls submitOrder. If the account has no pay password, a popup offers the
 * set-password screen (request 400). The address picker uses request 100, and all three results
 * arrive in onActivityResult.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.mine.integral.OrderNowBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderSuccessActivity;
import com.sylarix.nanniwan.controal.pay.AliPayResultActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.PopWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class ConfirmOrderActivity extends BaseHttpActivity {
    @BindView(id = R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(id = R.id.receiver_address_tv)
    private TextView addressTv;
    @BindView(id = R.id.car_money)
    TextView car_money;
    /**
     * Balance available to the user, as a decimal string from the preview; submitOrder compares it
     * against total_amount.
     */
    private String cash_amount;
    private String freight;
    @BindView(id = R.id.goods_count_tv)
    TextView goods_count_tv;
    private String goods_id;
    private String goods_num;
    @BindView(id = R.id.item_car_goods_icon)
    ImageView item_car_goods_icon;
    @BindView(id = R.id.item_car_goods_name_tv)
    TextView item_car_goods_name_tv;
    @BindView(id = R.id.item_car_goods_spec_tv)
    TextView item_car_goods_spec_tv;
    @BindView(id = R.id.item_car_shop_name_tv)
    TextView item_car_shop_name_tv;
    @BindView(id = R.id.receiver_name_tv)
    private TextView nameTv;
    private String orderAddress;
    @BindView(id = R.id.order_buyer_words_tv)
    ForbidEmojiEditText order_buyer_words_tv;
    @BindView(id = R.id.order_logistics_money_tv)
    MoneyText order_logistics_money_tv;
    @BindView(id = R.id.order_money)
    TextView order_money;
    String pay_sn;
    @BindView(id = R.id.receiver_phone_tv)
    private TextView phoneTv;
    private PopWindow popWindow;
    private String receiverMobile;
    private String receiverName;
    private String remark;
    private AddressSingleBean.AddressBean singleAddress;
    @BindView(id = R.id.submit_order_tv)
    TextView submit_order_tv;
    /**
     * Cash part of the order as a decimal string, set in handlerData; it is "0" when nothing but
     * points is owed.
     */
    private String total_amount;
    private double total_goods_price;
    private String total_points;
    @BindView(id = R.id.tv_balance_price)
    TextView tv_balance_price;
    @BindView(id = R.id.tv_freight_price)
    TextView tv_freight_price;
    @BindView(id = R.id.tv_integral)
    TextView tv_integral;
    /**
     * Starts empty so that submitOrder leaves out area_id until an address has supplied one.
     */
    private String area_id = "";
    private boolean hasPayPass = false;
    private boolean hasBalance = false;
    /**
     * True when the preview price is exactly "0.00", meaning the goods cost points only;
     * submitOrder then sends type "1".
     */
    private boolean hasIntegral = false;
    /**
     * Set only by checkPayPass; when it is false, submitOrder always sends cash_amount "0", so no
     * balance is used.
     */
    private boolean payPassCheckSuc = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_confirm_order);
    }

    @Override
    public void initTitle() {
        this.mCenterTitle.setText(R.string.order_confirm);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initListener();
        getOrderInfo();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.goods_id = intent.getStringExtra("goods_id");
            this.goods_num = intent.getStringExtra("goods_num");
        }
        // When Bridge returns an address under "address_single", it is shown directly and no
        // address request is made.
        this.singleAddress = (AddressSingleBean.AddressBean) Bridge.getIt().getByOneOff("address_single");
        if (this.singleAddress != null) {
            initReceiverAddress();
        } else {
            getReceiverAddress();
        }
    }

    private void initListener() {
        this.addressRl.setOnClickListener(this);
        this.submit_order_tv.setOnClickListener(this);
    }

    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String mss) {
                ConfirmOrderActivity.this.dismiss();
                AddressSingleBean addressSingleBean = Gson2Java.getInstance().get(mss, AddressSingleBean.class);
                // An empty or missing address list closes this screen, because an order cannot be
                // submitted without a receiver.
                if (addressSingleBean.getData() == null || addressSingleBean.getData().size() == 0) {
                    ConfirmOrderActivity.this.finish();
                    return;
                }
                // Only the first returned address is used.
                ConfirmOrderActivity.this.singleAddress = addressSingleBean.getData().get(0);
                ConfirmOrderActivity.this.area_id = ConfirmOrderActivity.this.singleAddress.getArea_id();
                ConfirmOrderActivity.this.initReceiverAddress();
            }

            @Override
            public void successState0(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.stateOToast(mss);
            }

            @Override
            public void failure(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.errorToast(mss);
            }
        });
    }

    private void initReceiverAddress() {
        this.nameTv.setText(this.singleAddress.getReceiver_name());
        this.phoneTv.setText(this.singleAddress.getReceiver_mobile());
        this.addressTv.setText(this.singleAddress.getAddress_info());
        this.area_id = this.singleAddress.getArea_id();
        this.receiverName = this.singleAddress.getReceiver_name();
        this.receiverMobile = this.singleAddress.getReceiver_mobile();
        this.orderAddress = this.singleAddress.getAddress_info();
    }

    private void getOrderInfo() {
        String url = ApiEndpoints.integralOrderNowUrl;
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", this.goods_id);
        params.put("goods_num", this.goods_num);
        show();
        // The preview is requested through HttpClient without a user_token parameter, unlike the
        // address and password calls that go through doPost.
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String mss) {
                ConfirmOrderActivity.this.dismiss();
                OrderNowBean.DataBean data = Gson2Java.getInstance().get(mss, OrderNowBean.class).data;
                // A null data object leaves every amount field unset, so a later submit would send
                // no total_amount or total_points.
                if (data != null) {
                    ConfirmOrderActivity.this.handlerData(data);
                }
            }

            @Override
            public void successState0(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.stateOToast(mss);
            }

            @Override
            public void failure(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.errorToast(mss);
            }
        });
    }

    /**
     * Fills the goods card and derives the totals. Example: goods_num "2", points "50",
     * goods_price "0.00" and freight "5.00" give total_points "100", total_goods_price 0.0,
     * hasIntegral true and total_amount "5.00". With goods_price "3.50" instead, total_goods_price
     * is 7.0 and total_amount is doubleToString of 12.0.
     */
    private void handlerData(OrderNowBean.DataBean data) {
        this.item_car_shop_name_tv.setText(data.getStore_name());
        LoadImage.load(this.item_car_goods_icon, data.getGoods_img(), R.mipmap.ic_placeholder_square);
        this.item_car_goods_name_tv.setText(data.getGoods_name());
        this.item_car_goods_spec_tv.setText(data.getGoods_spec());
        this.goods_count_tv.setText("X" + data.getGoods_num());
        this.freight = data.getFreight_goods();
        this.order_logistics_money_tv.setMoney(this.freight);
        this.order_logistics_money_tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_black_777777));
        // goods_num and points must be integer strings; Integer.parseInt throws on values such as
        // "2.0".
        this.total_points = "" + (Integer.parseInt(data.getGoods_num()) * Integer.parseInt(data.getPoints()));
        this.total_goods_price = Integer.parseInt(data.getGoods_num()) * Double.parseDouble(data.getGoods_price());
        // Only the exact string "0.00" selects the points-only branch; "0" or "0.0" would take the
        // priced branch.
        if ("0.00".equals(data.getGoods_price())) {
            this.hasIntegral = true;
            this.car_money.setText(data.getPoints() + getString(R.string.integraly));
            if ("0.00".equals(this.freight)) {
                this.order_money.setText(this.total_points + getString(R.string.integraly));
                // When both price and freight are zero, the cash total is "0", which later makes
                // the server's total_amount decide between the result screen and the pay center.
                this.total_amount = "0";
            } else {
                this.order_money.setText(getString(R.string.renminbi) + this.freight + "+" + this.total_points + getString(R.string.integraly));
                this.total_amount = this.freight;
            }
        } else {
            this.hasIntegral = false;
            this.car_money.setText(getString(R.string.renminbi) + data.getGoods_price() + "+" + data.getPoints() + getString(R.string.integraly));
            this.order_money.setText(getString(R.string.renminbi) + StringUtil.doubleToString(Double.parseDouble(this.freight) + this.total_goods_price) + "+" + this.total_points + getString(R.string.integraly));
            this.total_amount = StringUtil.doubleToString(Double.parseDouble(this.freight) + this.total_goods_price);
        }
        this.tv_balance_price.setText(getString(R.string.renminbi) + StringUtil.doubleToString(this.total_goods_price));
        this.tv_freight_price.setText(getString(R.string.renminbi) + this.freight);
        this.tv_integral.setText("-" + this.total_points);
        this.cash_amount = data.getCash_amount();
        // Only the string "0" means no pay password; any other value, including null, is treated
        // as having one.
        if ("0".equals(data.getHas_pay_pass())) {
            this.hasPayPass = false;
        } else {
            this.hasPayPass = true;
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.address_rl:
                choseAddress();
                return;
            case R.id.submit_order_tv:
                // With a pay password, the input screen's result (request 300) leads to
                // checkPayPass and then to submitOrder. Without one, the submit tap only shows the
                // set-password popup and nothing is submitted.
                if (this.hasPayPass) {
                    Intent intent = new Intent();
                    intent.setClass(this, PayPasswordInputActivity.class);
                    startActivityForResult(intent, 300);
                    return;
                }
                showPayPassSetDialog();
                return;
            default:
                return;
        }
    }

    private void showPayPassSetDialog() {
        // The PopWindow is created once and reused, but a fresh content view is inflated on every
        // call.
        if (this.popWindow == null) {
            this.popWindow = new PopWindow(this);
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_unset_paypass, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmOrderActivity.this.popWindow.dismiss();
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmOrderActivity.this.popWindow.dismiss();
            }
        });
        // Clicks on the inner content go to this activity's handler, whose switch has no case for
        // that id, so they are consumed there instead of reaching the outer view's dismiss
        // listener.
        view.findViewById(R.id.root_content).setOnClickListener(this);
        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ConfirmOrderActivity.this, PayPasswordSetActivity.class);
                intent.putExtra("pay_pwd_forget", "pay_pwd_forget");
                // Request 400 lets onActivityResult mark the password as set, so the next submit
                // goes to the input screen.
                ConfirmOrderActivity.this.startActivityForResult(intent, 400);
                ConfirmOrderActivity.this.popWindow.dismiss();
            }
        });
        this.popWindow.show(view);
    }

    public void choseAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("need_address", true);
        // need_address asks the list screen to return a chosen address; the result comes back
        // under request 100.
        startActivityForResult(intent, 100);
    }

    /**
     * Builds the order request from the state set by handlerData, the address and the password
     * check. Balance is applied only when the check passed and cash_amount is strictly greater
     * than total_amount. Example: cash "20" and total "12.00" send total_amount "0" and
     * cash_amount "12.00". Cash "10" with the same total sends total_amount "12.00" and
     * cash_amount "0".
     */
    private void submitOrder() {
        String url = ApiEndpoints.integralOrderUrl;
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", this.goods_id);
        params.put("goods_num", this.goods_num);
        if (!TextUtils.isEmpty(this.area_id)) {
            params.put("area_id", this.area_id);
        }
        if (!TextUtils.isEmpty(this.total_points)) {
            params.put("total_points", this.total_points);
        }
        params.put("address_info", this.orderAddress);
        if (!TextUtils.isEmpty(this.total_amount)) {
            // When the balance exceeds the total, the server is told no other payment is due; at
            // equal amounts the total is still sent.
            if (!TextUtils.isEmpty(this.cash_amount) && Double.parseDouble(this.cash_amount) > Double.parseDouble(this.total_amount)) {
                params.put("total_amount", "0");
            } else {
                params.put("total_amount", this.total_amount);
            }
        }
        params.put("receiver_name", this.receiverName);
        params.put("receiver_mobile", this.receiverMobile);
        if (!TextUtils.isEmpty(this.remark)) {
            params.put("remark", this.remark);
        }
        if (TextUtils.isEmpty(this.cash_amount) || !this.payPassCheckSuc) {
            params.put("cash_amount", "0");
        } else if (Double.parseDouble(this.cash_amount) > Double.parseDouble(this.total_amount)) {
            params.put("cash_amount", this.total_amount);
        } else {
            params.put("cash_amount", "0");
        }
        if (this.hasIntegral) {
            params.put("type", "1");
        }
        // The remark is read from the input only here, and HashMap.put replaces any earlier
        // "remark" entry, so non-empty text currently in the field wins.
        this.remark = this.order_buyer_words_tv.getText().toString().trim();
        if (!TextUtils.isEmpty(this.remark)) {
            params.put("remark", this.remark);
        }
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String mss) {
                ConfirmOrderActivity.this.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(mss);
                    ConfirmOrderActivity.this.pay_sn = jsonObject.getString("pay_sn");
                    String is_cash_pay = jsonObject.getString("is_cash_pay");
                    String total_amount = jsonObject.getString("total_amount");
                    // is_cash_pay "0" means the order was not settled from the balance. A server
                    // total of "0.00" then goes straight to the result screen with pay_state 0 and
                    // leaves this screen open; any other total opens the pay center with pay_sn
                    // and closes this screen.
                    if ("0".equals(is_cash_pay)) {
                        Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.submit_success));
                        if ("0.00".equals(total_amount)) {
                            Intent succIntent = new Intent(ConfirmOrderActivity.this, AliPayResultActivity.class);
                            succIntent.putExtra("pay_state", 0);
                            ConfirmOrderActivity.this.startActivity(succIntent);
                        } else {
                            Intent alipayIntent = new Intent(ConfirmOrderActivity.this, PayCenterActivity.class);
                            alipayIntent.putExtra("total_amount", total_amount);
                            alipayIntent.putExtra("pay_sn", ConfirmOrderActivity.this.pay_sn);
                            ConfirmOrderActivity.this.startActivity(alipayIntent);
                            ConfirmOrderActivity.this.finish();
                        }
                    } else {
                        Toaster.show(ConfirmOrderActivity.this.getApplicationContext(), BaseApplication.getInstance().getString(R.string.pay_success));
                        ConfirmOrderActivity.this.goOrderSuccessActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.stateOToast(mss);
            }

            @Override
            public void failure(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.errorToast(mss);
            }
        });
    }

    /**
     * Verifies the typed password on the server; only a state-1 reply sets payPassCheckSuc and
     * submits, so every submit in this class goes through a passed check.
     */
    private void checkPayPass(String pwd) {
        String url = ApiEndpoints.checkPayPassUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("pay_pwd", pwd);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.payPassCheckSuc = true;
                ConfirmOrderActivity.this.submitOrder();
            }

            @Override
            public void successState0(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.payPassCheckSuc = false;
                try {
                    // A state-0 reply must be a JSON object with a "msg" key; an empty message
                    // shows no toast.
                    String msg = new JSONObject(mss).getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toaster.show(BaseApplication.getInstance(), msg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String mss) {
                ConfirmOrderActivity.this.dismiss();
                ConfirmOrderActivity.this.payPassCheckSuc = false;
                ConfirmOrderActivity.this.errorToast(mss);
            }
        });
    }

    /**
     * Opens the order success screen with pay_sn before finishing the other screens, so the new
     * screen is already started when this one closes.
     */
    private void goOrderSuccessActivity() {
        Intent intent = new Intent();
        intent.setClass(this, OrderSuccessActivity.class);
        intent.putExtra("pay_sn", this.pay_sn);
        startActivity(intent);
        // Close every open screen except the home screen
        for (WeakReference<Activity> activityReference : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = activityReference.get();
            // Classes are compared by name, so only IndexActivity instances stay open; this
            // activity is finished too.
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A null result, such as leaving the list without choosing, falls back to fetching the
            // default address again.
            if (data != null) {
                this.area_id = data.getStringExtra("area_id");
                this.receiverName = data.getStringExtra("receiver_name");
                this.receiverMobile = data.getStringExtra("receiver_mobile");
                this.orderAddress = data.getStringExtra("order_address");
                this.nameTv.setText(this.receiverName);
                this.phoneTv.setText(this.receiverMobile);
                this.addressTv.setText(this.orderAddress);
            } else {
                getReceiverAddress();
            }
        }
        // The password typed on the input screen arrives as the "pay_pwd" extra.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            checkPayPass(data.getStringExtra("pay_pwd"));
        }
        // After a password has been set, only the flag changes; the user must tap submit again to
        // pay.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            this.hasPayPass = true;
            Toaster.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.password_setting_suc));
        }
    }
}
