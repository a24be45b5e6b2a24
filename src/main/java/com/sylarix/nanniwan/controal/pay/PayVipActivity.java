/*
 * Cashier screen for opening a membership: it reads the order's pay serial number and total from
 * the launching intent and shows the amount. The user picks Alipay or WeChat Pay with two
 * checkboxes that act as a single choice. On pay it sets the application's pay type to 3 and hands
 * the serial number to the chosen payment helper.
 */
package com.sylarix.nanniwan.controal.pay;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.third.alipay.AlipayPayManager;
import com.sylarix.nanniwan.wxapi.WxPayHelper;

import org.kymjs.kjframe.ui.BindView;

/**
 * @des 开通会员收银台
 */

public class PayVipActivity extends BaseHttpActivity {


    @BindView(id = R.id.cb_alipay)
    private CheckBox alipayCb;
    @BindView(id = R.id.cb_wxpay)
    private CheckBox wxPayCb;
    @BindView(id = R.id.tv_pay_money)
    private TextView tv_pay_money;

    private AlipayPayManager aliPay;
    private WxPayHelper wxPay;

    /**
     * These are static, so the most recently opened cashier's values can be read through the class
     * and overwrite any earlier ones; goPay reads PAY_SN from here, not from the instance field.
     */
    public static String PAY_SN = "";
    public static String TOTAL_AMOUNT = "";


    private String paySn, totalAmount ;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_pay_vip);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.pay_center));
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        aliPay = new AlipayPayManager(this);
        wxPay = new WxPayHelper(this);

    }


    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {

            totalAmount = intent.getStringExtra("total_amount");
            paySn = intent.getStringExtra("pay_sn");
            PAY_SN = paySn;
            TOTAL_AMOUNT = totalAmount;

            // Puts the fullwidth currency sign before the amount; a missing extra is concatenated
            // as the text "null".
            tv_pay_money.setText("\uffe5" + TOTAL_AMOUNT);
        }

    }

    /**
     * Each click handler checks one box and clears the other, so the two boxes behave as one
     * choice when goPay runs.
     */
    public void clickAlipay(View view){
        alipayCb.setChecked(true);
        wxPayCb.setChecked(false);
    }

    public void clickWxPAy(View view){
        alipayCb.setChecked(false);
        wxPayCb.setChecked(true);
    }

    public void pay(View view){
        goPay();
    }

    private void goPay(){
        // The pay type is set even when neither box is checked, and in that case no payment is
        // started.
        BaseApplication.getInstance().setPayType(3);
        if(alipayCb.isChecked()){
            // 支付宝
            aliPay.requestNormalSign(PAY_SN);
        }else if(wxPayCb.isChecked()){
            wxPay.payNormal(PAY_SN);
        }
    }

}
