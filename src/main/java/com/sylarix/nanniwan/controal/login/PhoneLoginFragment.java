/*
 * Drives the phone-number login screen: it validates the number and code the user types, fetches a
 * client-credentials token, asks the server to send a verification code, then logs in with that
 * code and stores the returned tokens. After the tokens are saved, loginIM fetches chat-account
 * details, binds a JPush alias and signs in to the IM service. Every outcome of that request ends
 * in doJump, which opens IndexActivity, switches it to a tab or just finishes. The phone and code
 * fields carry the typed values from the click handler to the network methods, and UserSession
 * holds the access token that later requests read. The QQ button takes a separate path:
 * onActivityResult, then QQLoginListener, a union-id lookup and a user-info lookup, and finally
 * QQEmptyLoginActivity.
 */
package com.sylarix.nanniwan.controal.login;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpKjFragment;
import com.sylarix.nanniwan.bean.userInfo.LoginInfoJava;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.im.imbeans.ImUserInfoBean;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.im.imutil.LoginBusiness;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.wxapi.WxPayHelper;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 手机号登录
 */
public class PhoneLoginFragment extends BaseHttpKjFragment{

    /**
     * BindView with click = true routes taps to widgetClick. Its background doubles as the visual
     * active state set by setStatusActive.
     */
    @BindView(id = R.id.login_get_code, click = true)
    private Button mGetCodeBtn;
    @BindView(id = R.id.login_input_account_et)
    private EditText mPhoneEditext;
    @BindView(id = R.id.login_input_code_et)
    private EditText mCodeEditext;
    @BindView(id = R.id.login_submit, click = true)
    private Button mSubmitBtn;
    @BindView(id = R.id.iv_wxlogin, click = true)
    private ImageView iv_wxlogin;
    @BindView(id = R.id.iv_qqlogin, click = true)
    private ImageView iv_qqlogin;

    /**
     * The what value of the delayed message that retries the JPush alias binding. handleMessage
     * matches on it and onDestroy removes pending ones.
     */
    private static final int MSG_SET_TAG = 1001;   //极光推送

    /**
     * Trimmed number captured in widgetClick. sendCodeByJava, loginByJava, save and saveUserInfo
     * read it later, so it must be set before those calls.
     */
    private String phone;
    /**
     * Trimmed verification code captured on submit. loginByJava and login send it.
     */
    private String code;

    //验证码登录 spinner
    @BindView(id = R.id.login_spinner)
    private Spinner mSpinner;

    //验证码
    private TimerCount mTimerCount;

    private Tencent mTencent;          // QQ SDK对象
    private QQLoginListener mListener; //授权登录的Listener
    /**
     * Written by the union-id callback in getUnionId and read by getUserInfo when it builds the
     * intent, so the union-id lookup must finish first.
     */
    private String unionid;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_phone_login, container, false);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The listener is attached first so that every later edit recolours the code button,
        // including the setText prefill in initAccount.
        initInputListener();
        initAccount();
        // The countdown starts only after the server confirms a code was sent, and onDestroy
        // cancels it.
        mTimerCount = new TimerCount(60000, 1000, mGetCodeBtn);
    }

    private void initAccount() {
        // The number is prefilled only when the stored login mode is "phone_login" and a
        // "phone_auto" value exists. If either is missing, the field stays empty.
        String mode = PreferenceHelper.readString(BaseApplication.getInstance(),"user","login_mode");
        String account = PreferenceHelper.readString(BaseApplication.getInstance(),"user","phone_auto");
        if (!StringUtil.isEmpty(mode) && !StringUtil.isEmpty(account)){
            if (mode.equals("phone_login")){
                mPhoneEditext.setText(account);
            }
        }
    }

    private void initInputListener() {
        mPhoneEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button colour tracks whether the current text is a
                // valid mobile number.
                changeCodeBtnBg();
            }
        });
    }

    /**
     * 对获取验证码按钮的状态定制
     */
    private void changeCodeBtnBg(){
        // Only the background changes and the button stays clickable, so widgetClick re-validates
        // the number on every tap. Empty and malformed numbers both give the grey state.
        if (StringUtil.isEmpty(mPhoneEditext.getText().toString())){
            setStatusActive(false);
        } else if (!StringUtil.isMobile(mPhoneEditext.getText().toString())){
            setStatusActive(false);
        } else {
            setStatusActive(true);
        }
    }

    private void setStatusActive(boolean isActive){
        if (isActive) {
            mGetCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            mGetCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    @Override
    protected void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()){
            case R.id.login_get_code: //获取验证码
                // The empty check runs before the format check. Only a valid number starts the
                // token request, which in turn sends the code.
                phone = mPhoneEditext.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    Toaster.show(BaseApplication.getInstance(),getString(R.string.please_input_the_phone_number),0);
                } else if (!StringUtil.isMobile(phone)){
                    Toaster.show(BaseApplication.getInstance(),getString(R.string.error_phone),0);
                } else {
                    getTokenByJava();
                }
                break;
            case R.id.login_submit:
                // The number is checked before the code, and the first failing check shows its
                // toast. isConfirmCode decides which code formats are accepted.
                code = mCodeEditext.getText().toString().trim();
                phone = mPhoneEditext.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    Toaster.show(BaseApplication.getInstance(),getString(R.string.please_input_the_phone_number),0);
                } else if (!StringUtil.isMobile(phone)){
                    Toaster.show(BaseApplication.getInstance(),getString(R.string.error_phone),0);
                } else if (TextUtils.isEmpty(code)){
                    Toaster.show(BaseApplication.getInstance(),getString(R.string.please_input_code),0);
                } else if (!StringUtil.isConfirmCode(code)){
                    Toaster.show(BaseApplication.getInstance(),getString(R.string.error_code),0);
                } else {
                    loginByJava();
                }
                break;
            case R.id.iv_wxlogin:
                // Authorization is handed to WxPayHelper, and nothing in this fragment waits for
                // its result.
                WxPayHelper wxPayHelper = new WxPayHelper(getActivity());
                wxPayHelper.sendAuthRequest();
                break;
            case R.id.iv_qqlogin:
                // A fresh Tencent instance and listener are made on each tap. mListener must exist
                // before the result arrives, because onActivityResult passes it to the SDK.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance());
                mListener = new QQLoginListener();
                //授权之前尝试注销已经登录的账号
                mTencent.logout(getActivity());
                // If the session is still valid after the logout above, no login screen starts.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(getActivity(), "all", mListener);
                }
                break;
        }
    }

    private void getTokenByJava(){
        // Auth mode 0 is set on the client from getInstance right before this token request.
        // sendCodeByJava is reached only after the returned token has been stored in
        // UserSession.accessToken.
        String url = ApiEndpoints.oauthTokenUrl;
        Map<String,String> param = new HashMap<>();
        param.put("grant_type", "client_credentials");
        // show and dismiss bracket each request, and every callback dismisses first.
        show();
        HttpClient.getInstance().setAuthMode(0);
        HttpClient.getInstance().request(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    // A response without access_token throws here and the exception is only
                    // printed. In that case no code is requested and the button keeps its colour.
                    JSONObject jsonObject = new JSONObject(response);
                    UserSession.accessToken = jsonObject.getString("access_token");
                    //请求发送验证码
                    sendCodeByJava();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToastByJava(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    private void sendCodeByJava(){
        // The button is greyed for the request. On success it stays grey while the timer runs; on
        // state 0 or failure, changeCodeBtnBg recomputes it from the current text.
        setStatusActive(false);
        String url = ApiEndpoints.sendVerificationCodeUrl;
        Map<String,String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("type", "1");
        // The country code is fixed at 86 here and in loginByJava.
        param.put("nationCode", "86");
        show();
        // Auth mode 1 is set just before this request, unlike the token and quick-login requests,
        // which use mode 0.
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                mTimerCount.start();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                changeCodeBtnBg();
                stateOToastByJava(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                changeCodeBtnBg();
            }
        });
    }

    private void login(){
        // The button is disabled for the request. successState0, failure and a JSON error in save
        // turn it back on, while a successful save leaves it off.
        mSubmitBtn.setClickable(false);  //登录请求期间禁用登录按钮
        String url = ApiEndpoints.loginUrl;
        Map<String,String> param = new HashMap<>();
        param.put("operating", "loginbycode");
        param.put("mobile", phone);
        param.put("logincode", code);
        show(getString(R.string.logging));
        // login and sendCode post to loginUrl with an operating value through doPost, whereas
        // loginByJava and sendCodeByJava go through HttpClient.
        doPost(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                save(response);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                mSubmitBtn.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errcode "10202" shows the not-registered message. Any other code is looked
                    // up in ErrcodeUtil, and its message is shown only if one is found. A missing
                    // errcode key throws and the exception is only printed.
                    String code = jsonObject.getString("errcode");
                    if (!StringUtil.isEmpty(code)){
                        if (code.equals("10202")){
                            Toaster.show(BaseApplication.getInstance(),getString(R.string.the_phone_number_is_not_registered_please_register),0);
                        } else {
                            String errMsg = ErrcodeUtil.getErrorInfo(code);
                            if (!TextUtils.isEmpty(errMsg)){
                                Toaster.show(BaseApplication.getInstance(),errMsg,0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                mSubmitBtn.setClickable(true);
            }
        });
    }

    private void loginByJava(){
        // On success the whole response is parsed as LoginInfoJava and passed to saveUserInfo.
        // State 0 and failure only toast; this path never disables the submit button.
        show(getString(R.string.logging));
        String url = ApiEndpoints.quickLoginUrl;
        Map<String,String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("code", code);
        param.put("nationCode", "86");
        HttpClient.getInstance().setAuthMode(0);
        HttpClient.getInstance().request(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                LoginInfoJava loginInfoJava = Gson2Java.getInstance().get(response, LoginInfoJava.class);
                saveUserInfo(loginInfoJava);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToastByJava(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    private void save(String response){

        try {
            // The flag is raised before parsing, so it stays set even if the JSON is malformed.
            MineFragment.REFRESH_USERINFO_FLAG = true;
            JSONObject jsonObject= new JSONObject(response);
            // Tokens come from the nested data object. A missing field aborts the save before
            // anything is written.
            JSONObject dataBean = jsonObject.getJSONObject("data");
            String access_token = dataBean.getString("access_token");
            String refresh_token = dataBean.getString("refresh_token");
            String expires_in = dataBean.getString("expires_in");
            String token_type = dataBean.getString("token_type");
            // Login mode and number go to the "user" store through PreferenceHelper, while the
            // tokens below go to the "user_file" preferences.
            PreferenceHelper.write(BaseApplication.getInstance(),"user","login_mode","phone_login");
            PreferenceHelper.write(BaseApplication.getInstance(),"user","phone",phone);
            SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(
                    "user_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // token_time records the save moment in epoch milliseconds, stored next to expires_in.
            editor.putLong("token_time",System.currentTimeMillis());
            editor.putString("refresh_token", refresh_token);
            editor.putString("access_token", access_token);
            editor.putString("expires_in", expires_in);
            editor.putString("token_type",token_type);
            editor.putString("phone",phone);
            //清空微信昵称
            editor.putString("wx_nickname","");
            // commit writes synchronously, so the values read back on the next lines are the ones
            // just stored.
            editor.commit();

            UserSession.accessToken = preferences.getString("access_token", null);
            UserSession.refreshToken = preferences.getString("refresh_token", null);

            // loginIM sends UserSession.accessToken, so it must run after the assignments above.
            loginIM();

        } catch (JSONException e) {
            e.printStackTrace();
            mSubmitBtn.setClickable(true);
        }
    }

    private void saveUserInfo(LoginInfoJava loginInfoJavaBean){
        // The flag is set even when the bean is null. Unlike save, this path writes nothing to the
        // "user" store.
        MineFragment.REFRESH_USERINFO_FLAG = true;
        // If the bean is null, nothing is stored and loginIM does not run.
        if (loginInfoJavaBean != null){
            String access_token = loginInfoJavaBean.getAccess_token();
            String refresh_token = loginInfoJavaBean.getRefresh_token();
            String expires_in = loginInfoJavaBean.getExpires_in();
            String token_type = loginInfoJavaBean.getToken_type();
            SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(
                    "user_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("refresh_token", refresh_token);
            editor.putString("access_token", access_token);
            editor.putLong("token_time",System.currentTimeMillis());
            editor.putString("expires_in", expires_in);
            editor.putString("token_type",token_type);
            // Stores the number captured in widgetClick and resets wx_nickname to empty.
            editor.putString("phone", phone);
            editor.putString("wx_nickname", "");
            editor.commit();

            // The values are read back after commit to fill the session that loginIM uses.
            UserSession.accessToken = preferences.getString("access_token", null);
            UserSession.refreshToken = preferences.getString("refresh_token", null);
            loginIM();
        }
    }

    //登录IM
    public void loginIM() {
        // UserSession.accessToken must already be set. Every outcome ends in doJump, so a failed
        // IM lookup still leaves the login screen.
        String url = ApiEndpoints.timUserInfoUrl;
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_token", UserSession.accessToken);
        doPost(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                ImUserInfoBean info = Gson2Java.getInstance().get(response, ImUserInfoBean.class);
                SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(
                        "user_im", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // uid and sig are saved under "user_im". The same values then feed the local
                // conversation record, the JPush alias and the IM login, in that order, before
                // navigation.
                editor.putString("user_identify", info.getData().getUid());
                editor.putString("im_usersig", info.getData().getSig());
                editor.commit();
                ConversationUtil.saveTimMsg(info.getData().getUid(), info.getData().getNickname(), info.getData().getFace_url());
                //极光绑定别名
                JPushInterface.setAliasAndTags(getActivity(), info.getData().getUid(), null, mTagCallback);
                //腾讯IM登录
                LoginBusiness.loginIM(info.getData().getUid(), info.getData().getSig());
                doJump();
            }

            @Override
            public void successState0(String response) {
                doJump();
            }

            @Override
            public void failure(String response) {
                doJump();
            }
        });
    }

    private void doJump() {
        // Navigation is skipped when the fragment is detached or its activity is closing, which
        // can happen when the response arrives late.
        if (getActivity() != null && !getActivity().isFinishing()) {
            //判断当前Task有没有打开首页
            ActivityManager am = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is inspected, and its activity count decides the branch below.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
            int size = runningTaskInfo.numActivities;
            // A count of 1 means the login activity is alone in its task, so IndexActivity starts
            // and login finishes. A count of 2 or more leaves the choice to goWhichTab.
            if (size == 1){
                //当前task只有一个activity,那么直接跳转主页面
                Intent intent = new Intent(getActivity(), IndexActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                // The cast requires the host activity to be LoginActivity. goWhichTab is a static
                // field there.
                LoginActivity loginActivity = (LoginActivity)getActivity();
                if (StringUtil.isEmpty(LoginActivity.goWhichTab)){
                    getActivity().finish();
                } else {
                    // Message, cart and mine map to tabs 2, 3 and 4. Any other non-empty value
                    // matches no branch, and the login screen stays open.
                    if (TextUtils.equals(LoginActivity.goWhichTab,"go_message_tab")){
                        goTab(2);
                    } else if (TextUtils.equals(LoginActivity.goWhichTab,"go_cart_tab")){
                        goTab(3);
                    } else if (TextUtils.equals(LoginActivity.goWhichTab,"go_mine_tab")){
                        goTab(4);
                    }
                }
            }
        }
    }

    public void goTab(int tabIndex){
        // Requires an IndexActivity registered in ActivityStackManager. That activity is switched
        // to the tab before the login activity finishes.
        IndexActivity activity = (IndexActivity)ActivityStackManager.getInstance().getActivityByClass(IndexActivity.class);
        activity.initCurrentFragment(tabIndex);
        getActivity().finish();
    }

    private final TagAliasCallback mTagCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            // Only 6002 is handled, by posting the alias back to handler with a 60-second delay
            // (1000 * 60 ms). Other codes are ignored.
            switch (responseCode) {
                case 6002:
                    //一分钟后重新设置别名
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAG, alias), 1000 * 60);
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_TAG:
                    // With no attached activity the retry is dropped, and the method returns
                    // before calling super.
                    if (getActivity() != null)
                        JPushInterface.setAliasAndTags(getActivity(),
                                (String) msg.obj,
                                null,
                                mTagCallback);
                    else
                        return;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void sendCode(){
        // Button handling matches sendCodeByJava, but this posts operating "send_logincode" to
        // loginUrl through doPost and reads errcode the way login does.
        setStatusActive(false);
        String url = ApiEndpoints.loginUrl;
        Map<String,String> param = new HashMap<>();
        param.put("operating", "send_logincode");
        param.put("mobile", phone);
        show();
        doPost(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                mTimerCount.start();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                changeCodeBtnBg();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("errcode");
                    if (!StringUtil.isEmpty(code)){
                        if (code.equals("10202")){
                            Toaster.show(BaseApplication.getInstance(),getString(R.string.the_phone_number_is_not_registered_please_register),0);
                        } else {
                            String errMsg = ErrcodeUtil.getErrorInfo(code);
                            if (!TextUtils.isEmpty(errMsg)){
                                Toaster.show(BaseApplication.getInstance(),errMsg,0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                changeCodeBtnBg();
            }
        });
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     */
    private class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The SDK calls this after onActivityResult hands the result back. The openid and
            // token are set on mTencent before getUnionId runs, because getUnionId returns early
            // unless the session is valid.
            Toaster.show(BaseApplication.getInstance(), "QQ登录授权成功！");
            JSONObject obj = (JSONObject) response;
            // A missing key throws and is only printed, so the success toast above may be followed
            // by nothing.
            try {
                final String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);

                //获取QQ登录用户的unionid
                getUnionId(openID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toaster.show(BaseApplication.getInstance(), "授权出错！");
        }

        @Override
        public void onCancel() {
            Toaster.show(BaseApplication.getInstance(), "授权取消！");
        }
    }

    //获取QQ登录用户的unionid
    private void getUnionId(final String openId) {

        // Both guards end the flow silently, with no toast.
        if (null == mTencent) return;
        if (!mTencent.isSessionValid()) return;
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onComplete(final Object response) {
                // unionid must be stored before getUserInfo runs, because that method reads the
                // field for the intent. A missing key throws and stops the flow here.
                if (null == response) return;
                JSONObject jsonObject = (JSONObject) response;
                try {
                    unionid = jsonObject.getString("unionid");
                    getUserInfo(openId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // The lookup uses the token that QQLoginListener.onComplete set on mTencent.
        UnionInfo unionInfo = new UnionInfo(getActivity(), mTencent.getQQToken());
        unionInfo.getUnionId(listener);
    }

    private void getUserInfo(final String openId) {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(getActivity(), qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // openID, unionid and the raw user-info JSON go to QQEmptyLoginActivity. This
                // fragment does not finish afterwards.
                Intent intent = new Intent(getActivity(), QQEmptyLoginActivity.class);
                intent.putExtra("openID", openId);
                intent.putExtra("unionid", unionid);
                intent.putExtra("data", o.toString());
                startActivity(intent);
            }

            @Override
            public void onError(UiError uiError) {
                // Errors and cancellations are only logged, with no message to the user.
                Log.e(getClass().getName(), "登录失败" + uiError.toString());
            }

            @Override
            public void onCancel() {
                Log.e(getClass().getName(), "登录取消");
            }
        });
    }

    /**
     * 在调用Login的Activity或者Fragment中重写onActivityResult方法
     * 如果不回调onActivityResult，则无法保证正确接收回调数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录与应用栏授权的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // mListener is the listener created on the QQ tap. The SDK uses it to deliver
            // onComplete, onError or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Drops any pending alias retry so handler does not fire after the fragment is gone, and
        // stops the countdown.
        handler.removeMessages(MSG_SET_TAG);
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }

}
