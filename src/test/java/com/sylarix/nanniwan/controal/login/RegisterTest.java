/*
 * Drives the register screen, the nickname-and-email screen after it and the terms page under
 * Robolectric, against a server that Net.start gives each test and Net.stop shuts down after it.
 * Each test first scripts replies with server.answer, then types and clicks through the Account
 * helpers, and checks toasts, the next started activity and the form fields the server recorded.
 * The register screen is reached from the login screen's right title button. The nickname test
 * instead seeds the saved phone in the user_file preferences and opens its screen directly.
 */
package com.sylarix.nanniwan.controal.login;

import static com.sylarix.nanniwan.LoginHelper.PHONE;
import static com.sylarix.nanniwan.controal.login.Account.click;
import static com.sylarix.nanniwan.controal.login.Account.prefs;
import static com.sylarix.nanniwan.controal.login.Account.started;
import static com.sylarix.nanniwan.controal.login.Account.string;
import static com.sylarix.nanniwan.controal.login.Account.toast;
import static com.sylarix.nanniwan.controal.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering, adding nickname and email, reading the terms. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Path shared by the mobile check on the register screen and the add_information call on the
     * next screen; the tests tell them apart by the operating field.
     */
    private static final String REGISTER = "/user/register.api";

    /**
     * A new server for each test, so replies and recorded requests from one test do not carry into
     * another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * Opens login with LoginHelper.openLogin(2) and taps the title's right button. started then
     * takes the intent launched for the register screen, and Net.open brings that screen up.
     */
    private Activity openFromLogin() throws Exception {
        Activity login = LoginHelper.openLogin(2);
        login.findViewById(R.id.common_navigation_title_right).performClick();
        return Net.open(started(login, RegesiterActivty.class));
    }

    @Test
    public void registerSendsCodeThenTheBase64PasswordAndAsksForNickname() throws Exception {
        // Every reply is set before the screen opens, so each call made during the flow finds an
        // answer.
        server.answer(REGISTER, "{\"state\":1}");
        server.answer("/auth/oauth/token", "{\"access_token\":\"client-t\"}");
        server.answer("/nws_user/accounts/send_verificationCode.api", "{\"state\":1}");
        server.answer("/auth/oauth/nnw/register", "{\"state\":1}");
        Activity register = openFromLogin();
        type(register, R.id.register_input_phone_et, PHONE);
        click(register, R.id.register_get_code);
        StandInServer.Request code = Account.sent(server, "/nws_user/accounts/send_verificationCode.api");
        // The code request carries type 2, and the same tap also sends the check_mobile operation
        // to REGISTER.
        assertEquals("2", code.form.get("type"));
        assertEquals("check_mobile", Account.sent(server, REGISTER).form.get("operating"));
        type(register, R.id.register_input_code_et, "123456");
        type(register, R.id.register_input_password_et, "abc123");
        click(register, R.id.login_submit);

        started(register, RegisterSuccessActivity.class);
        toast(string(R.string.register_success));
        StandInServer.Request sent = Account.sent(server, "/auth/oauth/nnw/register");
        assertEquals(PHONE, sent.form.get("mobile"));
        assertEquals("123456", sent.form.get("code"));
        // The password is sent Base64 encoded in the pass field; decoding it as UTF-8 gives back
        // the typed abc123.
        assertEquals("abc123", new String(Base64.getDecoder().decode(sent.form.get("pass")), StandardCharsets.UTF_8));
        // The phone saved under user_file is the same key the nickname test seeds before opening
        // the next screen.
        assertEquals(PHONE, prefs("user_file").getString("phone", null));
    }

    @Test
    public void registerRefusesARegisteredPhoneAndBadCodeOrPassword() throws Exception {
        // A state 0 reply with errcode 10201 makes submit show the already-registered toast,
        // before any code or password is typed.
        server.answer(REGISTER, 200, "{\"state\":0,\"errcode\":\"10201\"}");
        Activity register = openFromLogin();
        type(register, R.id.register_input_phone_et, PHONE);
        click(register, R.id.login_submit);
        toast(string(R.string.the_account_is_registered_please_log_in_directly));

        // With the check passing, the next two submits are refused: a 4-digit code gives
        // error_code, then a 6-digit code with a 5-character password gives error_password.
        server.answer(REGISTER, "{\"state\":1}");
        type(register, R.id.register_input_code_et, "1234");
        click(register, R.id.login_submit);
        toast(string(R.string.error_code));
        type(register, R.id.register_input_code_et, "123456");
        type(register, R.id.register_input_password_et, "abc12");
        click(register, R.id.login_submit);
        toast(string(R.string.error_password));
        // None of the three refused submits may reach the register endpoint.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/auth/oauth/nnw/register")));
    }

    @Test
    public void nicknameAndEmailAreCheckedThenSentWithTheRegisteredPhone() throws Exception {
        // Seeds the phone that a finished registration would have saved, because this screen is
        // opened on its own.
        prefs("user_file").edit().putString("phone", PHONE).commit();
        server.answer(REGISTER, "{\"state\":1}");
        Activity success = Account.open(RegisterSuccessActivity.class);
        type(success, R.id.register_success_input_nick_name, "a$");
        click(success, R.id.login_submit);
        toast(string(R.string.nick_name_error));
        type(success, R.id.register_success_input_nick_name, "a");
        click(success, R.id.login_submit);
        toast(string(R.string.error_nickname));
        type(success, R.id.register_success_input_nick_name, "小禾");
        type(success, R.id.register_success_input_emile, "xh@");
        click(success, R.id.login_submit);
        toast(string(R.string.error_email));
        type(success, R.id.register_success_input_emile, "xh@shop.cn");
        click(success, R.id.login_submit);

        // On success the screen moves to login, and the REGISTER request carries operating
        // add_information with the nickname, the mail and the seeded mobile.
        started(success, LoginActivity.class);
        toast(string(R.string.please_login));
        StandInServer.Request sent = Account.sent(server, REGISTER);
        assertEquals("add_information", sent.form.get("operating"));
        assertEquals("小禾", sent.form.get("nickname"));
        assertEquals("xh@shop.cn", sent.form.get("mail"));
        assertEquals(PHONE, sent.form.get("mobile"));
    }

    @Test
    public void termsOpenFromRegisterAndLoadTheTermsPage() throws Exception {
        Activity register = openFromLogin();
        // The terms link is found by its visible text rather than by an id.
        Account.clickText(register, "注册即表示同意《用户注册协议》");
        Activity terms = Net.open(started(register, RegisterProtocolActivity.class));

        WebView page = terms.findViewById(R.id.register_protocol_webview);
        // The web view's last loaded URL and the navigation title show that the terms page opened
        // from the register screen.
        assertEquals("http://www.shop.example/?c=index&a=app_protocol", shadowOf(page).getLastLoadedUrl());
        assertEquals(string(R.string.terms_of_service_and_agreement), Account.text(terms, R.id.common_navigation_title));
    }
}
