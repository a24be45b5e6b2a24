package com.sylarix.nanniwan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import backend.StandInServer;
import com.sylarix.nanniwan.network.HttpClient;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the backend stand-in, the launcher and the main looper. */
public final class Net {

    private Net() {
    }

    /** Starts the stand-in on a free port and points the app at it; stop() it after the test. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(0);
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
        return server;
    }

    public static void stop(StandInServer server) {
        server.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    /** The request on the path, waited for up to 5 s. */
    public static StandInServer.Request await(StandInServer server, String path) throws InterruptedException {
        StandInServer.Request request = server.await(path, 5000);
        assertNotNull("no request on " + path, request);
        return request;
    }

    /** Runs the main looper until the supplier gives a value other than null or false (5 s at most). */
    public static <T> T until(Supplier<T> done) {
        long end = System.currentTimeMillis() + 5000;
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
