/*
 * Checks the parcel tracking screen, reached two ways: from a buyer's order detail and from an
 * opened push notification handled by JpushMsgReceiver. Each test logs in through LoginHelper
 * against a new Net server and answers the trace endpoint. It then waits for the screen's trace
 * request, checks its form fields, and checks the step list or the empty note. tearDown stops the
 * server and logs out.
 */
package com.sylarix.nanniwan.controal.order;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.StandInServer;
import cn.jpush.android.api.JPushInterface;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.OrderDetailActivity;
import com.sylarix.nanniwan.controal.order.buyer.Orders;
import com.sylarix.nanniwan.receiver.JpushMsgReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking a parcel: from the order detail and from a logistics push. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailTest {

    /**
     * Key for the order detail answer, which decides whether the check-logistics button shows.
     */
    private static final String DETAIL = Goods.path(ApiEndpoints.orderBuyerDetailUrl);
    private static final String TRACES = Goods.path(ApiEndpoints.deliveryOrderTracesUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    @Test
    public void theParcelOfAnOrderBeingDeliveredShowsNewestStepFirst() throws Exception {
        // The arguments to Orders.detailAnswer give an order for which the check-logistics button
        // becomes visible.
        server.answer(DETAIL, Orders.detailAnswer("5", "2", "1"));
        // The traces are listed oldest first, and the screen must show them newest first.
        server.answer(TRACES, "{\"state\":1,\"data\":{\"express_name\":\"顺丰速运\",\"delivery_sn\":\"SF1001\",\"traces\":["
                + "{\"station\":\"南宁已揽收\",\"time\":\"2017-07-14 09:00\"},"
                + "{\"station\":\"到达青秀区派送点\",\"time\":\"2017-07-15 08:00\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_shop_sn", "S100");
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Poll for the button, since it shows only after the detail answer has arrived.
        Net.until(() -> detail.findViewById(R.id.bt_check_logistics).getVisibility() == View.VISIBLE);

        click(detail.findViewById(R.id.bt_check_logistics));
        // Starts the tracking screen from the intent that the button tap started.
        LogisticsDetailActivity screen = (LogisticsDetailActivity) Net.open(shadowOf(detail).getNextStartedActivity());
        StandInServer.Request traces = Net.await(server, TRACES);
        assertEquals("S100", traces.form.get("order_shop_sn"));
        // is_seller is 0 because the screen was reached from the buyer's order detail.
        assertEquals("0", traces.form.get("is_seller"));
        assertEquals(LoginHelper.TOKEN, traces.form.get("user_token"));

        final ListView steps = screen.findViewById(R.id.logistics_lv);
        Net.until(() -> steps.getAdapter().getCount() == 2);
        // Header texts are read from the decor view through Orders.text.
        View root = screen.getWindow().getDecorView();
        assertEquals("物流公司：顺丰速运", text(root, R.id.express_name_tv));
        assertEquals("运单号：SF1001", text(root, R.id.delivery_sn_tv));
        // Row 0 holds the later trace and row 1 the earlier one, so the order is reversed.
        assertEquals("到达青秀区派送点", text(Orders.row(steps, 0), R.id.order_truck_tv));
        assertEquals("南宁已揽收", text(Orders.row(steps, 1), R.id.order_truck_tv));
        // With steps present, the empty note stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.no_logistics_tv).getVisibility());
    }

    @Test
    public void aLogisticsPushOpensTheParcelAndNoStepsShowTheNote() throws Exception {
        // An empty traces array, which must hide the list and show the note.
        server.answer(TRACES, "{\"state\":1,\"data\":{\"express_name\":\"顺丰速运\",\"delivery_sn\":\"SF1001\",\"traces\":[]}}");
        // An opened-notification intent whose extra JSON gives the logistics type and the order
        // number.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"logistics\",\"order_shop_sn\":\"S200\"}");
        // The receiver is called directly with the application context, so the activity it starts
        // is read from the application's shadow.
        new JpushMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogisticsDetailActivity.class.getName(), opened.getComponent().getClassName());

        final LogisticsDetailActivity screen = (LogisticsDetailActivity) Net.open(opened);
        StandInServer.Request traces = Net.await(server, TRACES);
        // The order number sent comes from the push extra, not from any order detail.
        assertEquals("S200", traces.form.get("order_shop_sn"));
        // Poll, since the note shows only after the empty answer has arrived.
        Net.until(() -> screen.findViewById(R.id.no_logistics_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.logistics_lv).getVisibility());
    }
}
