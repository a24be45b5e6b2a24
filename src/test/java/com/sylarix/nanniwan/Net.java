package com.sylarix.nanniwan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import backend.StandInServer;
import butterknife.internal.DebouncingOnClickListener;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseExtActivity;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseNoCarActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.pay.PayVipActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.third.alipay.AlipayPayManager;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.tencent.imsdk.TIMManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the backend stand-in, the launcher and the main looper. */
public final class Net {

    private Net() {
    }

    /**
     * Starts the stand-in on a free port and points the app at it; stop() it after the test.
     * The tests share one class loader, so first the app's static state goes back to what a fresh
     * start of the app has (see fresh()).
     */
    public static StandInServer start() throws IOException {
        fresh();
        StandInServer server = new StandInServer(0);
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
        return server;
    }

    /**
     * Static fields keep their values from one test to the next; each test starts as a freshly
     * started app: logged out (tokens, the auth mode, the IM session), no payment or coupon choice
     * of an earlier test, clicks not held back, and the context ErrcodeUtil took at class load
     * pointing at this test's application.
     */
    private static void fresh() {
        UserSession.accessToken = null;
        UserSession.defaultToken = null;
        UserSession.refreshToken = null;
        MineFragment.REFRESH_USERINFO_FLAG = false;
        HttpClient.getInstance().setAuthMode(0);
        ErrcodeUtil.context = RuntimeEnvironment.getApplication();
        PayCenterActivity.PAY_SN = "";
        PayCenterActivity.TOTAL_AMOUNT = "";
        PayVipActivity.PAY_SN = "";
        PayVipActivity.TOTAL_AMOUNT = "";
        CouponCanUseActivity.choiceList.clear();
        CouponCanUseExtActivity.choiceList.clear();
        CouponCanUseNoCarActivity.choiceList.clear();
        try {
            field(AlipayPayManager.class, "isLiveMode").set(null, false);
            // ButterKnife re-enables clicks from a posted task, which is dropped when a test ends first
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
            TIMManager im = TIMManager.getInstance();
            field(TIMManager.class, "loginUser").set(im, null);
            field(TIMManager.class, "userConfig").set(im, null);
            ((Map<?, ?>) field(TIMManager.class, "conversations").get(im)).clear();
            ((List<?>) field(TIMManager.class, "messageListeners").get(im)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A login kept from an earlier run: the tokens stored as the login screen stores them. */
    public static void storedLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit().putString("access_token", "tok")
                .putString("refresh_token", "r").putString("expires_in", "7200").commit();
        UserSession.accessToken = "tok";
    }

    /** Clicks and idles the main looper (ButterKnife's debouncing). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the answers still on their way reach this test's screens first: posted after the test,
     * they would run among the next test's screens.
     */
    public static void stop(StandInServer server) {
        settle();
        server.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    /**
     * The request on the path, waited for up to 15 s. The main looper runs meanwhile: the app may
     * send the request from an earlier answer's callback.
     */
    public static StandInServer.Request await(StandInServer server, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        StandInServer.Request request = server.await(path, 10);
        while (request == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.await(path, 10);
        }
        assertNotNull("no request on " + path, request);
        return request;
    }

    /** Runs the main looper until the supplier gives a value other than null or false (15 s at most). */
    public static <T> T until(Supplier<T> done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** Waits (up to 15 s) until no request of the app is on its way, then runs the answers' callbacks. */
    public static void settle() {
        final ThreadPoolExecutor requests;
        try {
            requests = (ThreadPoolExecutor) field(HttpClient.class, "executor").get(HttpClient.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // quiet on three looks in a row: an answer's callback may send the next request
        int[] quiet = {0};
        until(() -> (quiet[0] = requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) > 2);
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the next started activity intent opens. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app as the home screen does: the manifest's MAIN/LAUNCHER activity. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        return open(main.setClassName(app, launcher.activityInfo.name));
    }
}
