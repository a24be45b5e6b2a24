package com.sylarix.nanniwan.controal.car;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.money;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.OrderConfirmActivity;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** View and edit the cart, delete cart goods, check the cart out. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Template of one cart goods entry with four slots in order: cart_id, the product id suffix
     * (so "1" gives "p1"), product name and is_checked. The count is fixed at 2 and the price at
     * 10.00, so one goods item costs 20.00 and two cost 40.00. That matches the amounts the tests
     * answer. In these tests, is_checked "0" leaves both goods chosen for checkout, and "1" leaves
     * none chosen.
     */
    static final String GOODS = "{\"cart_id\":\"%s\",\"uid\":\"u1\",\"shop_id\":\"s1\",\"product_id\":\"p%s\",\"product_num\":\"2\","
            + "\"is_distributor\":\"0\",\"state\":\"1\",\"create_at\":\"0\",\"from_type\":\"1\",\"product_spec\":\"5斤装\","
            + "\"product_name\":\"%s\",\"product_img\":\"a.jpg\",\"is_checked\":\"%s\",\"current_price\":\"10.00\","
            + "\"product_state\":\"1\",\"price_type\":\"0\",\"store_type\":\"1\",\"activity_id\":\"0\"}";

    /**
     * A new server is made in setUp and stopped in tearDown, so no answer or recorded request
     * carries over between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Net.start resets the app's static state and points HttpClient at this server. It must
        // come before logIn so the login requests reach this server.
        server = Net.start();
        LoginHelper.logIn(server);
        // These answers are shared by every test. They give an empty guess-you-like list, accept
        // tick updates, and set the cart's total to 40.00 with no discount.
        server.answer(Goods.path(ApiEndpoints.guessLikeUrl), "{\"state\":1,\"data\":[]}");
        server.answer(Goods.path(ApiEndpoints.updateCartCheckedUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.cartCalculateActivityAmountUrl),
                "{\"state\":1,\"data\":{\"total_amount\":\"40.00\",\"discount_amount\":\"0.00\",\"activity_ids\":[]}}");
    }

    @After
    public void tearDown() {
        // Net.stop first waits for in-flight requests and runs their callbacks. Otherwise late
        // answers would reach the next test's screens.
        Net.stop(server);
    }

    /** The cart as the goods pages open it, with two goods of one shop, ticked as given. */
    private CarActivity openCart(String checked) {
        // One shop s1 holds goods c1 and c2, both ticked as given. The answer is registered before
        // the screen is built because the screen loads the cart during setup.
        server.answer(Goods.path(ApiEndpoints.cartIndexUrl), "{\"state\":1,\"buy_num\":\"2\",\"data\":[{\"shop_id\":\"s1\","
                + "\"shop_name\":\"果园小店\",\"shop_product\":[" + String.format(GOODS, "c1", "1", "红富士苹果", checked) + ","
                + String.format(GOODS, "c2", "2", "砂糖橘", checked) + "]}]}");
        CarActivity screen = Robolectric.buildActivity(CarActivity.class, new Intent()).setup().get();
        // setup() returns before the cart answer arrives. This waits until the fragment's current
        // page exists and holds at least one goods entry. The null checks come first because both
        // are set only after the answer is handled.
        Net.until(() -> screen.carFragment.currentF != null && screen.carFragment.currentF.carItemInfoBeanList != null
                && screen.carFragment.currentF.carItemInfoBeanList.size() > 0);
        return screen;
    }

    /** The goods rows of the shop on the page shown. */
    private static ListView goodsRows(CarActivity screen) {
        // fragment_car_lv has one row per shop. Row 0 is shop s1, and its nested item_car_info_lv
        // holds that shop's goods rows.
        ListView shops = screen.carFragment.currentF.getView().findViewById(R.id.fragment_car_lv);
        return shops.getChildAt(0).findViewById(R.id.item_car_info_lv);
    }

    @Test
    public void theCartShowsItsGoodsAndTheTotalAndACountChangeIsSent() throws Exception {
        CarActivity screen = openCart("0");

        ListView rows = goodsRows(screen);
        assertEquals("红富士苹果", ((TextView) rows.getChildAt(0).findViewById(R.id.item_car_goods_name_tv)).getText());
        assertEquals("结算(2)", ((Button) screen.findViewById(R.id.car_account_btn)).getText());
        // money joins the MoneyText's child texts, so the 40.00 answered by the activity-amount
        // endpoint shows as "¥40.00". cart_ids joins both goods in list order: "c1,c2".
        Net.until(() -> money(screen.findViewById(R.id.car_num_money)).equals("¥40.00"));
        assertEquals("c1,c2", sent(server, ApiEndpoints.cartCalculateActivityAmountUrl).form.get("cart_ids"));

        // edit mode shows the +/- counters; the server caps the count and says so
        server.answer(Goods.path(ApiEndpoints.cartPriceByNumUrl),
                "{\"state\":1,\"data\":{\"current_price\":\"10.00\",\"product_num\":\"2\"}}");
        // The title's right button switches the cart to edit mode, where each row shows its +/-
        // counter.
        click(screen.findViewById(R.id.common_navigation_title_right));
        // Adding to c1 raises its count from 2 to 3, which is sent as product_num. The answer
        // keeps product_num at 2, and the screen reports that as the quantity upper limit.
        click(goodsRows(screen).getChildAt(0).findViewById(R.id.add));
        StandInServer.Request sent = sent(server, ApiEndpoints.cartPriceByNumUrl);
        assertEquals("c1", sent.form.get("cart_id"));
        assertEquals("3", sent.form.get("product_num"));
        Net.until(() -> Goods.toast().equals(screen.getString(R.string.code_upper_limit_of_quantity)));
    }

    @Test
    public void ticksDeleteTheChosenGoodsAfterConfirmingAndNothingTickedIsRefused() throws Exception {
        CarActivity screen = openCart("0");
        server.answer(Goods.path(ApiEndpoints.cartAjaxDeleteUrl), "{\"state\":1}");

        // Edit mode also shows the delete bar that the next line checks.
        click(screen.findViewById(R.id.common_navigation_title_right));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_car_delete_rl).getVisibility());
        // Delete first asks in an AlertDialog. The request is sent only after the positive button
        // is clicked, and it carries every chosen goods item.
        click(screen.findViewById(R.id.car_delete_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("c1,c2", sent(server, ApiEndpoints.cartAjaxDeleteUrl).form.get("cart_ids"));

        // A second cart whose goods are answered with is_checked "1" has nothing chosen, so
        // checkout is refused with a toast.
        CarActivity none = openCart("1");
        click(none.findViewById(R.id.car_account_btn));
        assertEquals("您还未选择商品!", Goods.toast());
    }

    @Test
    public void checkoutSendsTheTickedGoodsToTheOrderScreenWhichSubmitsThem() throws Exception {
        CarActivity screen = openCart("0");
        // A single saved address a9 in area 310 lets checkout go straight to the order screen.
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), "{\"state\":1,\"data\":[{\"id\":\"a9\",\"area_id\":\"310\","
                + "\"receiver_name\":\"王芳\",\"receiver_mobile\":\"13800001111\",\"address_info\":\"浦东新区世纪大道1号\"}]}");
        click(screen.findViewById(R.id.car_account_btn));
        Intent next = next(screen);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1,c2", next.getStringExtra("cart_ids"));

        // These are registered before Net.open because the order screen loads its goods, fees,
        // amounts and coupons during setup. Total: 20.00 for c1 plus the 6.00 fee of s1 = 26.00.
        server.answer(Goods.path(ApiEndpoints.orderIndexUrl), "{\"state\":1,\"data\":[{\"shop_id\":\"s1\",\"shop_name\":\"果园小店\","
                + "\"shop_product\":[" + String.format(GOODS, "c1", "1", "红富士苹果", "0") + "]}]}");
        server.answer(Goods.path(ApiEndpoints.orderDeliveryFeeUrl), "{\"state\":1,\"data\":{\"s1\":\"6.00\"}}");
        server.answer(Goods.path(ApiEndpoints.orderIndexAmountUrl), "{\"state\":1,\"data\":{\"products_amount\":\"20.00\","
                + "\"shop_fee_total\":\"6.00\",\"discount_amount\":\"0\",\"total_amount\":\"26.00\",\"total_available_amount\":\"0\","
                + "\"has_pay_pass\":\"0\"}}");
        server.answer(Goods.path(ApiEndpoints.couponOrderUrl), "{\"state\":1,\"data\":[]}");
        server.answer(Goods.path(ApiEndpoints.orderAddUrl), "{\"state\":1,\"pay_sn\":\"P100\",\"is_cash_pay\":\"0\",\"total_amount\":\"26.00\"}");
        OrderConfirmActivity order = (OrderConfirmActivity) Net.open(next);
        assertEquals("王芳", ((TextView) order.findViewById(R.id.receiver_name_tv)).getText());
        Net.until(() -> money(order.findViewById(R.id.order_money)).equals("¥26.00"));
        // The area_id of the chosen address is sent with the order-index request.
        assertEquals("310", sent(server, ApiEndpoints.orderIndexUrl).form.get("area_id"));

        ((TextView) order.findViewById(R.id.sure_order_lv).findViewById(R.id.order_buyer_words_tv)).setText("请周末送");
        order.submitOrder(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.orderAddUrl);
        assertEquals("c1,c2", sent.form.get("cart_ids"));
        assertEquals("a9", sent.form.get("address_id"));
        assertEquals("26.00", sent.form.get("total_amount"));
        // The remark is sent as JSON keyed by shop id. With this amount answer (nothing available,
        // no pay password), no cash_amount is sent.
        assertEquals("{\"s1\":\"请周末送\"}", sent.form.get("remark"));
        assertNull(sent.form.get("cash_amount"));
        // The order answer's pay_sn is passed on to the pay center.
        Intent pay = next(order);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P100", pay.getStringExtra("pay_sn"));
    }

    @Test
    public void aRemarkTypedForOneShopIsSentForThatShopOnly() throws Exception {
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), "{\"state\":1,\"data\":[{\"id\":\"a9\",\"area_id\":\"310\","
                + "\"receiver_name\":\"王芳\",\"receiver_mobile\":\"13800001111\",\"address_info\":\"浦东新区世纪大道1号\"}]}");
        // Two shops each get one goods item of 20.00. Fees are 6.00 + 5.00 = 11.00, so the total
        // is 40.00 + 11.00 = 51.00.
        server.answer(Goods.path(ApiEndpoints.orderIndexUrl), "{\"state\":1,\"data\":[{\"shop_id\":\"s1\",\"shop_name\":\"果园小店\","
                + "\"shop_product\":[" + String.format(GOODS, "c1", "1", "红富士苹果", "0") + "]},{\"shop_id\":\"s2\",\"shop_name\":\"茶园小店\","
                + "\"shop_product\":[" + String.format(GOODS, "c2", "2", "砂糖橘", "0") + "]}]}");
        server.answer(Goods.path(ApiEndpoints.orderDeliveryFeeUrl), "{\"state\":1,\"data\":{\"s1\":\"6.00\",\"s2\":\"5.00\"}}");
        server.answer(Goods.path(ApiEndpoints.orderIndexAmountUrl), "{\"state\":1,\"data\":{\"products_amount\":\"40.00\","
                + "\"shop_fee_total\":\"11.00\",\"discount_amount\":\"0\",\"total_amount\":\"51.00\",\"total_available_amount\":\"0\","
                + "\"has_pay_pass\":\"0\"}}");
        server.answer(Goods.path(ApiEndpoints.couponOrderUrl), "{\"state\":1,\"data\":[]}");
        server.answer(Goods.path(ApiEndpoints.orderAddUrl), "{\"state\":1,\"pay_sn\":\"P100\",\"is_cash_pay\":\"0\",\"total_amount\":\"51.00\"}");
        // The order screen is opened directly with cart_ids, skipping the cart.
        OrderConfirmActivity order = (OrderConfirmActivity) Net.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class.getName()).putExtra("cart_ids", "c1,c2"));
        Net.until(() -> money(order.findViewById(R.id.order_money)).equals("¥51.00"));

        // Waits until both shop rows are laid out before typing into shop s1's row only.
        ListView shops = rows(order.findViewById(R.id.sure_order_lv), 2);
        ((TextView) shops.getChildAt(0).findViewById(R.id.order_buyer_words_tv)).setText("请周末送");
        order.submitOrder(null);
        // Shop s2 has no remark, so only s1 appears in the remark JSON.
        assertEquals("{\"s1\":\"请周末送\"}", sent(server, ApiEndpoints.orderAddUrl).form.get("remark"));
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOneFirst() throws Exception {
        CarActivity screen = openCart("0");
        // An empty address list makes checkout open the add-address screen. The screen is told it
        // came from the cart and is given the chosen cart_ids.
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), "{\"state\":1,\"data\":[]}");
        click(screen.findViewById(R.id.car_account_btn));
        Intent next = next(screen);
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_cart", false));
        assertFalse(next.getStringExtra("cart_ids").isEmpty());
    }
}
