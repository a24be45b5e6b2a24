/*
 * Runs the points log screen IntegralDetailActivity. open queues a log page with 880 current
 * points around the given records and waits until the balance is drawn. One test checks how each
 * record type is worded and the rules dialog, one checks that reloading on return to an empty page
 * clears the old rows, and one checks the empty state's links to the screens where points are
 * earned. Requests are read back with Checkout.sent, whose optional index picks a later request.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.comments.MyEvaluateActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My points log and the points rules (Mine → 积分 opens it with no extras). */
@RunWith(RobolectricTestRunner.class)
public class PointsLogTest {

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

    /**
     * records are comma-separated JSON objects spliced into the array; "" gives an empty log.
     */
    private IntegralDetailActivity open(String records) {
        server.answer(Goods.path(ApiEndpoints.integralDetailUrl), "{\"state\":1,\"integral_now\":880,\"integralDetail\":[" + records + "]}");
        IntegralDetailActivity page = Robolectric.buildActivity(IntegralDetailActivity.class, new Intent()).setup().get();
        Net.until(() -> "880".equals(SignInTest.text(page, R.id.integral_tv)));
        return page;
    }

    /**
     * Reads the text of view id in the list's nth child. Child positions equal data positions only
     * when the list has no header and the row is on screen.
     */
    private static String row(ListView list, int n, int id) {
        return ((TextView) list.getChildAt(n).findViewById(id)).getText().toString();
    }

    @Test
    public void theLogShowsEarnedAndSpentPointsAndTheRules() throws Exception {
        // Type 1 with +5 is worded "每日签到", type 2 names its order ("订单S88获得积分"), and type 6 with
        // -300 is "积分商城". Positive amounts gain a "+" and negative ones keep their "-".
        IntegralDetailActivity page = open("{\"amount\":5,\"detail_type\":1,\"detail_time\":1500000000},"
                + "{\"amount\":20,\"detail_type\":2,\"order_shop_sn\":\"S88\",\"detail_time\":1500000000},"
                + "{\"amount\":-300,\"detail_type\":6,\"detail_time\":1500000000}");
        StandInServer.Request asked = sent(server, ApiEndpoints.integralDetailUrl);
        // The first load asks for page 1 with 10 records per page.
        assertEquals("1", asked.form.get("pageNum"));
        assertEquals("10", asked.form.get("pageSize"));
        ListView list = rows(page.findViewById(R.id.detail_lv), 3);
        assertEquals("每日签到", row(list, 0, R.id.tv_type_info));
        assertEquals("+5", row(list, 0, R.id.tv_num));
        assertEquals("订单S88获得积分", row(list, 1, R.id.tv_type_info));
        assertEquals("积分商城", row(list, 2, R.id.tv_type_info));
        assertEquals("-300", row(list, 2, R.id.tv_num));

        // The rules answer is queued before the tap. The dialog takes its title and content from
        // it and must hide once closed.
        server.answer(Goods.path(ApiEndpoints.integralRulesUrl), "{\"state\":1,\"title\":\"积分规则\",\"content\":\"每日签到得5积分\"}");
        click(page.findViewById(R.id.rule_tv));
        Dialog rules = Net.until(() -> Goods.dialogWith(R.id.rule_content_tv));
        assertEquals("积分规则", ((TextView) rules.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("每日签到得5积分", ((TextView) rules.findViewById(R.id.rule_content_tv)).getText().toString());
        click(rules.findViewById(R.id.rule_close_iv));
        assertEquals(false, rules.isShowing());
    }

    @Test
    public void aLogThatComesBackEmptyOnReturnShowsNoOldRows() throws Exception {
        server.answer(Goods.path(ApiEndpoints.integralDetailUrl), "{\"state\":1,\"integral_now\":880,\"integralDetail\":["
                + "{\"amount\":5,\"detail_type\":1,\"detail_time\":1500000000}]}");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<IntegralDetailActivity> screen = Robolectric.buildActivity(IntegralDetailActivity.class, new Intent()).setup();
        IntegralDetailActivity page = screen.get();
        Net.until(() -> "880".equals(SignInTest.text(page, R.id.integral_tv)));
        rows(page.findViewById(R.id.detail_lv), 1);

        // back on the screen, page 1 of the log now has no entries
        server.answer(Goods.path(ApiEndpoints.integralDetailUrl), "{\"state\":1,\"integral_now\":0,\"integralDetail\":[]}");
        // Resuming loads the log again: the request at index 1 asks for page 1. The empty answer
        // must clear the adapter to 0 rows and swap the list for the empty layout.
        screen.pause().resume();
        Net.until(() -> "0".equals(SignInTest.text(page, R.id.integral_tv)));
        assertEquals("1", sent(server, ApiEndpoints.integralDetailUrl, 1).form.get("pageNum"));
        assertEquals(0, ((ListView) page.findViewById(R.id.detail_lv)).getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.integral_no_data_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.detail_lv).getVisibility());
    }

    @Test
    public void anEmptyLogSaysSoAndTheWaysToEarnOpenTheirScreens() throws Exception {
        // No records, so only the empty layout shows.
        IntegralDetailActivity page = open("");
        assertEquals(View.VISIBLE, page.findViewById(R.id.integral_no_data_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.detail_lv).getVisibility());

        // The three earn links open the sign-in, points shopping and my-evaluations screens, in
        // that order.
        click(page.findViewById(R.id.type_ome_tv));
        assertEquals(IntegralSignInActivity.class.getName(), next(page).getComponent().getClassName());
        click(page.findViewById(R.id.type_two_tv));
        assertEquals(IntegralShoppingActivity.class.getName(), next(page).getComponent().getClassName());
        click(page.findViewById(R.id.type_three_tv));
        assertEquals(MyEvaluateActivity.class.getName(), next(page).getComponent().getClassName());
    }
}
