/*
 * Lets the user choose Alipay, WeChat Pay or the bank payment and starts the payment. onInit
 * validates the intent extras, copies the serial and amount into static fields, records goods type
 * and pay serial on BaseApplication for the result screen, then hides options that do not apply.
 * pay picks a channel from the check boxes: Alipay and WeChat go through their helpers, while the
 * bank path asks the server for a payment page and opens DargonPayResultActicity on it. The three
 * click handlers keep exactly one box checked.
 */
package com.sylarix.nanniwan.controal.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.pay.DargonPayBean;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.third.alipay.AlipayPayManager;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.wxapi.WxPayHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends BaseHttpActivity {

    /**
     * Static copies read by AliPayResultActivity.continuePay to reopen this page; they keep the
     * last values stored by onInit across instances.
     */
    public static String PAY_SN = "";

    public static String TOTAL_AMOUNT = "";

    @org.kymjs.kjframe.ui.BindView(id = R.id.pay_center_rl_iv)
    CheckBox alipayCb;

    @org.kymjs.kjframe.ui.BindView(id = R.id.pay_center_rl_iv6)
    CheckBox dargonPayCb;

    @org.kymjs.kjframe.ui.BindView(id = R.id.pay_money)
    MoneyText moneyTv;

    @org.kymjs.kjframe.ui.BindView(id = R.id.pay_center_rl_iv5)
    CheckBox wxPayCb;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_alipay)
    private RelativeLayout rl_alipay;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_dargonpay)
    private RelativeLayout rl_dargonpay;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_wxpay)
    private RelativeLayout rl_wxpay;

    private AlipayPayManager aliPay;
    private boolean isDistributor = false;
    private boolean isSpellGoods = false;
    private String paySn;
    /**
     * 1 marks presell goods: it hides the bank option and switches pay to the presell calls.
     */
    public int type;
    private String totalAmount;
    private WxPayHelper wxPay;
    /**
     * Value of the "Is_ccb" extra; "1" restricts the page to bank payment.
     */
    private String isccb="";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_pay_center);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.pay_center);
    }

    @Override
    public void onInit() {
        super.onInit();
        aliPay = new AlipayPayManager(this);
        wxPay = new WxPayHelper(this);

        Intent intent = getIntent();
        // State is loaded only when both amount and serial are non-empty; otherwise a toast is
        // shown and the fields keep their defaults.
        if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("total_amount")) && !StringUtil.isEmpty(intent.getStringExtra("pay_sn"))) {
            isDistributor = intent.getBooleanExtra("is_distributor", false);
            isSpellGoods = intent.getBooleanExtra("is_spell_goods", false);
            totalAmount = intent.getStringExtra("total_amount");
            paySn = intent.getStringExtra("pay_sn");
            type = intent.getIntExtra("type", 0);

            PAY_SN = paySn;
            TOTAL_AMOUNT = totalAmount;

            if (isSpellGoods) {
                BaseApplication.getInstance().setGoodsType(BaseApplication.SPELL_GOODS);
                // The serial is kept only for group-buy goods, so the result page looks up a group
                // for them and, finding an empty serial, skips the lookup otherwise.
                BaseApplication.getInstance().setPaySn(paySn);
            } else {
                BaseApplication.getInstance().setGoodsType(BaseApplication.NORMAL_GOODS);
                BaseApplication.getInstance().setPaySn("");
            }

            //拼团商品隐藏建行支付
            if (isSpellGoods) {
                rl_dargonpay.setVisibility(View.GONE);
            }

            //预约商品隐藏建行支付
            if (type == 1) {
                rl_dargonpay.setVisibility(View.GONE);
            }

            isccb=intent.getStringExtra("Is_ccb");
            // Runs after the hiding above, so with Is_ccb "1" on a group-buy or presell order all
            // three options end up hidden.
            showWhichPay();

        } else {
            Toaster.show(BaseApplication.getInstance(), "信息不全");
        }
        // Runs in both branches, so with incomplete extras the money view receives a null amount.
        moneyTv.setMoney(totalAmount);
    }

    /**
     * Is_ccb为1时只保留建行支付
     */
    private void showWhichPay() {
        if (!StringUtil.isEmpty(isccb)) {
            if("1".equals(isccb)){
                rl_alipay.setVisibility(View.GONE);
                rl_wxpay.setVisibility(View.GONE);
                dargonPayCb.setChecked(true);
                clickDragonPAy(dargonPayCb);
            }

        }
    }

    @Override
    public void back(View view) {
        super.back(view);
        goOrderListPage();
    }


    public void pay(View view) {

        // Alipay takes precedence over WeChat; if neither is checked the bank path runs whatever
        // the state of its own box.
        if (alipayCb.isChecked()) {
            if (type == 1) {
                // The presell flag is stored globally before paying so the result screen can read
                // it; PaySuccessFragment clears it.
                BaseApplication.getInstance().setPresellState(BaseApplication.PRESELL);
                aliPay.requestPresellSign(paySn);
            } else {
                aliPay.setSpellGoods(isSpellGoods);
                aliPay.requestSpellGoodsSign(paySn, isDistributor);
            }

        } else if (wxPayCb.isChecked()) {
            if (type == 1) {
                BaseApplication.getInstance().setPresellState(BaseApplication.PRESELL);
                wxPay.payPresell(paySn);
            } else {
                wxPay.pay(paySn, isDistributor, isSpellGoods);
            }
        } else {//建行支付
            show();
            dargonPay();
        }
    }

    private void dargonPay() {
        String ccbOrderUrl = ApiEndpoints.ccbOrderUrl;
        Map<String, String> map = new HashMap<>();
        // Sends the session token with the serial; a successful reply carries the payment page
        // address.
        map.put("user_token", UserSession.accessToken);
        map.put("pay_sn", paySn);
        doPost(ccbOrderUrl, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                PayCenterActivity.this.dismiss();
                DargonPayBean bean = Gson2Java.getInstance().get(response, DargonPayBean.class);
                // A reply that does not parse leaves the user on this page with the dialog
                // dismissed.
                if(bean!=null){
                    String url = bean.getUrl();
                    Intent intent = new Intent();
                    intent.setClass(PayCenterActivity.this, DargonPayResultActicity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("is_distributor", isDistributor);
                    intent.putExtra("is_spell_goods", isSpellGoods);
                    PayCenterActivity.this.startActivity(intent);
                    // This page finishes, so Back from the web page goes through that page's
                    // goOrderListPage rather than returning here.
                    PayCenterActivity.this.finish();
                }
            }

            @Override
            public void successState0(String response) {
                PayCenterActivity.this.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without errcode throws here, so no toast is shown either.
                    String errcode = jsonObject.getString("errcode");
                    // Example: errcode "10303" shows nothing, while any other code such as "10001"
                    // shows the server message.
                    if(!"10303".equals(errcode)){//错误码为10303时不提示
                        PayCenterActivity.this.stateOToast(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String response) {
                // A network failure only hides the dialog; no message is shown.
                PayCenterActivity.this.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first non-repeated press leaves for the order list and the base class is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0&&!isFinishing()) {
            goOrderListPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goOrderListPage() {
        Intent intent = new Intent();
        if (isSpellGoods) {
            intent.setClass(this, AllGroupOrderActivity.class);
        } else {
            intent.setClass(this, AllOrderActivity.class);
            intent.putExtra("is_distributor", isDistributor);
        }
        startActivity(intent);
        // Every tracked activity except home is finished, this one included.
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = activityWeakReference.get();
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * The three handlers act like a radio group: each checks its own box and clears the other two.
     */
    public void clickAlipay(View view) {
        alipayCb.setChecked(true);
        wxPayCb.setChecked(false);
        dargonPayCb.setChecked(false);
    }

    public void clickWxPAy(View view) {
        alipayCb.setChecked(false);
        dargonPayCb.setChecked(false);
        wxPayCb.setChecked(true);
    }

    public void clickDragonPAy(View view) {
        dargonPayCb.setChecked(true);
        alipayCb.setChecked(false);
        wxPayCb.setChecked(false);
    }
}
