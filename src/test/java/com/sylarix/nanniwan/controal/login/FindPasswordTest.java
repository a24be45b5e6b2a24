/*
 * Drives the forgotten-password flow from the password login page through FindPasswordActivity and
 * SettingPasswordActivity, against a local server started fresh for each test. Each test scripts
 * server answers by path, steps through the screens by typing and clicking, then waits for
 * requests, toasts or started screens and checks the sent form fields. The phone path checks the
 * code and sends the new password as Base64. The email path uses one path for three operations,
 * told apart by the operating field, and sends an MD5 of the password encrypted with DESede keyed
 * by the server time.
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forgotten password reset by phone or by email. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    /**
     * CHECK is the phone code check. FORGET carries every email step, so email requests are found
     * by their operating field rather than by their path.
     */
    private static final String CHECK = "/nws_user/accounts/check_verificationCode.api";
    private static final String FORGET = "/user/forget.api";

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
     * Types the account on the password login page before tapping forget password, so
     * FindPasswordActivity starts with it filled in. Returns that screen, opened from the intent
     * the login screen started.
     */
    private Activity openFromLogin(String account) throws Exception {
        Activity login = LoginHelper.openLogin(2);
        View page = LoginHelper.page(login, AccountPasswordLoginFragment.class);
        LoginHelper.type(page, R.id.login_input_account_et, account);
        LoginHelper.click(page, R.id.login_forget_password);
        return Net.open(started(login, FindPasswordActivity.class));
    }

    @Test
    public void phoneCodeIsCheckedThenTheNewPasswordIsSentInBase64() throws Exception {
        // The client token answered here must come back as a Bearer header on the code check.
        server.answer("/auth/oauth/token", "{\"access_token\":\"client-t\"}");
        server.answer("/nws_user/accounts/send_verificationCode.api", "{\"state\":1}");
        server.answer(CHECK, "{\"state\":1}");
        server.answer("/nws_user/accounts/forget_password.api", "{\"state\":1}");
        Activity find = openFromLogin(PHONE);
        assertEquals(PHONE, Account.text(find, R.id.find_password_back_input_account_et));
        click(find, R.id.find_password_back_get_code);
        // The find-password code request sends type 3, where login sends 1 and phone binding sends
        // 4.
        assertEquals("3", Account.sent(server, "/nws_user/accounts/send_verificationCode.api").form.get("type"));
        type(find, R.id.find_password_back_input_code_et, "123456");
        click(find, R.id.find_password_back_submit);

        Intent next = started(find, SettingPasswordActivity.class);
        StandInServer.Request check = Account.sent(server, CHECK);
        assertEquals(PHONE, check.form.get("mobile"));
        assertEquals("123456", check.form.get("code"));
        assertEquals("Bearer client-t", check.header("Authorization"));
        // Mismatched passwords must be refused with the error_equal toast and the first field
        // cleared before the matching pair is submitted.
        Activity set = Net.open(next);
        type(set, R.id.setting_password_et, "newpass1");
        type(set, R.id.setting_sure_password_et, "newpass2");
        click(set, R.id.login_submit);
        toast(string(R.string.error_equal));
        assertEquals("", Account.text(set, R.id.setting_password_et));
        type(set, R.id.setting_password_et, "newpass1");
        type(set, R.id.setting_sure_password_et, "newpass1");
        click(set, R.id.login_submit);

        toast(string(R.string.password_recovery_is_successful_please_log_in));
        StandInServer.Request sent = Account.sent(server, "/nws_user/accounts/forget_password.api");
        assertEquals(PHONE, sent.form.get("mobile"));
        // The new password travels as plain Base64 of its UTF-8 bytes, so decoding gives newpass1
        // back.
        assertEquals("newpass1", new String(Base64.getDecoder().decode(sent.form.get("pass")), StandardCharsets.UTF_8));
    }

    @Test
    public void unregisteredPhoneIsToldToRegister() throws Exception {
        // A 200 reply with state 0 and this errcode must turn into the not-registered toast.
        server.answer(CHECK, 200, "{\"state\":0,\"errcode\":\"10202\"}");
        Activity find = openFromLogin(PHONE);
        // A five-digit code is rejected on the device with error_code; only the six-digit retry
        // goes on to the check.
        type(find, R.id.find_password_back_input_code_et, "12345");
        click(find, R.id.find_password_back_submit);
        toast(string(R.string.error_code));
        type(find, R.id.find_password_back_input_code_et, "123456");
        click(find, R.id.find_password_back_submit);

        toast(string(R.string.the_phone_number_is_not_registered_please_register));
        // The failure leaves the screen open rather than finishing it.
        assertFalse(find.isFinishing());
    }

    @Test
    public void emailCodeThenPasswordEncryptedWithServerTimeAndSalt() throws Exception {
        server.answer(FORGET, "{\"state\":1,\"data\":{\"access_token\":\"mail-t\"}}");
        server.answer("/common/service_time.api", "{\"state\":1,\"time\":\"1700000000\"}");
        Activity login = LoginHelper.openLogin(2);
        View page = LoginHelper.page(login, AccountPasswordLoginFragment.class);
        // Picks the second entry of the spinner's popup list, switching the login page to email
        // before the address is typed.
        LoginHelper.click(page, R.id.login_spinner);
        ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(kinds).performItemClick(1);
        LoginHelper.type(page, R.id.login_input_account_et, "xh@shop.cn");
        LoginHelper.click(page, R.id.login_forget_password);
        Activity find = Net.open(started(login, FindPasswordActivity.class));
        assertEquals("xh@shop.cn", Account.text(find, R.id.find_password_back_input_account_et));
        click(find, R.id.find_password_back_get_code);
        StandInServer.Request code = Account.sent(server, FORGET);
        assertEquals("mail_forgetcode", code.form.get("operating"));
        assertEquals("xh@shop.cn", code.form.get("mail"));
        type(find, R.id.find_password_back_input_code_et, "123456");
        click(find, R.id.find_password_back_submit);
        Intent next = started(find, SettingPasswordActivity.class);
        StandInServer.Request check = Net.until(() -> server.requests().stream()
                .filter(r -> "do_mail_forget".equals(r.form.get("operating"))).findFirst().orElse(null));
        assertEquals("xh@shop.cn", check.form.get("mail"));
        assertEquals("123456", check.form.get("fgtcode"));
        // A successful email check passes type 1 and the token from the check's data to the
        // setting screen. It also stores the address under email in user_file.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("mail-t", next.getStringExtra("access_token"));
        assertEquals("xh@shop.cn", prefs("user_file").getString("email", null));
        // The same path is answered again before the setting screen runs, now with a string in
        // data. That string is the IV used in the decryption below.
        server.answer(FORGET, "{\"state\":1,\"data\":\"s1a2l3t4\"}");
        Activity set = Net.open(next);
        type(set, R.id.setting_password_et, "newpass1");
        type(set, R.id.setting_sure_password_et, "newpass1");
        click(set, R.id.login_submit);

        toast(string(R.string.password_recovery_is_successful_please_log_in));
        StandInServer.Request sent = Net.until(() -> server.requests().stream()
                .filter(r -> "set_pwd_mail".equals(r.form.get("operating"))).findFirst().orElse(null));
        assertEquals("xh@shop.cn", sent.form.get("mail"));
        assertEquals("mail-t", sent.form.get("token"));
        // The server time from service_time.api is sent back as timestamp and is also the source
        // of the key.
        assertEquals("1700000000", sent.form.get("timestamp"));
        // Worked decryption: the MD5 of 1700000000 as 32 hex chars, cut to its first 24 as the
        // three-key DESede key, with the eight bytes of s1a2l3t4 as the CBC IV. The Base64-decoded
        // password field must decrypt to the 32-char hex MD5 of newpass1.
        Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5("1700000000").substring(0, 24).getBytes(), "DESede"),
                new IvParameterSpec("s1a2l3t4".getBytes()));
        assertEquals(md5("newpass1"), new String(des.doFinal(Base64.getDecoder().decode(sent.form.get("password")))));
    }

    /**
     * Gives the hex MD5 of UTF-8 text. Signum 1 keeps the BigInteger positive, and %032x pads
     * leading zeros, so a hash whose first byte is below 0x10 still gives 32 characters.
     */
    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }
}
