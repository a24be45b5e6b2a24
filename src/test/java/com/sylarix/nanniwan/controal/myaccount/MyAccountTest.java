/*
 * Robolectric tests for the buyer's balance screen. Each test answers the cash-balance path, then
 * balance() opens MyAccountActivity, checks that the request carried the logged-in token, and
 * returns the total-amount TextView. "128.50" is expected to show as 128.50元, and an empty
 * available_amount as 0.00元.
 */
package com.sylarix.nanniwan.controal.myaccount;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.car.Checkout;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The buyer's balance, opened from Mine → 我的账户. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * The server sees only the path of the cash balance URL, so answers are set on that path.
     */
    private static final String BALANCE = Goods.path(ApiEndpoints.cashBalanceUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private TextView balance() {
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Checkout.sent takes the full endpoint URL rather than the path that server.answer takes.
        assertEquals(LoginHelper.TOKEN, Checkout.sent(server, ApiEndpoints.cashBalanceUrl).form.get("user_token"));
        return screen.findViewById(R.id.balance_total_amount_tv);
    }

    @Test
    public void theBalanceShowsTheAvailableAmount() throws Exception {
        server.answer(BALANCE, "{\"state\":1,\"data\":{\"available_amount\":\"128.50\"}}");
        TextView balance = balance();
        Net.until(() -> balance.getText().toString().equals("128.50元"));
    }

    @Test
    public void anEmptyAmountShowsZero() throws Exception {
        server.answer(BALANCE, "{\"state\":1,\"data\":{\"available_amount\":\"\"}}");
        TextView balance = balance();
        Net.until(() -> balance.getText().toString().equals("0.00元"));
    }
}
