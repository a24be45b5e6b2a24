/*
 * Drives the app's launcher under Robolectric against a local HTTP server started for each test,
 * and checks which screen it opens next: the guide on a first start, the ad screen when a later
 * start gets an ad with goods ids, and otherwise the main screen. Each test first answers the
 * endpoints it needs, then launches. It then reads the requests the server recorded to check what
 * the app sent. next() ties the launch flow together: it launches, lets the splash time pass and
 * returns the next started intent. Two tests open the guide directly to check its page transition
 * and its union-id request.
 */
package com.sylarix.nanniwan.controal.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.controal.index.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launcher -> guide on a first start, else the ad or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Path of the ad endpoint, which the later-start tests answer in different ways.
     */
    private static final String ADS = "/common/ads_api.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test keeps answers and recorded requests from carrying into the
        // next test; tearDown stops it.
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE. These are the same preference files the app reads, so
        // tests can seed them and read back what the app stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Starts the launcher, lets its one-second splash pass and returns the screen it opens. */
    private static Intent next() throws Exception {
        final Activity start = Net.launch();
        // Advancing the clock by 1000 ms lets the splash delay run out; without it the launcher
        // would not yet have started any screen.
        Net.idleFor(1000);
        // Polls for the started intent instead of reading it once, because the launcher's choice
        // can depend on a network answer arriving first.
        return Net.until(() -> shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void firstStartStoresTheClientTokenAndOpensTheGuide() throws Exception {
        server.answer("/auth/oauth/token", "{\"access_token\":\"client-t\",\"token_type\":\"bearer\",\"expires_in\":7199}");

        Intent next = next();

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        StandInServer.Request token = Net.await(server, "/auth/oauth/token");
        // The client-credentials grant goes out as a form body, with HTTP Basic credentials in the
        // Authorization header.
        assertEquals("client_credentials", token.form.get("grant_type"));
        assertTrue(token.header("Authorization").startsWith("Basic "));
        // The token is written after the response arrives, so the check waits on the preference
        // instead of reading it straight away.
        assertEquals("client-t", Net.until(() -> prefs("user_file").getString("default_token", null)));
    }

    @Test
    public void laterStartOpensTheAdWithItsGoods() throws Exception {
        // Setting FirstUser to false marks the install as started before, which steers the
        // launcher away from the guide and toward the ad request.
        prefs("first_open_file").edit().putBoolean("FirstUser", false).commit();
        // Each field under data is expected back as an intent extra of the same name, except
        // url_type, which arrives as the extra type.
        server.answer(ADS, "{\"state\":1,\"data\":{\"image\":\"http://imgs.shop.example/a.jpg\","
                + "\"goods_commonid\":\"7\",\"url_type\":\"1\",\"goods_id\":\"8\",\"gc_id\":\"9\"}}");

        Intent next = next();

        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://imgs.shop.example/a.jpg", next.getStringExtra("image"));
        assertEquals("7", next.getStringExtra("goods_commonid"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("8", next.getStringExtra("goods_id"));
        assertEquals("9", next.getStringExtra("gc_id"));
    }

    @Test
    public void laterStartWithoutAdGoodsOrAnswerOpensTheMainScreen() throws Exception {
        prefs("first_open_file").edit().putBoolean("FirstUser", false).commit();
        // An ad with an image but no goods ids falls through to the main screen. So does the 404
        // answer below, which replaces this answer before the second launch.
        server.answer(ADS, "{\"state\":1,\"data\":{\"image\":\"http://imgs.shop.example/a.jpg\"}}");
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());

        server.answer(ADS, 404, "");
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void guidePagesHalfwayThroughASwipeFillTheScreen() throws Exception {
        Activity guide = Net.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.vp_guide_pages);
        int width = pager.getWidth();
        assertTrue(width > 0);

        // Dragging by minus half the pager width moves it halfway from page 0 toward page 1 and
        // leaves it there without settling.
        pager.beginFakeDrag();
        pager.fakeDragBy(-width / 2f);

        // Each page's span on screen after the accordion scales it about its pivot: the leaving
        // page keeps the left half and the coming one the right half.
        int seen = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Screen left is the layout left, minus the pager scroll, plus the shift from scaling
            // about the pivot, pivotX * (1 - scaleX). For example, with a width of 1080 at
            // mid-swipe, page 0 must span 0 to 540 and page 1 must span 540 to 1080, each within
            // one pixel.
            float left = page.getLeft() - pager.getScrollX() + page.getPivotX() * (1 - page.getScaleX());
            float right = left + page.getWidth() * page.getScaleX();
            // Only the page laid out at 0 and the one laid out at width are checked, and any other
            // cached page is skipped. seen must reach 2 to show that both pages were found.
            if (page.getLeft() == 0) {
                assertEquals(0, left, 1);
                assertEquals(width / 2f, right, 1);
                seen++;
            } else if (page.getLeft() == width) {
                assertEquals(width / 2f, left, 1);
                assertEquals(width, right, 1);
                seen++;
            }
        }
        assertEquals(2, seen);
    }

    @Test
    public void theGuideOnAPhoneWithoutAndroidIdAsksForTheUnionId() throws Exception {
        // no ANDROID_ID is set, and no device id is kept from an earlier test
        UserSession.uuid = null;
        // READ_PHONE_STATE is granted before the guide opens. With no ANDROID_ID set, the guide is
        // still expected to send a non-empty uuid in the union-id query.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            Net.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));

            StandInServer.Request unionId = Net.await(server, "/common/unionid.api");
            assertFalse(unionId.query.get("uuid").isEmpty());
        } finally {
            // Reset in finally so the uuid made in this test cannot reach later tests through the
            // static field.
            UserSession.uuid = null;
        }
    }
}
