/*
 * Checks the login screens against a local server started for each test. It covers phone-code and
 * password logins, a remembered email mode, the WeChat and QQ buttons, and the QQ result screen
 * that either binds a phone or closes. Tests script answers by path and drive the pages through
 * LoginHelper and Account. They then wait for toasts, requests or a started screen before checking
 * sent fields, headers, UserSession state and the user, user_file and user_im preferences. One
 * test asserts that local validation alone stops every request.
 */
package com.sylarix.nanniwan.controal.login;

import static com.sylarix.nanniwan.LoginHelper.PHONE;
import static com.sylarix.nanniwan.LoginHelper.click;
import static com.sylarix.nanniwan.LoginHelper.openLogin;
import static com.sylarix.nanniwan.LoginHelper.page;
import static com.sylarix.nanniwan.LoginHelper.type;
import static com.sylarix.nanniwan.controal.login.Account.prefs;
import static com.sylarix.nanniwan.controal.login.Account.started;
import static com.sylarix.nanniwan.controal.login.Account.string;
import static com.sylarix.nanniwan.controal.login.Account.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.controal.index.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in by phone code, by password, with WeChat or QQ, and binding a phone after QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Path of the IM user lookup that follows a login. Tests answer it with a 500 or with state 0
     * and still see the login complete.
     */
    private static final String IM = "/tim/get_userinfo.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void phoneCodeLoginStoresTokensAndImUserAndReturns() throws Exception {
        // LoginHelper.logIn runs the whole phone-code login. The checks below read back what it
        // sent: the code request with type 1 and the client Bearer token, then the quick login
        // with Basic auth.
        LoginHelper.logIn(server);

        StandInServer.Request code = Account.sent(server, "/nws_user/accounts/send_verificationCode.api");
        assertEquals(PHONE, code.form.get("mobile"));
        assertEquals("1", code.form.get("type"));
        assertEquals("Bearer client-t", code.header("Authorization"));
        StandInServer.Request login = Account.sent(server, "/auth/oauth/nnw/quick");
        assertEquals(PHONE, login.form.get("mobile"));
        assertEquals("123456", login.form.get("code"));
        assertTrue(login.header("Authorization").startsWith("Basic "));
        // The user token from the quick login is what the IM lookup sends, and user_identify ends
        // up as u1 in user_im.
        assertEquals("user-t", Account.sent(server, IM).form.get("user_token"));
        assertTrue(UserSession.isLoggedIn());
        assertEquals("user-t", prefs("user_file").getString("access_token", null));
        assertEquals(PHONE, prefs("user_file").getString("phone", null));
        assertEquals("u1", prefs("user_im").getString("user_identify", null));
        assertTrue(UserSession.isImLoggedIn());
    }

    @Test
    public void loginAsTheTasksOnlyScreenOpensTheMainScreen() throws Exception {
        server.answer("/auth/oauth/nnw/quick", "{\"access_token\":\"t\",\"refresh_token\":\"r\",\"expires_in\":\"1\"}");
        // The IM lookup failing with 500 must not undo the login: UserSession still reports logged
        // in and the next screen still opens.
        server.answer(IM, 500, "");
        // Opened with 1 instead of 2, a successful login starts IndexActivity and finishes itself.
        Activity login = openLogin(1);
        View page = page(login, PhoneLoginFragment.class);
        type(page, R.id.login_input_account_et, PHONE);
        type(page, R.id.login_input_code_et, "123456");
        click(page, R.id.login_submit);

        started(login, IndexActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void phoneCodeChecksPhoneAndCodeBeforeSending() {
        // No answers are scripted here. Each click stops at the next missing or invalid field with
        // its own toast, in this order: no phone, a bad phone, no code, a five-digit code.
        View page = page(openLogin(2), PhoneLoginFragment.class);
        click(page, R.id.login_get_code);
        toast(string(R.string.please_input_the_phone_number));
        // The eleven-digit 12800138000 is refused with error_phone, while PHONE passes.
        type(page, R.id.login_input_account_et, "12800138000");
        click(page, R.id.login_submit);
        toast(string(R.string.error_phone));
        type(page, R.id.login_input_account_et, PHONE);
        click(page, R.id.login_submit);
        toast(string(R.string.please_input_code));
        type(page, R.id.login_input_code_et, "12345");
        click(page, R.id.login_submit);
        toast(string(R.string.error_code));
        // No request of any kind reached the server, so every check above ran on the device alone.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysLoggedOut() {
        // With HTTP 200 and state 0, the info text is shown verbatim as the toast, and the login
        // screen stays open with no session.
        server.answer("/auth/oauth/nnw/quick", 200, "{\"state\":0,\"info\":\"验证码错误\"}");
        Activity login = openLogin(2);
        View page = page(login, PhoneLoginFragment.class);
        type(page, R.id.login_input_account_et, PHONE);
        type(page, R.id.login_input_code_et, "123456");
        click(page, R.id.login_submit);

        toast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void passwordLoginSendsAccountAndPasswordAndRemembersTheAccount() throws Exception {
        server.answer("/auth/oauth/nnw/password_login", "{\"access_token\":\"p-t\",\"refresh_token\":\"r\",\"expires_in\":\"7199\",\"token_type\":\"bearer\"}");
        server.answer(IM, "{\"state\":0}");
        Activity login = openLogin(2);
        View page = page(login, AccountPasswordLoginFragment.class);
        type(page, R.id.login_input_account_et, PHONE);
        // Submitting with the account but no password stops at please_input_password.
        click(page, R.id.login_submit);
        toast(string(R.string.please_input_password));
        type(page, R.id.login_input_code_et, "secret1");
        click(page, R.id.login_submit);

        Net.until(login::isFinishing);
        StandInServer.Request sent = Account.sent(server, "/auth/oauth/nnw/password_login");
        assertEquals(PHONE, sent.form.get("mobile"));
        assertEquals("secret1", sent.form.get("password"));
        assertEquals("p-t", prefs("user_file").getString("access_token", null));
        // Success also records the mode as phone_login and the account under phone_auto in the
        // user preferences; the email test presets that same login_mode key to email_login.
        assertEquals("phone_login", prefs("user").getString("login_mode", null));
        assertEquals(PHONE, prefs("user").getString("phone_auto", null));
    }

    @Test
    public void emailLoginRemembersTheLastModeAndChecksTheAddress() throws Exception {
        // Presets the remembered mode and address, including the key emial_auto as spelt. No
        // account is typed, so the mail field sent below can only come from these preferences.
        prefs("user").edit().putString("login_mode", "email_login").putString("emial_auto", "a@b.cn").commit();
        server.answer("/auth/oauth/nnw/mail_login", 200, "{\"state\":0,\"info\":\"密码错误\"}");
        View page = page(openLogin(2), AccountPasswordLoginFragment.class);
        type(page, R.id.login_input_code_et, "secret1");
        click(page, R.id.login_submit);

        toast("密码错误");
        assertEquals("a@b.cn", Account.sent(server, "/auth/oauth/nnw/mail_login").form.get("mail"));
        // The address a@b is refused locally with error_email.
        type(page, R.id.login_input_account_et, "a@b");
        click(page, R.id.login_submit);
        toast(string(R.string.error_email));
    }

    @Test
    public void weChatAndQqSignInEndInTheirOwnMessages() {
        View page = page(openLogin(2), PhoneLoginFragment.class);
        // Under the test runtime, each button only shows the asserted toast text and leaves no
        // session.
        click(page, R.id.iv_wxlogin);
        toast("检测到您手机未安装微信程序");
        click(page, R.id.iv_qqlogin);
        toast("授权取消！");
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void qqLoginWithoutPhoneGoesOnToBindAPhone() throws Exception {
        // has_mobile 0 inside data sends the QQ result screen on to WxBindPhoneActivity, with the
        // token as an extra.
        server.answer("/user/qq_login.api", "{\"state\":1,\"data\":{\"access_token\":\"q-t\",\"refresh_token\":\"r\","
                + "\"expires_in\":\"7199\",\"token_type\":\"bearer\",\"has_mobile\":\"0\"}}");
        // Starts the QQ screen directly with the extras it reads. unionid is forwarded as
        // qq_unionid, and the nickname inside data is also saved as wx_nickname.
        Activity qq = Account.open(QQEmptyLoginActivity.class, "openID", "oid", "unionid", "uid",
                "data", "{\"nickname\":\"QQ友\",\"gender\":\"男\",\"province\":\"广东\",\"city\":\"深圳\",\"figureurl\":\"http://q/1.png\"}");

        Intent bind = started(qq, WxBindPhoneActivity.class);
        assertEquals("q-t", bind.getStringExtra("token"));
        StandInServer.Request sent = Account.sent(server, "/user/qq_login.api");
        assertEquals("oid", sent.form.get("openID"));
        assertEquals("uid", sent.form.get("qq_unionid"));
        assertEquals("QQ友", sent.form.get("nickname"));
        assertEquals("QQ友", prefs("user_file").getString("wx_nickname", null));
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aFailedQqLoginClosesItsBlankScreen() {
        server.answer("/user/qq_login.api", 500, "");
        Activity qq = Account.open(QQEmptyLoginActivity.class, "openID", "oid", "unionid", "uid",
                "data", "{\"nickname\":\"QQ友\",\"gender\":\"男\",\"province\":\"广东\",\"city\":\"深圳\",\"figureurl\":\"http://q/1.png\"}");
        // Waits for the request first, so the finish check below follows the 500 reply rather than
        // the screen's start.
        Account.sent(server, "/user/qq_login.api");
        Net.until(qq::isFinishing);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void bindPhoneAfterQqLoginSendsCodeThenBinds() throws Exception {
        server.answer("/auth/oauth/token", "{\"access_token\":\"client-t\"}");
        server.answer("/nws_user/accounts/send_verificationCode.api", "{\"state\":1}");
        server.answer("/nws_user/accounts/binding_mobile.api", "{\"state\":1}");
        // The bind screen gets only the token extra. That token, not the client token, authorises
        // the binding call as a Bearer header.
        Activity bind = Account.open(WxBindPhoneActivity.class, "token", "q-t");
        // Submit is checked field by field, first no phone and then no code, before the code is
        // requested with type 4.
        Account.click(bind, R.id.bind_submit);
        toast(string(R.string.please_input_the_phone_number));
        Account.type(bind, R.id.bind_input_account_et, PHONE);
        Account.click(bind, R.id.bind_submit);
        toast(string(R.string.please_input_code));
        Account.click(bind, R.id.bind_get_code);
        assertEquals("4", Account.sent(server, "/nws_user/accounts/send_verificationCode.api").form.get("type"));
        Account.type(bind, R.id.bind_input_code_et, "654321");
        Account.click(bind, R.id.bind_submit);

        toast("绑定成功");
        // A successful binding shows 绑定成功 and finishes the bind screen.
        assertTrue(bind.isFinishing());
        StandInServer.Request sent = Account.sent(server, "/nws_user/accounts/binding_mobile.api");
        assertEquals(PHONE, sent.form.get("mobile"));
        assertEquals("654321", sent.form.get("code"));
        assertEquals("Bearer q-t", sent.header("Authorization"));
    }
}
