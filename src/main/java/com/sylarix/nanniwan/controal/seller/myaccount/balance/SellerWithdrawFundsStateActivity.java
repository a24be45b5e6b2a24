/*
 * Shows the outcome of one withdrawal from the WithdrawResultBean passed as the serializable
 * withdraw_result extra. The state code picks the icon, the status text and whether the rejection
 * reason and reapply button appear, and the other bean fields fill the detail rows. One button
 * opens the balance page. The other sends the amount back to SellerWithdrawActivity with
 * is_from_withdraw_result set, which prefills it there. Both buttons finish this page.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.withdraw.WithdrawResultBean;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.ui.BindView;

/**
 * 卖家中心/提现到状态页面
 */

public class SellerWithdrawFundsStateActivity extends BaseHttpActivity {
    @BindView(id = R.id.withdraw_state_iv)
    private ImageView stateIv;
    @BindView(id = R.id.withdraw_state_tv)
    private TextView stateTv;
    @BindView(id = R.id.withdraw_state_fail_reason_tv)
    private TextView failTv;
    @BindView(id = R.id.withdraw_result_detail_sn_tv)
    private TextView detailSnTv;
    @BindView(id = R.id.withdraw_result_time_tv)
    private TextView timeTv;
    @BindView(id = R.id.withdraw_result_account_tv)
    private TextView accountTv;
    @BindView(id = R.id.withdraw_result_amount_tv)
    private TextView amountTv;
    @BindView(id = R.id.withdraw_result_service_amount_tv)
    private TextView serviceAmountTv;
    @BindView(id = R.id.withdraw_result_real_amount_tv)
    private TextView realAmountTv;
    private WithdrawResultBean withdrawResultBean;
    /**
     * Replaced by the bean's state in initView before initState reads it.
     */
    private String state = "2";
    @BindView(id = R.id.withdraw_state_check_tv, click = true)
    private TextView checkTv;
    @BindView(id = R.id.withdraw_state_apply_tv, click = true)
    private TextView applyTv;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_withdraw_funds_state);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(R.string.withdraw_detail);
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without a bean nothing is filled and the layout keeps its defaults.
            withdrawResultBean = (WithdrawResultBean) extras.getSerializable("withdraw_result");
            if (withdrawResultBean != null) {
                initView();
            }
        }
    }

    private void initView() {
        state = withdrawResultBean.getState();
        // An empty state skips every row, not only the status block.
        if (!StringUtil.isEmpty(state)) {
            initState();

            // Missing fields become empty text; amounts get a ¥ prefix, and add_time is formatted
            // by DateUtil with the pattern yyyy-MM-dd HH:mm:ss.
            String detailSn = StringUtil.isEmpty(withdrawResultBean.getDetail_sn()) ? "" : withdrawResultBean.getDetail_sn();
            detailSnTv.setText(detailSn);
            String time = StringUtil.isEmpty(withdrawResultBean.getAdd_time()) ? "" : DateUtil.formatDateLong(withdrawResultBean.getAdd_time(), "yyyy-MM-dd HH:mm:ss");
            timeTv.setText(time);
            if (!StringUtil.isEmpty(withdrawResultBean.getCard_sn())) {
                // The account is masked before display and left unchanged when card_sn is empty.
                accountTv.setText(StringUtil.encryptAccount(withdrawResultBean.getCard_sn()));//银行卡号或者支付宝账号
            }
            String amount = StringUtil.isEmpty(withdrawResultBean.getAmount()) ? "" : "¥" + withdrawResultBean.getAmount();
            amountTv.setText(amount);
            String serviceAmount = StringUtil.isEmpty(withdrawResultBean.getService_amount()) ? "" : "¥" + withdrawResultBean.getService_amount();
            serviceAmountTv.setText(serviceAmount);
            String realAmount = StringUtil.isEmpty(withdrawResultBean.getReal_amount()) ? "" : "¥" + withdrawResultBean.getReal_amount();
            realAmountTv.setText(realAmount);
        }
    }


    private void initState() {
        // State 1 is success, 0 and 3 both show as under review, and any other value, including 2,
        // falls to the rejected branch.
        if (state.equals("1")) {//已提现
            stateIv.setImageResource(R.mipmap.pay_success);
            stateTv.setText(getString(R.string.withdraw_state_success));
            failTv.setVisibility(View.GONE);
        } else if (state.equals("0") || state.equals("3")) {//审核中
            stateIv.setImageResource(R.mipmap.icon_wait);
            stateTv.setText(getString(R.string.withdraw_state_checking));
            failTv.setVisibility(View.GONE);
        } else {//审核不通过
            stateIv.setImageResource(R.mipmap.icon_fail);
            stateTv.setText(getString(R.string.withdraw_state_fail));
            failTv.setVisibility(View.VISIBLE);
            // The reapply button is made visible only in this branch; the reason gets the
            // fail_reason prefix, or stays empty when none is given.
            applyTv.setVisibility(View.VISIBLE);
            String reject_reason = StringUtil.isEmpty(withdrawResultBean.getReject_reason()) ? "" :
                    getString(R.string.fail_reason) + withdrawResultBean.getReject_reason();
            failTv.setText(reject_reason);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.withdraw_state_check_tv://查看余额
                intent = new Intent(this, SellerBalanceActivity.class);
                startActivity(intent);
                // Finishing here takes this page off the back stack once the balance page opens.
                finish();
                break;
            case R.id.withdraw_state_apply_tv://重新申请
                intent = new Intent(this, SellerWithdrawActivity.class);
                // These two extras are what SellerWithdrawActivity.initIntent reads to refill the
                // amount field.
                intent.putExtra("is_from_withdraw_result", true);
                intent.putExtra("amount", withdrawResultBean.getAmount());
                startActivity(intent);
                finish();
                break;
        }
    }
}
