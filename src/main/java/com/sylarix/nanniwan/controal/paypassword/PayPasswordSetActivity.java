/*
 * Lets the user set a payment password that is confirmed by an SMS code sent to a mobile number.
 * onInit builds the 60-second resend countdown, picks where the mobile number comes from, and
 * shows it masked. getCode posts to the SMS endpoint and starts the countdown only on success.
 * sure validates the inputs and then posts number, code and password. After a successful save the
 * screen closes, returning RESULT_OK only in the forgot-password flow. onActivityResult passes on
 * a RESULT_OK that comes back from request 100.
 */
package com.sylarix.nanniwan.controal.paypassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class PayPasswordSetActivity extends BaseHttpActivity {
    @BindView(id = R.id.et_pwd)
    private ForbidEmojiEditText et_pwd; // 密码
    @BindView(id = R.id.et_pwd_confrim)
    private ForbidEmojiEditText et_pwd_confrim; // 重复密码
    @BindView(id = R.id.et_code)
    private ForbidEmojiEditText et_code; // 验证码
    @BindView(id = R.id.btn_get_code)
    private Button btn_get_code; // 获取短信验证码
    @BindView(id = R.id.tv_mobile)
    private TextView tv_mobile; // 手机号
    @BindView(id = R.id.tv_pwd_notice)
    private TextView tv_pwd_notice; // 密码提示信息


    String mobile = "";// 手机号
    /**
     * The four text fields here are filled by doSetPayPassWord just before payPasswordSet reads
     * them, so the request carries the trimmed values that passed validation.
     */
    String pwd = "";// 密码
    String confirmPwd = "";// 确认密码
    String code = "";// 验证码

    /**
     * Null when the extra is absent. Any non-empty value switches the mobile source in initIntent,
     * but only the exact value "pay_pwd_forget" makes a successful save return RESULT_OK.
     */
    private String pay_pwd_forget = "";//是否是忘记密码

    /**
     * Drives the resend countdown on btn_get_code. It is started only after the SMS request
     * succeeds and is cancelled in onDestroy.
     */
    private TimerCount mTimerCount;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_paypassword_setting);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.password_setting_name));
        mCenterTitle.setTextColor(getResources().getColor(R.color.text_black_777777));
    }

    @Override
    public void onInit() {
        super.onInit();
        // The countdown runs for 60 000 ms in 1 000 ms ticks, so the button counts down 60 steps.
        mTimerCount = new TimerCount(60*1000, 1000, btn_get_code);
        // initIntent must run before setMobileUI, because setMobileUI reads the mobile field that
        // initIntent fills.
        initIntent();
        setMobileUI();
    }

    // 初始化intent
    private void initIntent() {
        if (getIntent() != null){
            pay_pwd_forget =  getIntent().getStringExtra("pay_pwd_forget");
            if (TextUtils.isEmpty(pay_pwd_forget)){
                // In the normal flow the number comes from the caller's extra and may be null.
                // initMobileNum returns an empty string for null.
                mobile = getIntent().getStringExtra("mobile");
            }else {
                // In the forgot flow the number is read from the "phone" key of the "user_file"
                // preferences instead of the intent.
                mobile = PreferenceHelper.readString(BaseApplication.getAppContext(), "user_file", "phone");
            }
        }
    }

    // 设置手机号的ui
    private void setMobileUI(){
        // The number is shown masked, e.g. "12345678901" becomes "123****8901". A number of 6
        // characters or fewer masks to an empty string, so the prompt then shows no number.
        tv_mobile.setText("请输入" + initMobileNum(mobile).toString() + "收到的验证码");
        setPayPassNotoice(tv_pwd_notice);
    }

    /**
     * 提交
     *
     * @param view
     */
    public void sure(View view) {
        doSetPayPassWord();
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void getCode(View view) {
        sendCode();
    }

    /**
     * 设置按钮的状态
     *
     * @param mIsActive true:绿色背景， false:灰色背景
     */
    private void setStatusActive(boolean mIsActive) {
        // Only the background changes. sendCode greys the button before its request and turns it
        // green again on state 0 or failure.
        if (mIsActive) {
            btn_get_code.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btn_get_code.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    /**
     * 检测 支付密码
     */
    private void doSetPayPassWord() {
        pwd = et_pwd.getText().toString().trim();
        confirmPwd = et_pwd_confrim.getText().toString().trim();
        code = et_code.getText().toString().trim();
        // Checks run in a fixed order: empty password, empty confirmation, empty code, length,
        // then equality. Each failure shows one toast and stops before any request is sent.
        if (TextUtils.isEmpty(pwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input));
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input_again));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_code_input));
            return;
        }
        // Rejects either entry shorter than 6 characters. Because this runs before the equality
        // check, a short mismatched pair gets the length message.
        if (pwd.length()<6 || confirmPwd.length()<6){
            Toaster.show(getApplicationContext(), "请输入6位数字密码");
            return;
        }
        if (!pwd.equals(confirmPwd)){
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_password_not_same));
            return;
        }
        payPasswordSet();
    }

    /**
     * Request code 100 is the value onActivityResult matches to pass the success result back to
     * this screen's caller.
     */
    private void goPasswordSetSuc(){
        Intent in = new Intent(this, PayPasswordSetSucActivity.class);
        startActivityForResult(in, 100);
    }

    /********************************* 接口请求 *************************************/
    /**
     * 设置支付密码
     */
    private void payPasswordSet() {
        String url = ApiEndpoints.setPayPassUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", mobile);
        params.put("sms_code", code);
        params.put("pay_pwd", pwd);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                // Only the forgot flow reports RESULT_OK. Otherwise the activity finishes without
                // setting a result, so the caller sees Android's default RESULT_CANCELED.
                if ("pay_pwd_forget".equals(pay_pwd_forget)){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    finish();
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });

    }

    /**
     * 发送短信验证码
     */
    private void sendCode() {
        // The button is greyed before the request is sent, so it looks inactive while the request
        // is in flight.
        setStatusActive(false);
        String url = ApiEndpoints.sendSmsCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", mobile);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                // The countdown starts only when the server accepts the send request.
                mTimerCount.start();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                setStatusActive(true);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // getString throws JSONException when "errcode" is missing. The exception is
                    // caught below and only printed, so no toast appears in that case.
                    String errocode = jsonObj.getString("errcode");
                    if (!StringUtil.isEmpty(errocode)) {
                        // errcode 10202 gets the not-registered message. Any other code is looked
                        // up through ErrcodeUtil, and nothing is shown if that lookup returns
                        // empty.
                        if (errocode.equals("10202")) {
                            Toaster.show(BaseApplication.getAppContext(), getString(R.string.the_phone_number_is_not_registered_please_register), 0);
                        } else {
                            String errcodeMsg = ErrcodeUtil.getErrorInfo(errocode);
                            if (!TextUtils.isEmpty(errcodeMsg)) {
                                Toaster.show(BaseApplication.getAppContext(), errcodeMsg, 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
                setStatusActive(true);
            }
        });
    }


    /**
     * 手机号第4到7位替换为*
     */
    private String initMobileNum(String mMobile) {
        StringBuilder sb = new StringBuilder();
        // Inputs that are null, empty or 6 characters or shorter produce an empty string. A
        // 7-character input keeps its first 3 characters and masks the rest, e.g. "abcdefg"
        // becomes "abc****".
        if (!TextUtils.isEmpty(mMobile) && mMobile.length() > 6) {
            int length = mMobile.length();
            char c;
            for (int i = 0; i < length; i++) {
                c = mMobile.charAt(i);
                // Indices 3 to 6 are the 4th to 7th characters. Every character after index 6 is
                // copied unchanged.
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the success screen started by goPasswordSetSuc returns RESULT_OK, this screen also
        // reports RESULT_OK and closes, so both leave the stack together.
        if (resultCode == RESULT_OK && requestCode == 100){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so it stops updating btn_get_code after the activity is gone.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }
}
