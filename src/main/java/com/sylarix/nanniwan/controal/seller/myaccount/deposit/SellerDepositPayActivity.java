/*
 * Lets the seller pick one of four payment methods for a deposit, each shown as a checkbox. Each
 * click handler checks its own box and unchecks the other three, so the boxes act like a radio
 * group and at most one stays checked after any handler runs; pay reads the boxes and then
 * finishes the activity.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.deposit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 卖家-我的账户-缴纳保证金页面
 */
public class SellerDepositPayActivity extends BaseHttpActivity {

    @BindView(id = R.id.cb_alipay)
    CheckBox cb_alipay;
    @BindView(id = R.id.cb_wxpay)
    CheckBox cb_wxpay;
    @BindView(id = R.id.cb_bankcardpay)
    CheckBox cb_bankcardpay;
    @BindView(id = R.id.cb_balancepay)
    CheckBox cb_balancepay;

    @BindView(id = R.id.tv_pay_money)
    private TextView tv_pay_money;
    @BindView(id = R.id.btn_deposit_pay)
    private Button btn_deposit_pay;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_acount_deposit_pay);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.pay_deposit));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    /**
     * The public method taking a View matches the form an XML android:onClick handler needs; the
     * three handlers below follow the same one-checked pattern.
     */
    public void clickAlipay(View v){
        cb_alipay.setChecked(true);
        cb_wxpay.setChecked(false);
        cb_balancepay.setChecked(false);
        cb_bankcardpay.setChecked(false);
    }

    public void clickWxPAy(View v){
        cb_alipay.setChecked(false);
        cb_wxpay.setChecked(true);
        cb_balancepay.setChecked(false);
        cb_bankcardpay.setChecked(false);
    }

    public void clickBankCardPAy(View v){
        cb_alipay.setChecked(false);
        cb_wxpay.setChecked(false);
        cb_balancepay.setChecked(false);
        cb_bankcardpay.setChecked(true);
    }

    public void clickBalancePAy(View v){
        cb_alipay.setChecked(false);
        cb_wxpay.setChecked(false);
        cb_balancepay.setChecked(true);
        cb_bankcardpay.setChecked(false);
    }

    /**
     * Inspects each checkbox in turn, then closes the page with finish() whichever box is checked,
     * even when none is.
     */
    public void pay(View v){
        if(cb_alipay.isChecked()){
        }
        if(cb_wxpay.isChecked()){
        }
        if(cb_bankcardpay.isChecked()){
        }
        if(cb_balancepay.isChecked()){
        }
        //关闭当前页面
        finish();
    }

}
