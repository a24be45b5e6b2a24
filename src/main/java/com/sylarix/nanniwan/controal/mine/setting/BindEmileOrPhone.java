/*
 * Binds a phone number (type 0, the default when the extra is absent) or an email (type 1) to the
 * logged-in account in two steps. The user enters the account and requests a code, which starts a
 * 60-second countdown on the code button, then submits the code. Submitting first checks the code
 * against the check endpoint and, only if that succeeds, posts the same fields to the bind
 * endpoint. After a successful bind, the bound flag and the account are saved to the "user"
 * preferences and the screen closes. Submit stays unclickable while either request runs and is
 * re-enabled on any error response.
 */
package com.sylarix.nanniwan.controal.mine.setting;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class BindEmileOrPhone extends BaseHttpActivity{
    /**
     * Intent extra key that carries the mode: 0 for phone, 1 for email.
     */
    public static final String TYPE_SELECT = "type_select";
    @BindView(id = R.id.bind_submit,click = true)
    private Button mSubmitBt;
    @BindView(id = R.id.account_tv)
    private TextView accountTv;

    @BindView(id = R.id.bind_get_code,click = true)
    private Button mCodeBt;

    @BindView(id = R.id.bind_input_account_et)
    private EditText mAccountEt;
    @BindView(id = R.id.bind_input_code_et)
    private EditText mCodeEt;
    private String mTitle;
    private TimerCount mTimerCount;
    /**
     * 0 means phone, 1 means email. It is read from the intent in initTitle and used by every
     * validation and URL choice below.
     */
    private int mSelectType;

    @Override
    public void initTitle() {
        mTitle = getIntent().getStringExtra("title");
        mSelectType = getIntent().getIntExtra(TYPE_SELECT,0);
        mCenterTitle.setText(mTitle);
        accountTv.setText(mSelectType == 0 ? getString(R.string.phone):getString(R.string.email));
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_bindemileorphone);
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        // Counts down 60,000 ms in 1,000 ms steps on the code button. It is started only after a
        // code has been sent successfully.
        mTimerCount = new TimerCount(60 * 1000, 1000, mCodeBt);
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown stops along with the screen.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }

    private void initListener() {

        // Phone mode limits the keyboard to digits. Email mode keeps the layout's input type and
        // only swaps the hint.
        if (mSelectType == 0) {
            mAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mAccountEt.setHint(R.string.please_input_email);
        }
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the code button turns green as soon as the text is a
                // valid number or address and grey again as soon as it is not.
                changeCodeBg();
            }
        });
    }
    /**
     * 修改codebg
     */
    private void changeCodeBg(){
        // Only changes the button's colour; the button stays clickable either way, and sendCode
        // repeats the validation itself.
        if(mSelectType == 0) {
            if (!StringUtil.isEmpty(mAccountEt.getText().toString())
                    && StringUtil.isMobile(mAccountEt.getText().toString())) {
                setStatusActive(true);
            } else {
                setStatusActive(false);
            }
        } else if(mSelectType == 1){
            if (!StringUtil.isEmpty(mAccountEt.getText().toString())
                    && StringUtil.isEmail(mAccountEt.getText().toString())) {
                setStatusActive(true);
            } else {
                setStatusActive(false);
            }
        }
    }


    private void setStatusActive(boolean active) {
        if (active) {
            mCodeBt.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            mCodeBt.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.bind_get_code:
                String url = "";
                if (mSelectType == 0) {
                    url = ApiEndpoints.smsCodeSendUrl;
                } else if (mSelectType == 1) {
                    url = ApiEndpoints.emailCodeSendUrl;
                }
                sendCode(url);
                break;
            case R.id.bind_submit:
                String checkUrl = "";
                if (mSelectType == 0) {
                    checkUrl = ApiEndpoints.smsCodeCheckUrl;
                } else if (mSelectType == 1) {
                    checkUrl = ApiEndpoints.emailCodeCheckUrl;
                }
                checkCode(checkUrl);
                break;
        }
    }

    private void checkCode(final String url) {
        // The account checks mirror sendCode, so a bad value is reported before any request. The
        // code itself is only checked for emptiness here and is validated by the server.
        String account = mAccountEt.getText().toString();
        String code = mCodeEt.getText().toString();
        if (mSelectType == 0) {
            if (StringUtil.isEmpty(account)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_input_the_phone_number));
                return;
            } else if (!StringUtil.isMobile(account)){
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.error_phone));
                return;
            }
        } else if (mSelectType == 1){
            if (StringUtil.isEmpty(account)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_input_the_email));
                return;
            } else if (!StringUtil.isEmail(account)){
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.error_email));
                return;
            }
        }
        if (StringUtil.isEmpty(code)){
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_input_code));
        } else {
            // Disabled before the request to stop repeated submits. It is re-enabled in the error
            // callbacks of this request or of goBind, and left disabled after a successful bind
            // because the screen finishes.
            mSubmitBt.setClickable(false);
            Map<String,String> map = new HashMap<String, String>();
            map.put("user_token", UserSession.accessToken);
            map.put("device_sn", UserSession.deviceSn);
            map.put("uuid", UserSession.uuid);
            map.put("unionid", UserSession.unionId);
            map.put("code", mCodeEt.getText().toString());
            // The check URL decides whether the account is sent as email or mobile, and later
            // which bind URL follows.
            if (url.equals(ApiEndpoints.emailCodeCheckUrl)){
                map.put("email", mAccountEt.getText().toString());
            } else if (url.equals(ApiEndpoints.smsCodeCheckUrl)){
                map.put("mobile", mAccountEt.getText().toString());
            }
            show();
            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String json) {
                    dismiss();
                    String bindUrl = "";
                    if (url.equals(ApiEndpoints.emailCodeCheckUrl)){
                        bindUrl = ApiEndpoints.emailBindUrl;
                    } else if (url.equals(ApiEndpoints.smsCodeCheckUrl)){
                        bindUrl = ApiEndpoints.mobileBindUrl;
                    }
                    // goBind reads the fields from the inputs again, so any edits made while the
                    // check was running go into the bind request.
                    goBind(bindUrl);
                }

                @Override
                public void successState0(String json) {
                    dismiss();
                    stateOToast(json);
                    mSubmitBt.setClickable(true);
                }

                @Override
                public void failure(String error) {
                    dismiss();
                    errorToast(error);
                    mSubmitBt.setClickable(true);
                }
            });
        }
    }

    /**
     * 开始绑定
     * @param url
     */
    private void goBind(final String url) {
        Map<String,String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("device_sn", UserSession.deviceSn);
        map.put("uuid", UserSession.uuid);
        map.put("unionid", UserSession.unionId);
        map.put("code", mCodeEt.getText().toString());
        if (url.equals(ApiEndpoints.emailBindUrl)){
            map.put("email", mAccountEt.getText().toString());
        } else if (url.equals(ApiEndpoints.mobileBindUrl)){
            map.put("mobile", mAccountEt.getText().toString());
        }

        show(getString(R.string.binding));
        doPost(url,map,new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(),getString(R.string.bind_success));
                if (url.equals(ApiEndpoints.emailBindUrl)) {
                    // Stores the bind flag as the string "1", along with the email in plain form.
                    PreferenceHelper.write(BaseApplication.getAppContext(),"user","mail_bind", "1");
                    PreferenceHelper.write(BaseApplication.getAppContext(),"user","email", mAccountEt.getText().toString());
                } else if (url.equals(ApiEndpoints.mobileBindUrl)) {
                    PreferenceHelper.write(BaseApplication.getAppContext(),"user","mobile_bind", "1");
                    // Masks the middle four digits of an 11-digit number before storing it, so
                    // 12345678901 becomes 123****8901. Input without 11 consecutive digits is
                    // stored unchanged.
                    String reg = "(\\d{3})\\d{4}(\\d{4})";
                    String phone = mAccountEt.getText().toString().replaceAll(reg, "$1****$2");
                    PreferenceHelper.write(BaseApplication.getAppContext(),"user","phone",phone );
                }
                finish();
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
                mSubmitBt.setClickable(true);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
                mSubmitBt.setClickable(true);
            }
        });
    }

    /**
     * 发送验证码
     * @param url
     */
    private void sendCode(final String url) {
        String account = mAccountEt.getText().toString();
        if (mSelectType == 0) {
            if (StringUtil.isEmpty(account)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_input_the_phone_number));
                return;
            } else if (!StringUtil.isMobile(account)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.error_phone));
                return;
            }
        } else if (mSelectType == 1){
            if (StringUtil.isEmpty(account)) {
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_input_the_email));
                return;
            } else if (!StringUtil.isEmail(account)){
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.error_email));
                return;
            }
        }
        // Greyed while the send request runs. An error response restores the colour from the
        // current input through changeCodeBg, while a successful send leaves the button to the
        // countdown.
        setStatusActive(false);   //请求期间置灰获取验证码按钮

        Map<String,String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        map.put("device_sn", UserSession.deviceSn);
        map.put("uuid", UserSession.uuid);
        map.put("unionid", UserSession.unionId);
        // Same URL-to-key rule as in checkCode: the email endpoint gets email and the SMS endpoint
        // gets mobile.
        if (url.equals(ApiEndpoints.emailCodeSendUrl)){
            map.put("email", account);
        } else if (url.equals(ApiEndpoints.smsCodeSendUrl)){
            map.put("mobile", account);
        }
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // The countdown starts only after the server accepts the send, so a rejected send
                // does not lock the button into a countdown.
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
