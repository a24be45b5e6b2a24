/*
 * Resets a forgotten payment password with an SMS code. The phone number saved under "phone_auto"
 * in the "user" preferences is shown masked. getCode asks the server to send a code to that number
 * and starts a 60-second countdown on the code button. sure validates the three fields and then
 * posts the number, code and new password with the session token. A successful post returns
 * RESULT_OK and closes the screen, which PayPasswordInputActivity turns into a success toast; the
 * timer made in onInit is cancelled in onDestroy.
 */
package com.sylarix.nanniwan.controal.paypassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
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
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/***
     忘记支付密码
 */
public class PayPasswordFindActivity extends BaseHttpActivity {
    @BindView(id = R.id.et_pwd)
    private ForbidEmojiEditText et_pwd;
    @BindView(id = R.id.et_pwd_confrim)
    private ForbidEmojiEditText et_pwd_confrim;
    @BindView(id = R.id.et_code)
    private ForbidEmojiEditText et_code;
    @BindView(id = R.id.tv_mobile)
    private TextView tv_mobile;
    @BindView(id = R.id.btn_get_code)
    private Button btn_get_code;
    @BindView(id = R.id.tv_pwd_notice)
    private TextView tv_pwd_notice;

    /**
     * doSetPayPassWord fills these from the fields and payPasswordSet reads them later, so the
     * request sends what was on screen when sure was pressed.
     */
    String mobile = "", pwd = "", confirmPwd = "", code = "";

    private TimerCount mTimerCount;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_paypassword_find);
        mobile = PreferenceHelper.readString(BaseApplication.getInstance(), "user", "phone_auto");
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.password_setting_find));
        mCenterTitle.setTextColor(getResources().getColor(R.color.text_black_777777));
    }

    @Override
    public void onInit() {
        super.onInit();

        // 60 000 ms in total with 1 000 ms ticks, driving btn_get_code; it is started only after
        // the server accepts the send request.
        mTimerCount = new TimerCount(1000 * 60, 1000, btn_get_code);
        mobile = PreferenceHelper.readString(BaseApplication.getInstance(), "user", "phone_auto");
        setMobileUI();
    }

    private void setMobileUI() {
        // When the number is empty or too short, initMobileNum returns "", so the prompt is shown
        // without a number.
        tv_mobile.setText("请输入" + initMobileNum(mobile).toString().trim() + "收到的验证码");
        setPayPassNotoice(tv_pwd_notice);
    }

    /**
     * 确定按钮
     */
    public void sure(View view) {
        doSetPayPassWord();
    }

    /**
     * 获取验证码按钮
     */
    public void getCode(View view) {
        sendCode();
    }


    /**
     * 获取验证码按钮状态
     */

    private void setStatusActive(boolean isStatusActive) {
        if (isStatusActive) {
            btn_get_code.setBackgroundResource(R.drawable.shape_rectangle_green);

        } else {
            btn_get_code.setBackgroundResource(R.drawable.shape_rectangle_dddddd);
        }

    }

    /**
     * 设置支付密码
     */
    private void doSetPayPassWord() {
        pwd = et_pwd.getText().toString().trim();
        confirmPwd = et_pwd_confrim.getText().toString().trim();
        code = et_code.getText().toString().trim();


        // Checks run in a fixed order and stop at the first failure: password, confirmation, code,
        // match, then length; a mismatch reuses the "input again" message.
        if (TextUtils.isEmpty(pwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input));
            return;
        } else if (TextUtils.isEmpty(confirmPwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input_again));
            return;

        } else if (TextUtils.isEmpty(code)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_code_input));
            return;

        } else if (!pwd.equals(confirmPwd)) {
            Toaster.show(getApplicationContext(), getString(R.string.password_setting_please_input_again));
            return;
        } else if (pwd.length() < 6 || confirmPwd.length() < 6) {
            Toaster.show(getApplicationContext(), "请输入6位数字密码");
            return;
        }

        payPasswordSet();
    }

    /**
     * 支付密码
     */
    private void payPasswordSet() {
        String url = ApiEndpoints.setPayPassUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile",mobile );
        params.put("sms_code", code);
        params.put("pay_pwd", pwd);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // RESULT_OK tells a caller that started this screen for a result that the password
                // was set.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }


    /**
     * 发送验证码
     */

    private void sendCode() {

        // The button turns grey before the request and goes back to green only when the send is
        // rejected or fails; on success the countdown takes over the button.
        setStatusActive(false);
        String url = ApiEndpoints.sendSmsCodeUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("mobile", mobile);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                mTimerCount.start();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                setStatusActive(true);
                try {
                    JSONObject jsonStr = new JSONObject(data);
                    // getString throws when "errcode" is absent; that ends up in the catch block
                    // and no toast is shown.
                    String errorCode = jsonStr.getString("errcode");
                    if (!StringUtil.isEmpty(errorCode)) {

                        // Error code 10202 gets its own not-registered message; any other code is
                        // looked up with ErrcodeUtil, and nothing is shown when the lookup returns
                        // empty.
                        if (errorCode.equals("10202")) {
                            Toaster.show(BaseApplication.getInstance(), getString(R.string.the_phone_number_is_not_registered_please_register), Toast.LENGTH_SHORT);
                        } else {
                            String error = ErrcodeUtil.getErrorInfo(errorCode);
                            if (!TextUtils.isEmpty(error)) {
                                Toaster.show(BaseApplication.getInstance(), error, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
                setStatusActive(true);
            }
        });
    }



    /**
     * 隐藏手机号码第4至7位
     */
    private String initMobileNum(String mobile) {
        StringBuilder mobileStr = new StringBuilder();
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            for (int a = 0; a < mobile.length(); a++) {
                char mob = mobile.charAt(a);
                if (a >= 3 && a <= 6) {
                    mobileStr.append('*');
                } else {
                    mobileStr.append(mob);
                }
            }
            return mobileStr.toString().trim();
        }
        return mobileStr.toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the screen is gone.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }
}
