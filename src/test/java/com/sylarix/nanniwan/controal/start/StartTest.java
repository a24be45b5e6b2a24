package com.sylarix.nanniwan.controal.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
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

    private static final String ADS = "/common/ads_api.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Starts the launcher, lets its one-second splash pass and returns the screen it opens. */
    private static Intent next() throws Exception {
        final Activity start = Net.launch();
        Net.idleFor(1000);
        return Net.until(() -> shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void firstStartStoresTheClientTokenAndOpensTheGuide() throws Exception {
        server.answer("/auth/oauth/token", "{\"access_token\":\"client-t\",\"token_type\":\"bearer\",\"expires_in\":7199}");

        Intent next = next();

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        StandInServer.Request token = Net.await(server, "/auth/oauth/token");
        assertEquals("client_credentials", token.form.get("grant_type"));
        assertTrue(token.header("Authorization").startsWith("Basic "));
        assertEquals("client-t", Net.until(() -> prefs("user_file").getString("default_token", null)));
    }

    @Test
    public void laterStartOpensTheAdWithItsGoods() throws Exception {
        prefs("first_open_file").edit().putBoolean("FirstUser", false).commit();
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
        server.answer(ADS, "{\"state\":1,\"data\":{\"image\":\"http://imgs.shop.example/a.jpg\"}}");
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());

        server.answer(ADS, 404, "");
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());
    }
}
