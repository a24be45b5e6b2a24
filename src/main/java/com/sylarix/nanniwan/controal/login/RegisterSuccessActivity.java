/*
 * Collects a nickname and an email after registration, checks them locally, and posts them to the
 * register endpoint together with the phone number stored in preferences. submit runs the checks
 * in a fixed order and stops at the first failing one with a toast. Only when every check passes
 * does doSetNickNameAndEmile send the request. On a state-1 reply the screen opens LoginActivity
 * and closes itself.
 */
package com.sylarix.nanniwan.controal.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * @Description: 注册成功
 */
public class RegisterSuccessActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.register_success_input_nick_name)
    private EditText mNickNameEt;   //昵称
    @org.kymjs.kjframe.ui.BindView(id = R.id.register_success_input_emile)
    private EditText mEmileEt;      //邮箱
    @org.kymjs.kjframe.ui.BindView(id = R.id.login_submit)
    private Button mSubmit;

    /**
     * Trimmed values captured by submit and read later by doSetNickNameAndEmile when it builds the
     * request, so submit must run first.
     */
    private String nickName, mEmile;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_register_success);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.register_success));
    }

    /**
     * Click handler for the submit button. Emptiness is checked before format, so a blank nickname
     * shows the input prompt rather than the illegal-name message.
     */
    public void submit(View v){
        nickName = mNickNameEt.getText().toString().trim();
        mEmile = mEmileEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)){
            Toaster.show(BaseApplication.getContext(),getString(R.string.please_input_nick_name),
                0);
            return;
        }
        if(!StringUtil.IfNickNameLegitimate(nickName)){
            Toaster.show(BaseApplication.getContext(),getString(R.string.nick_name_error),
                0);
            return;
        }
        // Length is measured after trimming: "a" (1 character) is rejected, "ab" (2) and any
        // 16-character name pass, and 17 characters fail.
        if(nickName.length()<2 || nickName.length()>16){
            Toaster.show(BaseApplication.getContext(),getString(R.string.error_nickname),
                0);
            return;
        }
        if (TextUtils.isEmpty(mEmile)){
            Toaster.show(BaseApplication.getContext(),getString(R.string.please_input_email),
                0);
            return;
        }
        if(!StringUtil.isEmail(mEmile)){
            Toaster.show(BaseApplication.getContext(),getString(R.string.error_email),
                0);
            return;
        }

        doSetNickNameAndEmile();
    }

    /**
     * 设置昵称，邮箱
     */
    private void doSetNickNameAndEmile(){
        // The button stays unclickable while the request is in flight. It is made clickable again
        // only in the state-0 and failure callbacks, because on state 1 the activity finishes.
        mSubmit.setClickable(false);
        String url = ApiEndpoints.registerUrl;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("operating", "add_information");
        paramsMap.put("mail", mEmile);
        paramsMap.put("nickname", nickName);
        // The mobile number is whatever is stored in the "user_file" preferences under "phone".
        paramsMap.put("mobile",
            PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "phone"));
        show();
        doPost(url, paramsMap, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                // The login screen is started before finish, together with a prompt asking the
                // user to log in.
                startActivity(new Intent(RegisterSuccessActivity.this,LoginActivity.class));
                Toaster.show(BaseApplication.getContext(), getString(R.string.please_login),
                    0);
                finish();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                mSubmit.setClickable(true);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
                mSubmit.setClickable(true);
            }
        });
    }
}
