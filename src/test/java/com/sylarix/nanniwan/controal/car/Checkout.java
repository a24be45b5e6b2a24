package com.sylarix.nanniwan.controal.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.controal.navigate.Goods;

/** Test helper of the cart, checkout and pay tests. */
public final class Checkout {

    private Checkout() {
    }

    /** The n-th request (from 0) on an endpoint of ApiEndpoints, running the main looper until it comes. */
    public static StandInServer.Request sent(StandInServer server, String url, int n) {
        String path = Goods.path(url);
        return Net.until(() -> server.requests().stream().filter(r -> r.path.equals(path)).skip(n).findFirst().orElse(null));
    }

    public static StandInServer.Request sent(StandInServer server, String url) {
        return sent(server, url, 0);
    }

    /** The next screen the activity starts. */
    public static Intent next(Activity screen) {
        return Net.until(() -> shadowOf(screen).getNextStartedActivity());
    }

    /** The text a MoneyText shows, e.g. "¥26.00". */
    public static String money(View moneyText) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) moneyText).getChildCount(); i++) {
            text.append(((TextView) ((ViewGroup) moneyText).getChildAt(i)).getText());
        }
        return text.toString();
    }

    /** The rows of a list once it shows n of them (footers not counted). */
    public static ListView rows(ListView list, int n) {
        Net.until(() -> list.getCount() - list.getFooterViewsCount() == n && list.getChildCount() >= n);
        return list;
    }
}
