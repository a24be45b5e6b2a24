/*
 * Opens the cashier with an order's pay_sn and amount, picks a payment method and calls pay, then
 * checks the request sent with that pay_sn and the screen started next. The Alipay and WeChat
 * paths both end on AliPayResultActivity with pay_state 1, and that screen's continue action
 * reopens the cashier for the same order. The CCB path hands the returned url to its own page.
 * Also checked are the toast for a missing pay_sn and the success page's texts, which are built
 * from the server's answer.
 */
package com.sylarix.nanniwan.controal.pay;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.money;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.OrderSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pay at the cashier (the pay stand-ins answer unpaid), the order success page. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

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

    /** The cashier as the order screens open it after submitting. */
    private static PayCenterActivity cashier(Intent extras) {
        // putExtras copies every extra of the given intent, so a test can pass a bare Intent
        // holding only extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
    }

    private static Intent order() {
        // The two extras the cashier reads: 26.00 to pay for pay_sn P100.
        return new Intent().putExtra("total_amount", "26.00").putExtra("pay_sn", "P100");
    }

    @Test
    public void alipayEndsUnpaidOnTheFailurePanelWhichPaysTheSameOrderAgain() throws Exception {
        server.answer(Goods.path(ApiEndpoints.alipaySignatureUrl), "{\"state\":1,\"data\":\"app_id=1&biz_content=x&sign=y\"}");
        PayCenterActivity screen = cashier(order());
        // The method is chosen by tapping its row before pay is called.
        click(screen.findViewById(R.id.rl_alipay));
        screen.pay(null);

        assertEquals("P100", sent(server, ApiEndpoints.alipaySignatureUrl).form.get("pay_sn"));
        Intent result = next(screen);
        assertEquals(AliPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives pay_state 1 and result_status 6001, and shows them as a
        // failure with the order entry visible.
        assertEquals(1, result.getIntExtra("pay_state", 0));
        assertEquals("6001", result.getStringExtra("result_status"));

        Activity panel = Net.open(result);
        assertEquals(screen.getString(R.string.pay_failed), ((TextView) panel.findViewById(R.id.common_navigation_title)).getText());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.common_order).getVisibility());
        ((AliPayResultActivity) panel).continuePay(null);
        Intent again = next(panel);
        assertEquals(PayCenterActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("P100", again.getStringExtra("pay_sn"));
        assertEquals("26.00", again.getStringExtra("total_amount"));
    }

    @Test
    public void wechatEndsUnpaidAndCcbOpensItsPayPage() throws Exception {
        server.answer(Goods.path(ApiEndpoints.wxpayOrderParamsUrl), "{\"state\":1,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"2\","
                + "\"prepayid\":\"3\",\"package\":\"Sign=WXPay\",\"noncestr\":\"4\",\"timestamp\":\"5\",\"sign\":\"6\"}}");
        server.answer(Goods.path(ApiEndpoints.ccbOrderUrl), "{\"state\":1,\"url\":\"https://ccb.example/pay?sn=P100\"}");
        PayCenterActivity screen = cashier(order());

        click(screen.findViewById(R.id.rl_wxpay));
        screen.pay(null);
        assertEquals("P100", sent(server, ApiEndpoints.wxpayOrderParamsUrl).form.get("pay_sn"));
        Intent result = next(screen);
        assertEquals(AliPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("pay_state", 0));

        // The same cashier is reused after the WeChat attempt; tapping the CCB row switches the
        // method.
        click(screen.findViewById(R.id.rl_dargonpay));
        screen.pay(null);
        assertEquals("P100", sent(server, ApiEndpoints.ccbOrderUrl).form.get("pay_sn"));
        Intent web = next(screen);
        assertEquals(DargonPayResultActicity.class.getName(), web.getComponent().getClassName());
        // The url from the ccbOrder answer reaches the page unchanged.
        assertEquals("https://ccb.example/pay?sn=P100", web.getStringExtra("url"));
    }

    @Test
    public void aCashierWithoutTheOrderSaysSo() {
        // Only the amount is given; without pay_sn the cashier shows the 信息不全 toast.
        cashier(new Intent().putExtra("total_amount", "26.00"));
        assertEquals("信息不全", Goods.toast());
    }

    @Test
    public void theSuccessPageShowsWhatTheServerSaysWasPaid() throws Exception {
        // The money text is 支付金额：￥ followed by total_amount, and the type text is 支付成功： followed
        // by pay_type; discount_amount 5.00 appears in neither.
        server.answer(Goods.path(ApiEndpoints.paySuccessUrl), "{\"state\":1,\"data\":{\"pay_type\":\"余额支付\",\"total_amount\":\"26.00\","
                + "\"discount_amount\":\"5.00\",\"rec\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class).putExtra("pay_sn", "P7");
        Activity screen = Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup().get();

        assertEquals("P7", sent(server, ApiEndpoints.paySuccessUrl).form.get("pay_sn"));
        TextView money = screen.findViewById(R.id.tv_money);
        Net.until(() -> money.getText().toString().equals("支付金额：￥26.00"));
        assertEquals("支付成功：余额支付", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
    }
}
