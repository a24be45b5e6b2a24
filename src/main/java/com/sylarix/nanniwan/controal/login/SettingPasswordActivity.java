/*
 * Lets the user choose a new password, typed twice, and sends it to the server by one of two paths
 * chosen by the int extra under TYPE. With type 0 the password is Base64-encoded and posted with
 * the stored phone number in a single request. Any other type chains three requests: getSalt
 * stores the salt and calls getTimestamp, which stores the server time and calls resetPsw.
 * resetPsw sends the password after MD5Password has hashed and encoded it from those two values.
 * The submit button is disabled when a path starts and made clickable again when a step reports
 * state 0 or failure.
 */
package com.sylarix.nanniwan.controal.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.third.alipay.Base64Encoder;
import com.sylarix.nanniwan.utils.DES3;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PostBack;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class SettingPasswordActivity extends BaseHttpActivity {


    @org.kymjs.kjframe.ui.BindView(id = R.id.setting_password_et)
    private EditText mFirstEt; //输入密码
    @org.kymjs.kjframe.ui.BindView(id = R.id.setting_sure_password_et)
    private EditText mSecondEt; //再次输入密码
    @org.kymjs.kjframe.ui.BindView(id = R.id.login_submit)
    private Button mSubmitBtn;
    @org.kymjs.kjframe.ui.BindView(id = R.id.control_password_first_iv)
    private ImageView eyeFirstIv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.control_password_second_iv)
    private ImageView eyeSecondIv;
    /**
     * Track whether each field currently shows plain text. They start false to match the masked
     * state and are flipped at the end of each toggle.
     */
    private boolean isEyeOpenFirst = false;
    private boolean isEyeOpenSecond = false;

    /**
     * Taken from the launching intent's "access_token" extra. Only resetPsw sends it, under the
     * name "token".
     */
    private String token;

    public static final String TYPE = "type";
    /**
     * Read from the TYPE extra and 0 when the extra is absent. In submit, 0 selects resetPswByJava
     * and any other value selects the salt and timestamp chain.
     */
    private int type = 0;

    /**
     * password is the checked entry saved by submit. salt and mTimeTamp are filled in by the
     * getSalt and getTimestamp callbacks and must be set before MD5Password runs.
     */
    private String password;
    private String salt, mTimeTamp;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_setting_password);
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener(mFirstEt);
        initListener(mSecondEt);
        Intent intent = getIntent();
        // Without an intent, type stays 0 and token stays null.
        if (intent!=null){
            type = intent.getIntExtra(TYPE,0);
            token = intent.getStringExtra("access_token");
        }
    }

    /**
     * Caps the field at 20 characters: pasting 25 characters keeps the first 20 and moves the
     * cursor to the end. The setText call fires this watcher again, but the text is then 20 long,
     * so it does not loop.
     */
    private void initListener(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                if (editable.length()>20){
                    editText.setText(temp.subSequence(0, 20));
                    editText.setSelection(editText.length());
                }
            }
        });
    }

    /**
     * 设置密码
     * @param v
     */
    public void submit(View v){
        String firstPswText = mFirstEt.getText().toString().trim();
        String secondPswText = mSecondEt.getText().toString().trim();
        // An empty first field only shows a toast. Every other check returns early inside the else
        // branch.
        if (TextUtils.isEmpty(firstPswText)) {
            Toaster.show(BaseApplication.getContext(),getString(R.string.please_input_pwd), 0);
        }else{
            if (TextUtils.isEmpty(secondPswText)) {
                Toaster.show(BaseApplication.getContext(),getString(R.string.please_input_password_again), 0);
                return;
            }
            // Both trimmed values must be 6 to 20 characters long. "  abc123 " trims to 6
            // characters and passes, while "abc12" fails.
            if(firstPswText.length() < 6 || firstPswText.length() >20
                    || secondPswText.length() < 6 || secondPswText.length() >20){
                Toaster.show(BaseApplication.getContext(),getString(R.string.error_password), 0);
                return;
            }
            if (!firstPswText.equals(secondPswText)){
                // On a mismatch both fields are cleared, so the user types both again.
                mFirstEt.setText("");
                mSecondEt.setText("");
                Toaster.show(BaseApplication.getContext(),getString(R.string.error_equal), 0);
                return;
            }
            this.password = firstPswText;
            // Disabled here, before either path starts. Each path's state-0 and failure callbacks
            // make it clickable again.
            mSubmitBtn.setClickable(false);
            if (type == 0) {
                //忘记密码--重置密码
                resetPswByJava();
            } else {
                getSalt();
            }
        }
    }

    /**
     * 重置密码
     */
    private void resetPswByJava(){
        show();
        String url = ApiEndpoints.forgetPasswordUrl;
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile",
            PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "phone"));
        // The password is Base64-encoded from its bytes in the platform default charset. No salt
        // or timestamp is used on this path.
        param.put("pass", Base64Encoder.encode(password.getBytes()));
        // The auth mode is set on the shared HttpClient instance just before this request. This
        // path calls that client directly instead of doPost.
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, param, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.password_recovery_is_successful_please_log_in));
                // finish is posted through the image view with a 1500 ms delay, so the activity
                // closes 1.5 seconds after the success toast appears.
                eyeFirstIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1500);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToastByJava(response);
                mSubmitBtn.setClickable(true);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorJavaToast(response);
                mSubmitBtn.setClickable(true);
            }
        });
    }


    /**
     * Last step of the salt chain. It sends the token, the server timestamp and the output of
     * MD5Password. The switch adds an "operating" value plus the matching contact read from
     * preferences: the phone for type 0 and the email for type 1. Any other type adds neither.
     */
    private void resetPsw() {
        //设置密码
        String url = ApiEndpoints.forgetUrl;
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("token", token);
        paramsMaps.put("timestamp", mTimeTamp);
        // MD5Password runs at this point, after both salt and mTimeTamp have been set by the
        // earlier callbacks.
        paramsMaps.put("password", MD5Password());
        switch (type){
            case 0:
                paramsMaps.put("operating", "set_pwd_mobile");
                paramsMaps.put("mobile", PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "phone"));
                break;
            case 1:
                paramsMaps.put("operating", "set_pwd_mail");
                paramsMaps.put("mail", PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "email"));
                break;
            default:break;
        }
        show();
        doPost(url, paramsMaps,new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.password_recovery_is_successful_please_log_in));
                eyeFirstIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1500);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                mSubmitBtn.setClickable(true);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                mSubmitBtn.setClickable(true);
            }
        });
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.set_pwd));
    }

    /**
     * Toggles the first field between plain and masked text and swaps the eye icon. The cursor is
     * put back at the end after each switch, and the flag is flipped last, so it describes the new
     * state.
     */
    public void showPasswordFirst(View view){
        if(!isEyeOpenFirst){
            eyeFirstIv.setImageResource(R.mipmap.ic_eye_open);
            mFirstEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mFirstEt.setSelection(mFirstEt.length());
        }else{
            eyeFirstIv.setImageResource(R.mipmap.ic_eye_close);
            mFirstEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mFirstEt.setSelection(mFirstEt.length());
        }
        isEyeOpenFirst = !isEyeOpenFirst;
    }

    /**
     * The same toggle as showPasswordFirst, for the confirmation field and its own flag.
     */
    public void showPasswordSecond(View view){
        if(!isEyeOpenSecond){
            eyeSecondIv.setImageResource(R.mipmap.ic_eye_open);
            mSecondEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSecondEt.setSelection(mSecondEt.length());
        }else{
            eyeSecondIv.setImageResource(R.mipmap.ic_eye_close);
            mSecondEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSecondEt.setSelection(mSecondEt.length());
        }
        isEyeOpenSecond = !isEyeOpenSecond;
    }

    /**
     * 获取sailt值
     */
    public void getSalt(){
        // First request of the chain, sent with operating "get_salt". The "data" field of a
        // state-1 reply becomes salt, and the chain then continues into getTimestamp. dismiss runs
        // here, and resetPsw calls show again later.
        String url = ApiEndpoints.forgetUrl;
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("operating","get_salt");
        show();
        doPost(url, paramsMaps, new JsonCallback() {
            @Override
            public void successState1(String response) {
                try {
                    dismiss();
                    JSONObject jsonObj = new JSONObject(response);
                    salt = jsonObj.getString("data");
                    getTimestamp();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                mSubmitBtn.setClickable(true);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                mSubmitBtn.setClickable(true);
            }
        });
    }

    /**
     * 获取时间戳，取服务器时间
     */
    private void getTimestamp(){
        // Posts an empty map to the server-time endpoint and stores the "time" field as mTimeTamp,
        // so the key is derived from the server's clock. On success it continues into resetPsw.
        // This step calls neither show nor dismiss.
        String url = ApiEndpoints.serviceTimeUrl;
        Map<String, String> paramsMaps = new HashMap<>();
        doPost(url, paramsMaps, new JsonCallback() {
            @Override
            public void successState1(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mTimeTamp = jsonObject.getString("time");
                    resetPsw();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
                mSubmitBtn.setClickable(true);
            }

            @Override
            public void failure(String response) {
                errorToast(response);
                mSubmitBtn.setClickable(true);
            }
        });
    }


    /**
     * Produces the password value for resetPsw. The password is first hashed to MD5, then
     * DES3-encoded after DES3's static secretKey is set to the MD5 of mTimeTamp and its iv to
     * salt. Any exception is logged, and the method then returns an empty string.
     */
    public String MD5Password(){
        String md5 = "";
        try {
            md5 = PostBack.stringToMD5(password);
            DES3.secretKey = PostBack.stringToMD5(mTimeTamp);
            DES3.iv = salt;
            md5 = DES3.encode(md5);
        } catch (Exception e) {
            Logger.e(TAG,"md5 error");
            md5 = "";
        }
        return md5;
    }
}
