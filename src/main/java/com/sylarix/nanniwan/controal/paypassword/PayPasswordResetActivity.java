/*
 * Changes the payment password: the user enters the old password, a new one and a confirmation.
 * These are checked locally and then posted with the session token and the mobile number from the
 * "mobile" extra. On success it opens PayPasswordSetSucActivity marked with "pay_pwd_reset" and
 * closes itself. A rejected request shows the server's "msg" text, and a failed one goes through
 * errorToast.
 */
package com.sylarix.nanniwan.controal.paypassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 支付密码重置
 */

public class PayPasswordResetActivity extends BaseHttpActivity {

    @BindView(id = R.id.et_pwd)
    private ForbidEmojiEditText et_pwd;
    @BindView(id = R.id.et_pwd_confrim)
    private ForbidEmojiEditText et_pwd_confrim;
    @BindView(id = R.id.et_pwd_new)
    private ForbidEmojiEditText et_pwd_new;
    @BindView(id = R.id.tv_pwd_notice)
    private TextView tv_pwd_notice;
    /**
     * pwd holds the old password and pwdNew the new one; all three are read again from the fields
     * each time sure is pressed.
     */
    String mobile = "", pwd = "", confirmPwd = "", pwdNew = "";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_paypassword_reset);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.password_setting_pay_update));
        mCenterTitle.setTextColor(getResources().getColor(R.color.text_black_777777));
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        setPayPassNotoice(tv_pwd_notice);
    }

    private void initIntent() {
        if (getIntent() != null) {
            // Stays null when the extra is missing, because getStringExtra returns null for an
            // absent key; the value is sent as it is.
            mobile = getIntent().getStringExtra("mobile");
        }
    }

    /***
     * 确定
     */
    public void sure(View v) {
        doReSetPayPassWord();
    }

    /**
     * 重置支付密码
     */
    private void doReSetPayPassWord() {
        pwd = et_pwd.getText().toString().trim();
        confirmPwd = et_pwd_confrim.getText().toString().trim();
        pwdNew = et_pwd_new.getText().toString().trim();

        // Empty checks come first, in the order old, new, confirmation; then the length check
        // covers all three; only then are new and confirmation compared, so a short mismatched
        // pair reports the length message.
        if (TextUtils.isEmpty(pwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input_oranger));
            return;
        } else if (TextUtils.isEmpty(pwdNew)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_password_input_new));
            return;
        } else if (TextUtils.isEmpty(confirmPwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input_new_again));
            return;
        }else if (pwd.length() < 6 || confirmPwd.length() < 6||pwdNew.length() < 6) {
            Toaster.show(getApplicationContext(), "请输入6位数字密码");
            return;
        }

        if (!pwdNew.equals(confirmPwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_password_not_same));
            return;
        }
        payPasswordReSet();
    }

    /**
     * Calling finish after startActivity removes this form from the back stack, so going back from
     * the success page does not return to it.
     */
    private void goPasswordReSet() {
        Intent intent = new Intent();
        intent.putExtra("pay_pwd_reset", "pay_pwd_reset");
        intent.setClass(PayPasswordResetActivity.this, PayPasswordSetSucActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 支付密码重置
     */
    private void payPasswordReSet() {
        String url = ApiEndpoints.resetPayPassUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile",mobile );
        // The old password is sent together with the new one, so the server judges whether it is
        // correct; locally only its length is checked.
        params.put("old_pay_pwd", pwd);
        params.put("new_pay_pwd", pwdNew);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                goPasswordReSet();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                try {
                    JSONObject jsonStr = new JSONObject(data);
                    // getString throws when "msg" is absent; the exception is printed and no toast
                    // appears.
                    String msg = jsonStr.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toaster.show(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }
}
