package com.sylarix.nanniwan.controal.navigate;

import android.content.Context;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.api.UserSession;

import java.net.URL;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper of the goods part: endpoint paths, a logged-in user, the last toast. */
public final class Goods {

    private Goods() {
    }

    /** The path the stand-in server sees for an endpoint of ApiEndpoints. */
    public static String path(String url) {
        try {
            return new URL(url).getPath();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(url, e);
        }
    }

    /** The n-th request (from 0) on the path, waited for while the main looper runs. */
    public static StandInServer.Request request(final StandInServer server, final String path, final int n) {
        return Net.until(() -> {
            int i = 0;
            for (StandInServer.Request request : server.requests()) {
                if (request.path.equals(path) && i++ == n) {
                    return request;
                }
            }
            return null;
        });
    }

    /** How many requests came on the path. */
    public static int count(StandInServer server, String path) {
        int n = 0;
        for (StandInServer.Request request : server.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Stores the tokens that logging in stores. */
    public static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", Context.MODE_PRIVATE).edit()
                .putString("access_token", "user-t").putString("refresh_token", "r").putString("expires_in", "7200")
                .commit();
        UserSession.accessToken = "user-t";
    }

    public static void logout() {
        UserSession.accessToken = null;
    }

    /** The showing dialog (sheet, drawer) that holds the view with the id, the latest first. */
    public static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
