package com.sylarix.nanniwan.controal.order.buyer;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.detailAnswer;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The buyer's orders: the list by state, the detail and its actions. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrdersTest {

    /**
     * Used both to register answers and to match recorded request paths.
     */
    static final String LIST = Goods.path(ApiEndpoints.orderBuyerListUrl);
    static final String DETAIL = Goods.path(ApiEndpoints.orderBuyerDetailUrl);
    static final String CANCEL = Goods.path(ApiEndpoints.orderBuyerCancelUrl);
    static final String PAY = Goods.path(ApiEndpoints.orderBuyerPayUrl);
    static final String CONFIRM = Goods.path(ApiEndpoints.orderConfirmUrl);
    static final String DELETE = Goods.path(ApiEndpoints.orderBuyerDeleteUrl);

    /**
     * A new server per test, created in setUp.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() throws Exception {
        Net.stop(server);
        // Logs out as well, so the login from setUp does not carry into the next test.
        Goods.logout();
    }

    /** Opens the detail as the order list does; it sends the n-th detail request of the test. */
    private OrderDetailActivity openDetail(boolean distributor, int n) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_shop_sn", "S100").putExtra("is_distributor", distributor);
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // n counts this test's detail requests from 0. The first open is 0, and a reload after an
        // action, or a second screen, is 1.
        StandInServer.Request detail = Goods.request(server, DETAIL, n);
        assertEquals("S100", detail.form.get("order_shop_sn"));
        assertEquals(LoginHelper.TOKEN, detail.form.get("user_token"));
        return screen;
    }

    private static void waitForStatus(final OrderDetailActivity screen, final int status) {
        // Polls until the status text equals the string resource, because it fills in only after
        // the detail answer.
        Net.until(() -> screen.getString(status).equals(text(screen.getWindow().getDecorView(), R.id.order_status_tv)));
    }

    @Test
    public void theUnpaidTabListsTheOrdersAndAGoodsLineOpensTheDetail() throws Exception {
        // An order with state_str 0; its row must show wait_to_pay, with the pay and cancel
        // buttons and no delete.
        server.answer(LIST, Orders.listAnswer("0"));
        // Mine → the first order state cell (待付款) opens tab 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("select_tab_index", 1);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, intent).setup().get();

        // Picks the request asking for state 1 out of any other list requests, and expects page 1
        // and the token on it.
        StandInServer.Request list = Net.until(() -> server.requests().stream()
                .filter(r -> r.path.equals(LIST) && "1".equals(r.form.get("state"))).findFirst().orElse(null));
        assertEquals("1", list.form.get("page"));
        assertEquals(LoginHelper.TOKEN, list.form.get("user_token"));
        // Polls until a visible order list has rows beyond its headers and footers.
        final ListView orders = Net.until(() -> shownOrders(screen.getWindow().getDecorView()));
        View row = Orders.row(orders, 0);
        assertEquals("果园小店", text(row, R.id.item_order_shop_name_tv));
        assertEquals(screen.getString(R.string.wait_to_pay), text(row, R.id.item_order_status_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.bt_immediate_payment).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.bt_cancel_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.bt_delete_order).getVisibility());

        ListView goods = row.findViewById(R.id.item_order_info_lv);
        // Clicking the goods line inside the order row must open the detail of order S100.
        goods.performItemClick(Orders.row(goods, 0), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S100", detail.getStringExtra("order_shop_sn"));
    }

    /** The order list of the tab that has loaded rows. */
    private static ListView shownOrders(View root) {
        // Only a shown order_common_lv counts, and only with more adapter items than headers plus
        // footers. For example, 1 header, 1 footer and 1 order give a count of 3, which is more
        // than 2.
        if (root instanceof ListView && root.getId() == R.id.order_common_lv && root.isShown()
                && ((ListView) root).getAdapter() != null
                && ((ListView) root).getAdapter().getCount() > ((ListView) root).getHeaderViewsCount() + ((ListView) root).getFooterViewsCount()) {
            return (ListView) root;
        }
        // Searches the children depth-first; the first match wins, and the result is null when
        // none matches.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = shownOrders(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReasonAndPaid() throws Exception {
        // Shop state 2 and product state 1, unlike the 1 and 0 of the closed-shop test.
        server.answer(DETAIL, detailAnswer("0", "2", "1"));
        server.answer(CANCEL, "{\"state\":1}");
        // Its pay_sn P9 and total_amount 35.00 must reach the pay centre.
        server.answer(PAY, "{\"state\":1,\"total_amount\":\"35.00\",\"pay_sn\":\"P9\",\"is_ccb\":\"0\"}");
        OrderDetailActivity screen = openDetail(false, 0);
        waitForStatus(screen, R.string.wait_to_pay);
        assertEquals("S100", text(screen.getWindow().getDecorView(), R.id.order_no_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_immediate_payment).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bt_confirm_receipt).getVisibility());

        // No reason picked: nothing is sent.
        click(screen.findViewById(R.id.bt_cancel_order));
        // Confirming with no reason picked must send nothing; idling 500 ms gives a stray request
        // time to show up before the count.
        Dialog window = Orders.dialog();
        click(Orders.withText(window.getWindow().getDecorView(), "确定"));
        Net.idleFor(500);
        assertEquals(0, Goods.count(server, CANCEL));

        click(screen.findViewById(R.id.bt_cancel_order));
        window = Orders.dialog();
        // Takes the first ListView found in the dialog's views, so it relies on the reason list
        // being the first one.
        ListView reasons = findReasons(window.getWindow().getDecorView());
        View reason = Orders.row(reasons, 2);
        // Picks the third reason; its text must be sent as cancel_reason.
        reasons.performItemClick(reason, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        click(Orders.withText(window.getWindow().getDecorView(), "确定"));
        StandInServer.Request cancel = Net.await(server, CANCEL);
        assertEquals("S100", cancel.form.get("order_shop_sn"));
        assertEquals(text(reason, R.id.item_cancel_order_lv_tv), cancel.form.get("cancel_reason"));
        // The detail is fetched again after the cancel, as the second detail request, index 1.
        Goods.request(server, DETAIL, 1);

        click(screen.findViewById(R.id.bt_immediate_payment));
        assertEquals("S100", Net.await(server, PAY).form.get("order_shop_sn"));
        // The pay centre starts only after the pay answer, so it is polled for.
        Intent pay = Net.until(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P9", pay.getStringExtra("pay_sn"));
        assertEquals("35.00", pay.getStringExtra("total_amount"));
    }

    /** The list of cancel reasons in the window. */
    private static ListView findReasons(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = findReasons(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void receiptIsConfirmedAfterTheDialogAndADeletedOrderClosesTheDetail() throws Exception {
        // State 5 must render as waiting for receipt, with the logistics button shown.
        server.answer(DETAIL, detailAnswer("5", "2", "1"));
        server.answer(CONFIRM, "{\"state\":1}");
        server.answer(DELETE, "{\"state\":1}");
        OrderDetailActivity screen = openDetail(false, 0);
        waitForStatus(screen, R.string.wait_to_receive_goods);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_check_logistics).getVisibility());

        click(screen.findViewById(R.id.bt_confirm_receipt));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        // The state-6 answer is set before confirming, so the detail shown after the confirm reads
        // completed.
        server.answer(DETAIL, detailAnswer("6", "2", "1"));
        click(sure.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("S100", Net.await(server, CONFIRM).form.get("order_shop_sn"));
        waitForStatus(screen, R.string.already_completed);
        assertEquals(screen.getString(R.string.successful_operation), Goods.toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_delete_order).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bt_confirm_receipt).getVisibility());

        click(screen.findViewById(R.id.bt_delete_order));
        // Delete also asks through an alert dialog; once it succeeds the detail screen finishes.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("S100", Net.await(server, DELETE).form.get("order_shop_sn"));
        Net.until(screen::isFinishing);
    }

    @Test
    public void aClosedShopAndGoneGoodsAreRefusedAndADistributorBuysAgain() throws Exception {
        // Shop state 1 and product state 0: tapping the shop or the goods line only shows a toast
        // and starts nothing.
        server.answer(DETAIL, detailAnswer("6", "1", "0"));
        OrderDetailActivity screen = openDetail(false, 0);
        waitForStatus(screen, R.string.already_completed);

        click(screen.findViewById(R.id.shop_rl_layout));
        assertEquals(screen.getString(R.string.shop_has_off), Goods.toast());
        ListView goods = screen.findViewById(R.id.order_info_lv);
        goods.performItemClick(Orders.row(goods, 0), 0, 0);
        assertEquals(screen.getString(R.string.footprint_goods_is_uneffective), Goods.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        server.answer(DETAIL, detailAnswer("6", "2", "1"));
        // A distributor view of a valid order; its detail request is the test's second, index 1.
        final OrderDetailActivity distributor = openDetail(true, 1);
        waitForStatus(distributor, R.string.already_completed);
        // A distributor gets buy-again instead of delete, and it opens goods 51 with
        // is_distributor 1 as an int extra.
        assertEquals(View.VISIBLE, distributor.findViewById(R.id.bt_buy_again).getVisibility());
        assertEquals(View.GONE, distributor.findViewById(R.id.bt_delete_order).getVisibility());
        click(distributor.findViewById(R.id.bt_buy_again));
        Intent again = shadowOf(distributor).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(GoodsInfoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("51", again.getStringExtra("goods_id"));
        assertEquals(1, again.getIntExtra("is_distributor", 0));
    }
}
