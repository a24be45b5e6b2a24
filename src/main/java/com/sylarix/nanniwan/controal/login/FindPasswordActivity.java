/*
 * Recovers a password by phone or by email. The spinner sets the account type in mSelectType,
 * which then drives the input limits, the code-button colour, validation and which server flow
 * runs. getCode validates the account and asks for a code: email posts to forgetUrl, while phone
 * first fetches a client-credentials token into UserSession and then calls the send-code endpoint.
 * findPasswordBack validates the account and code and verifies them, email on forgetUrl and phone
 * on the check-code endpoint. On success it saves the account under user_file, opens
 * SettingPasswordActivity with the type plus a token or the phone number, and finishes.
 */
package com.sylarix.nanniwan.controal.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.TimerCount;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MySpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseHttpActivity {

    //账号类型
    public static final String TYPE = "type";


    @BindView(id = R.id.find_password_back_get_code)
    private Button mCodeBtn;// 获取验证码

    //账号
    @BindView(id = R.id.find_password_back_input_account_et)
    private EditText myAccountEt;

    //验证码
    @BindView(id = R.id.find_password_back_input_code_et)
    private EditText myCodeEt;

    @BindView(id = R.id.find_password_back_submit)
    private Button mPswBackBtn;

    @BindView(id = R.id.find_password_back_spinner)
    private MySpinner mSpinner;

    /**
     * Created in onInit and started only after a code request succeeds; onDestroy cancels it.
     */
    private TimerCount mTimerCount;

    /**
     * 0 means phone and 1 means email, matching the spinner position. Every type-dependent branch
     * reads it, and any other value falls into default cases that add no account fields.
     */
    private int mSelectType = 0;

    /**
     * The trimmed account and code captured when a button is pressed. The request methods and
     * their callbacks read these fields instead of the live text, so edits made after a tap don't
     * change what is sent or saved.
     */
    private String phone;
    private String email;
    private String account;
    private String code;
    private String loginMode;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_find_password);

    }

    @Override
    public void initTitle() {

        mCenterTitle.setText(getString(R.string.find_psw_back));

    }

    @Override
    public void onInit() {
        super.onInit();
        // The listener is attached before initIntent, so the prefilled account text fires
        // afterTextChanged and sets the button colour and input type at once.
        initInputListener();
        initIntent();
        // Receives mSelectType after initIntent may have set it to 1, so an email account from the
        // Intent preselects the second spinner entry.
        initSpinner(mSelectType);

        // 60000 ms total with a 1000 ms tick on mCodeBtn, so about 60 ticks. It is created here
        // before any code request can start it.
        mTimerCount = new TimerCount(60000, 1000, mCodeBtn);

    }

    //Intent传递过来的account(手机|邮箱)账号及account_type账号类型（为空不对EditView赋值）
    private void initIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras must be non-empty. If either is missing, the field stays empty and the
            // type stays phone.
            if (StringUtil.isEmpty(intent.getStringExtra("account")) || StringUtil.isEmpty(intent.getStringExtra("account_type"))) {

            } else {
                // Only the exact value email switches to type 1. Any other account_type keeps
                // phone but still fills the field.
                if (intent.getStringExtra("account_type").equals("email")) {
                    mSelectType = 1;
                    // Applies the email input class and the 35-character filter before setText, so
                    // the email rules are in place when the text goes in.
                    initInputType();
                }

                account = intent.getStringExtra("account");
                myAccountEt.setText(account);
            }


        }

    }

    //帐号输入框监听判断获取验证码按钮的状态(灰|绿)
    private void initInputListener() {
        myAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the prefill from initIntent and the clear done
                // on a spinner change.
                changeCodeBtnStatus();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

    }

    /**
     * 判断帐号格式是否正确，切换获取验证码按钮状态
     * <p>
     * 1. 手机号：非空且为手机号格式
     * 2. 邮箱：邮箱格式
     */
    private void changeCodeBtnStatus() {
        // Phone type turns the button green only for non-empty text that isMobile accepts. Email
        // type relies on isEmail alone.
        if (mSelectType == 0) {
            if (!StringUtil.isEmpty(myAccountEt.getText().toString()) && StringUtil.isMobile(myAccountEt.getText().toString())) {
                setStatusActive(true);
            } else {
                setStatusActive(false);
            }
        } else if (mSelectType == 1) {

            if (StringUtil.isEmail(myAccountEt.getText().toString())) {

                setStatusActive(true);
            } else {
                setStatusActive(false);
            }
        }

        //根据账号类型设置输入类型和长度
        initInputType();


    }

    /**
     * Phone gets number-only input capped at 11 characters and email gets text capped at 35.
     * setFilters replaces earlier filters, including those set by changeInputHint.
     */
    private void initInputType() {
        if (mSelectType == 0) {
            myAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            myAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            myAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);
            myAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        }
    }

    /**
     * Only the background changes. The button stays clickable either way, which is why getCode
     * repeats the validation itself.
     */
    private void setStatusActive(boolean isOn) {
        if (isOn) {
            mCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            mCodeBtn.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }

    }

    //初始化下拉列表
    private void initSpinner(int position) {

        List<String> mList = new ArrayList<>();
        // Entries come from the phone_email array, so its order must match 0 for phone and 1 for
        // email in mSelectType.
        String[] spinnerArray = getResources().getStringArray(R.array.phone_email);
        // With a null array the spinner gets no data and no listener, so the type stays where
        // initIntent left it.
        if (spinnerArray == null) {

        } else {
            for (String temp : spinnerArray
                    ) {
                mList.add(temp);
            }
            mSpinner.setData(mList, position);
            mSpinner.setOnSpinnerItemSelected(new MySpinner.OnSpinnerItemSelectedListener() {
                @Override
                public void onSpinnerItemSelected(int position) {
                    Logger.e("position:", "" + position);
                    mSelectType = position;
                    // Clearing first fires the TextWatcher under the new type, so a phone number
                    // is not left in the email field. The following changeCodeBtnStatus then greys
                    // the button for the empty text.
                    myAccountEt.setText("");
                    changeCodeBtnStatus();
                    changeInputHint();
                }
            });
        }
    }

    //根据下拉选框的内容变化输入框的提示
    private void changeInputHint() {
        // Sets the hint, length cap and input class for the new type. The caps of 11 and 35 match
        // initInputType.
        switch (mSelectType) {
            case 0:
                myAccountEt.setHint(getString(R.string.please_input_phone_number));
                myAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                myAccountEt.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 1:
                myAccountEt.setHint(getString(R.string.please_input_email));
                myAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
                myAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
    }


    // 找回密码 | 下一步
    public void findPasswordBack(View v) {


        // Reads the live field under the current type and returns with a toast at the first
        // failure, before any request. The code checks below then apply to both types.
        switch (mSelectType) {
            case 0:
                phone = myAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number), Toast.LENGTH_SHORT);
                    return;
                }

                //判断手机号是否正确
                if (!StringUtil.isMobile(phone)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
                    return;
                }
                break;
            case 1:
                email = myAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_email), Toast.LENGTH_SHORT);
                    return;
                }
                //判断邮箱是否正确
                if (!StringUtil.isEmail(email)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.error_email), Toast.LENGTH_SHORT);
                    return;
                }
                break;
            default:
                break;

        }
        code = myCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_code), Toast.LENGTH_SHORT);
            return;
        }

        //判断验证码是否正确
        if (!StringUtil.isConfirmCode(code)) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.error_code), Toast.LENGTH_SHORT);
            return;
        }

        //防止用户多次点击该按钮
        mPswBackBtn.setClickable(false);

        // The submit button stays unclickable until successState0 or failure sets it back. On
        // success the page finishes instead. Email codes are checked on forgetUrl, phone codes by
        // the token-then-send flow, as getCode sends them.
        if (mSelectType == 1) {
            findBack();
        } else {
            findBackByJava();
        }

    }

    /**
     * 发送找回密码请求
     * <p>
     * 1. url ApiEndpoints.forgetUrl
     * 2. param
     * 1. operating
     * phone : do_forget
     * email : do_mail_forget
     * 2. mobile
     * phone :
     * 3. mail
     * email :
     * 4. fgtcode
     */
    private void findBack() {
        // Only findPasswordBack calls this, and only when the type is 1, so the email branch is
        // the one reached. The phone branch would send do_forget with mobile.
        String mURL = ApiEndpoints.forgetUrl;
        Map<String, String> params = new HashMap<>();
        switch (mSelectType) {
            case 0:


                params.put("operating", "do_forget");
                params.put("mobile", phone);
                break;
            case 1:
                params.put("operating", "do_mail_forget");
                params.put("mail", email);
                break;
            default:
                break;
        }
        // fgtcode carries the code captured in findPasswordBack.
        params.put("fgtcode", code);


        //show
        show();

        doPost(mURL, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();

                //保存帐号
                switch (mSelectType) {
                    case 0:
                        // The account is saved before the token is parsed. A reply without
                        // data.access_token therefore still stores the account, but then opens
                        // nothing and leaves this page open.
                        PreferenceHelper.write(BaseApplication.getContext(), "user_file", "phone", phone);
                        break;
                    case 1:
                        PreferenceHelper.write(BaseApplication.getContext(), "user_file", "email", email);
                        break;
                    default:
                        break;
                }


                //解析AccessToken

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The token sits under data. For example, {"data":{"access_token":"t"}} sends
                    // t to SettingPasswordActivity with type 1.
                    String access_token = jsonObject.getJSONObject("data").getString("access_token");

                    //跳转到重置密码页
                    Intent intent = new Intent(FindPasswordActivity.this, SettingPasswordActivity.class);
                    intent.putExtra("access_token", access_token);
                    intent.putExtra("type", mSelectType);

                    startActivity(intent);

                    //关闭这个验证码验证页
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successState0(String s) {
                dismiss();

                // Re-enables submit so the user can correct the code and try again.
                mPswBackBtn.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String errcode = jsonObject.getString("errcode");
                    // errcode 10202 gets a type-specific not-registered message. Other codes are
                    // mapped by ErrcodeUtil and shown only if the text is non-empty. A reply with
                    // no errcode key throws JSONException and shows nothing.
                    if (!StringUtil.isEmpty(errcode)) {

                        if (errcode.equals("10202")) {
                            if (mSelectType == 0) {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
                            } else {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.the_email_is_not_registered_please_register), Toast.LENGTH_SHORT);
                            }

                        } else {
                            String errString = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errString)) {
                                Toaster.show(BaseApplication.getContext(), errString, Toast.LENGTH_SHORT);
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
                //防止用户多次点击该按钮
                mPswBackBtn.setClickable(true);

            }
        });
    }

    /**
     * 校验验证码
     */
    private void findBackByJava() {
        //show
        show();

        // Verifies the phone code on checkVerificationCodeUrl using the phone and code captured in
        // findPasswordBack.
        String mURL = ApiEndpoints.checkVerificationCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("nationCode", "86");


        //认证模式1：携带已获取的access_token
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(mURL, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();

                //保存手机号
                PreferenceHelper.write(BaseApplication.getContext(), "user_file", "phone", phone);

                //跳转到重置密码页
                Intent intent = new Intent(FindPasswordActivity.this, SettingPasswordActivity.class);
                // The phone path passes mobile rather than an access_token, so
                // SettingPasswordActivity receives type 0 and a phone number.
                intent.putExtra("mobile", phone);
                intent.putExtra("type", mSelectType);

                startActivity(intent);

                //关闭这个验证码验证页
                finish();


            }

            @Override
            public void successState0(String s) {
                dismiss();

                mPswBackBtn.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Same errcode handling as in findBack.
                    String errcode = jsonObject.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {

                        if (errcode.equals("10202")) {
                            if (mSelectType == 0) {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
                            } else {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.the_email_is_not_registered_please_register), Toast.LENGTH_SHORT);
                            }

                        } else {
                            String errString = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errString)) {
                                Toaster.show(BaseApplication.getContext(), errString, Toast.LENGTH_SHORT);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String s) {
                //dismiss Progress

                dismiss();
                errorToast(s);
                //防止用户多次点击该按钮
                mPswBackBtn.setClickable(true);


            }
        });

    }


    //获取验证码按钮
    public void getCode(View view) {

        // Phone goes through getTokenByJava and then sendCodeByJava, while email goes straight to
        // sendCode. A grey button still reaches these checks and their toasts.
        switch (mSelectType) {
            case 0:
                phone = myAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_phone_number), Toast.LENGTH_SHORT);
                    return;
                }

                //判断手机号是否正确
                if (!StringUtil.isMobile(phone)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
                    return;
                }
                getTokenByJava();
                break;
            case 1:
                email = myAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_email), Toast.LENGTH_SHORT);
                    return;
                }
                //判断邮箱是否正确
                if (!StringUtil.isEmail(email)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.error_email), Toast.LENGTH_SHORT);
                    return;
                }
                sendCode();
                break;
            default:
                break;

        }

    }

    /**
     * 发送验证码请求
     * <p>
     * 1. url ApiEndpoints.forgetUrl
     * 2. param
     * 1. operating
     * phone : sms_forgetcode
     * email : mail_forgetcode
     * 2. mobile
     * phone :
     * 3. mail
     * email :
     */
    private void sendCode() {
        // Greys the button at once. On success the timer takes over the button; otherwise
        // changeCodeBtnStatus restores the colour from the current text.
        setStatusActive(false);

        String mURL = ApiEndpoints.forgetUrl;
        Map<String, String> params = new HashMap<>();
        // getCode only calls this for email, since phone codes go through sendCodeByJava.
        switch (mSelectType) {
            case 0:


                params.put("operating", "sms_forgetcode");
                params.put("mobile", phone);
                break;
            case 1:
                params.put("operating", "mail_forgetcode");
                params.put("mail", email);
                break;
            default:
                break;
        }


        //show
        show();

        doPost(mURL, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                // The countdown starts only after the server accepts the request.
                mTimerCount.start();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                changeCodeBtnStatus();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String errcode = jsonObject.getString("errcode");
                    if (!StringUtil.isEmpty(errcode)) {

                        if (errcode.equals("10202")) {
                            if (mSelectType == 0) {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
                            } else {
                                Toaster.show(BaseApplication.getContext(), getString(R.string.the_email_is_not_registered_please_register), Toast.LENGTH_SHORT);
                            }

                        } else {
                            String errString = ErrcodeUtil.getErrorInfo(errcode);
                            if (!TextUtils.isEmpty(errString)) {
                                Toaster.show(BaseApplication.getContext(), errString, Toast.LENGTH_SHORT);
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
                changeCodeBtnStatus();
            }
        });

    }

    //请求access_token
    private void getTokenByJava() {
        // Uses a client_credentials grant under auth mode 0. The token comes from the top-level
        // access_token key, unlike findBack's data.access_token. It is stored in UserSession
        // before sendCodeByJava is chained, so the later mode-1 requests can use it.
        String mURL = ApiEndpoints.oauthTokenUrl;
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        //show
        show();
        //认证模式0：用于获取access_token
        HttpClient.getInstance().setAuthMode(0);
        HttpClient.getInstance().request(mURL, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String access_token = jsonObject.getString("access_token");
                    UserSession.accessToken = access_token;
                    sendCodeByJava();


                } catch (JSONException e) {
                    e.printStackTrace();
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

    //获取验证码
    private void sendCodeByJava() {
        // Same button handling as sendCode, but sent with auth mode 1 to sendVerificationCodeUrl
        // using the phone number captured in getCode.
        setStatusActive(false);
        String mURL = ApiEndpoints.sendVerificationCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "3");
        params.put("nationCode", "86");
        //show
        show();
        //认证模式1：携带已获取的access_token
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(mURL, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();

                mTimerCount.start();


            }

            @Override
            public void successState0(String s) {
                dismiss();

                changeCodeBtnStatus();
                stateOToastByJava(s);

            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
                changeCodeBtnStatus();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown still running from a code request before the page is destroyed.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }

}
