/*
 * Runs the login-password screen, which either sets or changes the password using an SMS
 * verification code. onInit reads the mode and number from the Intent, wires both buttons, and
 * keeps the get-code button's background in step with whether the phone field holds a valid
 * mobile. Tapping get-code trims and validates the number, stores it in phoneNumber and requests a
 * code; a state-1 reply starts a 60-second countdown on that button. Tapping confirm runs check()
 * and then posts the phone, code and new password with the session token; a state-1 reply closes
 * the screen. The countdown is created at the end of onInit and cancelled in onDestroy.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.HttpClient;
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

/**
 * 登录密码设置页面
 */

public class LoginPasswordActivity extends BaseHttpActivity {
    @BindView(R.id.et_phone)
    ForbidEmojiEditText etPhone;
    @BindView(R.id.login_get_code)
    Button btnCode;
    @BindView(R.id.et_code)
    ForbidEmojiEditText et_code;
    @BindView(R.id.et_password)
    ForbidEmojiEditText et_password;
    @BindView(R.id.et_password_again)
    ForbidEmojiEditText et_password_again;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    /**
     * Trimmed number captured when get-code is tapped; sendCode builds its request from this
     * field, not from the live text.
     */
    private String phoneNumber;
    /**
     * Number passed in by the caller; it is only used to prefill the phone field.
     */
    private String mobile;
    /**
     * Countdown bound to btnCode; it is started only by a state-1 code reply and cancelled in
     * onDestroy.
     */
    private TimerCount mTimerCount;
    /**
     * 0 (also the default when the extra is absent) selects the "set" title and button text, 1
     * selects the "update" texts; any other value leaves both as the layout gives them.
     */
    private int pass_status;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_login_passward);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        super.onInit();
        // getIntentData writes into bound views, so it needs setRootView to have run. It runs
        // before initView so that the first changeCodeBtnBg call sees the prefilled number.
        // Because the watcher is only added afterwards, the prefill itself triggers no callback.
        getIntentData();
        initListener();
        initView();
        // 60 * 1000 = 60000 ms in total, ticking every 1000 ms, which gives 60 ticks.
        mTimerCount = new TimerCount(60 * 1000, 1000, btnCode);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            pass_status = intent.getIntExtra("pass_status", 0);
            mobile = intent.getStringExtra("mobile");
            // A missing "mobile" extra leaves the field empty instead of passing null to setText.
            etPhone.setText(mobile == null ? "" : mobile);
            if (pass_status == 0) {
                mCenterTitle.setText(getString(R.string.password_setting_login));
                btn_sure.setText(getString(R.string.password_setting_sure_to_set));
            } else if (1 == pass_status) {
                mCenterTitle.setText(getString(R.string.password_setting_login_update));
                btn_sure.setText(getString(R.string.password_setting_sure_to_update));
            }
        }
    }

    private void initListener() {
        btnCode.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    private void initView() {
        changeCodeBtnBg();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeCodeBtnBg();
            }
        });
    }

    /**
     * 改变获取验证码按钮的背景图
     */
    private void changeCodeBtnBg() {
        // Only the background changes and the button stays clickable, so widgetClick checks the
        // number again with checkMobile before sending.
        if (StringUtil.isEmpty(etPhone.getText().toString()) || !StringUtil.isMobile(etPhone.getText().toString())) {
            setStatusActive(false);
        } else {
            setStatusActive(true);
        }
    }

    private void setStatusActive(boolean b) {
        if (b) {
            btnCode.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btnCode.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    /**
     * 检查手机号码的合法性
     */
    private boolean checkMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_input_the_phone_number), Toast.LENGTH_SHORT);
            return false;
        } else if (!StringUtil.isMobile(phone)) {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发验证码的网络请求
     */
    private void sendCode() {
        // The button is greyed while the request runs. A state-0 reply or a failure restores it
        // through changeCodeBtnBg; a state-1 reply leaves it grey and starts the countdown.
        setStatusActive(false);
        String url = ApiEndpoints.articleCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {

            @Override
            public void successState1(String s) {
                dismiss();
                mTimerCount.start();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                changeCodeBtnBg();
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws JSONException when "errcode" is missing; the catch below
                    // only prints it, so no toast appears.
                    String errcode = object.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        // "10202" gets the not-registered message. Any other code is looked up
                        // through ErrcodeUtil and shown only when that lookup returns non-empty
                        // text.
                        if (errcode.equals("10202")) {
                            Toaster.show(BaseApplication.getAppContext(), getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
                        } else {
                            String errorInfo = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errorInfo)) {
                                Toaster.show(BaseApplication.getAppContext(), errorInfo, Toast.LENGTH_SHORT);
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
                changeCodeBtnBg();

            }
        });
    }

    /**
     * The rules are tested in order: phone, code, password, repeat, then equality. The first one
     * that fails shows its toast and the method returns false, so each tap gives at most one
     * message. For example, with phone and code filled and passwords "abc" and "abd", only the
     * not-same toast appears. Here the phone is tested only for being empty.
     */
    private boolean check() {
        boolean b = false;
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            Toaster.show(getApplicationContext(), getString(R.string.please_input_the_phone_number));
        } else if (StringUtil.isEmpty(et_code.getText().toString())) {
            Toaster.show(getApplicationContext(), getString(R.string.please_input_six_code));
        } else if (StringUtil.isEmpty(et_password.getText().toString())) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_password_input_new));
        } else if (StringUtil.isEmpty(et_password_again.getText().toString())) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input_new_again));
        } else if (!et_password.getText().toString().equals(et_password_again.getText().toString())) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_password_not_same));
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 修改密码的网络请求
     */
    private void updatePassword() {
        // When check() fails, nothing is sent and no progress indicator is shown.
        if (check()) {
            String url = ApiEndpoints.updatePasswordUrl;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("status", "0");
            params.put("mobile", etPhone.getText().toString());
            params.put("identifying_code", et_code.getText().toString());
            params.put("password", et_password.getText().toString());
            show();
            // This request goes through the base class's doPost, while sendCode calls HttpClient
            // directly.
            doPost(url, params, new JsonCallback() {

                @Override
                public void successState1(String s) {
                    dismiss();
                    Toaster.show(getApplicationContext(), "修改登录密码成功！");
                    finish();
                }

                @Override
                public void successState0(String s) {
                    dismiss();
                    changeCodeBtnBg();
                    try {
                        JSONObject object = new JSONObject(s);
                        // The server's "info" text is shown when present; a missing key ends in
                        // the catch with no toast.
                        String messages = object.getString("info");
                        if (!TextUtils.isEmpty(messages)) {
                            Toaster.show(BaseApplication.getAppContext(), messages);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String s) {
                    dismiss();
                    errorToast(s);
                    changeCodeBtnBg();
                }
            });
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login_get_code:
                // Trimming comes before validation, so surrounding spaces do not make isMobile
                // fail.
                phoneNumber = etPhone.getText().toString().trim();
                if (checkMobile(phoneNumber)) {
                    sendCode();
                }
                break;
            case R.id.btn_sure:
                updatePassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from continuing to tick after the screen is destroyed;
        // the null check covers a destroy before onInit created it.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }
}
