/*
 * Walks the account-cancellation screen against a server that setUp logs in and primes with a
 * two-line tips list. apply() answers the logout path with the given body, opens the screen, waits
 * until the tips list holds both lines, then clicks cancel and confirms. popup() reads a text view
 * from the latest dialog and returns an empty string when there is no dialog or no such view, so
 * polling with it never throws early. The tests then follow the server's state: 3 asks again about
 * the balance left, and 2 tells the user to come back after some days.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import static com.sylarix.nanniwan.controal.login.Account.click;
import static com.sylarix.nanniwan.controal.login.Account.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cancelling the account, with its "wait" and "balance left" answers. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {

    /**
     * The first cancel request and the confirmed repeat both go to this path and are told apart by
     * the state field in the form.
     */
    private static final String LOGOUT = "/nws_cms/v2/nnw/common/logout";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        server.answer("/nws_cms/v2/nnw/common/logout_info", "{\"state\":1,\"list\":[\"余额将清空\",\"订单将清空\"]}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private static String popup(int id) {
        Dialog window = ShadowDialog.getLatestDialog();
        TextView view = window == null ? null : (TextView) window.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private Activity apply(String answer) {
        server.answer(LOGOUT, 200, answer);
        Activity cancel = Account.open(CancelAccountActivity.class);
        // Two rows match the two entries of the logout_info answer.
        Net.until(() -> ((ListView) cancel.findViewById(R.id.tips_gv)).getCount() == 2);
        click(cancel, R.id.tv_cancel);
        Account.confirm();
        return cancel;
    }

    @Test
    public void cancellingWithBalanceLeftAsksAgainThenShowsTheResultAndLogsOut() throws Exception {
        Activity cancel = apply("{\"state\":3,\"nnw_cash\":\"12.5\",\"azp_cash\":\"0\"}");
        // The 12.5 balance from the answer is shown with two decimals, as 12.50.
        Net.until(() -> popup(R.id.window_distribute_content_tv).startsWith("您在青禾有12.50元的余额"));
        StandInServer.Request first = Account.sent(server, LOGOUT);
        // The first request carries state 0, and the request sent after the balance dialog is
        // confirmed carries state 1.
        assertEquals("0", first.form.get("state"));
        assertEquals("1", first.form.get("from"));
        assertEquals("Bearer user-t", first.header("Authorization"));

        server.answer(LOGOUT, "{\"state\":1}");
        ShadowDialog.getLatestDialog().findViewById(R.id.window_distribute_sure_tv).performClick();
        // Idling the main looper runs the work the click posted before the result screen is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        Activity result = Net.open(started(cancel, CancelResultActivity.class));
        assertEquals("1", server.requests().stream().filter(r -> r.path.equals(LOGOUT)).reduce((a, b) -> b).get().form.get("state"));
        click(result, R.id.tv_finish);

        Intent home = started(result, IndexActivity.class);
        // Finishing the result screen opens the home screen on tab 4 and leaves the session logged
        // out.
        assertEquals(4, home.getIntExtra("goTabType", 0));
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void recentOrderAsksToComeBackLater() {
        Activity cancel = apply("{\"state\":2,\"day\":\"5\"}");
        // The day value 5 from the answer is put into the message, and the screen stays open.
        Net.until(() -> popup(R.id.window_distribute_content_tv).equals("您有一笔订单完成时间小于15天，请您5日后前来注销"));
        assertFalse(cancel.isFinishing());
    }
}
