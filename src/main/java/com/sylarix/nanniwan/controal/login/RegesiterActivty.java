/*
 * Drives phone-number registration. Editing the phone field toggles the code button's colour.
 * getCode checks the number locally and asks the register endpoint whether the mobile is free. If
 * it is, it fetches a client-credentials access token and then requests an SMS code, starting the
 * countdown on success. register repeats the mobile check and validates the code and password only
 * after the server accepts the number, then posts the registration and opens the success screen.
 * The fields phone, code and strPassword carry input across these asynchronous steps. The screen
 * can also hand off to WeChat authorization, or run a QQ chain of login, union id and user info
 * that ends in QQEmptyLoginActivity.
 */
package com.sylarix.nanniwan.controal.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.third.alipay.Base64Encoder;
import com.sylarix.nanniwan.utils.DES3;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PostBack;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.wxapi.WxPayHelper;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 注册界面
 */
public class RegesiterActivty extends BaseAuthorityActivity {


    /**
     * Whether the password field currently shows plain text; showPassword reads it to choose the
     * icon and transformation, then flips it.
     */
    private boolean isEyeOpen = false;
    @BindView(id = R.id.register_input_phone_et)
    private EditText mPhoneEt;

    @BindView(id = R.id.register_input_code_et)
    private EditText mCodeEt;

    @BindView(id = R.id.register_get_code)
    private Button mCodeBtn;

    @BindView(id = R.id.register_input_password_et)
    private EditText mPasswordEt;

    @BindView(id = R.id.login_submit)
    private Button mRegsiterBtn;

    @BindView(id = R.id.control_password)
    private ImageView eyeIv;

    @BindView(id = R.id.iv_qqlogin, click = true)
    private ImageView iv_qqlogin;
    @BindView(id = R.id.iv_wxlogin, click = true)
    private ImageView iv_wxlogin;

    /**
     * Filled by getSalt and used as the DES3 iv in doRegister.
     */
    private String strSalt;   //密码加密的盐

    private String phone;

    private String code;

    private String strPassword;

    /**
     * Filled by getTimestamp; doRegister hashes it into the DES3 key and also sends it as the
     * timestamp parameter.
     */
    private String mTimeTamp;       //用于提交由后台统一提供的时间戳给后台

    /**
     * Created in initTitle, started only after a code request succeeds, and cancelled in
     * onDestroy.
     */
    private TimerCount mTimerCount;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_regesiter_activty);
    }


    @Override
    public void initTitle() {
        mLeftBack.setImageResource(R.mipmap.icon_erreo);
        mCenterTitle.setText(getString(R.string.register));
        mRightTitle.setText(getString(R.string.login));
        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setClickable(true);
        // Passes a 60 * 1000 = 60000 ms duration and a 1000 ms interval to TimerCount together
        // with the code button it drives.
        mTimerCount = new TimerCount(60 * 1000, 1000, mCodeBtn);
        initEtListener();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch(v.getId()){
            case R.id.iv_wxlogin://微信登录
                // The screen finishes right after sending the authorization request, so it does
                // not wait here for a result.
                WxPayHelper help = new WxPayHelper(this);
                help.sendAuthRequest();
                this.finish();
                break;
            case R.id.iv_qqlogin://|QQ登录
                // A fresh SDK instance and listener are made on each click; mListener must be set
                // before login because onActivityResult forwards login results to it.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());
                mListener = new QQLoginListener();

                // Logging out first makes isSessionValid false, so login always runs; a leftover
                // valid session would otherwise skip the login call.
                mTencent.logout(this);

                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "all", mListener);
                }
                break;
        }
    }

    /**
     * 设置获取验证码按钮背景色 状况
     *
     * @param active 为true 表示可点击状况
     */
    private void setStatusActive(boolean active) {
        // Only the background changes here; clickability of the button is not touched.
        if (active) {
            mCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            mCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    private void initEtListener() {
        // Each edit of the phone field re-runs changeCodeBtnBg, so the button turns green once the
        // text passes StringUtil.isMobile.
        mPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeCodeBtnBg();
            }
        });
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();

                // Caps the password at 20 characters; pasting 25 keeps the first 20. The setText
                // call fires this watcher again, but the length is then 20, so it does not loop.
                if (s.length() > 20) {
                    mPasswordEt.setText(editable.subSequence(0, 20));
                    // setText puts the caret at the start, so it is moved back to the end.
                    mPasswordEt.setSelection(mPasswordEt.length());
                }
            }
        });
    }

    @Override
    public void rightClick(View v) {
        super.rightClick(v);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void changeCodeBtnBg() {
        // Green only when the text is non-empty and passes the mobile check; anything else greys
        // the button.
        if (!StringUtil.isEmpty(mPhoneEt.getText().toString()) && StringUtil.isMobile(mPhoneEt.getText().toString())) {
            setStatusActive(true);
        } else {
            setStatusActive(false);
        }
    }


    /**
     * Each call swaps the eye icon and switches between visible and masked text, keeping the caret
     * at the end after the transformation changes.
     */
    public void showPassword(View view) {
        if (isEyeOpen == false) {
            eyeIv.setImageResource(R.mipmap.ic_eye_open);
            mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordEt.setSelection(mPasswordEt.length());
        } else {
            eyeIv.setImageResource(R.mipmap.ic_eye_close);
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordEt.setSelection(mPasswordEt.length());
        }
        isEyeOpen = !isEyeOpen;
    }

    public void login(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    /**
     * 获取验证码
     *
     * @param view
     */
    public void getCode(View view) {
        // Stored in the field so checkMobile and the later send-code request use this same number
        // even if the field is edited meanwhile.
        phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number));
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
            return;
        }
        checkMobile();
    }

    /**
     * Requests a code through the register endpoint. The button is greyed while waiting; on
     * success the countdown starts, and on rejection or failure changeCodeBtnBg restores its
     * colour from the current phone text.
     */
    public void getRegesterCode() {
        setStatusActive(false);
        String url = ApiEndpoints.registerUrl;
        Map<String, String> map = new HashMap<>();
        map.put("operating", "send_regcode");
        map.put("mobile", phone);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                mTimerCount.start();
            }

            @Override
            public void successState0(String content) {
                dismiss();
                stateOToast(content);
                changeCodeBtnBg();
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorToast(content);
                changeCodeBtnBg();

            }
        });
    }

    /**
     * Server-side availability check for the code flow. State 1 means the number can register and
     * continues to the token request. State 0 reports why it cannot. No progress dialog is shown
     * here, so nothing is dismissed.
     */
    private void checkMobile() {
        String url = ApiEndpoints.registerUrl;
        Map<String, String> map = new HashMap<>();
        map.put("operating", "check_mobile");
        map.put("mobile", phone);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String content) {
                getTokenByJava();
            }

            @Override
            public void successState0(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // If errcode is absent, getString throws; the catch only logs it, so the user
                    // sees no message.
                    String errcode = json.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        // 10201 is treated as already registered; other codes go through
                        // ErrcodeUtil and are shown only when it returns a non-empty text.
                        if (errcode.equals("10201")) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.the_account_is_registered_please_log_in_directly), Toast.LENGTH_SHORT);
                        }else {
                            String errorInfo = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errorInfo)) {
                                Toaster.show(BaseApplication.getContext(), errorInfo, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String content) {
                errorToast(content);
            }
        });
    }

    /*****
     *
     *  注册
     * **************/
    public void register(View view) {
        // All three inputs are captured now, so the code and password checked later in the async
        // callback are the values present at tap time.
        code = mCodeEt.getText().toString();
        strPassword = mPasswordEt.getText().toString();
        phone = mPhoneEt.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number));
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
            return;
        }
        // Code and password are validated only after the server accepts the number; a taken number
        // never reaches those checks.
        checkMobileBySubmitBtn();


    }


    /**
     * Fetches a client_credentials token with auth mode 0 and stores it in
     * UserSession.accessToken. Only after that does sendCodeByJava run, switching to mode 1.
     */
    private void getTokenByJava() {
        String url = ApiEndpoints.oauthTokenUrl;
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        show();
        // The auth mode is set on the shared HttpClient instance right before each request,
        // because it stays in effect for whatever request comes next.
        HttpClient.getInstance().setAuthMode(0);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(content);
                    UserSession.accessToken = object.getString("access_token");

                    // If access_token is missing, the JSONException is only logged and no code is
                    // requested; the dialog is already dismissed.
                    sendCodeByJava();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String content) {
                dismiss();
                stateOToast(content);
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorToast(content);
            }
        });
    }

    /**
     * Sends the SMS code request with auth mode 1, using the token stored by getTokenByJava.
     */
    private void sendCodeByJava() {
        setStatusActive(false);
        String url = ApiEndpoints.sendVerificationCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "2");
        params.put("nationCode", "86");
        show();
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                // The countdown starts only on state 1; the other outcomes re-colour the button
                // from the phone text instead.
                mTimerCount.start();
            }

            @Override
            public void successState0(String content) {
                dismiss();
                changeCodeBtnBg();
                stateOToastByJava(content);
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorJavaToast(content);
                changeCodeBtnBg();
            }
        });
    }

    /**
     * Same check_mobile call as checkMobile, but with a progress dialog, and on success it runs
     * the local form checks and submits instead of requesting a code.
     */
    private void checkMobileBySubmitBtn() {
        String url = ApiEndpoints.registerUrl;
        Map<String, String> map = new HashMap<>();
        map.put("operating", "check_mobile");
        map.put("mobile", phone);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                // Checks run in order and only the first failing one is shown: an empty code, a
                // code failing isConfirmCode, an empty password, then the length.
                if (TextUtils.isEmpty(code)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_code));
                } else if (!StringUtil.isConfirmCode(code)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.error_code), Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(strPassword)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_pwd), Toast.LENGTH_SHORT);
                } else if (strPassword.length() < 6 || strPassword.length() > 20) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.error_password), Toast.LENGTH_SHORT);
                } else {
                    // Blocks double submission. doRegisterByJava's state-0 and failure callbacks
                    // make it clickable again; on success the activity finishes.
                    mRegsiterBtn.setClickable(false);
                    doRegisterByJava();
                }
            }

            @Override
            public void successState0(String content) {
                try {
                    // Dismissed inside the try so the dialog closes before parsing, even when
                    // parsing throws.
                    dismiss();
                    JSONObject json = new JSONObject(content);
                    String errcode = json.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {
                        if (errcode.equals("10201")) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.the_account_is_registered_please_log_in_directly), Toast.LENGTH_SHORT);
                        }else {
                            String errorInfo = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errorInfo)) {
                                Toaster.show(BaseApplication.getContext(), errorInfo, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorToast(content);
            }
        });
    }
    /**
     * Registers through the OAuth endpoint with auth mode 0. The password goes as Base64 of its
     * default-charset bytes. On success the phone is saved and the success screen replaces this
     * one.
     */
    private void doRegisterByJava(){
        String url = ApiEndpoints.oauthRegisterUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("nationCode", "86");
        params.put("code", code);
        params.put("pass", Base64Encoder.encode(strPassword.getBytes()));
        show();
        HttpClient.getInstance().setAuthMode(0);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String content) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.register_success), Toast.LENGTH_SHORT);
                // Stores the number under key "phone" in preferences file "user_file".
                PreferenceHelper.write(BaseApplication.getContext(), "user_file", "phone", phone);
                startActivity(new Intent(RegesiterActivty.this, RegisterSuccessActivity.class));
                finish();
            }

            @Override
            public void successState0(String content) {
                dismiss();
                stateOToastByJava(content);
                mRegsiterBtn.setClickable(true);
            }

            @Override
            public void failure(String content) {
                dismiss();
                errorToast(content);
                mRegsiterBtn.setClickable(true);
            }
        });
    }


    /**
     * First step of a salt → timestamp → doRegister chain. Every failure branch, including a JSON
     * parse error, makes the register button clickable again.
     */
    private void getSalt() {
        String url = ApiEndpoints.registerUrl;
        Map<String, String> map = new HashMap<>();
        map.put("operating", "get_salt");
        map.put("mobile", phone);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // The salt is read from the "data" field; getTimestamp runs only after it is
                    // set, because doRegister needs both values.
                    strSalt = json.getString("data");
                    getTimestamp();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRegsiterBtn.setClickable(true);
                }
            }

            @Override
            public void successState0(String content) {
                stateOToast(content);
                mRegsiterBtn.setClickable(true);
            }

            @Override
            public void failure(String content) {
                errorToast(content);
                mRegsiterBtn.setClickable(true);
            }
        });
    }

    /**
     * Posts an empty map to the service-time endpoint; its "time" value becomes mTimeTamp before
     * doRegister runs.
     */
    private void getTimestamp() {
        String url = ApiEndpoints.serviceTimeUrl;
        HashMap<String, String> map = new HashMap<>();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    mTimeTamp = object.getString("time");
                    doRegister();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRegsiterBtn.setClickable(true);
                }

            }

            @Override
            public void successState0(String content) {
                stateOToast(content);
                mRegsiterBtn.setClickable(true);
            }

            @Override
            public void failure(String content) {
                errorToast(content);
                mRegsiterBtn.setClickable(true);
            }
        });

    }

    /***
     *
     *  提交实际注册URL
     *
     */
    private void doRegister() {
        try {
            // The server receives the password MD5, DES3-encrypted with the MD5 of the timestamp
            // as key and the salt as iv, along with the timestamp itself.
            String md5Key = PostBack.stringToMD5(strPassword);
            // secretKey and iv are assigned through the DES3 class itself, so they stay set for
            // any later DES3 use.
            DES3.secretKey = PostBack.stringToMD5(mTimeTamp);
            DES3.iv = strSalt;
            String encode = DES3.encode(md5Key);
            String url = ApiEndpoints.registerUrl;
            Map<String, String> map = new HashMap<>();
            map.put("operating", "do_register");
            map.put("mobile", phone);
            map.put("regcode", code);
            map.put("timestamp", mTimeTamp);
            map.put("password", encode);
            show();
            doPost(url, map, new JsonCallback() {
                @Override
                public void successState1(String content) {
                    dismiss();
                    Toaster.show(BaseApplication.getContext(), getString(R.string.register_success), Toast.LENGTH_SHORT);
                    PreferenceHelper.write(BaseApplication.getContext(), "user_file", "phone", phone);
                    startActivity(new Intent(RegesiterActivty.this, RegisterSuccessActivity.class));
                    finish();
                }

                @Override
                public void successState0(String content) {
                    dismiss();
                    stateOToast(content);
                    mRegsiterBtn.setClickable(true);
                }

                @Override
                public void failure(String content) {
                    dismiss();
                    errorToast(content);
                    mRegsiterBtn.setClickable(true);
                }
            });
        } catch (Exception ex) {
            Logger.e(TAG, "md5 error");
            mRegsiterBtn.setClickable(true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this screen is the only activity in its task, the index screen is opened before
        // finishing so back does not leave the app. Returning false reports the key as unhandled
        // after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing()) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) gives only the top task, whose numActivities counts the
            // activities in it.
            ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
            int count = info.numActivities;
            if (count == 1) {
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void back(View v) {
        // Title-bar back follows the same rule as the hardware back key: open the index screen if
        // this is the task's only activity, then finish.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        int count = info.numActivities;
        if (count == 1) {
            startActivity(new Intent(this, IndexActivity.class));
        }
        finish();
    }

    public void showNanniwanProtocol(View view) {
        startActivity(new Intent(this, RegisterProtocolActivity.class));
    }

    /**
     * Confirms in a dialog, then asks for call permission; on grant ACTION_DIAL opens the dialer
     * prefilled with the service number without placing the call. Denial does nothing.
     */
    public void showPhoneWindow(View view) {
        new DialogSureOrCancel(this).init(getString(R.string.prompt),
                getString(R.string.confirm_purchaser_call_service),
                getString(R.string.customer_service_phone),
                new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View view) {
                        openCallPhonePermission(CALL_PHONE_PERMISSION, new PermissionCallback() {
                            @Override
                            public void success() {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + getString(R.string.customer_service_phone)));
                                startActivity(intent);
                            }

                            @Override
                            public void failure() {

                            }
                        });

                    }
                });
    }

    /**
     * qq登录
     */
    private QQLoginListener mListener;
    /**
     * Assigned on each QQ button click; QQLoginListener and getUnionId read it, and getUserInfo
     * uses its token.
     */
    private Tencent mTencent;


    /**
     * 登录时，处理登录的回调
     */
    private class QQLoginListener implements IUiListener {
        /**
         * Reads openid, access_token and expires_in from the response and puts them on mTencent,
         * so the UnionInfo and UserInfo calls use that session. A missing key throws
         * JSONException, which is only logged, and the chain stops.
         */
        @Override
        public void onComplete(Object response) {
            Toaster.show(BaseApplication.getContext(), "QQ登录授权成功！");
            JSONObject jsonResponse = (JSONObject) response;

            try {
                String openID = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                getUnionId(openID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            Toaster.show(BaseApplication.getContext(), "授权出错！");
        }

        @Override
        public void onCancel() {
            Toaster.show(BaseApplication.getContext(), "授权取消！");
        }
    }

    /**
     * Written by the union-id callback and read when getUserInfo's callback builds the intent;
     * getUserInfo is called only after it is set.
     */
    private String unionid;

    private void getUnionId(final String openId) {
        // Without a valid session the chain stops silently here, with no message shown.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    // A null response also ends the chain silently, as do the empty onError and
                    // onCancel.
                    if (response == null) {
                        return;
                    }
                    JSONObject id_json = (JSONObject) response;
                    try {
                        unionid = id_json.getString("unionid");
                        getUserInfo(openId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            UnionInfo unionInfo = new UnionInfo(RegesiterActivty.this,
                    mTencent.getQQToken());
            unionInfo.getUnionId(listener);
        }
    }

    /**
     * 获取信息
     */

    private void getUserInfo(final String openId) {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(new IUiListener() {

            @Override
            public void onError(UiError e) {
                android.util.Log.e(getClass().getName(), "登录失败" + e.toString());
            }

            @Override
            public void onComplete(final Object response) {

                // Passes the openid, union id and the raw user-info response text as extras, then
                // closes this screen.
                Intent intent = new Intent(RegesiterActivty.this, QQEmptyLoginActivity.class);
                intent.putExtra("openID", openId);
                intent.putExtra("unionid", unionid);
                intent.putExtra("data", response.toString());

                startActivity(intent);
                RegesiterActivty.this.finish();

            }

            @Override
            public void onCancel() {

                android.util.Log.e(getClass().getName(), "登录取消");

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login and app-bar results are forwarded to the SDK with mListener, which is what
        // triggers QQLoginListener; every result still reaches super.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer runs against mCodeBtn after the activity is gone.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }
}
