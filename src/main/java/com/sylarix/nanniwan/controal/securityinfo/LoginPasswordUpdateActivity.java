/*
 * Lets a signed-in user change the login password by typing the old and the new password. onInit
 * reads the mobile number from the launching intent, hooks up click handling and attaches one text
 * watcher to both fields, so the confirm button is enabled only while both hold text. widgetClick
 * routes clicks to submit, to the eye toggle for the new-password field, or to
 * ForgetPasswordActivity with the same mobile number. Submitting posts the token, mobile and both
 * passwords. Success closes the screen; a state-0 reply toasts the server's "info" text.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码修改
 */
public class LoginPasswordUpdateActivity extends BaseHttpActivity {
    @BindView(R.id.et_old_password)
    ForbidEmojiEditText et_old_password;
    @BindView(R.id.et_new_password)
    ForbidEmojiEditText et_new_password;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.control_password)
    ImageView iv_eye;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    /**
     * Mobile number from the launching intent's "mobile" extra. It stays null if the extra is
     * absent, and it is forwarded both in the update request and to ForgetPasswordActivity.
     */
    private String mobile;


    /**
     * 是否开眼,默认为false 闭眼
     */
    private boolean isEyeOpen = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_password_update);
        // Binding looks up views by id in the content just set, so it has to come after
        // setContentView or the annotated fields would not be found.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.password_setting_login_update));
    }

    @Override
    public void onInit() {
        super.onInit();
        // The mobile number is read before anything uses it. changeSureBtnBg is not called here,
        // so until the first edit in either field the button keeps whatever state the layout gives
        // it.
        getIntentData();
        initListener();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
        }

    }

    private void initListener() {
        btn_sure.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
    }

    private void initView() {
        // Both password fields are watched, so the button state is recomputed whenever either
        // field changes.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeSureBtnBg();
            }
        };
        et_new_password.addTextChangedListener(watcher);
        et_old_password.addTextChangedListener(watcher);

    }

    private void changeSureBtnBg() {
        // Example: old field "abc" and new field empty give false, so the button is disabled and
        // grey. Typing one character into the new field re-runs this check and enables it.
        if (!StringUtil.isEmpty(et_new_password.getText().toString()) && !StringUtil.isEmpty(et_old_password.getText().toString())) {
            setSureActive(true);
        } else {
            setSureActive(false);
        }
    }

    /**
     * Keeps the enabled state and the background in step: the green drawable when clickable, the
     * grey one when not.
     */
    private void setSureActive(boolean active) {
        if (active) {
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundResource(R.drawable.shape_rectangle_green);
        } else {
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }
    }

    /**
     * 密码显示 控制
     */
    private void showPassword() {
        // Only the new-password field switches between plain and masked text. The selection is
        // reset to the text length after each switch, so the cursor sits at the end.
        if (!isEyeOpen) {   //显示
            iv_eye.setImageResource(R.mipmap.ic_eye_open);
            et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_new_password.setSelection(et_new_password.length());

        } else {    //隐藏
            iv_eye.setImageResource(R.mipmap.ic_eye_close);
            et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_new_password.setSelection(et_new_password.length());
        }
        // Flipped after the UI update, so isEyeOpen describes the state just shown.
        isEyeOpen = !isEyeOpen;
    }


    private void updatePassword() {
        String url = ApiEndpoints.updatePasswordUrl;
        Map<String, String> postMap = new HashMap<>();
        postMap.put("user_token", UserSession.accessToken);
        // status is sent as the fixed value "0". mobile may be null when the launching intent
        // carried no extra.
        postMap.put("status", "0");
        postMap.put("mobile", mobile);
        postMap.put("old_password", et_old_password.getText().toString());
        postMap.put("password", et_new_password.getText().toString());
        // The progress indicator is shown before the request, and each of the three callbacks
        // dismisses it first.
        show();
        doPost(url, postMap, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.password_set_success));
                finish();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                try {
                    // The server's message is read from the "info" key. If the body is not JSON or
                    // lacks that key, the exception is only printed and no message appears.
                    String info = new JSONObject(data).getString("info");
                    Toaster.show(BaseApplication.getContext(), info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String time) {
                dismiss();
                // The failure string handed to the callback is passed to the base class's
                // errorToast.
                errorToast(time);
            }
        });
    }

    private void goForgetPasswordActivity() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
        // finish() removes this screen, so leaving the forgot-password flow does not land back
        // here.
        finish();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Ids not listed get no handling beyond what the base class widgetClick already did.
        switch (v.getId()) {
            case R.id.btn_sure:
                updatePassword();
                break;
            case R.id.control_password:
                showPassword();
                break;
            case R.id.tv_forget_password:
                goForgetPasswordActivity();
                break;
        }
    }
}
