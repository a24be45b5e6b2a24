/*
 * Drives the account-security screens through Robolectric against a server that setUp logs in and
 * primes with a self-info answer carrying the test phone. security() answers the security-info
 * request with the given login and pay password statuses, opens the screen, and waits until the
 * pay-password label matches the status, which shows the answer has been applied. Each test seeds
 * the user prefs that the screen reads for phone and email bindings, walks one flow, and checks
 * the toasts, the forms the server received and the prefs written back. The login-password tests
 * share one update path for setting, changing and resetting, so they tell the requests apart by
 * their form fields.
 */
package com.sylarix.nanniwan.controal.securityinfo;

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

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.login.Account;
import com.sylarix.nanniwan.controal.mine.setting.BindEmileOrPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account security, changing the phone, binding, login password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private static final String SECURITY = "/nws_cms/v2/comments/security_info";
    /**
     * The set, change and forgotten-password flows all post here; an answer of state 0 with HTTP
     * 200 is a refusal.
     */
    private static final String UPDATE = "/nws_cms/v2/comments/update_password";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        server.answer("/userinfo/self_info.api", "{\"state\":1,\"mobile\":\"" + PHONE + "\"}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private Activity security(int passStatus, int payPassStatus) {
        server.answer(SECURITY, "{\"state\":1,\"pass_status\":" + passStatus + ",\"pay_pass_status\":" + payPassStatus
                + ",\"mobile\":\"" + PHONE + "\"}");
        Activity security = Account.open(SecurityInfoActivity.class);
        // The label depends only on payPassStatus: 0 gives the set label and any other value gives
        // the update label.
        String payPassword = string(payPassStatus == 0 ? R.string.password_setting_name : R.string.password_setting_pay_update);
        Net.until(() -> payPassword.equals(text(security, R.id.tv_pay_password)));
        return security;
    }

    @Test
    public void securityInfoShowsPasswordsAndBindings() throws Exception {
        // mail_bind 0 makes the email row show the not-bound text.
        prefs("user").edit().putString("mobile_bind", "1").putString("phone", PHONE).putString("mail_bind", "0").commit();
        Activity security = security(1, 0);

        assertEquals("user-t", Account.sent(server, SECURITY).form.get("user_token"));
        assertEquals("user-t", Account.sent(server, "/userinfo/self_info.api").form.get("user_token"));
        // With pay_pass_status 0, the notice beside the pay-password row is visible.
        assertEquals(View.VISIBLE, security.findViewById(R.id.tv_pay_password_notice).getVisibility());
        // The eleven-digit phone is shown with its middle seven digits masked, keeping two digits
        // at each end.
        assertEquals("13*******00", text(security, R.id.tv_phone_bind));
        assertEquals(string(R.string.no_bind), text(security, R.id.tv_email_bind));
    }

    @Test
    public void changePhoneChecksTheOldDigitsThenSendsTheNewPhoneAndCode() throws Exception {
        // With the phone marked bound, the phone row opens the change screen; the bind test sets
        // mobile_bind 0 and gets the bind screen instead.
        prefs("user").edit().putString("mobile_bind", "1").putString("phone", PHONE).commit();
        server.answer("/user/get_bind_code.api", "{\"state\":1}");
        server.answer("/user/change_mobile.api", "{\"state\":1}");
        Activity security = security(1, 1);
        clickText(security, "手机号");
        Intent next = started(security, ChangeMobileActivity.class);
        assertEquals(PHONE, next.getStringExtra("mobile"));
        Activity change = Net.open(next);
        // The first two digits are shown, and the seven boxes take the next seven.
        assertEquals("13", text(change, R.id.tv_phone_start));
        int[] boxes = {R.id.et_phone_1, R.id.et_phone_2, R.id.et_phone_3, R.id.et_phone_4, R.id.et_phone_5, R.id.et_phone_6, R.id.et_phone_7};
        // Typing 1 in every box makes a wrong middle part, which brings the wrong-check toast.
        for (int box : boxes) {
            type(change, box, "1");
        }
        toast(string(R.string.old_mobile_check_wrong));
        for (int i = 0; i < boxes.length; i++) {
            // For i from 0 to 6, substring(2 + i, 3 + i) is the digit at index 2 + i, so the boxes
            // get the digits at indexes 2 to 8, the ones after the shown prefix.
            type(change, boxes[i], PHONE.substring(2 + i, 3 + i));
        }
        toast(string(R.string.old_mobile_check_success));
        // Step two becomes visible only after the old digits match.
        assertEquals(View.VISIBLE, change.findViewById(R.id.rl_step_two).getVisibility());
        type(change, R.id.et_phone, "13900139000");
        click(change, R.id.login_get_code);
        assertEquals("13900139000", Account.sent(server, "/user/get_bind_code.api").form.get("mobile"));
        type(change, R.id.et_code, "123456");
        click(change, R.id.btn_sure);

        toast(string(R.string.check_phone_success));
        StandInServer.Request sent = Account.sent(server, "/user/change_mobile.api");
        assertEquals("13900139000", sent.form.get("mobile"));
        assertEquals("123456", sent.form.get("code"));
        // The change flow stores the new phone in prefs unmasked.
        assertEquals("13900139000", prefs("user").getString("phone", null));
    }

    @Test
    public void bindPhoneChecksTheCodeThenBinds() throws Exception {
        // mobile_bind 0 sends the phone row to the bind screen.
        prefs("user").edit().putString("mobile_bind", "0").commit();
        server.answer("/userinfo/smscode_send.api", "{\"state\":1}");
        server.answer("/userinfo/smscode_check.api", "{\"state\":1}");
        server.answer("/userinfo/mobile_bind.api", "{\"state\":1}");
        Activity security = security(1, 1);
        clickText(security, "手机号");
        Activity bind = Net.open(started(security, BindEmileOrPhone.class));
        assertEquals(string(R.string.bind_phone), text(bind, R.id.common_navigation_title));
        type(bind, R.id.bind_input_account_et, PHONE);
        click(bind, R.id.bind_get_code);
        assertEquals(PHONE, Account.sent(server, "/userinfo/smscode_send.api").form.get("mobile"));
        // Submitting without a code stops at the please-input toast.
        click(bind, R.id.bind_submit);
        toast(string(R.string.please_input_code));
        type(bind, R.id.bind_input_code_et, "1234");
        click(bind, R.id.bind_submit);

        toast(string(R.string.bind_success));
        // The code goes to the check endpoint and the phone to the bind endpoint, as two separate
        // requests.
        assertEquals("1234", Account.sent(server, "/userinfo/smscode_check.api").form.get("code"));
        StandInServer.Request sent = Account.sent(server, "/userinfo/mobile_bind.api");
        assertEquals(PHONE, sent.form.get("mobile"));
        assertEquals("user-t", sent.form.get("user_token"));
        // After binding, prefs mark the phone as bound and keep it masked, unlike the change flow,
        // which stores the phone in full.
        assertEquals("1", prefs("user").getString("mobile_bind", null));
        assertEquals("138****8000", prefs("user").getString("phone", null));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void unbindEmailAfterConfirming() throws Exception {
        prefs("user").edit().putString("mobile_bind", "1").putString("phone", PHONE)
                .putString("mail_bind", "1").putString("email", "xh@shop.cn").commit();
        server.answer("/userinfo/email_unbind.api", "{\"state\":1}");
        Activity security = security(1, 1);
        // With mail_bind 1, the email row shows the stored address.
        assertEquals("xh@shop.cn", text(security, R.id.tv_email_bind));
        clickText(security, "邮箱");
        // Clicking the row of a bound email asks for confirmation before unbinding.
        Account.confirm();

        toast(string(R.string.unbind_success));
        assertEquals("user-t", Account.sent(server, "/userinfo/email_unbind.api").form.get("user_token"));
        // The row switches to the not-bound text on the same screen, without reopening it.
        assertEquals(string(R.string.no_bind), text(security, R.id.tv_email_bind));
    }

    @Test
    public void setLoginPasswordChecksTheCodeThenSetsThePassword() throws Exception {
        server.answer("/article/getCode.api", "{\"state\":1}");
        // This first answer, state 0, makes the code check fail.
        server.answer(UPDATE, 200, "{\"state\":0}");
        Activity security = security(0, 1);
        security.findViewById(R.id.tv_login_password).performClick();
        Intent next = started(security, LoginPasswordSetActivity.class);
        assertEquals(PHONE, next.getStringExtra("mobile"));
        Activity set = Net.open(next);
        click(set, R.id.login_get_code);
        assertEquals(PHONE, Account.sent(server, "/article/getCode.api").form.get("mobile"));
        type(set, R.id.et_code, "111111");
        click(set, R.id.btn_next_step);
        toast(string(R.string.btn_code_wrong));
        // A refused code also clears the code box.
        assertEquals("", text(set, R.id.et_code));

        // Re-answering with state 1 lets the next code pass, and the same path then takes the new
        // password.
        server.answer(UPDATE, "{\"state\":1}");
        type(set, R.id.et_code, "123456");
        click(set, R.id.btn_next_step);
        Net.until(() -> set.findViewById(R.id.rl_step_two).getVisibility() == View.VISIBLE);
        type(set, R.id.et_password, "abc123");
        click(set, R.id.btn_sure);

        toast(string(R.string.password_set_success));
        // The request is found by its password field, because the code checks were sent to the
        // same path first.
        StandInServer.Request sent = server.requests().stream().filter(r -> "abc123".equals(r.form.get("password"))).findFirst().get();
        // The set flow sends status 0.
        assertEquals("0", sent.form.get("status"));
        assertEquals("user-t", sent.form.get("user_token"));
    }

    @Test
    public void changeLoginPasswordSendsOldAndNewAndShowsTheServersRefusal() throws Exception {
        // This refusal carries its text in info, and that text becomes the toast.
        server.answer(UPDATE, 200, "{\"state\":0,\"info\":\"原密码错误\"}");
        Activity security = security(1, 1);
        security.findViewById(R.id.tv_login_password).performClick();
        Activity update = Net.open(started(security, LoginPasswordUpdateActivity.class));
        type(update, R.id.et_old_password, "old123");
        type(update, R.id.et_new_password, "new123");
        click(update, R.id.btn_sure);

        toast("原密码错误");
        StandInServer.Request sent = Account.sent(server, UPDATE);
        assertEquals("old123", sent.form.get("old_password"));
        assertEquals("new123", sent.form.get("password"));
        // The mobile field carries the test phone, even though only the two password fields were
        // typed.
        assertEquals(PHONE, sent.form.get("mobile"));
    }

    @Test
    public void forgottenLoginPasswordIsResetBySmsCode() throws Exception {
        server.answer("/article/getCode.api", "{\"state\":1}");
        server.answer(UPDATE, "{\"state\":1}");
        // Opened directly with the phone extra, which the forgot screen receives and shows in its
        // phone field.
        Activity update = Account.open(LoginPasswordUpdateActivity.class, "mobile", PHONE);
        clickText(update, "忘记密码？");
        Intent next = started(update, ForgetPasswordActivity.class);
        assertEquals(PHONE, next.getStringExtra("mobile"));
        Activity forget = Net.open(next);
        assertEquals(PHONE, text(forget, R.id.et_phone));
        click(forget, R.id.login_get_code);
        Account.sent(server, "/article/getCode.api");
        type(forget, R.id.et_code, "123456");
        type(forget, R.id.et_password, "abc123");
        type(forget, R.id.et_password_again, "abc124");
        click(forget, R.id.btn_sure);
        // Mismatched passwords stop at the toast, before the update request is sent.
        toast(string(R.string.password_setting_password_not_same));
        type(forget, R.id.et_password_again, "abc123");
        click(forget, R.id.btn_sure);

        toast("修改登录密码成功！");
        StandInServer.Request sent = Account.sent(server, UPDATE);
        // In this flow the SMS code is sent as identifying_code.
        assertEquals("123456", sent.form.get("identifying_code"));
        assertEquals("abc123", sent.form.get("password"));
    }

    @Test
    public void changePhoneTakesTheCodeTypedBeforeTheNewPhone() throws Exception {
        // Opened directly with no answers primed, so only the screen's own enabling logic is
        // checked.
        Activity change = Account.open(ChangeMobileActivity.class, "mobile", PHONE);
        int[] boxes = {R.id.et_phone_1, R.id.et_phone_2, R.id.et_phone_3, R.id.et_phone_4, R.id.et_phone_5, R.id.et_phone_6, R.id.et_phone_7};
        for (int i = 0; i < boxes.length; i++) {
            type(change, boxes[i], PHONE.substring(2 + i, 3 + i));
        }
        // A code typed before the new phone still counts once the phone is filled in, and the sure
        // button ends up enabled.
        type(change, R.id.et_code, "123456");
        type(change, R.id.et_phone, "13900139000");
        assertTrue(change.findViewById(R.id.btn_sure).isEnabled());
    }
}
