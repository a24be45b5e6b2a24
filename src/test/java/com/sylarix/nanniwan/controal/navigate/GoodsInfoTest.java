/*
 * Robolectric tests for the goods detail page: its data and its reviews, a missing honour level,
 * errors when the goods are off the shelf or incomplete, the spec drawer's checks, add to cart,
 * favourites and coupons. Each test answers the paths it needs, opens the page with open(), and
 * checks the request fields, the texts shown and the toasts. Goods.login sets a static token,
 * which tearDown clears with Goods.logout. DETAIL, COMMENTS, GOODS, open() and text() are
 * package-visible so that other tests of this package can load the same page.
 */
package com.sylarix.nanniwan.controal.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.comments.MoreCommentsActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.widget.FilterView;
import com.sylarix.nanniwan.widget.MoneyText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods detail, spec and quantity, add to cart, favourite. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoTest {

    /**
     * Each endpoint URL is reduced to the path that the server matches on.
     */
    static final String DETAIL = Goods.path(ApiEndpoints.productDetailFullUrl);
    static final String COMMENTS = Goods.path(ApiEndpoints.goodsDetailsCommentsUrl);
    private static final String SCORE = Goods.path(ApiEndpoints.storeEstimateUrl);
    private static final String RECOMMEND = Goods.path(ApiEndpoints.goodsDetailRecommendUrl);
    private static final String CART_ADD = Goods.path(ApiEndpoints.cartAjaxAddUrl);
    private static final String FAV_CHECK = Goods.path(ApiEndpoints.favoriteProductCheckUrl);
    private static final String FAV_ADD = Goods.path(ApiEndpoints.favoriteProductAddUrl);
    private static final String FAV_DEL = Goods.path(ApiEndpoints.favoriteDelUrl);

    /** Goods 5 of shop 12, two specs: 51 (100 in stock) and 52 (none in stock). */
    static final String GOODS = "{\"state\":1,\"uid\":\"\",\"honour_level\":\"0\",\"goods_common_info\":{"
            + "\"goods_commonid\":\"5\",\"goods_name\":\"红富士苹果\",\"store_type\":\"0\",\"state\":\"1\","
            + "\"shipping_area_name\":\"山东 烟台\",\"area_name\":\"烟台\",\"default_delivery_fee\":\"8.00\","
            + "\"goods_description\":\"<p>脆甜</p>\",\"class_id\":\"9\",\"store_id\":\"12\",\"price_lowest\":\"12.50\","
            + "\"goods_banner\":[\"http://imgs.shop.example/a.jpg\"]},"
            + "\"goods_store\":{\"store_id\":\"12\",\"store_name\":\"烟台果园\",\"open_time\":\"1500000000\",\"marjors\":\"水果\"},"
            + "\"goods_info_all\":["
            + "{\"goods_id\":\"51\",\"goods_spec\":\"5斤装\",\"goods_price\":\"12.50\",\"market_price\":\"20.00\","
            + "\"goods_storage\":\"100\",\"min_amount\":\"1\",\"wholesale_price\":[{\"amount\":\"1-\",\"price\":\"12.50\"}]},"
            + "{\"goods_id\":\"52\",\"goods_spec\":\"10斤装\",\"goods_price\":\"22.00\",\"market_price\":\"0.00\","
            + "\"goods_storage\":\"0\",\"min_amount\":\"1\",\"wholesale_price\":[{\"amount\":\"1-\",\"price\":\"22.00\"}]}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
        // Goods.login writes the static UserSession.accessToken, which outlives the test, so
        // tearDown clears it.
        Goods.logout();
    }

    /** The goods page as a goods list opens it, loaded. */
    static GoodsInfoActivity open(StandInServer server) {
        // The page is opened by goods_common id "5" and counts as loaded once the title shows the
        // goods name from GOODS.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("commonid", "5");
        final GoodsInfoActivity screen = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        Net.until(() -> "红富士苹果".equals(text(screen, R.id.goods_info_title_tv)));
        return screen;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The main looper is idled after the click so that posted work has run before the next check.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGoodsPageShowsTheGoodsItsShopAndItsReviews() throws Exception {
        server.answer(DETAIL, GOODS);
        server.answer(COMMENTS, "{\"state\":1,\"rate\":0.9,\"num\":2,\"comments\":[{\"nickname\":\"小王\",\"comments_content\":\"好吃\","
                + "\"comments_time\":\"1500000000\",\"create_at\":\"1500000000\",\"goods_spec\":\"5斤装\",\"goods_estimate\":5}]}");
        server.answer(SCORE, "{\"state\":1,\"estimate\":\"4.8\"}");
        GoodsInfoActivity screen = open(server);

        // Without a login, the detail request has no user_token field.
        StandInServer.Request detail = Net.await(server, DETAIL);
        assertEquals("5", detail.form.get("commonid"));
        assertFalse(detail.form.containsKey("user_token"));
        // The price MoneyText is the first child of the first child of goods_info_gong_ge; its
        // child 1 shows "12", the whole part of 12.50.
        MoneyText price = (MoneyText) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.goods_info_gong_ge)).getChildAt(0)).getChildAt(0);
        assertEquals("12", ((TextView) price.getChildAt(1)).getText().toString());
        assertEquals("山东 烟台", text(screen, R.id.goods_info_address));
        assertEquals("8.00", text(screen, R.id.goods_logistics_tv));
        // The first spec, goods 51, is chosen by default, so its name 5斤装 shows.
        assertEquals("5斤装", text(screen, R.id.select_goods_spec_tv));
        assertEquals("烟台果园", text(screen, R.id.goods_info_shop_name_tv));
        // Reviews are asked for with the shop id 12 and the chosen spec's goods_id 51, not the
        // common id.
        StandInServer.Request comments = Net.await(server, COMMENTS);
        assertEquals("12", comments.form.get("store_id"));
        assertEquals("51", comments.form.get("goods_id"));
        assertEquals("12", Net.await(server, SCORE).form.get("store_id"));
        assertEquals("5", Net.await(server, RECOMMEND).form.get("goods_commonid"));
        // The review count heading comes from num 2 as 评价(2).
        Net.until(() -> "评价(2)".equals(text(screen, R.id.comments_num_tv)));
        Net.until(() -> text(screen, R.id.shop_score_tv).contains("4.8"));

        // Tapping the reviews title starts MoreCommentsActivity with the same store_id and
        // goods_id as string extras.
        tap(screen.findViewById(R.id.rl_comments_title));
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreCommentsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("12", more.getStringExtra("store_id"));
        assertEquals("51", more.getStringExtra("goods_id"));
    }

    @Test
    public void goodsWithoutAnHonourLevelStillShowTheirPrice() throws Exception {
        Goods.login();
        // Removing the honour_level key leaves the rest of GOODS unchanged, so only a missing
        // level is tested.
        server.answer(DETAIL, GOODS.replace("\"honour_level\":\"0\",", ""));
        GoodsInfoActivity screen = open(server);
        Net.settle();

        MoneyText price = (MoneyText) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.goods_info_gong_ge)).getChildAt(0)).getChildAt(0);
        assertEquals("12", ((TextView) price.getChildAt(1)).getText().toString());
        assertEquals("5斤装", text(screen, R.id.select_goods_spec_tv));
    }

    @Test
    public void goodsOffTheShelfOrIncompleteShowTheirMessage() throws Exception {
        // Each case pairs an errcode with the name of a string resource; the name is resolved with
        // getIdentifier and the message shown must equal that string.
        String[][] cases = {{"10401", "goods_is_down"}, {"10406", "goods_info_is_not_full"}};
        for (String[] c : cases) {
            server.answer(DETAIL, "{\"state\":0,\"errcode\":\"" + c[0] + "\"}");
            // Opening by goods_id rather than commonid sends the value in the detail request's
            // "id" field.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("goods_id", "51");
            Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup();
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(c[1], "string",
                    RuntimeEnvironment.getApplication().getPackageName());
            final String message = RuntimeEnvironment.getApplication().getString(id);
            Net.until(() -> message.equals(Goods.toast()));
        }
        assertEquals("51", Net.await(server, DETAIL).form.get("id"));
    }

    @Test
    public void theSpecDrawerChecksTheSpecTheStockAndTheQuantity() throws Exception {
        Goods.login();
        server.answer(DETAIL, GOODS);
        // a chosen spec has the page ask for its reviews and favourite state; answered, their errors show over no check's message
        server.answer(COMMENTS, "{\"state\":1,\"rate\":0,\"num\":0,\"comments\":[]}");
        server.answer(FAV_CHECK, "{\"state\":0}");
        GoodsInfoActivity screen = open(server);
        Net.settle();   // the loaded page's other requests are answered before the taps

        // The spec drawer is the latest showing dialog that holds R.id.window_content.
        tap(screen.findViewById(R.id.spec_open_window));
        Dialog drawer = Goods.dialogWith(R.id.window_content);
        assertTrue(drawer.isShowing());
        FilterView specs = (FilterView) ((ViewGroup) drawer.findViewById(R.id.window_content)).getChildAt(0);
        // The FilterView's child 1 is the grid of specs, with 51 at position 0 and 52 at position
        // 1.
        AdapterView<?> grid = (AdapterView<?>) specs.getChildAt(1);

        shadowOf(grid).performItemClick(0); // takes the default spec back
        // window_right_reset works as this drawer's add button; with the default spec taken back,
        // it shows the no-spec toast.
        tap(drawer.findViewById(R.id.window_right_reset));
        assertEquals("您还未选择规格！", Goods.toast());

        // Spec 52 is applied with the left button, which shows 10斤装, and the add is then refused
        // because its goods_storage is "0".
        shadowOf(grid).performItemClick(1);
        tap(drawer.findViewById(R.id.window_left_layout));
        assertEquals("10斤装", text(screen, R.id.select_goods_spec_tv));
        tap(drawer.findViewById(R.id.window_right_reset));
        assertEquals(screen.getString(R.string.storage_not_enough), Goods.toast());

        // With spec 51 back and quantity 0, the add asks for a quantity. None of the three
        // refusals reaches the cart endpoint.
        shadowOf(grid).performItemClick(0);
        ((EditText) drawer.findViewById(R.id.num_et)).setText("0");
        tap(drawer.findViewById(R.id.window_right_reset));
        assertEquals("请选择购买数量", Goods.toast());
        assertEquals(0, Goods.count(server, CART_ADD));
    }

    @Test
    public void addToCartSendsTheSpecAndQuantityAndShowsTheAnswer() throws Exception {
        server.answer(DETAIL, GOODS);
        // with each add the page asks again for the reviews and the favourite state; answered, their errors show over no add's answer
        server.answer(COMMENTS, "{\"state\":1,\"rate\":0,\"num\":0,\"comments\":[]}");
        server.answer(FAV_CHECK, "{\"state\":0}");
        GoodsInfoActivity screen = open(server);
        Net.settle();   // the loaded page's other requests are answered before the taps
        // Without a login, the cart button starts LoginActivity and sends nothing.
        tap(screen.findViewById(R.id.tv_car));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Goods.login();
        server.answer(CART_ADD, "{\"state\":1,\"data\":{\"state\":\"1\",\"cart_total\":\"3\"}}");
        tap(screen.findViewById(R.id.tv_car));
        // The add carries the chosen spec 51, quantity "1" (its min_amount) and the token set by
        // Goods.login.
        StandInServer.Request add = Goods.request(server, CART_ADD, 0);
        assertEquals("51", add.form.get("product_id"));
        assertEquals("1", add.form.get("product_num"));
        assertEquals("user-t", add.form.get("user_token"));
        Net.until(() -> screen.getString(R.string.add_success).equals(Goods.toast()));

        // An inner state of "3" in the cart answer is shown as the out-of-stock message.
        server.answer(CART_ADD, "{\"state\":1,\"data\":{\"state\":\"3\"}}");
        tap(screen.findViewById(R.id.tv_car));
        Net.until(() -> "该商品库存不足，不能加入购物车！".equals(Goods.toast()));
    }

    @Test
    public void theHeartFavouritesAndUnfavouritesButNotOwnGoods() throws Exception {
        Goods.login();
        server.answer(DETAIL, GOODS);
        // A favourite check with state 0 means not favourited, so tapping the heart sends an add
        // for goods 51 with fav_type "goods".
        server.answer(FAV_CHECK, "{\"state\":0}");
        server.answer(FAV_ADD, "{\"state\":1}");
        final GoodsInfoActivity screen = open(server);
        final CheckBox heart = screen.findViewById(R.id.goods_like_cb);

        tap(screen.findViewById(R.id.ll_collect));
        StandInServer.Request add = Goods.request(server, FAV_ADD, 0);
        assertEquals("51", add.form.get("gid"));
        assertEquals("goods", add.form.get("fav_type"));
        Net.until(() -> heart.isChecked() && screen.getString(R.string.collection_success).equals(Goods.toast()));

        // Once the check answers state 1, the tap deletes instead, and the delete's fids carries
        // the common id 5, not the goods id 51.
        server.answer(FAV_CHECK, "{\"state\":1}");
        server.answer(FAV_DEL, "{\"state\":1}");
        tap(screen.findViewById(R.id.ll_collect));
        StandInServer.Request del = Goods.request(server, FAV_DEL, 0);
        assertEquals("5", del.form.get("fids"));
        assertEquals("goods", del.form.get("fav_type"));
        Net.until(() -> !heart.isChecked() && screen.getString(R.string.cancel_collection_success).equals(Goods.toast()));

        server.answer(FAV_CHECK, "{\"state\":0}");
        // An add answered with result "0" is refused as the user's own goods, and the heart stays
        // unchecked.
        server.answer(FAV_ADD, "{\"state\":1,\"result\":\"0\"}");
        tap(screen.findViewById(R.id.ll_collect));
        Goods.request(server, FAV_ADD, 1);
        Net.until(() -> screen.getString(R.string.you_can_not_collect_your_own_goods).equals(Goods.toast()));
        assertFalse(heart.isChecked());
    }

    @Test
    public void couponsOfTheGoodsCanBeClaimedOnce() throws Exception {
        Goods.login();
        String couponsPath = Goods.path(ApiEndpoints.couponListAllUrl);
        String getPath = Goods.path(ApiEndpoints.couponGetUrl);
        server.answer(DETAIL, GOODS);
        server.answer(couponsPath, "{\"state\":1,\"honour_level\":\"0\",\"data\":[{\"id\":\"c1\",\"coupon_name\":\"满100减20\","
                + "\"rule\":\"0\",\"minus_amount\":\"20.00\",\"coupon_amount\":\"100.00\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"is_coupon\":\"0\",\"user_type\":\"0\"}]}");
        // Claiming is answered with errcode 10701, which the coupon screen shows as
        // coupon_has_taken_over.
        server.answer(getPath, "{\"state\":0,\"errcode\":\"10701\"}");
        final GoodsInfoActivity screen = open(server);
        // The coupon list is asked for with the goods common id 5 and the class_id 9 from GOODS.
        StandInServer.Request coupons = Net.await(server, couponsPath);
        assertEquals("5", coupons.form.get("goods_commonid"));
        assertEquals("9", coupons.form.get("class_id"));
        // The coupon entry becomes visible only after the coupon list has loaded.
        Net.until(() -> screen.findViewById(R.id.rl_coupon_get).getVisibility() == View.VISIBLE);

        tap(screen.findViewById(R.id.rl_coupon_get));
        android.app.Activity couponScreen = Net.open(shadowOf(screen).getNextStartedActivity());
        final android.widget.ListView list = couponScreen.findViewById(R.id.coupon_lv);
        // The coupon screen asks for the list again; that request is index 1 on the path.
        Goods.request(server, couponsPath, 1);
        // Header and footer views are subtracted, so exactly one coupon row is expected.
        Net.until(() -> list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 1);
        // Measuring and laying out the list at 480×1600 creates its row views, so the first coupon
        // row can be reached.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The first coupon row sits right after the header views, so its index equals the header
        // count.
        tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.iv_get));

        assertEquals("c1", Net.await(server, getPath).form.get("coupon_id"));
        Net.until(() -> couponScreen.getString(R.string.coupon_has_taken_over).equals(Goods.toast()));
    }
}
