/*
 * Binds an Alipay account for a seller. It shows the real name and mobile passed in by the caller,
 * requests a verification code for that mobile, then posts the typed account and code and returns
 * the new card id to the caller. widgetClick sends the two button taps to getCode and dosubmit.
 * checkForm must run before the post because it fills the account and code fields that the request
 * and the result read. A countdown tied to the code button starts after a code is sent and is
 * cancelled in onDestroy.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerBindAlipayActivity extends BaseHttpActivity {

    /**
     * Read from the launching intent in initIntent; realMobile is also the number the code request
     * is sent for, so it stays null if the caller left out the extra.
     */
    private String realName;
    private String realMobile;
    @org.kymjs.kjframe.ui.BindView(id = R.id.real_name_tv)
    private TextView realNameTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.real_mobile_tv)
    private TextView realMobileTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.bind_alipay_account_et)
    private EditText accountEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.bind_code_et)
    private EditText codeEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.bind_get_code_btn, click = true)
    private Button getCodeBtn;
    private TimerCount timerCount; // 获取验证码计时器
    @org.kymjs.kjframe.ui.BindView(id = R.id.bind_next_step_btn, click = true)
    private TextView nextStep;
    private String cardId; // 支付宝卡ID
    private String account; // 支付宝账号
    private String code; // 验证码

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_bind_alipay);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.bind_alipay));
        initIntent();
        // The total here is 60000 and the step 1000; the button is passed in so the timer can act
        // on it while it runs.
        timerCount = new TimerCount(1000*60, 1000, getCodeBtn);
    }

    /**
     * 初始化意图数据
     */
    private void initIntent() {
        Intent intent = getIntent();
        // Only non-empty extras overwrite the text views, so a missing name or mobile leaves the
        // layout's own text.
        if (intent != null) {
            realName = intent.getStringExtra("real_name");
            realMobile = intent.getStringExtra("real_mobile");
            // 设置实名信息
            if (!StringUtil.isEmpty(realName)) {
                realNameTv.setText(realName);
            }
            if (!StringUtil.isEmpty(realMobile)) {
                realMobileTv.setText(realMobile);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.bind_get_code_btn:
                // 更改按钮状态
                setStatusActive(false);
                getCodeBtn.setEnabled(false);
                getCode();
                break;
            case R.id.bind_next_step_btn:
                dosubmit();
                break;
            default:
                break;
        }
    }

    private void setStatusActive(boolean at) {
        if (at) {
            getCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            getCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String url = ApiEndpoints.cashGetCodeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("type", "ali_card"); // 卡类型：支付宝
        // type fixes which card kind the code is for; the mobile comes from the caller, not from
        // user input.
        params.put("mobile", realMobile);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // This branch does not call setStatusActive, so the grey background set before the
                // request stays unless the timer changes it.
                getCodeBtn.setEnabled(true);
                // 开始倒计时
                timerCount.start();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                getCodeBtn.setEnabled(true);
                // On refusal or network failure the button goes back to green and enabled, so the
                // user can retry at once without a countdown.
                setStatusActive(true);
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                dismiss();
                getCodeBtn.setEnabled(true);
                setStatusActive(true);
                errorToast(data);
            }
        });
    }

    /**
     * 提交绑定
     */
    private void dosubmit() {
        // checkForm both validates and stores account and code in fields, which the params below
        // and the result intent read, so it must run first.
        if (checkForm()) {
            String url = ApiEndpoints.cashBindAliUrl;
            HashMap<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("card_sn", account);
            params.put("bind_code", code);

            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String data) {
                    dismiss();
                    try {
                        // 绑定成功后返回提现页
                        JSONObject object1 = new JSONObject(data).getJSONObject("data");
                        if (object1.has("card_id")) {
                            cardId = object1.getString("card_id");
                            // An empty or missing card_id also leaves the page open, with no
                            // message.
                            if (!StringUtil.isEmpty(cardId)) {
                                // 将结果返回给提现页
                                Intent intent = new Intent(
                                        SellerBindAlipayActivity.this,
                                        SellerWithdrawActivity.class);
                                intent.putExtra("is_first_bind_ali", true);
                                intent.putExtra("card_id", cardId);
                                intent.putExtra("account", account);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String data) {
                    dismiss();
                    stateOToast(data);
                }

                @Override
                public void failure(String data) {
                    dismiss();
                    errorToast(data);
                }
            });
        }
    }

    /**
     * 检验表单
     */
    private boolean checkForm() {
        // Checks run in order: account present, account is a mobile number or email, then code
        // present and passing isConfirmCode. The first failing check shows its toast and the
        // result stays false; for example, account "abc" gets the wrong-account message before the
        // code is looked at.
        boolean flag = false;
        account = accountEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_alipay_account));
        } else if (StringUtil.isMobile(account)
                || StringUtil.isEmail(account)) {
            if (StringUtil.isEmpty(code) || !StringUtil.isConfirmCode(code)) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.code_verification_code_error));
            } else {
                flag = true;
            }
        } else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.alipay_account_has_wrong));
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from running on after the page is gone; the null check
        // covers destruction before initTitle created the timer.
        if (timerCount != null) {
            timerCount.cancel();
        }
        super.onDestroy();
    }
}
