package com.sylarix.nanniwan.controal.order;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.coupon.CouponCanUseNoCarActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.OrderDetailPresellActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderSuccessActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.controal.paypassword.PayPasswordInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buy now, reserve presell goods, pay a presell order, enter the pay password. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * One receiver with id a9 and the mobile that the presell test later finds in its reminder
     * field; the submissions are checked for address_id a9.
     */
    static final String ADDRESS = "{\"state\":1,\"data\":[{\"id\":\"a9\",\"area_id\":\"310\",\"receiver_name\":\"王芳\","
            + "\"receiver_mobile\":\"13800001111\",\"address_info\":\"浦东新区世纪大道1号\"}]}";

    /**
     * A new server per test, created in setUp and stopped in tearDown; every answer and every
     * request check goes through it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // Answered before any screen is built, so each confirm screen can load the default address
        // while it is set up.
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), ADDRESS);
    }

    @After
    public void tearDown() {
        // Stops this test's server, so no answers or recorded requests reach the next test.
        Net.stop(server);
    }

    /** The buy-now order screen as the goods page opens it, for 2 self-run goods and a balance of 100. */
    private OrderConfirmNoCarActivity buyNow(String list) throws Exception {
        // A balance of 100 covers the 26.00 total (20 of goods plus 6 of postage), so the balance
        // box is offered and ticked.
        return buyNow(list, "100");
    }

    /** The same for 20 of goods and 6 of postage, with the given balance. */
    private OrderConfirmNoCarActivity buyNow(String list, String balance) throws Exception {
        // Buy-now answer: 2 × 10.00 gives 20 of goods, plus 6 delivery, for total_pay_amount
        // 26.00. Only total_available_amount varies between tests, and has_pay_pass is 1 in every
        // case.
        server.answer(Goods.path(ApiEndpoints.buyNowUrl), "{\"state\":1,\"data\":{\"store_name\":\"果园小店\",\"goods_img\":\"a.jpg\","
                + "\"goods_name\":\"红富士苹果\",\"goods_spec\":\"5斤装\",\"price\":\"10.00\",\"product_num\":\"2\",\"delivery_fee\":\"6\","
                + "\"total_available_amount\":\"" + balance + "\",\"total_amount\":\"20\",\"total_pay_amount\":\"26.00\",\"has_pay_pass\":\"1\"}}");
        // The coupon list goes in as data: pass "[]" for no coupons or a JSON array of coupon
        // objects.
        server.answer(Goods.path(ApiEndpoints.orderSubmitCouponUrl), "{\"state\":1,\"data\":" + list + "}");
        // Extras as the goods page sends them: goods g1, quantity 2, type 1. The first test checks
        // that g1 reaches the buy-now request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmNoCarActivity.class)
                .putExtra("goods_id", "g1").putExtra("goods_num", "2").putExtra("type", "1");
        // setup() takes the activity through create, start and resume, so the screen is live
        // before the test waits on the network.
        OrderConfirmNoCarActivity screen = Robolectric.buildActivity(OrderConfirmNoCarActivity.class, intent).setup().get();
        String coupons = Goods.path(ApiEndpoints.orderSubmitCouponUrl);
        // Waits for the coupon-list request to reach the server, then idles the main looper so the
        // answers posted back to the UI thread are applied before any view is read.
        Net.until(() -> server.requests().stream().anyMatch(r -> r.path.equals(coupons)));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Submits with the balance box ticked and types the password on the pad that opens. */
    private static void submitWithPassword(OrderConfirmNoCarActivity screen, String password) throws Exception {
        // Calls the submit handler directly, with a null view.
        screen.submitOrder(null);
        // With the balance ticked, submit must open the pay-password pad instead of sending the
        // order, and the assertion checks this.
        Intent pad = next(screen);
        assertEquals(PayPasswordInputActivity.class.getName(), pad.getComponent().getClassName());
        Activity input = Net.open(pad);
        // The first child of ip_input is the EditText that takes the whole password.
        EditText boxes = (EditText) ((ViewGroup) input.findViewById(R.id.ip_input)).getChildAt(0);
        boxes.setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        // Typing the full password is expected to close the pad by itself, with no confirm button
        // pressed.
        assertTrue(input.isFinishing());
        // Robolectric does not pass results between activities, so the pad's result code and
        // intent are handed to the confirm screen by hand. This starts the password check.
        shadowOf(screen).receiveResult(pad, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    @Test
    public void buyNowPaidFromTheBalanceChecksThePayPasswordAndOpensTheSuccessPage() throws Exception {
        // The check passes, and the submit answer carries pay_sn P7 with is_cash_pay 1.
        server.answer(Goods.path(ApiEndpoints.checkPayPassUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.orderSubmitUrl), "{\"state\":1,\"pay_sn\":\"P7\",\"is_cash_pay\":\"1\",\"total_amount\":\"0\"}");
        OrderConfirmNoCarActivity screen = buyNow("[]");
        assertEquals("g1", sent(server, ApiEndpoints.buyNowUrl).form.get("goods_id"));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_balance)).isChecked());

        submitWithPassword(screen, "135790");

        // The typed password is sent as pay_pwd to the check endpoint before any order submit.
        assertEquals("135790", sent(server, ApiEndpoints.checkPayPassUrl).form.get("pay_pwd"));
        StandInServer.Request order = sent(server, ApiEndpoints.orderSubmitUrl);
        assertEquals("a9", order.form.get("address_id"));
        // Paid wholly from the balance: total_amount is 0 and cash_amount is 26.0. That is the
        // 26.00 total written as a double, so it reads 26.0, not 26.00.
        assertEquals("0", order.form.get("total_amount"));
        assertEquals("26.0", order.form.get("cash_amount"));
        // The success page gets the pay_sn from the submit answer.
        Intent success = next(screen);
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("P7", success.getStringExtra("pay_sn"));
    }

    @Test
    public void aBalanceShortOfGoodsAndPostageIsNotOfferedAndTheOrderGoesOutInFull() throws Exception {
        // A balance of 22 is below the 26.00 total, so the balance row stays hidden.
        server.answer(Goods.path(ApiEndpoints.orderSubmitUrl), "{\"state\":1,\"pay_sn\":\"P8\",\"is_cash_pay\":\"0\",\"total_amount\":\"26.00\"}");
        OrderConfirmNoCarActivity screen = buyNow("[]", "22");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_balance).getVisibility());

        screen.submitOrder(null);

        // Without the balance, total_amount carries the full 26.00 as the buy-now answer wrote it,
        // and no cash_amount field is sent.
        StandInServer.Request order = sent(server, ApiEndpoints.orderSubmitUrl);
        assertEquals("26.00", order.form.get("total_amount"));
        assertFalse(order.form.containsKey("cash_amount"));
    }

    @Test
    public void aBalanceShortOfTheCouponedTotalIsNotOfferedAndTheOrderGoesOutInFull() throws Exception {
        // A coupon of 3.00 off at a 20.00 threshold, with is_ccb 0, unlike the coupon that blocks
        // the balance in a later test.
        String coupon = "{\"id\":\"k3\",\"store_id\":\"s1\",\"rule\":\"0\",\"coupon_amount\":\"20.00\",\"minus_amount\":\"3.00\","
                + "\"coupon_name\":\"满减券\",\"start_time\":\"1500000000\",\"end_time\":\"1600000000\",\"is_ccb\":\"0\"}";
        server.answer(Goods.path(ApiEndpoints.orderSubmitUrl), "{\"state\":1,\"pay_sn\":\"P9\",\"is_cash_pay\":\"0\",\"total_amount\":\"23.00\"}");
        OrderConfirmNoCarActivity screen = buyNow("[" + coupon + "]", "22");
        TextView notice = screen.findViewById(R.id.tv_coupon_can_use);
        // Waits for the notice that usable coupons exist before the coupon row is tapped.
        Net.until(() -> notice.getText().toString().equals(screen.getString(R.string.coupon_can_use_notice)));
        click(screen.findViewById(R.id.rl_coupon));
        Intent pick = next(screen);
        // Answered after the picker intent is taken and before the picker opens, because picking a
        // row requests the new amounts: 20 + 6 − 3 = 23.00.
        server.answer(Goods.path(ApiEndpoints.buyNowAmountCouponUrl), "{\"state\":1,\"data\":{\"discount_amount\":\"3.00\","
                + "\"user_coupon_id\":\"u3\",\"products_amount\":\"20\",\"shop_fee_total\":\"6\",\"total_amount\":\"23.00\","
                + "\"cash_amount\":\"23.00\"}}");
        CouponCanUseNoCarActivity picker = (CouponCanUseNoCarActivity) Net.open(pick);
        ListView coupons = picker.findViewById(R.id.coupon_lv);
        // Waits until the picker list shows one coupon row.
        rows(coupons, 1);
        click(coupons.getChildAt(0));
        // The row shows the discount only after the amount answer has arrived.
        Net.until(() -> "已优惠¥3.00".contentEquals(((TextView) coupons.getChildAt(0).findViewById(R.id.tv_discount_cost)).getText()));
        picker.clickUse(null);
        // The picker's result is carried back by hand, as with the password pad.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits for the confirm screen's own amount request after the pick; the picker made the
        // first one, at index 0.
        sent(server, ApiEndpoints.buyNowAmountCouponUrl, 1);
        Net.settle();
        assertEquals("满20减3元", notice.getText().toString());
        // A balance of 22 is still short of the couponed 23.00, so the balance row stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_balance).getVisibility());

        screen.submitOrder(null);

        StandInServer.Request order = sent(server, ApiEndpoints.orderSubmitUrl);
        // total_amount is 23.0, the couponed total written as a double, not the buy-now 26.00.
        assertEquals("23.0", order.form.get("total_amount"));
        assertFalse(order.form.containsKey("cash_amount"));
        // choiceList is static in the picker, so the pick is cleared to keep it out of later
        // tests.
        CouponCanUseNoCarActivity.choiceList.clear();
    }

    @Test
    public void aWrongPayPasswordIsToldAndNoOrderIsSent() throws Exception {
        // A state 0 answer; its msg is expected to appear as the toast.
        server.answer(Goods.path(ApiEndpoints.checkPayPassUrl), "{\"state\":0,\"msg\":\"支付密码错误\"}");
        OrderConfirmNoCarActivity screen = buyNow("[]");

        submitWithPassword(screen, "111111");

        Net.until(() -> Goods.toast().equals("支付密码错误"));
        // A failed check must not be followed by any order submit.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals(Goods.path(ApiEndpoints.orderSubmitUrl))));
    }

    @Test
    public void aCouponForCcbPayOnlyIsPickedAndThenBlocksTheBalance() throws Exception {
        // The same shape as the earlier coupon but with is_ccb 1 and 5.00 off, so the couponed
        // total is 20 + 6 − 5 = 21.00.
        String coupon = "{\"id\":\"k5\",\"store_id\":\"s1\",\"rule\":\"0\",\"coupon_amount\":\"20.00\",\"minus_amount\":\"5.00\","
                + "\"coupon_name\":\"龙支付满减券\",\"start_time\":\"1500000000\",\"end_time\":\"1600000000\",\"is_ccb\":\"1\"}";
        OrderConfirmNoCarActivity screen = buyNow("[" + coupon + "]");
        TextView notice = screen.findViewById(R.id.tv_coupon_can_use);
        Net.until(() -> notice.getText().toString().equals(screen.getString(R.string.coupon_can_use_notice)));
        click(screen.findViewById(R.id.rl_coupon));
        Intent pick = next(screen);
        assertEquals(CouponCanUseNoCarActivity.class.getName(), pick.getComponent().getClassName());

        server.answer(Goods.path(ApiEndpoints.buyNowAmountCouponUrl), "{\"state\":1,\"data\":{\"discount_amount\":\"5.00\","
                + "\"user_coupon_id\":\"u5\",\"products_amount\":\"20\",\"shop_fee_total\":\"6\",\"total_amount\":\"21.00\","
                + "\"cash_amount\":\"21.00\"}}");
        CouponCanUseNoCarActivity picker = (CouponCanUseNoCarActivity) Net.open(pick);
        ListView coupons = picker.findViewById(R.id.coupon_lv);
        rows(coupons, 1);
        assertEquals("¥5", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_money)).getText());
        click(coupons.getChildAt(0));
        // The picker sends the picked coupon's id, k5, in the amount request.
        assertEquals("k5", sent(server, ApiEndpoints.buyNowAmountCouponUrl).form.get("coupon_id"));
        Net.until(() -> "已优惠¥5.00".contentEquals(((TextView) coupons.getChildAt(0).findViewById(R.id.tv_discount_cost)).getText()));
        picker.clickUse(null);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("满20减5元", notice.getText().toString());
        CheckBox balance = screen.findViewById(R.id.cb_balance);
        // After this coupon is applied the balance box starts unticked. A click leaves it unticked
        // and shows a toast, even though the balance of 100 covers 21.00.
        assertFalse(balance.isChecked());
        click(balance);
        assertFalse(balance.isChecked());
        assertEquals("该券为龙支付专享", Goods.toast());
        CouponCanUseNoCarActivity.choiceList.clear();
    }

    @Test
    public void presellDepositNeedsAReminderMobileAndTheAgreementThenGoesToThePresellCashier() throws Exception {
        // Presell answer: deposit front_price 20 and final part 79. total_price 20.00 is what the
        // deposit submit must send as total_amount.
        server.answer(Goods.path(ApiEndpoints.prepayAddUrl), "{\"state\":1,\"data\":{\"goods_name\":\"阳山水蜜桃\",\"goods_price\":\"99.00\","
                + "\"wholesale_price\":\"120\",\"product_num\":\"1\",\"front_price\":\"20\",\"final_price\":\"79\",\"reduce_price\":\"30\","
                + "\"pay_start_time\":\"2024-07-01\",\"total_price\":\"20.00\"}}");
        server.answer(Goods.path(ApiEndpoints.prepaySubmitUrl), "{\"state\":1,\"pay_sn\":\"PS1\",\"total_amount\":\"20.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmPresellActivity.class)
                .putExtra("goods_id", "sp3").putExtra("goods_num", "1");
        OrderConfirmPresellActivity screen = Robolectric.buildActivity(OrderConfirmPresellActivity.class, intent).setup().get();
        TextView step = screen.findViewById(R.id.tv_step_one);
        // The stage-one line showing the 20 deposit signals that the presell answer has been
        // applied.
        Net.until(() -> step.getText().toString().equals("阶段一：支付定金¥20 (未支付)"));
        EditText mobile = screen.findViewById(R.id.et_pay_mobile);
        // The reminder mobile is filled in from the default address's receiver mobile.
        assertEquals("13800001111", mobile.getText().toString());

        View submit = screen.findViewById(R.id.tv_submit);
        // The checks run in order: an empty mobile, then its format (seven digits fail), then the
        // agreement box. The deposit is submitted only when all three pass.
        mobile.setText("");
        click(submit);
        assertEquals("尾款提醒不能为空", Goods.toast());
        mobile.setText("1380000");
        click(submit);
        assertEquals("手机号码格式错误", Goods.toast());
        mobile.setText("13900002222");
        click(submit);
        assertEquals("请先同意《预售商品支付协议》", Goods.toast());
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        click(submit);

        StandInServer.Request sent = sent(server, ApiEndpoints.prepaySubmitUrl);
        // The edited mobile is sent, not the one from the address.
        assertEquals("13900002222", sent.form.get("mobile"));
        assertEquals("a9", sent.form.get("address_id"));
        assertEquals("20.00", sent.form.get("total_amount"));
        Intent pay = next(screen);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        // Type 1 with pay_sn PS1 opens the cashier for the presell deposit.
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals("PS1", pay.getStringExtra("pay_sn"));
    }

    @Test
    public void aPresellOrderPaysItsFinalPartAndTakesANewAddress() throws Exception {
        // In the pay list the deposit entry (20) has pay_state 1 and the final entry (79) has
        // pay_state 0. The test expects this to show the final-payment button.
        server.answer(Goods.path(ApiEndpoints.prepayOrderDetailUrl), "{\"state\":1,\"data\":{\"receiver\":{\"receiver_name\":\"王芳\","
                + "\"receiver_mobile\":\"13800001111\",\"address_info\":\"浦东新区世纪大道1号\"},\"goods\":{\"goods_name\":\"阳山水蜜桃\","
                + "\"product_num\":\"1\",\"product_price\":\"99.00\",\"comments_status\":\"2\"},\"order\":{\"activity_state\":\"1\","
                + "\"reduce_price\":\"30\",\"pay_sn\":\"PS1\",\"order_shop_sn\":\"O42\",\"order_state\":\"0\"},\"info\":{\"mobile\":\"13800001111\"},"
                + "\"pay\":[{\"pay_state\":\"1\",\"front_price\":\"20\",\"pay_type\":\"0\"},{\"pay_state\":\"0\",\"final_price\":\"79\",\"pay_type\":\"0\"}],"
                + "\"pay_info\":{\"pay_start_time\":\"2024-07-01\",\"pay_end_time\":\"2024-07-10\"}}}");
        server.answer(Goods.path(ApiEndpoints.prepayOrderAddressUrl), "{\"state\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailPresellActivity.class)
                .putExtra("order_shop_sn", "O42").putExtra("is_distributor", false);
        OrderDetailPresellActivity screen = Robolectric.buildActivity(OrderDetailPresellActivity.class, intent).setup().get();
        View payFinal = screen.findViewById(R.id.bt_pay_final);
        Net.until(() -> payFinal.getVisibility() == View.VISIBLE);

        click(payFinal);
        // Read from the application's list of started activities, and polled, because the pay
        // centre is not there at once after the click.
        Intent pay = Net.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        // total_amount is the final price 79 from the second pay entry.
        assertEquals("79", pay.getStringExtra("total_amount"));
        assertEquals("PS1", pay.getStringExtra("pay_sn"));

        click(screen.findViewById(R.id.bt_update_address));
        Intent pick = next(screen);
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the address list's result by hand: code 100 and the new address's id, receiver,
        // mobile and text as extras.
        shadowOf(screen).receiveResult(pick, 100, new Intent().putExtra("id", "a12").putExtra("receiver_name", "李雷")
                .putExtra("receiver_mobile", "13900002222").putExtra("order_address", "静安区南京西路2号"));
        StandInServer.Request sent = sent(server, ApiEndpoints.prepayOrderAddressUrl);
        // The change is sent with the new address id and the order's O42. After the success toast
        // the receiver name shows the returned receiver.
        assertEquals("a12", sent.form.get("address_id"));
        assertEquals("O42", sent.form.get("order_shop_sn"));
        Net.until(() -> Goods.toast().equals("修改地址成功！"));
        assertEquals("李雷", ((TextView) screen.findViewById(R.id.receiver_name_tv)).getText().toString());
    }
}
