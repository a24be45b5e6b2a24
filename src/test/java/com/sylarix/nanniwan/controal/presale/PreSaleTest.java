/*
 * Exercises the pre-sale goods page, its order confirmation and two crowd-group screens through
 * Robolectric against a server started per test. setUp logs in and answers the pre-sale list with
 * one entry of common id 81 and the address list with one receiver. page() answers the detail
 * request with a goods record whose only varying field is the storage, builds the page and waits
 * for the goods name to appear. The order test follows control from the crowd button to the
 * confirm screen, which shows the receiver and totals, and then on to the pay centre, checking
 * each request's form and each started intent's extras. tearDown stops the server and logs out.
 */
package com.sylarix.nanniwan.controal.presale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.spelldeals.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pre-sale goods, open a crowd group and order. */
@RunWith(RobolectricTestRunner.class)
public class PreSaleTest {

    /**
     * Each path is derived from its endpoint constant by Goods.path, so the answers follow any
     * change to the endpoint.
     */
    private static final String LIST = Goods.path(ApiEndpoints.presellProductListUrl);
    private static final String DETAIL = Goods.path(ApiEndpoints.presellProductDetailUrl);
    private static final String ADDRESS = Goods.path(ApiEndpoints.orderAddressUrl);
    private static final String TOTAL = Goods.path(ApiEndpoints.presellOrderTotalUrl);
    private static final String ADD = Goods.path(ApiEndpoints.presellOrderAddUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
        // The page is built without extras, yet its detail request carries common id 81, so this
        // first list entry decides which detail is asked for.
        server.answer(LIST, "{\"state\":1,\"data\":[{\"goods_commonid\":\"81\"}]}");
        server.answer(ADDRESS, "{\"state\":1,\"data\":[{\"area_id\":\"3\",\"receiver_name\":\"张三\","
                + "\"receiver_mobile\":\"13800000000\",\"address_info\":\"北京 朝阳 1号\"}]}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    /** The pre-sale page of goods 82 (of common 81) with the storage given. */
    private PreSaleGoodsInfoActivity page(String storage) {
        // Only goods_storage varies between tests; need_people 3 is the count that the crowd
        // button's label reports as still missing.
        server.answer(DETAIL, "{\"state\":1,\"data\":{\"goods_id\":\"82\",\"presell_date\":\"2026-12-30\","
                + "\"goods_img\":[\"http://imgs.shop.example/p.jpg\"],\"goods_name\":\"预售荔枝\",\"presell_price\":\"39.00\","
                + "\"goods_price\":\"59.00\",\"goods_spec\":\"5斤\",\"group_info\":[],\"goods_description\":\"鲜\","
                + "\"need_people\":\"3\",\"goods_title\":\"荔枝众筹\",\"presell_rest_timestamp\":\"172800\","
                + "\"presell_rest\":\"2\",\"state\":\"1\",\"is_del\":\"0\",\"goods_storage\":\"" + storage + "\","
                + "\"presell_time_start\":\"100\",\"presell_time_end\":\"200\"}}");
        PreSaleGoodsInfoActivity page = Robolectric.buildActivity(PreSaleGoodsInfoActivity.class).setup().get();
        Group.shown(page, "预售荔枝");
        Net.settle();   // the requests the loaded page sends next (its reviews) are answered too
        return page;
    }

    @Test
    public void openACrowdGroupAndOrder() throws Exception {
        // With storage 9 here and in page("9") the goods are in stock, so the crowd button goes on
        // to the confirm screen instead of the sold-out toast.
        server.answer(TOTAL, "{\"state\":1,\"data\":{\"goods_spec\":\"5斤\",\"goods_name\":\"预售荔枝\",\"product_num\":\"1\","
                + "\"goods_img\":[\"http://imgs.shop.example/p.jpg\"],\"presell_price\":\"39.00\",\"goods_storage\":\"9\","
                + "\"delivery_fee\":\"0.00\",\"total_amount\":\"39.00\",\"total_available_amount\":\"0.00\","
                + "\"cash_amount\":\"0\",\"has_pay_pass\":\"0\"}}");
        server.answer(ADD, "{\"state\":1,\"pay_sn\":\"P8\",\"total_amount\":\"39.00\",\"is_cash_pay\":\"0\"}");
        PreSaleGoodsInfoActivity page = page("9");

        assertEquals("81", Goods.request(server, DETAIL, 0).form.get("goods_commonid"));
        Group.shown(page, "发起众筹(还差3人)");
        // The button is found by its visible text anywhere in the window, not by view id.
        Net.click(Group.find(page.getWindow().getDecorView(), "发起众筹"));
        Intent confirm = Group.next(page);
        assertEquals("82", confirm.getStringExtra("goods_id"));
        // Type 1 is passed on to the confirm screen, and the add request later carries the same
        // value.
        assertEquals("1", confirm.getStringExtra("type"));

        PreSaleOrderConfirmActivity order = (PreSaleOrderConfirmActivity) Net.open(confirm);
        assertEquals("82", Goods.request(server, TOTAL, 0).form.get("goods_id"));
        Group.shown(order, "张三");
        // The total_amount of 39.00 checked in the add request comes from the totals answer, so
        // that answer must be handled before submitting.
        Net.settle();   // the amounts' answer is in too before the order is submitted
        Net.click(Group.find(order.getWindow().getDecorView(), "提交订单"));
        StandInServer.Request sent = Goods.request(server, ADD, 0);
        assertEquals("82", sent.form.get("goods_id"));
        assertEquals("1", sent.form.get("type"));
        assertEquals("39.00", sent.form.get("total_amount"));
        assertEquals("张三", sent.form.get("receiver_name"));
        // The pay_sn P8 from the add answer is handed to the pay centre as an extra.
        Intent pay = Group.next(order);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P8", pay.getStringExtra("pay_sn"));
    }

    @Test
    public void soldOutGoodsCannotBeOrdered() throws Exception {
        // Storage 0 marks the goods as sold out.
        PreSaleGoodsInfoActivity page = page("0");

        Net.click(Group.find(page.getWindow().getDecorView(), "发起众筹"));
        assertEquals("商品已下架或已预售完", Goods.toast());
        // No address request and no started activity show that the click stopped at the stock
        // check.
        assertEquals(0, Goods.count(server, ADDRESS));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aGroupDetailWithoutDataLeavesTheGroupScreenOpen() throws Exception {
        // A state-1 answer with no data: the screen must neither finish nor go on to request the
        // share info.
        server.answer(Goods.path(ApiEndpoints.groupDetailUrl), "{\"state\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreSaleGroupDetailActivity.class).putExtra("group_id", "5");
        PreSaleGroupDetailActivity group = Robolectric.buildActivity(PreSaleGroupDetailActivity.class, intent).setup().get();
        assertEquals("5", Net.await(server, Goods.path(ApiEndpoints.groupDetailUrl)).form.get("group_id"));
        Net.settle();
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.presellShareInfoUrl)));
        assertFalse(group.isFinishing());
    }

    @Test
    public void invitingFriendsBeforeTheJoinDetailHasLoadedOpensTheShareSheet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // As in the group detail test, the join detail answer has state 1 and no data, so the
        // invite click happens before any detail is shown.
        server.answer(Goods.path(ApiEndpoints.presellJoinDetailUrl), "{\"state\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreSaleJoinGroupDetailActivity.class)
                .putExtra("goods_commonid", "81").putExtra("is_robot", "0").putExtra("group_id", "5");
        PreSaleJoinGroupDetailActivity join = Robolectric.buildActivity(PreSaleJoinGroupDetailActivity.class, intent).setup().get();
        Net.await(server, Goods.path(ApiEndpoints.presellJoinDetailUrl));
        Net.settle();
        Net.click(Group.find(join.getWindow().getDecorView(), "邀请好友"));
        // The share sheet is recognised as a dialog that contains the wx view.
        assertNotNull(Goods.dialogWith(R.id.wx));
    }
}
