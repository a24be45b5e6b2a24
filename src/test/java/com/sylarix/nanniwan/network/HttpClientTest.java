/*
 * Checks, against the StandInServer that Net.start() gives before each test, which JsonCallback
 * method HttpClient calls for each kind of answer and which Authorization header it sends. The
 * first test registers one answer per path, posts to each, and waits until every callback has
 * written its result into the shared calls map under its path. It also covers a GET with a query
 * to a path with no answer, and a post while the server property points at a closed port. The
 * second test sets both session tokens, switches the auth mode between requests, and reads the
 * headers back from the server's request log. tearDown stops the server and clears the static
 * tokens so that no test inherits another's session.
 */
package com.sylarix.nanniwan.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every request rests on: which answer reaches which callback, and the auth header. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private StandInServer server;
    /**
     * Keyed by request name, one entry for each request; the waits count entries, so two requests
     * with the same name would count as one.
     */
    private final Map<String, String> calls = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
        // UserSession's tokens are static, so without this they would carry into the next test.
        UserSession.accessToken = null;
        UserSession.defaultToken = null;
    }

    /** Records "method:data" under the name of the request. */
    private JsonCallback record(final String name) {
        // All three methods write under the same key, so if a callback fired twice, the later call
        // would overwrite the earlier and only that result would be checked.
        return new JsonCallback() {
            @Override
            public void failure(String failure) {
                calls.put(name, "failure:" + failure);
            }

            @Override
            public void successState0(String backData) {
                calls.put(name, "successState0:" + backData);
            }

            @Override
            public void successState1(String backData) {
                calls.put(name, "successState1:" + backData);
            }
        };
    }

    @Test
    public void eachAnswerGoesToTheCallbackOfItsState() throws Exception {
        // The table fixes the routing: a "1" state or an access_token answer goes to
        // successState1, state 0 and state 2 both go to successState0, and a 500 status or a body
        // that is not JSON goes to failure; the callback always gets the raw body.
        String[][] cases = {
                // path, status, answer, expected callback
                {"/t/state1", "200", "{\"state\":\"1\",\"data\":\"x\"}", "successState1"},
                {"/t/state0", "200", "{\"state\":0,\"errcode\":\"10303\"}", "successState0"},
                {"/t/state2", "200", "{\"state\":2,\"day\":\"3\"}", "successState0"},
                {"/t/token", "200", "{\"access_token\":\"a\"}", "successState1"},
                {"/t/error", "500", "{\"message\":\"GENERAL\"}", "failure"},
                {"/t/text", "200", "<html></html>", "failure"},
        };
        HttpClient client = HttpClient.getInstance();
        // Each answer is registered before its post because the server looks up the answer when
        // the request arrives, and an unregistered path gets 404.
        for (String[] c : cases) {
            server.answer(c[0], Integer.parseInt(c[1]), c[2]);
            client.post(ApiEndpoints.apiBaseUrl + c[0], new HashMap<String, String>(), record(c[0]));
        }
        Map<String, String> query = new HashMap<>();
        query.put("uuid", "u 1");
        // Nothing is registered for this path, so the server replies 404 with an empty body, which
        // the client is expected to report as "HTTP 404". The space in "u 1" checks that the query
        // value survives encoding and decoding.
        client.get2(ApiEndpoints.apiBaseUrl + "/t/unanswered", query, record("/t/unanswered"));

        // Waits for seven entries: the six posts from the table plus the GET.
        Net.until(() -> calls.size() == cases.length + 1);
        for (String[] c : cases) {
            assertEquals(c[0], c[3] + ":" + c[2], calls.get(c[0]));
        }
        assertEquals("failure:HTTP 404", calls.get("/t/unanswered"));
        // The server logs a request only after answering it, so this GET is already in the log.
        StandInServer.Request get = Net.await(server, "/t/unanswered");
        assertEquals("GET", get.method);
        assertEquals("u 1", get.query.get("uuid"));

        // no server at all
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        client.post(ApiEndpoints.apiBaseUrl + "/t/down", null, record("/t/down"));
        assertTrue(Net.until(() -> calls.get("/t/down")).startsWith("failure:"));
    }

    @Test
    public void requestSendsTheAuthHeaderOfTheModeSetLast() throws Exception {
        UserSession.accessToken = "user-t";
        UserSession.defaultToken = "default-t";
        HttpClient client = HttpClient.getInstance();
        Map<String, String> params = new HashMap<>();
        // Expected headers: mode 0 sends Basic, mode 1 sends Bearer with the user token, and mode
        // 2 sends Bearer with the default token; the post at the end, made while mode 2 is still
        // set, must send none.
        client.setAuthMode(0);
        client.request(ApiEndpoints.oauthTokenUrl, params, record("0"));
        client.setAuthMode(1);
        client.request(ApiEndpoints.needCommentsUrl, params, record("1"));
        client.setAuthMode(2);
        client.request(ApiEndpoints.storeEstimateUrl, params, record("2"));
        client.post(ApiEndpoints.commonAdsUrl, params, record("post"));

        // Each await finds its request by path, so the order in which the four requests arrive
        // does not matter.
        assertTrue(Net.await(server, "/auth/oauth/token").header("Authorization").startsWith("Basic "));
        assertEquals("Bearer user-t", Net.await(server, "/nws_cms/v2/comments/need_comments").header("Authorization"));
        assertEquals("Bearer default-t", Net.await(server, "/nws_cms/v2/comments/store_estimate").header("Authorization"));
        assertNull(Net.await(server, "/common/ads_api.api").header("Authorization"));
    }
}
