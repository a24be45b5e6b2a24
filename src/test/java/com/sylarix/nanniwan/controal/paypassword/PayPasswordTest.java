/*
 * Drives the pay-password screens through Robolectric against a server that setUp starts, logs
 * into and primes with success answers for the SMS-code and set-password endpoints, and that
 * tearDown stops. Each test opens a screen with a phone extra, types into its fields and clicks.
 * It then checks the toast the screen shows or the form the server received. The set screen and
 * the forgotten-password screen both post to the same set endpoint, so one path constant serves
 * both tests. The pad test links the find screen back to the pad by feeding the find screen's
 * result code into the pad.
 */
package com.sylarix.nanniwan.controal.paypassword;

import static com.sylarix.nanniwan.LoginHelper.PHONE;
import static com.sylarix.nanniwan.controal.login.Account.click;
import static com.sylarix.nanniwan.controal.login.Account.clickText;
import static com.sylarix.nanniwan.controal.login.Account.prefs;
import static com.sylarix.nanniwan.controal.login.Account.started;
import static com.sylarix.nanniwan.controal.login.Account.string;
import static com.sylarix.nanniwan.controal.login.Account.text;
import static com.sylarix.nanniwan.controal.login.Account.toast;
import static com.sylarix.nanniwan.controal.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.login.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting, changing and recovering the pay password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /**
     * Shared by the set screen and the forgotten-password screen, which the tests show both post
     * to this one path.
     */
    private static final String SET = "/userinfo/set_pay_pass.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        server.answer("/userinfo/send_smscode.api", "{\"state\":1}");
        // Both answers report state 1, so by default every code request and set request succeeds;
        // the change test primes its own reset path.
        server.answer(SET, "{\"state\":1}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void setPayPasswordChecksTheDigitsThenSendsThemWithTheSmsCode() throws Exception {
        Activity set = Account.open(PayPasswordSetActivity.class, "mobile", PHONE);
        // The phone passed as an extra is shown with its middle four digits masked.
        assertEquals("请输入138****8000收到的验证码", text(set, R.id.tv_mobile));
        click(set, R.id.btn_get_code);
        assertEquals(PHONE, Account.sent(server, "/userinfo/send_smscode.api").form.get("mobile"));
        // With every field empty, the click stops at the first check, the please-input toast,
        // before any length check runs.
        clickText(set, "确定");
        toast(string(R.string.password_setting_please_input));
        // Five digits in both boxes fail the six-digit rule even though the two entries match and
        // a code is given.
        type(set, R.id.et_pwd, "12345");
        type(set, R.id.et_pwd_confrim, "12345");
        type(set, R.id.et_code, "654321");
        clickText(set, "确定");
        toast("请输入6位数字密码");
        // Now both entries have six digits but differ in the last one, so the length check passes
        // and the equality check fails.
        type(set, R.id.et_pwd, "123456");
        type(set, R.id.et_pwd_confrim, "123457");
        clickText(set, "确定");
        toast(string(R.string.password_setting_password_not_same));
        type(set, R.id.et_pwd_confrim, "123456");
        clickText(set, "确定");

        // The sent request is read only once the screen is finishing, which follows the successful
        // answer.
        Net.until(set::isFinishing);
        StandInServer.Request sent = Account.sent(server, SET);
        assertEquals(PHONE, sent.form.get("mobile"));
        assertEquals("654321", sent.form.get("sms_code"));
        assertEquals("123456", sent.form.get("pay_pwd"));
        assertEquals("user-t", sent.form.get("user_token"));
    }

    @Test
    public void changePayPasswordSendsOldAndNewThenShowsSuccess() throws Exception {
        // State 0 with HTTP 200 is a refusal: its msg text becomes the toast and the screen stays
        // open.
        server.answer("/userinfo/reset_pay_pass.api", 200, "{\"state\":0,\"msg\":\"原支付密码错误\"}");
        Activity reset = Account.open(PayPasswordResetActivity.class, "mobile", PHONE);
        type(reset, R.id.et_pwd, "111111");
        type(reset, R.id.et_pwd_new, "222222");
        type(reset, R.id.et_pwd_confrim, "222223");
        clickText(reset, "确定");
        toast(string(R.string.password_setting_password_not_same));
        type(reset, R.id.et_pwd_confrim, "222222");
        clickText(reset, "确定");
        toast("原支付密码错误");

        // Re-answering with state 1 lets the values already typed be submitted again without
        // retyping.
        server.answer("/userinfo/reset_pay_pass.api", "{\"state\":1}");
        clickText(reset, "确定");
        Activity done = Net.open(started(reset, PayPasswordSetSucActivity.class));
        StandInServer.Request sent = Account.sent(server, "/userinfo/reset_pay_pass.api");
        assertEquals("111111", sent.form.get("old_pay_pwd"));
        assertEquals("222222", sent.form.get("new_pay_pwd"));
        assertEquals(string(R.string.password_setting_new_suc), text(done, R.id.pay_state_tv));
        click(done, R.id.tv_common_navigation_back);
        // Going back from the success screen hands RESULT_OK to whatever opened it and finishes
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
    }

    @Test
    public void padReturnsSixDigitsAndForgottenPasswordIsSetAgain() throws Exception {
        // The phone is saved under phone_auto before the pad opens; the find flow opened from the
        // pad later posts this same phone.
        prefs("user").edit().putString("phone_auto", PHONE).commit();
        Activity pad = Account.open(PayPasswordInputActivity.class);
        assertEquals(string(R.string.password_setting_please_input), text(pad, R.id.tv_title));
        click(pad, R.id.tv_password_forget);
        Intent forgot = started(pad, PayPasswordFindActivity.class);
        Activity find = Net.open(forgot);
        click(find, R.id.btn_get_code);
        Account.sent(server, "/userinfo/send_smscode.api");
        type(find, R.id.et_pwd, "123456");
        type(find, R.id.et_pwd_confrim, "123456");
        type(find, R.id.et_code, "654321");
        clickText(find, "确定");
        Net.until(find::isFinishing);
        assertEquals(PHONE, Account.sent(server, SET).form.get("mobile"));
        // Robolectric does not carry results between activities by itself, so the find screen's
        // result code is passed to the pad by hand, and the pad then shows the set-success toast.
        shadowOf(pad).receiveResult(forgot, shadowOf(find).getResultCode(), null);
        toast(string(R.string.password_setting_suc));

        ((EditText) ((ViewGroup) pad.findViewById(R.id.ip_input)).getChildAt(0)).setText("135790");
        // Six digits filled into the pad's first EditText are enough, with no confirm click, for
        // the pad to set RESULT_OK and return them as pay_pwd.
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        assertEquals("135790", shadowOf(pad).getResultIntent().getStringExtra("pay_pwd"));
    }
}
