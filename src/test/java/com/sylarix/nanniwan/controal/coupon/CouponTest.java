package com.sylarix.nanniwan.controal.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.login.Account;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.spelldeals.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon centre (claim) and my coupons (use). */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private static final String CLASSES = Goods.path(ApiEndpoints.couponClassUrl);
    private static final String LIST = Goods.path(ApiEndpoints.couponListUrl);
    private static final String GET = Goods.path(ApiEndpoints.couponGetUrl);
    private static final String NUM = Goods.path(ApiEndpoints.couponNumUrl);
    private static final String MINE = Goods.path(ApiEndpoints.personCouponUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
        // One coupon category, 水果 with gc_id 3, for the centre to load.
        server.answer(CLASSES, "{\"state\":1,\"data\":[{\"gc_id\":\"3\",\"gc_name\":\"水果\"}]}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    /** A coupon of 10 off from 100, for members only when userType is "5". */
    private static String coupon(String userType) {
        // A full-reduction coupon (rule 0): 10.00 off from 100.00, with 5 left, usable on goods
        // 51. Its user_type is spliced in and the user's honour_level is 0.
        return "{\"state\":\"1\",\"honour_level\":\"0\",\"data\":[{\"id\":\"21\",\"coupon_name\":\"水果满减券\",\"rule\":\"0\","
                + "\"minus_amount\":\"10.00\",\"coupon_amount\":\"100.00\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"user_type\":\"" + userType + "\",\"has_left\":5,\"product_ids\":\"51\"}]}";
    }

    private CouponCenterActivity centre() {
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        // Returns the centre only after Group.shown has been given the coupon's name.
        Group.shown(centre, "水果满减券");
        return centre;
    }

    @Test
    public void claimACouponInTheCentre() throws Exception {
        server.answer(LIST, coupon("0"));
        server.answer(GET, "{\"state\":1,\"left_num\":1}");
        CouponCenterActivity centre = centre();

        // The list request carries the token that Goods.login leaves.
        assertEquals("user-t", Goods.request(server, LIST, 0).form.get("user_token"));
        Group.shown(centre, "满100可用");
        Net.click(centre.findViewById(R.id.btn_get));
        assertEquals("21", Goods.request(server, GET, 0).form.get("coupon_id"));
        // The success toast comes only after the GET answer, so it is polled.
        Net.until(() -> centre.getString(R.string.coupon_get_suc_toast).equals(Goods.toast()));
    }

    @Test
    public void wholeAmountsAndAOneDigitDiscountAreShown() throws Exception {
        server.answer(LIST, "{\"state\":\"1\",\"honour_level\":\"0\",\"data\":[{\"id\":\"21\",\"coupon_name\":\"水果满减券\","
                + "\"rule\":\"0\",\"minus_amount\":\"20\",\"coupon_amount\":\"199\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"user_type\":\"0\",\"has_left\":5,\"product_ids\":\"51\"},{\"id\":\"22\","
                + "\"coupon_name\":\"水果折扣券\",\"rule\":\"1\",\"discount\":\"0.8\",\"coupon_amount\":\"99.00\","
                + "\"start_time\":\"1500000000\",\"end_time\":\"1600000000\",\"user_type\":\"0\",\"has_left\":5,\"product_ids\":\"51\"}]}");
        CouponCenterActivity centre = centre();

        ListView coupons = centre.findViewById(R.id.fragment_coupon_lv);
        // Whole amounts are drawn without decimals: minus_amount "20" shows as 20, and
        // coupon_amount "199" as 满199可用. The rule 1 coupon's discount 0.8 shows as 0.8 × 10 = 8,
        // that is 8折.
        assertEquals("20", text(coupons, 0, R.id.tv_money));
        assertEquals("满199可用", text(coupons, 0, R.id.tv_coupon_exceed_can_used));
        assertEquals("8折", text(coupons, 1, R.id.tv_money));
    }

    /** A text of coupon row n, as the list draws it. */
    private static String text(ListView coupons, int n, int id) {
        // getView with no recycled view builds the row fresh, even if it is off screen. The
        // adapter counts header views, so row n sits at header count + n.
        View row = coupons.getAdapter().getView(coupons.getHeaderViewsCount() + n, null, coupons);
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void aCouponTappedBeforeLoggingInIsClaimedAfterIt() throws Exception {
        // Wipes the saved user file and logs out, so that the first tap on 领取 opens LoginActivity
        // instead of claiming.
        Account.prefs("user_file").edit().clear().commit();
        Goods.logout();
        server.answer(LIST, coupon("0"));
        server.answer(GET, "{\"state\":1,\"left_num\":1}");
        CouponCenterActivity centre = centre();

        Net.click(centre.findViewById(R.id.btn_get));
        assertEquals(LoginActivity.class.getName(), Group.next(centre).getComponent().getClassName());
        Goods.login();   // logged in on that screen, then back on the same page
        Net.click(centre.findViewById(R.id.btn_get));
        // After login, the same tap claims at once and starts no other screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());   // not sent to log in again
        assertEquals("21", Goods.request(server, GET, 0).form.get("coupon_id"));
    }

    @Test
    public void memberCouponIsRefusedToNonMembers() throws Exception {
        // user_type "5" with honour_level 0 is refused on the device: a vip_not_open toast is
        // shown and no GET request is sent.
        server.answer(LIST, coupon("5"));
        CouponCenterActivity centre = centre();

        Net.click(centre.findViewById(R.id.btn_get));
        assertEquals(centre.getString(R.string.vip_not_open), Goods.toast());
        assertEquals(0, Goods.count(server, GET));
    }

    /** My unused coupons: 10 off from 100 at the self-run store, usable on goods 51 or on 51 and 52. */
    private CouponManagerActivity myCoupons(String productIds) {
        // Counts for the tabs; expired_total 2 is drawn in the expired tab's title as "(2)".
        server.answer(NUM, "{\"state\":1,\"nouse_total\":1,\"used_total\":0,\"expired_total\":2}");
        // The second coupon has receive_num "0" and is expected not to be shown.
        server.answer(MINE, "{\"state\":1,\"data\":[{\"id\":\"21\",\"coupon_name\":\"水果满减券\",\"rule\":\"0\","
                + "\"minus_amount\":\"10.00\",\"coupon_amount\":\"100.00\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"receive_num\":\"1\",\"has_used\":\"0\",\"expired_num\":0,"
                + "\"store_id\":\"400\",\"range_type\":\"2\",\"product_ids\":\"" + productIds + "\",\"gc_ids\":\"3\"},"
                + "{\"id\":\"22\",\"coupon_name\":\"已用完券\",\"receive_num\":\"0\",\"expired_num\":0}]}");
        CouponManagerActivity mine = Robolectric.buildActivity(CouponManagerActivity.class).setup().get();
        Group.shown(mine, "水果满减券");
        Net.settle();   // each tab loads the list: the first tab's may come after another's
        return mine;
    }

    @Test
    public void myCouponsOpenTheGoodsTheyAreFor() throws Exception {
        CouponManagerActivity mine = myCoupons("51");

        Group.shown(mine, mine.getString(R.string.coupon_expired_total) + "(2)");
        // The first request for my coupons has no coupon_state field.
        assertEquals(null, Goods.request(server, MINE, 0).form.get("coupon_state"));
        assertEquals(null, Group.find(mine.getWindow().getDecorView(), "已用完券"));
        Net.click(mine.findViewById(R.id.btn_shop));
        Intent next = Group.next(mine);
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        // A coupon for one product opens that product's page, with commonid 51.
        assertEquals("51", next.getStringExtra("commonid"));
    }

    @Test
    public void couponForSeveralGoodsOpensTheSelfRunList() throws Exception {
        CouponManagerActivity mine = myCoupons("51,52");

        Net.click(mine.findViewById(R.id.btn_shop));
        Intent next = Group.next(mine);
        assertEquals(SelfSupportHomeActivity.class.getName(), next.getComponent().getClassName());
        // A coupon for several products opens the self-run store list instead, with those product
        // ids and coupon_show "1", and no commonid extra.
        assertEquals("51,52", next.getStringExtra("product_ids"));
        assertEquals("1", next.getStringExtra("coupon_show"));
        assertFalse(next.hasExtra("commonid"));
    }
}
