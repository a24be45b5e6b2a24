/*
 * Confirms a seller withdrawal. It reads the amount, payout type and card id from the launching
 * Intent, then posts them to fetch the figures and the payout account shown on screen. The user
 * requests a verification code for the returned mobile number, which starts a countdown on the
 * code button, and then submits the code with the same amount and card id. On a state-1 reply to
 * the submit, the reply's data object becomes a WithdrawResultBean that is handed to the
 * funds-state screen, and this page closes. initIntent must run before getData because the request
 * reads the values it stores.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.withdraw.WithdrawConfirmBean;
import com.sylarix.nanniwan.bean.seller.withdraw.WithdrawResultBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 提现订单确认页面
 */

public class SellerWithdrawToActivity extends BaseHttpActivity {

    @BindView(id = R.id.withdraw_to_bankcard_name)
    private TextView bankcardName;//银行名称
    @BindView(id = R.id.withdraw_to_bankcard_sn)
    private TextView bankcardSn; //银行卡号
    @BindView(id = R.id.withdraw_to_bankcard_iv)
    private ImageView bankcardIv;

    @BindView(id = R.id.withdraw_to_alipay_name)
    private TextView alipayName;//支付宝名称
    @BindView(id = R.id.withdraw_to_alipay_account)
    private TextView alipayAccount;//支付宝账号
    @BindView(id = R.id.withdraw_to_mobile)
    private TextView mobileTv;//电话号码
    @BindView(id = R.id.withdraw_to_bank_rl)
    private RelativeLayout bankRl;//银行的layout
    @BindView(id = R.id.withdraw_to_alipay_rl)
    private RelativeLayout alipayRl;

    @BindView(id = R.id.withdraw_amount_tv)
    private TextView amountTv; //提现金额
    @BindView(id = R.id.withdraw_platform_service_tv)
    private TextView serviceAmountTv; //平台服务费
    @BindView(id = R.id.real_withdraw_amount_tv)
    private TextView realAmountTv; //实际提现金额

    @BindView(id = R.id.withdraw_to_sure_tv, click = true)
    private TextView sureTv;//确认
    @BindView(id = R.id.bind_get_code_btn, click = true)
    private Button getCodeBtn;//获取验证码
    @BindView(id = R.id.bind_code_et)
    private EditText bindCodeEt; //验证码

    /**
     * Countdown for the code button; it is started only by a successful getCode reply and
     * cancelled in onDestroy.
     */
    private TimerCount timerCount;

    private String amount;//提现金额
    /**
     * 0 selects bank card and 1 Alipay; any other value, including the -1 default for a missing
     * extra, shows an error toast in initIntent and falls into the Alipay branches of initView and
     * getCode.
     */
    private int type; //提现类型
    /**
     * Set only from the page-data reply, and getCode sends whatever is here, so it stays null if a
     * code is requested before that reply arrives.
     */
    private String mobile; //手机号码

    /**
     * Id from the 'card_id' extra, sent with both the page-data request and the submit request.
     */
    private String cardId;
    /**
     * Filled from the submit reply just before it is passed on as the 'withdraw_result' extra.
     */
    private WithdrawResultBean withdrawResultBean;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_withdraw_to);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.withdraw));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must precede getData, which reads the amount, type and card id stored here.
        initIntent();
        // The countdown built next gets 60 * 1000 = 60000 and 1000 together with the code button.
        getData();
        //初始化倒计时
        timerCount = new TimerCount(60 * 1000, 1000, getCodeBtn);
    }

    private void initIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("withdraw_amount");
            // -1 is the fallback when the extra is absent, and it matches neither layout branch
            // below.
            type = intent.getIntExtra("withdraw_type", -1);
            if (type == 0){//银行卡
                bankRl.setVisibility(View.VISIBLE);
                alipayRl.setVisibility(View.GONE);
            }else if (type == 1){//支付宝
                bankRl.setVisibility(View.GONE);
                alipayRl.setVisibility(View.VISIBLE);
            }else {
                // Only warns: neither layout's visibility is changed here, and onInit still goes
                // on to getData.
                Toaster.show(BaseApplication.getContext(),getString(R.string.page_has_wrong));
            }
            cardId = intent.getStringExtra("card_id");
        }

    }

    /**
     * 获取页面数据
     */
    private void getData() {

        String url = ApiEndpoints.cashOneDataUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("card_id", cardId);
        params.put("amount", amount);
        // The loading dialog opened here is closed by dismiss at the start of each of the three
        // callbacks.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // Expects a state-1 reply to carry a data object, which initView reads directly.
                WithdrawConfirmBean bean = Gson2Java.getInstance().get(response, WithdrawConfirmBean.class);
                WithdrawConfirmBean.DataBean data = bean.getData();
                initView(data);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }



    /**
     * 初始化商户信息
     */
    private void initView(WithdrawConfirmBean.DataBean data) {

        // Kept unmasked for getCode, while the text view shows the form returned by
        // StringUtil.encryptMobile.
        mobile = data.getMobile();
        mobileTv.setText(StringUtil.encryptMobile(mobile));
        // Each amount falls back to "0.00" when empty, so an empty service fee shows as ¥0.00.
        amountTv.setText("¥" + (StringUtil.isEmpty(data.getAmount()) ? "0.00" : data.getAmount()));
        serviceAmountTv.setText("¥" + (StringUtil.isEmpty(data.getService_amount())? "0.00" : data.getService_amount()));
        realAmountTv.setText("¥" + (StringUtil.isEmpty(data.getReal_amount()) ? "0.00" : data.getReal_amount()));

        if (type == 0) {
            LoadImage.load(bankcardIv, data.getBank_logo(), false, true);
            bankcardName.setText(StringUtil.isEmpty(data.getBank_name()) ? "" : data.getBank_name());
            String cardSn = data.getCard_sn();
            // Only a number longer than four characters is shown. For "6222020200001234" (16
            // chars), substring(12) gives "1234" and the text becomes 尾号1234储蓄卡. A shorter or
            // empty number leaves the view's text unchanged.
            if (!StringUtil.isEmpty(cardSn) && cardSn.length() > 4) {
                bankcardSn.setText("尾号" + cardSn.substring(cardSn.length() - 4) + "储蓄卡");
            }
        }else {
            // Every type other than 0 lands here, showing the card name and card_sn passed through
            // StringUtil.encryptAccount.
            alipayName.setText(StringUtil.isEmpty(data.getCard_name())? "" : data.getCard_name());
            alipayAccount.setText(StringUtil.encryptAccount(data.getCard_sn()));
        }

    }

    /**
     * 设置验证码是否可点
     */
    private void setStatusActive(boolean isActive){
        // Only swaps the background drawable; whether the button can be clicked is not changed
        // here.
        if (isActive) {
            getCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_green);
        }else{
            getCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.bind_get_code_btn:
                // Greyed before the request. The state-0 and failure callbacks of getCode turn it
                // green again, while success leaves it grey and starts the countdown.
                setStatusActive(false);
                getCode();
                break;

            case R.id.withdraw_to_sure_tv:
                doSubmit();

                break;
        }
    }



    /**
     * 获取验证码
     */
    private void getCode() {

        String url = ApiEndpoints.cashGetCodeUrl;

        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", mobile);
        // 0 maps to "card"; every other type, including -1, maps to "ali_card".
        params.put("type", (type == 0 ? "card" : "ali_card"));
        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String response) {
                dismiss();
                timerCount.start();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                setStatusActive(true);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                setStatusActive(true);
            }

        });

    }

    /**
     * 提交验证码
     */
    private void doSubmit() {

        String code = bindCodeEt.getText().toString().trim();
        // Empty input and anything StringUtil.isConfirmCode refuses get the same toast, and no
        // request is made.
        if (StringUtil.isEmpty(code) || !StringUtil.isConfirmCode(code)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.code_verification_code_error));
            return;
        }

        String url = ApiEndpoints.cashConfirmUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("bind_code", code);
        params.put("amount", amount);
        params.put("card_id", cardId);

        show(getString(R.string.submiting));
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The data object is turned back into a string so Gson2Java maps only that
                    // object. A missing data key throws JSONException, which is only printed,
                    // leaving the user on this page with the dialog dismissed.
                    String data = jsonObject.getJSONObject("data").toString();
                    withdrawResultBean = Gson2Java.getInstance().get(data, WithdrawResultBean.class);
                    goWithdrawDetailActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }

        });

    }

    private void goWithdrawDetailActivity() {
        Intent intent = new Intent(this, SellerWithdrawFundsStateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdraw_result", withdrawResultBean);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() removes this confirmation page, so going back from the result screen does not
        // return to a form that was already submitted.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from ticking against this page's button after the page is gone; the
        // null check covers a destroy that happens before onInit built the timer.
        if (timerCount != null) {
            timerCount.cancel();
        }
        super.onDestroy();
    }


}
