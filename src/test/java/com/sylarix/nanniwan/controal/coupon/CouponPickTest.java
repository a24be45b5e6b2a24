/*
 * Robolectric tests cover the coupon pickers, CouponCanUseExtActivity for cart checkout and
 * CouponCanUseNoCarActivity for buy-now. Each tap on a coupon sends an amount request listing the
 * chosen coupon ids, and the static choiceList then holds those choices. chosen() taps a view,
 * reads the next amount request and waits until choiceList matches it. choiceList is static and
 * outlives each screen, so tearDown clears the cart picker's list. The tall h1200dp screen matters
 * because rows are reached with ListView.getChildAt, which only returns rows that are laid out.
 */
package com.sylarix.nanniwan.controal.coupon;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.OrderConfirmNoCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Coupons at cart checkout: one coupon a shop, recomputed by the server at each choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponPickTest {

    /**
     * A discount coupon template (rule 1, 0.85) with %s for its id.
     */
    private static final String COUPON = "{\"id\":\"%s\",\"rule\":\"1\",\"discount\":\"0.85\",\"coupon_amount\":\"50.00\","
            + "\"coupon_name\":\"店铺券\",\"start_time\":\"1500000000\",\"end_time\":\"1600000000\"}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        // Empties the cart picker's static choice list, so a choice from one test does not carry
        // into the next.
        CouponCanUseExtActivity.choiceList.clear();
        Net.stop(server);
    }

    /**
     * Coupon i of shop row shop: each shop row holds its own coupon list.
     */
    private static View coupon(ListView shops, int shop, int i) {
        return ((ListView) shops.getChildAt(shop).findViewById(R.id.coupon_lv)).getChildAt(i);
    }

    /**
     * Counts the amount requests already checked, so that each chosen() call reads the next one by
     * index.
     */
    private int amounts = 0;

    /** The coupon ids of the amount request a tap sends, once its answer is in. */
    private String chosen(View tap) {
        click(tap);
        String ids = sent(server, ApiEndpoints.couponAmountUrl, amounts++).form.get("coupon_id");
        // The screen has applied the answer once its choices, joined by commas in list order,
        // equal the ids that were sent.
        Net.until(() -> ids.equals(CouponCanUseExtActivity.choiceList.stream().map(c -> c.getCoupon_id())
                .collect(java.util.stream.Collectors.joining(","))));
        return ids;
    }

    @Test
    public void eachShopKeepsOneCouponAndTheChosenOnesGoBack() throws Exception {
        // Shop s1 offers k1 and k2 and shop s2 offers k3, so the picker shows two shop rows.
        server.answer(Goods.path(ApiEndpoints.couponOrderUrl), "{\"state\":1,\"data\":["
                + "{\"shop_id\":\"s1\",\"store_name\":\"果园小店\",\"list\":[" + String.format(COUPON, "k1") + "," + String.format(COUPON, "k2") + "]},"
                + "{\"shop_id\":\"s2\",\"store_name\":\"茶叶铺\",\"list\":[" + String.format(COUPON, "k3") + "]}]}");
        server.answer(Goods.path(ApiEndpoints.couponAmountUrl), "{\"state\":1,\"data\":{\"discount_amount\":\"8.00\",\"user_coupon_id\":\"u1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCanUseExtActivity.class)
                .putExtra("cart_ids", "c1,c2").putExtra("area_id", "310");
        CouponCanUseExtActivity screen = Robolectric.buildActivity(CouponCanUseExtActivity.class, intent).setup().get();
        ListView shops = screen.findViewById(R.id.coupon_lv);
        rows(shops, 2);
        assertEquals("c1,c2", sent(server, ApiEndpoints.couponOrderUrl).form.get("cart_ids"));

        // Traced: k1 gives "k1"; k3 in the other shop gives "k1,k3"; k2 replaces k1 in the same
        // shop, leaving "k3,k2"; "don't use" in shop 2 drops k3, leaving "k2".
        assertEquals("k1", chosen(coupon(shops, 0, 0)));
        assertEquals("k1,k3", chosen(coupon(shops, 1, 0)));
        assertEquals("k3,k2", chosen(coupon(shops, 0, 1)));
        assertTrue(((CheckBox) coupon(shops, 0, 1).findViewById(R.id.cb_use)).isChecked());
        assertEquals("k2", chosen(shops.getChildAt(1).findViewById(R.id.tv_un_use)));
        // The fourth amount request, index 3, sent by the "don't use" tap, carries type "2".
        assertEquals("2", sent(server, ApiEndpoints.couponAmountUrl, 3).form.get("type"));

        screen.clickUse(null);
        // Confirming returns the kept coupon id and the user_coupon_id taken from the amount
        // answer.
        assertEquals("k2", shadowOf(screen).getResultIntent().getStringExtra("coupon_id"));
        assertEquals("u1", shadowOf(screen).getResultIntent().getStringExtra("user_coupon_id"));
    }

    @Test
    public void aReopenedBuyNowPickerReturnsTheKeptCouponWithItsCcbFlag() throws Exception {
        server.answer(Goods.path(ApiEndpoints.orderSubmitCouponUrl), "{\"state\":1,\"data\":["
                + String.format(COUPON, "k5").replace("}", ",\"is_ccb\":\"1\"}") + "]}");
        server.answer(Goods.path(ApiEndpoints.buyNowAmountCouponUrl), "{\"state\":1,\"data\":{\"discount_amount\":\"5.00\",\"user_coupon_id\":\"u5\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCanUseNoCarActivity.class)
                .putExtra("goods_id", "51").putExtra("goods_num", "1").putExtra("area_id", "310");
        CouponCanUseNoCarActivity first = Robolectric.buildActivity(CouponCanUseNoCarActivity.class, intent).setup().get();
        click(rows(first.findViewById(R.id.coupon_lv), 1).getChildAt(0));
        sent(server, ApiEndpoints.buyNowAmountCouponUrl);
        Net.until(() -> CouponCanUseNoCarActivity.choiceList.size() == 1);

        // A second picker for the same goods is built without clearing choiceList; the k5 picked
        // before must come back, with its flag under the extra name Is_ccb.
        CouponCanUseNoCarActivity again = Robolectric.buildActivity(CouponCanUseNoCarActivity.class, intent).setup().get();
        rows(again.findViewById(R.id.coupon_lv), 1);
        again.clickUse(null);
        assertEquals("k5", shadowOf(again).getResultIntent().getStringExtra("coupon_id"));
        assertEquals("1", shadowOf(again).getResultIntent().getStringExtra("Is_ccb"));
    }

    /**
     * Destroying the first order screen ends that order. A picker opened for a new order of the
     * same goods must then return no coupon, even though k5 was chosen before.
     */
    @Test
    public void aBuyNowCouponChosenForOneOrderIsNotKeptForTheNext() throws Exception {
        server.answer(Goods.path(ApiEndpoints.orderSubmitCouponUrl), "{\"state\":1,\"data\":[" + String.format(COUPON, "k5") + "]}");
        server.answer(Goods.path(ApiEndpoints.buyNowAmountCouponUrl), "{\"state\":1,\"data\":{\"discount_amount\":\"5.00\",\"user_coupon_id\":\"u5\"}}");
        Intent order = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmNoCarActivity.class)
                .putExtra("goods_id", "51").putExtra("goods_num", "1").putExtra("type", "1");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CouponCanUseNoCarActivity.class)
                .putExtra("goods_id", "51").putExtra("goods_num", "1").putExtra("area_id", "310");
        ActivityController<OrderConfirmNoCarActivity> first = Robolectric.buildActivity(OrderConfirmNoCarActivity.class, order).setup();
        CouponCanUseNoCarActivity picker = Robolectric.buildActivity(CouponCanUseNoCarActivity.class, pick).setup().get();
        click(rows(picker.findViewById(R.id.coupon_lv), 1).getChildAt(0));
        Net.until(() -> CouponCanUseNoCarActivity.choiceList.size() == 1);
        first.destroy();

        server.answer(Goods.path(ApiEndpoints.orderSubmitCouponUrl), "{\"state\":1,\"data\":[" + String.format(COUPON, "k6") + "]}");
        Robolectric.buildActivity(OrderConfirmNoCarActivity.class, order).setup();
        CouponCanUseNoCarActivity next = Robolectric.buildActivity(CouponCanUseNoCarActivity.class, pick).setup().get();
        rows(next.findViewById(R.id.coupon_lv), 1);
        next.clickUse(null);
        // The new picker returns an empty coupon_id, not the k5 chosen for the first order.
        assertEquals("", shadowOf(next).getResultIntent().getStringExtra("coupon_id"));
    }
}
