/*
 * Binds a phone number to an account that arrived here through third-party login, with the server
 * token passed in the launching intent. Typing in the account field recolours the code button, and
 * tapping it first fetches a client-credentials access token, stores it in
 * UserSession.accessToken, then requests an SMS code and starts a 60-second countdown. Submitting
 * puts the intent token back into UserSession.accessToken, validates the fields and posts the
 * bind; on success it closes LoginActivity and this screen. UserSession.accessToken and the
 * HttpClient auth mode are shared state that each request sets just before calling. onDestroy
 * clears the stored login data unless a bind succeeded.
 */
package com.sylarix.nanniwan.controal.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.controal.coupon.CouponManagerActivity;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 绑定手机
 */
public class WxBindPhoneActivity extends BaseHttpActivity {
    // 选中的类型
    public static final String TYPE_SELECT = "type_select";

    //选中类型
    private int mSelectType;
    //账号输入框
    @BindView(id = R.id.bind_input_account_et)
    private EditText mAccountEt;
    // 验证码
    @BindView(id = R.id.bind_input_code_et)
    private EditText mCodeEt;

    /**
     * click = true routes taps on this button to widgetClick; its background is switched between
     * green and grey by setStatusActive.
     */
    @BindView(id = R.id.bind_get_code, click = true)
    private Button mCodeBt;

    /**
     * click = true routes taps to widgetClick, which starts bindMobileByJava.
     */
    @BindView(id = R.id.bind_submit, click = true)
    private Button mSubmitBt;

    @BindView(id = R.id.account_tv)
    private TextView accountTv;

    //定时器
    private com.sylarix.nanniwan.utils.TimerCount mTimerCount;
    /**
     * Read from the intent extra "token"; it is copied into UserSession.accessToken only at submit
     * time, after the code flow may have overwritten that field.
     */
    private String token;
    /**
     * Popup content inflated once in initWindow and shown through mPopWindow when checkCode gets
     * state "1".
     */
    private View convertview;
    private PopWindow mPopWindow;
    /**
     * Set true only by a successful bind; onDestroy reads it to decide whether to wipe the stored
     * login data.
     */
    private boolean isWxLoginSuccess = false;//第三方登录，绑定手机是否成功

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.bind_phone));
        accountTv.setText(getString(R.string.phone));
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_bindemileorphone);
    }

    @Override
    public void onInit() {
        super.onInit();
        // initIntent runs first so token is ready, and the popup is built before any bind response
        // could show it; the timer is created last because it needs mCodeBt.
        initIntent();
        initWindow();
        initListener();
        // 60000 ms total with 1000 ms ticks gives 60 one-second steps on the code button; it is
        // started only after the server accepts a code request.
        mTimerCount = new TimerCount(60000, 1000, mCodeBt);
    }

    private void initIntent() {
        // If the "token" extra is absent, getStringExtra returns null, and the bind then sets
        // UserSession.accessToken to null.
        if (getIntent() != null) {
            token = getIntent().getStringExtra("token");
        }
    }

    private void initWindow() {
        mPopWindow = new PopWindow(this);
        // Inflated with no parent; the same view is reused whenever the popup is shown.
        convertview = LayoutInflater.from(this).inflate(R.layout.window_rookie_bag, null);
        ImageView iv_rookie_bag_cancel = (ImageView) convertview.findViewById(R.id.iv_rookie_bag_cancel);
        ImageView iv_rookie_bag = (ImageView) convertview.findViewById(R.id.iv_rookie_bag);
        // Both popup buttons dismiss it and finish the screen; only this one also opens
        // CouponManagerActivity first. isWxLoginSuccess is already true when the popup appears, so
        // onDestroy keeps the session.
        iv_rookie_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(WxBindPhoneActivity.this, CouponManagerActivity.class);
                startActivity(intent);
                finish();
            }
        });
        iv_rookie_bag_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                finish();
            }
        });
    }

    private void initListener() {
        // Number keypad only; the watcher re-evaluates the button style after every edit.
        mAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeCodeBg();
            }
        });
    }

    /**
     * 改变验证码样式
     */
    private void changeCodeBg() {
        // Only empty or non-mobile text gives grey, for example "138" stays grey until a full
        // number passes isMobile. This changes the background only; clicks still reach widgetClick
        // either way.
        if (StringUtil.isEmpty(mAccountEt.getText().toString())) setStatusActive(false);
        else {
            if (StringUtil.isMobile(mAccountEt.getText().toString())) setStatusActive(true);
            else setStatusActive(false);
        }
    }

    /**
     * 设置发验证码按钮状态
     *
     * @param isActive
     */
    private void setStatusActive(boolean isActive) {
        if (isActive) mCodeBt.setBackgroundResource(R.drawable.shape_rectangle_green);
        else mCodeBt.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The code request always goes through getTokenByJava, which calls sendCodeByJava only
            // from its successState1.
            case R.id.bind_get_code://发送验证码
                getTokenByJava();//发送验证码之前应该获取accesstoken
                break;
            case R.id.bind_submit://提交
                bindMobileByJava();
                break;
        }
    }

    /**
     * 获得AccesToken JAVA后台
     */
    private void getTokenByJava() {
        // Client-credentials grant under auth mode 0; the mode is set on the shared HttpClient
        // instance right before the request because later requests switch it to 1.
        String url = com.sylarix.nanniwan.api.ApiEndpoints.oauthTokenUrl;
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        // 显示进度框
        show();
        HttpClient.getInstance().setAuthMode(0);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    //得到access_token
                    UserSession.accessToken = jsonObject.getString("access_token");
                    //请求验证码
                    sendCodeByJava();
                } catch (JSONException e) {
                    // If the token JSON does not parse, no code is requested; the progress box is
                    // already dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 请求验证码  Java后台
     */
    private void sendCodeByJava() {
        // The button is greyed while the request runs. The failure paths restore it through
        // changeCodeBg; on success the countdown takes over the button.
        setStatusActive(false);
        String url = ApiEndpoints.sendVerificationCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mAccountEt.getText().toString());
        // nationCode is fixed at "86", so only numbers under that country code are sent.
        params.put("type", "4");//绑定手机类型
        params.put("nationCode", "86");
        // 显示进度框
        show();
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // The countdown starts only here, after the server confirms the code was sent.
                mTimerCount.start();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
                changeCodeBg();
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
                changeCodeBg();
            }
        });
    }

    /**
     * 绑定手机  Java后台
     */
    private void bindMobileByJava() {
        // Replaces the client-credentials token stored by the code flow with the intent token
        // before the auth mode 1 bind request.
        UserSession.accessToken=token;
        String account = mAccountEt.getText().toString();
        String code = mCodeEt.getText().toString();

        // Checks run in order (empty phone, invalid phone, empty code); the first failure shows a
        // toast and no request is sent.
        if (StringUtil.isEmpty(account)) Toaster
                .show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number));
        else if (!StringUtil.isMobile(account)) Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone));
        else if (StringUtil.isEmpty(code)) Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_code));
        else {
            String url = com.sylarix.nanniwan.api.ApiEndpoints.bindingMobileUrl;
            Map<String, String> params = new HashMap<>();
            params.put("mobile", account);
            params.put("code", code);
            params.put("nationCode", "86");

            show(getString(R.string.binding));
            HttpClient.getInstance().setAuthMode(1);
            HttpClient.getInstance().request(url, params, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    // Must be set before finish so onDestroy keeps the session data.
                    isWxLoginSuccess = true;
                    // Removes LoginActivity from the stack, so leaving this screen does not return
                    // to login.
                    ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
                    Toaster.show(BaseApplication.getContext(),"绑定成功");
                    finish();
                }

                @Override
                public void successState0(String json) {
                    dismiss();
                    // Server errors here use the Java-specific toast helpers, unlike the
                    // code-request callbacks.
                    stateOToastByJava(json);
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorJavaToast(error);
                }
            });
        }
    }

    /**
     * 校验验证码并绑定手机
     */
    private void checkCode(String url) {
        // The phone checks apply only when mSelectType is 0, which is its default as an unassigned
        // int field; the code check always applies.
        String account = mAccountEt.getText().toString();
        String code = mCodeEt.getText().toString();

        if (mSelectType == 0 && StringUtil.isEmpty(account)) Toaster
                .show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number));
        else if (mSelectType == 0 && !StringUtil.isMobile(account)) Toaster
                .show(BaseApplication.getContext(), getString(R.string.error_phone));
        else if (StringUtil.isEmpty(code)) Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_code));
        else {

            Map<String, String> params = new HashMap<>();
            // The session token travels as a user_token form parameter, and doPost comes from the
            // base class.
            params.put("user_token", UserSession.accessToken);
            params.put("sms_code", mCodeEt.getText().toString());
            params.put("mobile", mAccountEt.getText().toString());
            show(getString(R.string.binding));
            doPost(ApiEndpoints.bindMobileGetCouponUrl, params, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    Toaster.show(BaseApplication.getContext(), getString(R.string.bind_success));
                    //将绑定成功状态保存
                    PreferenceHelper.write(BaseApplication.getContext(), "user", "mobile_bind", "1");
                    //脱敏
                    String phoneNum = mAccountEt.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    PreferenceHelper.write(BaseApplication.getContext(), "user", "phone", phoneNum);
                    Toaster.show(BaseApplication.getContext(), "绑定成功" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject result = jsonObject.getJSONObject("result");
                        String state = result.getString("state");
                        // "2" closes login and this screen. "1" keeps the screen open behind the
                        // coupon popup, whose buttons finish it. "0" shows the server msg and
                        // finishes without setting isWxLoginSuccess, so onDestroy clears the
                        // session. Any other state leaves the screen open.
                        if (state.equals("2")) {//已注册直接绑定
                            isWxLoginSuccess = true;
                            ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
                            Toaster.show(BaseApplication.getContext(),"绑定成功");
                            finish();
                        } else if (state.equals("1")) {//发送新手劵成功
                            isWxLoginSuccess = true;
                            ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
                            Toaster.show(BaseApplication.getContext(), "手机号绑定成功且新手券发放成功");
                            mPopWindow.show(convertview);
                        } else if (state.equals("0")) {
                            Toaster.show(BaseApplication.getContext(),result.getString("msg"));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed success body still closes the screen, with isWxLoginSuccess
                        // unchanged.
                        finish();
                    }
                }

                @Override
                public void successState0(String json) {
                    dismiss();
                    stateOToast(json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws if "state" is missing, and the catch below absorbs
                        // that; "3" gets an extra already-bound toast.
                        String state = jsonObject.getString("state");
                        if (state != null) {
                            if (state.equals("3")) {
                                Toaster.show(BaseApplication.getContext(), "该手机号已绑定过，谢谢！");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorToast(error);
                }
            });
        }
    }

    /**
     * 请求验证码
     */
    private void sendCode(String url) {
        String account = mAccountEt.getText().toString();
        if (StringUtil.isEmpty(account)) Toaster
                .show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number));
        else if (!StringUtil.isMobile(account)) Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone));
        else {
            // The button is greyed only after both phone checks pass, so invalid input leaves its
            // style as the watcher last set it.
            setStatusActive(false);
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("mobile", account);
            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    // Same as the Java flow: the countdown starts only once the server accepts the
                    // request.
                    mTimerCount.start();
                }

                @Override
                public void successState0(String json) {
                    dismiss();
                    stateOToast(json);
                    changeCodeBg();
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorToast(error);
                    changeCodeBg();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so it stops updating the button after the screen
        // is gone.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
        //第三方登录，绑定手机终止时，清空保存到静态属性中的用户数据
        if (!isWxLoginSuccess) {
            UserSession.clearLoginData();
        }
    }
}
