package com.sylarix.nanniwan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): the app under Robolectric as on a phone, its backend the stand-in
 * server on the sample answers in stubs/backend/answers. A first start (guide, left by its
 * shopping button) and a later one (ad, then the main screen); prints each screen reached, the
 * texts it shows and the requests the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    public static void main(String[] args) {
        List<Failure> failures = JUnitCore.runClasses(StartRun.class).getFailures();
        for (Failure failure : failures) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread would keep this JVM alive
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    private StandInServer server;
    private int shownRequests;

    @Test
    public void start() throws Exception {
        server = Net.start();
        server.answerFrom(new File("stubs/backend/answers"));
        // the user allows the phone state the guide asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // a phone has an ANDROID_ID, which the guide's device id is made from
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d4a8");
        try {
            System.out.println("=== first start");
            Activity guide = follow(show(Net.launch()));
            server.await("/common/unionid.api", 5000);
            Net.idleFor(500);
            View pages = guide.findViewById(R.id.vp_guide_pages);
            if (pages instanceof ViewPager) {
                ((ViewPager) pages).setCurrentItem(((ViewPager) pages).getAdapter().getCount() - 1);
            }
            System.out.println("--- click: 购物");
            guide.findViewById(R.id.btn_shopping).performClick();
            follow(guide);

            System.out.println("=== later start");
            Activity ads = follow(show(Net.launch()));
            follow(ads);
        } finally {
            Net.stop(server);
        }
    }

    /** Waits for the screen the activity opens (running its timers), opens it and shows it. */
    private Activity follow(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Net.idleFor(50);
            Thread.sleep(10);
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
        }
        Activity to = Net.open(next);
        Net.idleFor(200);
        return show(to);
    }

    private Activity show(Activity activity) throws InterruptedException {
        Thread.sleep(300);
        Net.idleFor(100);
        System.out.println("Activity: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
        List<StandInServer.Request> requests = server.requests();
        for (StandInServer.Request request : requests.subList(shownRequests, requests.size())) {
            System.out.println("  sent: " + request);
        }
        shownRequests = requests.size();
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
