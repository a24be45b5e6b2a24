/*
 * Screen for paying a seller deposit out of the account balance. It shows the deposit-payment
 * layout and title and binds the inputs it uses: a verification-code field plus text views for the
 * usable balance, the phone number and the amount to pay.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.deposit.balancepay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 余额支付保证金
 */
public class SellerDepositBalancePayActivity extends BaseHttpActivity {

    /**
     * Field where the verification code for the balance payment is typed.
     */
    @BindView(id = R.id.et_pay_input_code)
    private EditText et_pay_input_code;
    @BindView(id = R.id.tv_can_used_balance)
    private TextView tv_can_used_balance;
    @BindView(id = R.id.tv_phone)
    private TextView tv_phone;
    @BindView(id = R.id.tv_pay_money)
    private TextView tv_pay_money;

    @Override
    public void setRootView() {
        super.setRootView();
        // The base class's root-view setup runs first, then this screen's deposit-payment layout
        // replaces the content so the bound views exist.
        setContentView(R.layout.activity_seller_acount_deposit_pay_balance);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.pay_deposit));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    public void pay(View view) {
        finish();
    }

    public void getCode(View view) {
    }
}
