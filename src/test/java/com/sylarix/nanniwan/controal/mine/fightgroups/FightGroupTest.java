/*
 * Runs the group-buy screens: the list of my group-buys, the failed-group detail with refund and
 * re-open, the group-order list with confirm-receipt and logistics, and the group-order detail.
 * setUp queues the group-detail answer that every failed-group screen loads, and each test adds
 * the other answers it needs before building its activity. Within a test the pattern is the same
 * each time: wait for text with Group.shown, tap with Net.click (finding buttons by their visible
 * words through Group.find), then read the request's form with Goods.request and the started
 * Intent with Group.next.
 */
package com.sylarix.nanniwan.controal.mine.fightgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.controal.order.group.GroupOrderDetailActivity;
import com.sylarix.nanniwan.controal.spelldeals.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My group-buys (detail, refund, re-open) and group-buy orders. */
@RunWith(RobolectricTestRunner.class)
public class FightGroupTest {

    /**
     * Paths shared by answers and request lookups. Index 0 in Goods.request is the first request
     * to a path.
     */
    private static final String LIST = Goods.path(ApiEndpoints.groupListUrl);
    private static final String DETAIL = Goods.path(ApiEndpoints.groupDetailUrl);
    private static final String REFUND = Goods.path(ApiEndpoints.groupOrderRefundUrl);
    private static final String AGAIN = Goods.path(ApiEndpoints.groupAgainUrl);
    private static final String ORDERS = Goods.path(ApiEndpoints.groupOrderListUrl);
    private static final String CONFIRM = Goods.path(ApiEndpoints.orderConfirmUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
        // Shared detail answer. The receiver name "张三" is what the first test waits for once the
        // failed-group screen opens from the list.
        server.answer(DETAIL, "{\"state\":1,\"data\":{\"goods_name\":\"拼团苹果\",\"group_price\":\"9.90\",\"order_refund\":0,"
                + "\"image\":[],\"receiver_name\":\"张三\",\"receiver_mobile\":\"138\",\"address_info\":\"北京\","
                + "\"group_time\":\"1500000000\",\"end_time\":\"1500086400\",\"group_sn\":\"G1\",\"rest_time\":0,"
                + "\"scale\":\"3\"},\"goods\":[]}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    /**
     * Builds the failed-group screen with group_id "88" and state "3", the same values the list
     * row carries. It waits for the goods name so the detail answer has been drawn before any
     * button is looked up by its text.
     */
    private FightGroupFailActivity failedGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FightGroupFailActivity.class)
                .putExtra("group_id", "88").putExtra("state", "3");
        FightGroupFailActivity screen = Robolectric.buildActivity(FightGroupFailActivity.class, intent).setup().get();
        Group.shown(screen, "拼团苹果");
        return screen;
    }

    @Test
    public void myGroupBuysOpenTheGroupAndAskARefund() throws Exception {
        server.answer(LIST, "{\"state\":1,\"data\":[{\"goods_name\":\"拼团苹果\",\"scale\":\"3\",\"goods_price\":\"9.90\","
                + "\"state\":\"3\",\"group_id\":\"88\",\"goods_id\":\"51\",\"order_shop_sn\":\"S1\"}]}");
        server.answer(REFUND, "{\"state\":1}");
        MyFightGroupActivity mine = Robolectric.buildActivity(MyFightGroupActivity.class).setup().get();

        // The first list load asks for state "0".
        assertEquals("0", Goods.request(server, LIST, 0).form.get("state"));
        // the row's state (the tab of failed groups has the same words)
        Net.until(() -> mine.findViewById(R.id.tv_status) != null && mine.getString(R.string.group_fight_fail)
                .equals(((TextView) mine.findViewById(R.id.tv_status)).getText().toString()));
        // The row's detail button must start FightGroupFailActivity with the row's group_id "88".
        Net.click(mine.findViewById(R.id.btn_group_fight_detail));
        Intent detail = Group.next(mine);
        assertEquals(FightGroupFailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("88", detail.getStringExtra("group_id"));

        // Net.open builds the activity from the captured Intent; the cast holds because the class
        // name was asserted just above.
        FightGroupFailActivity failed = (FightGroupFailActivity) Net.open(detail);
        Group.shown(failed, "张三");
        // The refund sends group_id "88", and success is shown in the latest dialog, searched for
        // the group_apply_refund_suc_content text.
        Net.click(Group.find(failed.getWindow().getDecorView(), "申请退款"));
        assertEquals("88", Goods.request(server, REFUND, 0).form.get("group_id"));
        Net.until(() -> Group.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                failed.getString(R.string.group_apply_refund_suc_content)));
    }

    @Test
    public void refundUnderWayLocksTheButtonsAndReopenStartsANewGroup() throws Exception {
        // The refund answer is an error (state 0 with an errcode), which the screen must show as
        // group_apply_refund_ing while disabling the refund button.
        server.answer(REFUND, "{\"state\":0,\"errcode\":\"10804\",\"info\":\"申请中\"}");
        server.answer(AGAIN, "{\"state\":1}");
        FightGroupFailActivity failed = failedGroup();

        View refund = Group.find(failed.getWindow().getDecorView(), "申请退款");
        Net.click(refund);
        Group.shown(failed, failed.getString(R.string.group_apply_refund_ing));
        assertFalse(refund.isEnabled());

        // A new failed-group screen is built for the re-open path. "继续拼团" sends group_id "88" to
        // AGAIN and must then start FightGroupIngActivity.
        failed = failedGroup();
        Net.click(Group.find(failed.getWindow().getDecorView(), "继续拼团"));
        assertEquals("88", Goods.request(server, AGAIN, 0).form.get("group_id"));
        Intent next = Group.next(failed);
        assertEquals(FightGroupIngActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void groupOrdersConfirmReceiptAndOpenTheDetail() throws Exception {
        // One order with total_state "5", which must appear as wait_to_receive_goods with a "确认收货"
        // button.
        server.answer(ORDERS, "{\"state\":1,\"data\":[{\"store_name\":\"烟台果园\",\"product_num\":\"1\","
                + "\"shop_total_amount\":\"9.90\",\"total_state\":\"5\",\"shop_delivery_fee\":\"0.00\","
                + "\"goods_name\":\"拼团苹果\",\"goods_spec\":\"5斤\",\"product_price\":\"9.90\",\"order_shop_sn\":\"S1\","
                + "\"shop_state\":\"0\",\"shop_id\":\"12\",\"is_ccb\":\"0\",\"group_id\":\"88\",\"group_state\":\"2\","
                + "\"goods_id\":\"51\",\"group_type\":\"1\"}]}");
        server.answer(CONFIRM, "{\"state\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGroupOrderActivity.class)
                .putExtra("select_tab_index", 0);
        AllGroupOrderActivity orders = Robolectric.buildActivity(AllGroupOrderActivity.class, intent).setup().get();

        Goods.request(server, ORDERS, 0);
        Group.shown(orders, "拼团苹果");
        Group.shown(orders, orders.getString(R.string.wait_to_receive_goods));
        Net.click(Group.find(orders.getWindow().getDecorView(), "确认收货"));
        // Confirming takes the positive button of the latest AlertDialog; only after that is
        // CONFIRM sent with order_shop_sn "S1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("S1", Goods.request(server, CONFIRM, 0).form.get("order_shop_sn"));

        // Tapping the row opens the order detail for the same order_shop_sn.
        Net.click(orders.findViewById(R.id.ll_item));
        Intent detail = Group.next(orders);
        assertEquals(GroupOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1", detail.getStringExtra("order_shop_sn"));
    }

    @Test
    public void aCompletedGroupOrderOpensItsLogistics() throws Exception {
        // Same order as above but with total_state "6", expected to show already_completed and a
        // check_logistics button.
        server.answer(ORDERS, "{\"state\":1,\"data\":[{\"store_name\":\"烟台果园\",\"product_num\":\"1\","
                + "\"shop_total_amount\":\"9.90\",\"total_state\":\"6\",\"shop_delivery_fee\":\"0.00\","
                + "\"goods_name\":\"拼团苹果\",\"goods_spec\":\"5斤\",\"product_price\":\"9.90\",\"order_shop_sn\":\"S1\","
                + "\"shop_state\":\"0\",\"shop_id\":\"12\",\"is_ccb\":\"0\",\"group_id\":\"88\",\"group_state\":\"2\","
                + "\"goods_id\":\"51\",\"group_type\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGroupOrderActivity.class)
                .putExtra("select_tab_index", 0);
        AllGroupOrderActivity orders = Robolectric.buildActivity(AllGroupOrderActivity.class, intent).setup().get();

        Group.shown(orders, orders.getString(R.string.already_completed));
        Net.click(Group.find(orders.getWindow().getDecorView(), orders.getString(R.string.check_logistics)));
        // Logistics opens LogisticsDetailActivity keyed by the order's order_shop_sn.
        Intent logistics = Group.next(orders);
        assertEquals(LogisticsDetailActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("S1", logistics.getStringExtra("order_shop_sn"));
    }

    @Test
    public void aCompletedGroupOrderWithoutItsSendAndFinishTimesStillShows() throws Exception {
        // send_time and finish_time are empty strings, yet the screen must still show the
        // completed state and the shop name.
        server.answer(Goods.path(ApiEndpoints.orderBuyerDetailUrl), "{\"state\":1,\"data\":{\"shop_amount\":\"9.90\","
                + "\"shop_delivery_fee\":\"0.00\",\"comments_status\":\"2\",\"order_list\":[],\"info\":{\"order_shop_sn\":\"S1\","
                + "\"store_name\":\"烟台果园\",\"total_state\":\"6\",\"create_at\":\"1500000000\",\"payment_time\":\"1500000100\","
                + "\"send_time\":\"\",\"finish_time\":\"\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrderDetailActivity.class)
                .putExtra("order_shop_sn", "S1");
        GroupOrderDetailActivity detail = Robolectric.buildActivity(GroupOrderDetailActivity.class, intent).setup().get();

        Group.shown(detail, detail.getString(R.string.already_completed));
        Group.shown(detail, "烟台果园");
    }

    @Test
    public void aGroupOrderWhoseDetailFailedOffersNoActionsAndItsShopRowDoesNothing() throws Exception {
        // No answer is queued for the detail path in this test, so the screen must cope without
        // order data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrderDetailActivity.class)
                .putExtra("order_shop_sn", "S1");
        GroupOrderDetailActivity detail = Robolectric.buildActivity(GroupOrderDetailActivity.class, intent).setup().get();

        // After Net.settle the payment block and confirm button stay GONE, and tapping the shop
        // row starts no activity.
        Net.settle();
        assertEquals(View.GONE, detail.findViewById(R.id.payment_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_confirm_receipt).getVisibility());
        Net.click(detail.findViewById(R.id.shop_rl_layout));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
