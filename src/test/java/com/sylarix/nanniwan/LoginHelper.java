package com.sylarix.nanniwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.login.PhoneLoginFragment;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: logs in as the phone-code login screen does, against the stand-in server. */
public final class LoginHelper {

    public static final String PHONE = "13800138000";
    public static final String TOKEN = "user-t";

    private LoginHelper() {
    }

    /** Answers the login requests, runs the login screen (opened over another screen) and waits until it closes. */
    public static void logIn(StandInServer server) {
        server.answer("/auth/oauth/token", "{\"access_token\":\"client-t\"}");
        server.answer("/nws_user/accounts/send_verificationCode.api", "{\"state\":1}");
        server.answer("/auth/oauth/nnw/quick", "{\"access_token\":\"" + TOKEN + "\",\"refresh_token\":\"r-t\",\"expires_in\":\"7199\",\"token_type\":\"bearer\"}");
        server.answer("/tim/get_userinfo.api", "{\"state\":1,\"data\":{\"uid\":\"u1\",\"sig\":\"sig1\",\"nickname\":\"Nick\",\"face_url\":\"\"}}");
        Activity login = openLogin(2);
        View page = page(login, PhoneLoginFragment.class);
        type(page, R.id.login_input_account_et, PHONE);
        click(page, R.id.login_get_code);
        Net.until(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("send_verificationCode.api")));
        type(page, R.id.login_input_code_et, "123456");
        click(page, R.id.login_submit);
        Net.until(() -> login.isFinishing() && UserSession.isLoggedIn());
    }

    /** The login screen as a login redirect opens it (no extras), in a task of the given size. */
    public static Activity openLogin(int tasks) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = tasks;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** The view of the login tab of that class. */
    public static View page(Activity login, Class<? extends Fragment> tab) {
        for (Fragment fragment : login.getFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks and idles the main looper (ButterKnife's debouncing). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
