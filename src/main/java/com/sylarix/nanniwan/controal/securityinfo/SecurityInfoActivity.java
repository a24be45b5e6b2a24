/*
 * Shows the account's security status and leads to the screens that set or change the login and
 * pay passwords and bind, change or unbind the phone and email. The phone and email bind state
 * comes from the "user" preferences and is redrawn on every resume. Password status comes from a
 * security-info request, also sent on every resume. A self-info request in onInit also fills the
 * mobile number. The public methods taking a View read these cached values to pick the next
 * screen.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.SecurityBean;
import com.sylarix.nanniwan.bean.SecurityInfoBean;
import com.sylarix.nanniwan.controal.mine.setting.BindEmileOrPhone;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordResetActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class SecurityInfoActivity extends BaseHttpActivity {
    @BindView(R.id.tv_password_state)
    TextView tv_password_state;
    @BindView(R.id.tv_pay_password_notice)
    TextView tv_pay_password_notice;
    @BindView(R.id.iv_pay_password_warn)
    ImageView iv_pay_password_warn;
    @BindView(R.id.tv_login_password)
    TextView tv_login_password;
    @BindView(R.id.tv_pay_password)
    TextView tv_pay_password;
    @BindView(R.id.tv_phone_bind)
    TextView phoneBindTv;
    @BindView(R.id.tv_email_bind)
    TextView emailBindTv;

    private String phone;
    /**
     * Bind flags as read from preferences. Only the exact string "1" counts as bound, so null,
     * empty or any other value is treated as unbound.
     */
    private String phoneBind;
    private String emailBind;
    private String email;
    /**
     * Filled by both requests, so whichever reply arrives last decides the value. It is passed on
     * to the password screens.
     */
    private String mobile;
    /**
     * 0 means not set, going by the labels in showPasswordUI. It stays 0 until the security-info
     * request succeeds, so a password click before then opens the set screen.
     */
    private int pass_status;
    private int pay_pass_status;
    private DialogSureOrCancel dialogSureOrCancel;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_securityinfo_main);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.security_info));
        mCenterTitle.setTextColor(getResources().getColor(R.color.color_333));
    }


    @Override
    public void onInit() {
        super.onInit();
        // Self-info is requested once per creation, while onResume fetches security info again
        // each time the screen comes to the front.
        getSecurityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so changes made on the bind or password screens show when the
        // user returns here.
        getSecurityInfoByJava();
        initView();
    }

    private void initView() {
        phoneBind = PreferenceHelper.readString(BaseApplication.getContext(), "user", "mobile_bind");
        phone = PreferenceHelper.readString(BaseApplication.getContext(), "user", "phone");
        if (!TextUtils.isEmpty(phoneBind) && phoneBind.equals("1")) {
            // Only the displayed text is masked by encryptMobileSeven; the raw phone stays in the
            // field and is what clickBindPhone forwards.
            phoneBindTv.setText(StringUtil.encryptMobileSeven(phone));
        } else {
            phoneBindTv.setText(getString(R.string.no_bind));
        }

        emailBind = PreferenceHelper.readString(BaseApplication.getContext(), "user", "mail_bind");
        email = PreferenceHelper.readString(BaseApplication.getContext(), "user", "email");
        if (!TextUtils.isEmpty(emailBind) && emailBind.equals("1")) {
            emailBindTv.setText(email);
        } else {
            emailBindTv.setText(getString(R.string.no_bind));
        }
    }

    public void clickBindPhone(View v) {
        // Uses the flags cached by the last initView. A bound phone opens ChangeMobileActivity
        // with the raw number; anything else opens the phone-binding screen.
        if (!TextUtils.isEmpty(phoneBind) && phoneBind.equals("1")) {
            Intent intent = new Intent(this, ChangeMobileActivity.class);
            intent.putExtra("mobile", phone);
            startActivity(intent);
        } else {
            goBindPhone();
        }
    }

    /**
     * 解绑手机，解绑邮箱
     */
    private void requestUnBind(final String url) {
        // Only session identifiers are sent; the url alone decides which binding is removed.
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("device_sn", UserSession.deviceSn);
        map.put("uuid", UserSession.uuid);
        map.put("unionid", UserSession.unionId);
        show(getString(R.string.unbinding));
        doPost(url, map, new JsonCallback() {

            @Override
            public void successState1(String data) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.unbind_success));
                // Any url other than mobileUnbindUrl resets mail_bind. initView then rereads the
                // preferences, so the row shows the unbound text at once without a new request.
                if (url.equals(ApiEndpoints.mobileUnbindUrl)) {
                    PreferenceHelper.write(BaseApplication.getContext(), "user", "mobile_bind", "0");
                } else {
                    PreferenceHelper.write(BaseApplication.getContext(), "user", "mail_bind", "0");
                }
                initView();
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String time) {
                dismiss();
                errorToast(time);
            }
        });
    }

    public void clickBindEmile(View v) {
        // Email unbinding is offered only while a phone is also bound; otherwise the dialog asks
        // to bind a phone first. An unbound email goes straight to the email-binding screen.
        if (!TextUtils.isEmpty(emailBind) && emailBind.equals("1")) {
            if (!TextUtils.isEmpty(phoneBind) && phoneBind.equals("1")) {
                dialogSureOrCancel = new DialogSureOrCancel(SecurityInfoActivity.this);
                dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.to_determine_the_unbundling_of_the_mailbox), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        String url = ApiEndpoints.emailUnbindUrl;
                        requestUnBind(url);
                    }
                });
            } else {
                dialogSureOrCancel = new DialogSureOrCancel(SecurityInfoActivity.this);
                dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.bind_the_mobile_phone_then_tie_the_mailbox), new DialogSureOrCancel.OnSureClickListener() {
                    @Override
                    public void click(View v) {
                        goBindPhone();
                    }
                });
            }
        } else {
            goBindEmail();
        }
    }

    public void goBindPhone() {
        Intent intent = new Intent(this, BindEmileOrPhone.class);
        intent.putExtra("title", getString(R.string.bind_phone));
        // type_select 0 goes with the phone title here and 1 with the email title in goBindEmail.
        intent.putExtra("type_select", 0);
        startActivity(intent);
    }

    public void goBindEmail() {
        Intent intent = new Intent(this, BindEmileOrPhone.class);
        intent.putExtra("title", getString(R.string.bind_email));
        intent.putExtra("type_select", 1);
        startActivity(intent);
    }

    private void getSecurityInfoByJava() {
        show();
        String url = ApiEndpoints.securityInfoUrl;
        Map<String, String> postMap = new HashMap<>();
        postMap.put("user_token", UserSession.accessToken);
        doPost(url, postMap, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                SecurityInfoBean securityInfoBean = Gson2Java.getInstance().get(data, SecurityInfoBean.class);
                // When the parsed bean is null, the previous status values and labels are left as
                // they were.
                if (securityInfoBean != null) {
                    SecurityInfoActivity.this.pass_status = securityInfoBean.getPass_status();
                    SecurityInfoActivity.this.pay_pass_status = securityInfoBean.getPay_pass_status();
                    // Appending "" turns the value into a String whatever type getMobile returns.
                    SecurityInfoActivity.this.mobile = securityInfoBean.getMobile() + "";
                    showPasswordUI();
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    //会话失效类的错误码不提示
                    String errcode = jsonObject.getString("errcode");
                    // The two listed errcode values are not toasted; any other code goes to
                    // stateOToast. A body without "errcode" throws JSONException, which is only
                    // printed.
                    if (!"10303".equals(errcode) && !"10701".equals(errcode)) {
                        stateOToast(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String time) {
                // Failure only hides the progress indicator. Unlike the unbind request, no error
                // toast is shown.
                dismiss();
            }
        });
    }

    private void getSecurityInfo() {
        show();
        // Uses the self-info endpoint and keeps only the mobile number from its reply.
        String url = ApiEndpoints.selfInfoUrl;
        Map<String, String> postMap = new HashMap<>();
        postMap.put("user_token", UserSession.accessToken);
        doPost(url, postMap, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                SecurityBean securityBean = Gson2Java.getInstance().get(data, SecurityBean.class);
                if (securityBean != null) {
                    SecurityInfoActivity.this.mobile = securityBean.getMobile() + "";
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    //会话失效类的错误码不提示
                    String errcode = jsonObject.getString("errcode");
                    if (!"10303".equals(errcode) && !"10701".equals(errcode)) {
                        stateOToast(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String time) {
                dismiss();
            }
        });
    }


    private void showPasswordUI() {
        // Values other than 0 and 1 leave the login labels as they were. Example: pass_status 1
        // puts the update text into both views.
        if (pass_status == 0) {
            tv_login_password.setText(getString(R.string.password_setting_login_update));
            tv_password_state.setText(getString(R.string.password_setting_login_not_set));
        } else if (1 == pass_status) {
            tv_login_password.setText(getString(R.string.password_setting_login_update));
            tv_password_state.setText(getString(R.string.password_setting_login_update));
        }
        // Any non-zero pay status counts as set: the warning icon and notice are hidden and the
        // update label is shown.
        if (pay_pass_status == 0) {
            tv_pay_password.setText(getString(R.string.password_setting_name));
            iv_pay_password_warn.setVisibility(View.VISIBLE);
            tv_pay_password_notice.setVisibility(View.VISIBLE);
        } else {
            tv_pay_password.setText(getString(R.string.password_setting_pay_update));
            iv_pay_password_warn.setVisibility(View.GONE);
            tv_pay_password_notice.setVisibility(View.GONE);
        }

    }

    public void loginPassward(View view) {
        Intent intent = new Intent();
        // Decides from the last fetched pass_status: 0 opens the set screen, any other value the
        // update screen, which reads the "mobile" extra.
        if (pass_status == 0) {    //未设置密码的状态
            intent.setClass(this, LoginPasswordSetActivity.class);
        } else {//去登录密码修改页
            intent.setClass(this, LoginPasswordUpdateActivity.class);
        }
        intent.putExtra("mobile", mobile + "");
        startActivity(intent);

    }

    public void payPassword(View view) {
        Intent intent = new Intent();
        if (pay_pass_status == 0) {    //未设置支付的状态
            intent.setClass(this, PayPasswordSetActivity.class);
        } else {//去支付密码修改页
            intent.setClass(this, PayPasswordResetActivity.class);
        }
        intent.putExtra("mobile", mobile);
        // Started with request code 100. onActivityResult only calls the base class, so the
        // refresh after returning comes from onResume.
        startActivityForResult(intent, 100);
    }

    public void cancelAccount(View view) {
        startActivity(new Intent(this, CancelAccountActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
