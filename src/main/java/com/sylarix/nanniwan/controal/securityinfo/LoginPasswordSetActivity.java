/*
 * Runs a two-step flow for setting the login password. Step one shows the Intent's number in
 * masked form, lets the user request an SMS code, and posts the number and entered code when
 * next-step is tapped; a state-1 reply swaps the layout to step two. Step two takes the new
 * password, with an eye icon that toggles its visibility, and confirm posts it with the session
 * token; a state-1 reply finishes the screen. Text watchers on the code and password fields set
 * the enabled state and background of the next-step and confirm buttons. The countdown is created
 * in onInit and cancelled in onDestroy.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 设置登录密码的类
 */

public class LoginPasswordSetActivity extends BaseHttpActivity {
    @BindView(R.id.ll_top_one)
    LinearLayout ll_top_one;
    @BindView(R.id.rl_step_one)
    RelativeLayout rl_step_one;
    @BindView(R.id.ll_top_two)
    LinearLayout ll_top_two;
    @BindView(R.id.rl_step_two)
    RelativeLayout rl_step_two;
    @BindView(R.id.et_phone)
    ForbidEmojiEditText et_phone;
    @BindView(R.id.et_code)
    ForbidEmojiEditText et_code;
    @BindView(R.id.login_get_code)
    Button btn_code;
    @BindView(R.id.et_password)
    ForbidEmojiEditText et_password;
    @BindView(R.id.control_password)
    ImageView iv_eye;
    @BindView(R.id.btn_next_step)
    Button btn_next_step;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    /**
     * Unmasked number from the Intent. Every check and request reads this field, never the phone
     * field, which holds a masked form.
     */
    private String mobile;
    private TimerCount mTimerCount;
    /**
     * false means the password is hidden; showPassword applies the opposite state and then flips
     * this flag.
     */
    private boolean isEyeOpen = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_password_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.set_login_password));
    }

    @Override
    public void onInit() {
        super.onInit();
        getIntentData();
        initListener();
        // initView sets only the get-code button's look at start. Next-step and confirm change
        // state only when their watchers fire.
        initView();
        mTimerCount = new TimerCount(60 * 1000, 1000, btn_code);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
            // The field receives StringUtil.encryptMobileSeven(mobile) rather than the raw number,
            // which is why the later checks read mobile and not the field's text.
            et_phone.setText(StringUtil.encryptMobileSeven(mobile));
        }
    }

    private void initListener() {
        btn_code.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * 显示密码
     */
    private void showPassword() {
        if (!isEyeOpen) {
            iv_eye.setImageResource(R.mipmap.ic_eye_open);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Swapping the transformation method can move the cursor, so both branches put it back
            // at the end of the text.
            et_password.setSelection(et_password.length());
        } else {
            iv_eye.setImageResource(R.mipmap.ic_eye_close);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.length());
        }
        isEyeOpen = !isEyeOpen;
    }

    private void initView() {
        changeCodeBtnBg();
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // changeCodeBtnBg reads mobile, not the field's text, so edits to this field do
                // not change its outcome.
                changeCodeBtnBg();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next-step is enabled only with exactly 6 characters and a valid mobile. For
                // example, "12345" leaves it disabled and "123456" enables it.
                changeNextStepBtnBg();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty password enables confirm; emptying the field disables it again.
                changeSureBtnBg();
            }
        });
    }

    /**
     * 改变获取验证码按钮的背景图
     */
    private void changeCodeBtnBg() {
        if (StringUtil.isEmpty(mobile) || !StringUtil.isMobile(mobile)) {
            setStatusActive(false);
        } else {
            setStatusActive(true);
        }
    }

    /**
     * 改变下一步按钮的背景图
     */
    private void changeNextStepBtnBg() {
        if (et_code.getText().toString().length() != 6 || !StringUtil.isMobile(mobile)) {
            setNextStepActive(false);
        } else {
            setNextStepActive(true);
        }
    }

    /**
     * 改变确定按钮的背景图
     */
    private void changeSureBtnBg() {
        if (StringUtil.isEmpty(et_password.getText().toString())) {
            setSureActive(false);
        } else {
            setSureActive(true);
        }
    }

    private void setStatusActive(boolean b) {
        if (b) {
            // The active style pairs the 1f971c background with the matching text colour; the
            // inactive style uses a grey background with white text.
            btn_code.setBackgroundResource(R.drawable.shape_rect_1f971c);
            btn_code.setTextColor(getResources().getColor(R.color.color_1f971c));
        } else {
            btn_code.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
            btn_code.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
        }
    }

    private void setNextStepActive(boolean b) {
        if (b) {
            // Unlike setStatusActive, this also calls setEnabled, so a disabled next-step button
            // does not deliver clicks.
            btn_next_step.setEnabled(true);
            btn_next_step.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btn_next_step.setEnabled(false);
            btn_next_step.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    private void setSureActive(boolean b) {
        if (b) {
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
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
        // As in the code request elsewhere, the button is greyed while the request runs. A state-0
        // reply or a failure restores it; a state-1 reply starts the countdown.
        setStatusActive(false);
        String url = ApiEndpoints.articleCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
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
                    // A missing "errcode" throws into the catch below, so no toast is shown.
                    String errcode = object.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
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
     * 校验验证码的网络请求
     */
    private void goNextStep() {
        // This uses the same endpoint as setPassword but sends mobile and identifying_code, with
        // no status or password.
        String url = ApiEndpoints.updatePasswordUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", mobile);
        params.put("identifying_code", et_code.getText().toString());
        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String s) {
                dismiss();
                // Only a state-1 reply moves the page to step two.
                goPasswordSet();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.btn_code_wrong));
                // Clearing the code fires the code watcher, which already disables next-step; the
                // explicit call that follows applies the same result.
                et_code.setText("");
                changeNextStepBtnBg();
            }

            @Override
            public void failure(String s) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.btn_code_wrong));
                et_code.setText("");
                changeNextStepBtnBg();
            }
        });
    }

    /**
     * 设置密码的网络请求
     */
    private void setPassword() {
        // This request sends only the token, status "0" and the password, with no mobile or code.
        String url = ApiEndpoints.updatePasswordUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("status", "0");
        params.put("password", et_password.getText().toString());
        show();
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState1(String s) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.password_set_success));
                finish();
            }

            @Override
            public void successState0(String s) {
                // A state-0 reply only closes the progress indicator. No message is shown and the
                // page stays on step two.
                dismiss();
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 设置密码的页面显示
     */
    private void goPasswordSet() {
        // Hides the three step-one views and shows the three step-two views, which brings the eye
        // icon and confirm button into use. It is called only from goNextStep's state-1 branch.
        rl_step_one.setVisibility(View.GONE);
        btn_next_step.setVisibility(View.GONE);
        ll_top_one.setVisibility(View.GONE);
        rl_step_two.setVisibility(View.VISIBLE);
        btn_sure.setVisibility(View.VISIBLE);
        ll_top_two.setVisibility(View.VISIBLE);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login_get_code:
                // This validates the Intent's number, not the field's text.
                if (checkMobile(mobile)) {
                    sendCode();
                }
                break;
            case R.id.btn_sure:
                // This case is reached only once confirm is visible and enabled, meaning after
                // step one passed and the password is non-empty.
                setPassword();
                break;
            case R.id.control_password:
                showPassword();
                break;
            case R.id.btn_next_step:
                goNextStep();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }
}
