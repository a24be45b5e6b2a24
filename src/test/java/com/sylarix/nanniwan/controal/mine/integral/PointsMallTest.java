/*
 * Tests buying with points through Robolectric, against a server that each test gives canned
 * answers per endpoint path before the screen that calls that endpoint opens. The mall list leads
 * to the points goods page. Its buy area opens the order confirmation, and submitting there asks
 * for the pay password. The password result runs a check and then the order post, and the order
 * reply decides which screen comes next. The goods and order helpers build those answers from what
 * the previous screen passed on, and the tests check the form fields that each request carried.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.OrderSuccessActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buy with points, from the points mall to the submitted order. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    /** A spec of the points goods: 300 points (and the cash price given) or 20 yuan. */
    static String spec(String id, String name, String price, String storage) {
        return "{\"goods_id\":\"" + id + "\",\"goods_spec\":\"" + name + "\",\"goods_price\":\"" + price + "\",\"goods_storage\":\""
                + storage + "\",\"points\":\"300\",\"pro_goods_price\":\"20.00\",\"pro_goods_storage\":\"" + storage
                + "\",\"pro_market_price\":\"25.00\"}";
    }

    /**
     * Started in setUp and stopped in tearDown, so every test begins with no answers or recorded
     * requests from another test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // The goods page also asks for comments, recommended goods and the cart count, so these
        // get empty but successful replies.
        server.answer(Goods.path(ApiEndpoints.goodsDetailsCommentsUrl), "{\"state\":1,\"rate\":0,\"comments\":[]}");
        server.answer(Goods.path(ApiEndpoints.recommendGoodsUrl), "{\"state\":1,\"data\":[]}");
        server.answer(Goods.path(ApiEndpoints.cartTotalUrl), "{\"state\":1,\"data\":\"0\"}");
        // The order screen's address comes from PrizesTest.ADDRESS, so receiver 王芳 and area_id 310
        // are what the order post later carries.
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), PrizesTest.ADDRESS);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The points goods page as the mall's rows open it, with the user's points and the specs. */
    private GoodsDetailActivity goods(Intent intent, String points, String specs) throws Exception {
        // The details answer is set before the page opens. Its integral_now is the user's balance,
        // which is compared with the 300 points a spec costs: 1000 lets the buy through and 100
        // does not.
        server.answer(Goods.path(ApiEndpoints.integralDetailsUrl), "{\"state\":1,\"data\":{\"integral_now\":\"" + points + "\","
                + "\"goods_name\":\"积分苹果\",\"goods_description\":\"<p>好吃</p>\",\"goods_img\":[\"a.jpg\"],\"store_id\":\"400\","
                + "\"store_name\":\"自营店\",\"open_time\":\"1500000000\",\"freight_goods\":\"0.00\",\"goods_info\":[" + specs + "]}}");
        GoodsDetailActivity page = (GoodsDetailActivity) Net.open(intent);
        // Once the goods name shows in the title, the details reply has been applied, so the specs
        // and the buy state can be checked.
        Net.until(() -> "积分苹果".equals(SignInTest.text(page, R.id.goods_info_title_tv)));
        return page;
    }

    private static Intent fromMall() {
        // Carries the same extras the mall row produced in the first test: goods_id as a string
        // and goods_commonid as an int, which the details request sends on.
        return new Intent().setClassName("com.sylarix.nanniwan", GoodsDetailActivity.class.getName())
                .putExtra("goods_id", "70").putExtra("goods_commonid", 7);
    }

    /** The order screen the goods page opens, with the order figures the server gives. */
    private ConfirmOrderActivity order(Activity page, String price, String hasPayPass) throws Exception {
        // Clicking the points buy area starts the confirmation screen. next only returns that
        // intent, and Net.open runs it after the order-now answer is in place.
        click(page.findViewById(R.id.integral_buy_ll));
        Intent confirm = next(page);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // goods_id and goods_num are copied from the intent, so the answer mirrors whatever spec
        // and count the goods page passed. Freight is fixed at 6.00, so the expected total is
        // price times count plus 6.00.
        server.answer(Goods.path(ApiEndpoints.integralOrderNowUrl), "{\"state\":1,\"data\":{\"goods_id\":\"" + confirm.getStringExtra("goods_id")
                + "\",\"goods_num\":\"" + confirm.getStringExtra("goods_num") + "\",\"goods_spec\":\"5斤\",\"goods_price\":\"" + price
                + "\",\"points\":\"300\",\"goods_name\":\"积分苹果\",\"store_name\":\"自营店\",\"goods_img\":\"a.jpg\","
                + "\"freight_goods\":\"6.00\",\"cash_amount\":\"0.00\",\"has_pay_pass\":\"" + hasPayPass + "\"}}");
        ConfirmOrderActivity order = (ConfirmOrderActivity) Net.open(confirm);
        // A non-empty total shows that the order-now reply has been displayed.
        Net.until(() -> SignInTest.text(order, R.id.order_money).length() > 0);
        return order;
    }

    @Test
    public void goodsFromTheMallAreOrderedForPointsAfterThePayPassword() throws Exception {
        // One product costing 300 points, whose wholesale_price of 25.00 is shown as the original
        // price.
        server.answer(Goods.path(ApiEndpoints.integralProductListUrl), "{\"state\":1,\"productList\":[{\"goods_commonid\":7,"
                + "\"goods_id\":\"70\",\"goods_name\":\"积分苹果\",\"goods_price\":\"0.00\",\"points\":\"300\",\"price\":\"20.00\","
                + "\"wholesale_price\":\"25.00\",\"product_num\":3,\"goods_storage\":9}]}");
        IntegralShoppingActivity mall = Robolectric.buildActivity(IntegralShoppingActivity.class, new Intent()).setup().get();
        // The mall's first list request asks for page 1.
        assertEquals("1", sent(server, ApiEndpoints.integralProductListUrl).form.get("pageNum"));
        ListView list = rows(mall.findViewById(R.id.lv_goods), 1);
        // Skipping the header views makes the index point at the first product row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("300", ((TextView) row.findViewById(R.id.point_tv)).getText().toString());
        assertEquals("原价：¥25.00", ((TextView) row.findViewById(R.id.item_old_price)).getText().toString());
        click(row.findViewById(R.id.buy_tv));
        Intent intent = next(mall);
        assertEquals("70", intent.getStringExtra("goods_id"));

        // A balance of 1000 with one 5斤 spec at cash 0.00, so the buy label shows only the points.
        GoodsDetailActivity page = goods(intent, "1000", spec("70", "5斤", "0.00", "9"));
        assertEquals("7", sent(server, ApiEndpoints.integralDetailsUrl).form.get("goods_commonid"));
        assertEquals("300积分", SignInTest.text(page, R.id.integral_buy_tv));

        // Price 0.00 and has_pay_pass 1: the total is 0.00 plus 6.00 freight with 300 points, and
        // submit goes to the password input.
        ConfirmOrderActivity order = order(page, "0.00", "1");
        assertEquals("70", sent(server, ApiEndpoints.integralOrderNowUrl).form.get("goods_id"));
        assertEquals("王芳", SignInTest.text(order, R.id.receiver_name_tv));
        assertEquals("¥6.00+300积分", SignInTest.text(order, R.id.order_money));
        click(order.findViewById(R.id.submit_order_tv));
        Intent pwd = next(order);
        assertEquals(PayPasswordInputActivity.class.getName(), pwd.getComponent().getClassName());

        // Both answers must be in place before the password result arrives, because delivering it
        // runs the check and then the order post.
        server.answer(Goods.path(ApiEndpoints.checkPayPassUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.integralOrderUrl), "{\"state\":1,\"pay_sn\":\"P1\",\"is_cash_pay\":\"0\",\"total_amount\":\"6.00\"}");
        // Hands the password screen's result back to the order screen as if 123456 had been typed.
        shadowOf(order).receiveResult(pwd, Activity.RESULT_OK, new Intent().putExtra("pay_pwd", "123456"));
        assertEquals("123456", sent(server, ApiEndpoints.checkPayPassUrl).form.get("pay_pwd"));
        StandInServer.Request sent = sent(server, ApiEndpoints.integralOrderUrl);
        assertEquals("70", sent.form.get("goods_id"));
        assertEquals("1", sent.form.get("goods_num"));
        // The order post carries the points and cash totals from the order screen, type 1, and the
        // default address's area and receiver.
        assertEquals("300", sent.form.get("total_points"));
        assertEquals("6.00", sent.form.get("total_amount"));
        assertEquals("1", sent.form.get("type"));
        assertEquals("310", sent.form.get("area_id"));
        assertEquals("王芳", sent.form.get("receiver_name"));
        // With is_cash_pay 0 the flow goes on to the pay center, carrying the pay_sn from the
        // reply.
        Intent pay = next(order);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P1", pay.getStringExtra("pay_sn"));
    }

    @Test
    public void theChosenSpecAndCountGoToTheOrderAndAPaidOrderSucceeds() throws Exception {
        // Two specs, where the second, id 71, costs 8.00 cash plus 300 points.
        GoodsDetailActivity page = goods(fromMall(), "1000", spec("70", "5斤", "0.00", "9") + "," + spec("71", "10斤", "8.00", "9"));
        GridView specs = page.findViewById(R.id.self_support_spec_gv);
        Net.until(() -> specs.getChildCount() == 2);
        // Picking grid item 1 selects spec 71, and add_tv raises the count from 1 to 2. The buy
        // label therefore doubles both parts: 2 × 8.00 = 16.00 and 2 × 300 = 600.
        specs.performItemClick(specs.getChildAt(1), 1, 1);
        click(page.findViewById(R.id.add_tv));
        assertEquals("¥16.00+600积分", SignInTest.text(page, R.id.integral_buy_tv));

        ConfirmOrderActivity order = order(page, "8.00", "1");
        StandInServer.Request now = sent(server, ApiEndpoints.integralOrderNowUrl);
        assertEquals("71", now.form.get("goods_id"));
        assertEquals("2", now.form.get("goods_num"));
        // The order screen adds the 6.00 freight, so 16.00 + 6.00 = 22.00, and the points stay at
        // 600.
        assertEquals("¥22.00+600积分", SignInTest.text(order, R.id.order_money));

        click(order.findViewById(R.id.submit_order_tv));
        server.answer(Goods.path(ApiEndpoints.checkPayPassUrl), "{\"state\":1}");
        // is_cash_pay 1 with a zero total ends at the order success screen instead of the pay
        // center.
        server.answer(Goods.path(ApiEndpoints.integralOrderUrl), "{\"state\":1,\"pay_sn\":\"P2\",\"is_cash_pay\":\"1\",\"total_amount\":\"0.00\"}");
        // next(order) here is the password input that submit started.
        shadowOf(order).receiveResult(next(order), Activity.RESULT_OK, new Intent().putExtra("pay_pwd", "123456"));
        assertEquals("22.00", sent(server, ApiEndpoints.integralOrderUrl).form.get("total_amount"));
        Intent done = next(order);
        assertEquals(OrderSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("P2", done.getStringExtra("pay_sn"));
    }

    @Test
    public void anOrderWhoseFiguresCarryNoBalanceIsStillSubmitted() throws Exception {
        // This order-now reply has no cash_amount field. The screen is opened directly with the
        // extras the goods page would pass.
        server.answer(Goods.path(ApiEndpoints.integralOrderNowUrl), "{\"state\":1,\"data\":{\"goods_id\":\"70\",\"goods_num\":\"1\","
                + "\"goods_spec\":\"5斤\",\"goods_price\":\"0.00\",\"points\":\"300\",\"goods_name\":\"积分苹果\",\"store_name\":\"自营店\","
                + "\"goods_img\":\"a.jpg\",\"freight_goods\":\"6.00\",\"has_pay_pass\":\"1\"}}");
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent()
                .putExtra("goods_id", "70").putExtra("goods_num", "1")).setup().get();
        Net.until(() -> "¥6.00+300积分".equals(SignInTest.text(order, R.id.order_money)));
        click(order.findViewById(R.id.submit_order_tv));
        server.answer(Goods.path(ApiEndpoints.checkPayPassUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.integralOrderUrl), "{\"state\":1,\"pay_sn\":\"P3\",\"is_cash_pay\":\"0\",\"total_amount\":\"6.00\"}");
        shadowOf(order).receiveResult(next(order), Activity.RESULT_OK, new Intent().putExtra("pay_pwd", "123456"));
        StandInServer.Request sent = sent(server, ApiEndpoints.integralOrderUrl);
        assertEquals("6.00", sent.form.get("total_amount"));
        // The missing cash_amount is sent as 0, while total_amount still holds the 6.00 freight.
        assertEquals("0", sent.form.get("cash_amount"));
        assertEquals(PayCenterActivity.class.getName(), next(order).getComponent().getClassName());
    }

    @Test
    public void tooFewPointsOrNoStockBlockTheBuyAndNoPayPasswordAsksToSetOne() throws Exception {
        // A balance of 100 is below the 300 points, so buying is disabled and the shortfall
        // message shows the balance.
        GoodsDetailActivity poor = goods(fromMall(), "100", spec("70", "5斤", "0.00", "9"));
        assertFalse(poor.findViewById(R.id.integral_buy_ll).isEnabled());
        assertEquals("积分不足，当前积分：100", SignInTest.text(poor, R.id.enough_integral_tv));

        // A storage of 0 disables buying, labels the goods sold out and raises a stock toast.
        GoodsDetailActivity gone = goods(fromMall(), "1000", spec("70", "5斤", "0.00", "0"));
        assertFalse(gone.findViewById(R.id.integral_buy_ll).isEnabled());
        assertEquals("已抢光", SignInTest.text(gone, R.id.integral_tv));
        assertEquals("库存不足", Goods.toast());

        GoodsDetailActivity page = goods(fromMall(), "1000", spec("70", "5斤", "0.00", "9"));
        assertTrue(page.findViewById(R.id.integral_buy_ll).isEnabled());
        // With has_pay_pass 0, submit shows a dialog offering to set a password instead of opening
        // the password input.
        ConfirmOrderActivity order = order(page, "0.00", "0");
        click(order.findViewById(R.id.submit_order_tv));
        Dialog set = Net.until(() -> Goods.dialogWith(R.id.btn_set));
        click(set.findViewById(R.id.btn_set));
        assertEquals(PayPasswordSetActivity.class.getName(), next(order).getComponent().getClassName());
        // No order is posted while the user has no pay password.
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.integralOrderUrl)));
    }
}
