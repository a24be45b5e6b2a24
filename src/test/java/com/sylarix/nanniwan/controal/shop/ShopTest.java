package com.sylarix.nanniwan.controal.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.widget.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Visit a shop; follow it and search in it. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private static final String INDEX = Goods.path(ApiEndpoints.shopIndexUrl);
    private static final String SCORE = Goods.path(ApiEndpoints.storeEstimateUrl);
    private static final String ALL = Goods.path(ApiEndpoints.shopAllProductUrl);
    private static final String ORIGIN = Goods.path(ApiEndpoints.shopOriginProductUrl);
    private static final String DETAIL = Goods.path(ApiEndpoints.shopDetailAltUrl);
    private static final String CHECK = Goods.path(ApiEndpoints.favoriteShopCheckUrl);
    private static final String ADD = Goods.path(ApiEndpoints.favoriteShopAddUrl);
    private static final String DEL = Goods.path(ApiEndpoints.favoriteDelUrl);
    private static final String SEARCH = Goods.path(ApiEndpoints.shopSearchUrl);
    /**
     * One goods item, in the shape that both the shop goods lists and the search results accept.
     */
    private static final String APPLES = "{\"state\":1,\"data\":[{\"goods_commonid\":\"5\",\"goods_name\":\"红富士\",\"goods_img\":\"http://imgs.shop.example/a.jpg\","
            + "\"price_lowest\":\"12.50\",\"market_price\":\"0.00\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        server.answer(INDEX, "{\"state\":1,\"data\":{\"store_name\":\"烟台果园\",\"store_logo\":\"\",\"store_banner\":\"\"}}");
        server.answer(SCORE, "{\"state\":1,\"estimate\":\"4.8\"}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
        // Undoes Goods.login from the follow test, so no later test starts logged in.
        Goods.logout();
    }

    /** The shop as the goods page opens it. */
    private static ShopActivity open() {
        // Store 12 is what every request from this shop must carry. The method returns only once
        // the index answer has filled in the shop name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("store_id", "12");
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        Net.until(() -> "烟台果园".equals(text(shop, R.id.shop_name)));
        return shop;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // performClick alone leaves work posted to the main thread waiting. Idling the looper runs
        // that work before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShopShowsItsNameScoreGoodsAndDescription() throws Exception {
        server.answer(ALL, APPLES);
        server.answer(ORIGIN, "{\"state\":1,\"data\":[]}");
        server.answer(DETAIL, "{\"state\":1,\"open_time\":\"2017-07-14\",\"description\":\"烟台的苹果园\",\"business_state\":\"0\"}");
        final ShopActivity shop = open();

        assertEquals("12", Net.await(server, INDEX).form.get("store_id"));
        // The score line is a fixed label with the estimate appended.
        Net.until(() -> "综合评分：4.8".equals(text(shop, R.id.shop_score)));
        StandInServer.Request all = Net.await(server, ALL);
        assertEquals("12", all.form.get("store_id"));
        // The origin-goods endpoint is asked twice, first with goods_part 1 and then with 2.
        assertEquals("1", Goods.request(server, ORIGIN, 0).form.get("goods_part"));
        assertEquals("2", Goods.request(server, ORIGIN, 1).form.get("goods_part"));

        TabLayout tabs = shop.findViewById(R.id.shop_tab);
        // The fourth tab loads the shop detail. The description page may be any child of the
        // pager, so each child is searched.
        tap(tabs.getChildAt(3));
        assertEquals("12", Net.await(server, DETAIL).form.get("store_id"));
        final ViewGroup pages = shop.findViewById(R.id.shop_vp);
        Net.until(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                TextView description = pages.getChildAt(i).findViewById(R.id.tv_shop_content);
                if ("烟台的苹果园".equals(description.getText().toString())) {
                    return true;
                }
            }
            return false;
        });

        // The header row holding the name is the name's grandparent. Tapping it opens the info
        // screen with the id, name and score.
        tap((View) shop.findViewById(R.id.shop_name).getParent().getParent());
        Intent info = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("12", info.getStringExtra("store_id"));
        assertEquals("烟台果园", info.getStringExtra("shop_name"));
        assertEquals("4.8", info.getStringExtra("shop_score"));
    }

    @Test
    public void anUnusualShopSaysSo() throws Exception {
        // A failed index answer (state 0) toasts the unusual-shop message and leaves the page's
        // links inert.
        server.answer(INDEX, "{\"state\":0,\"errcode\":\"10600\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("store_id", "12");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        final String unusual = shop.getString(R.string.shop_unusual);
        Net.until(() -> unusual.equals(Goods.toast()));
        // nothing of the shop can be opened
        tap(shop.findViewById(R.id.ll_shop_search));
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void followingAndUnfollowingButNotOnesOwnShop() throws Exception {
        // The test is logged in, so follow requests carry the user token that Goods.login sets.
        // CHECK answering 0 means the shop is not yet followed.
        Goods.login();
        server.answer(CHECK, "{\"state\":0}");
        server.answer(ADD, "{\"state\":1}");
        final ShopActivity shop = open();
        final TextView follow = shop.findViewById(R.id.shop_concern);
        // the follow state is asked twice (on resume and once the shop has loaded): both answers are in before the first tap
        Goods.request(server, CHECK, 1);
        Net.settle();

        tap(follow);
        StandInServer.Request add = Goods.request(server, ADD, 0);
        assertEquals("12", add.form.get("sid"));
        assertEquals("user-t", add.form.get("user_token"));
        // A successful add flips the label to has_focused. The next tap unfollows through the
        // favourite-delete endpoint with fav_type store.
        Net.until(() -> shop.getString(R.string.has_focused).equals(follow.getText().toString()));

        server.answer(DEL, "{\"state\":1}");
        tap(follow);
        StandInServer.Request del = Goods.request(server, DEL, 0);
        assertEquals("store", del.form.get("fav_type"));
        assertEquals("12", del.form.get("fids"));
        Net.until(() -> shop.getString(R.string.focuse).equals(follow.getText().toString()));

        // result 0 on an add marks the user's own shop: a toast says so and the label stays
        // unfollowed.
        server.answer(ADD, "{\"state\":1,\"result\":\"0\"}");
        tap(follow);
        Goods.request(server, ADD, 1);
        Net.until(() -> shop.getString(R.string.you_can_not_collect_your_own_store).equals(Goods.toast()));
        assertEquals(shop.getString(R.string.focuse), follow.getText().toString());
    }

    @Test
    public void searchingInTheShopSendsTheWordsAndShowsTheGoods() throws Exception {
        server.answer(SEARCH, APPLES);
        ShopActivity shop = open();
        tap(shop.findViewById(R.id.ll_shop_search));
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals("12", intent.getStringExtra("store_id"));
        ShopSearchActivity search = (ShopSearchActivity) Net.open(intent);

        EditText words = search.findViewById(R.id.et_navi_search);
        // Leading and trailing spaces are trimmed before sending, and the first request asks for
        // page 1.
        words.setText(" 苹果 ");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServer.Request request = Net.await(server, SEARCH);
        assertEquals("12", request.form.get("store_id"));
        assertEquals("苹果", request.form.get("goods_name_like"));
        assertEquals("1", request.form.get("page"));
        final ListView results = search.findViewById(R.id.lv_search_shop);
        // Exactly one result row remains once headers and footers are subtracted.
        Net.until(() -> results.getCount() - results.getFooterViewsCount() - results.getHeaderViewsCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void aShopOpenedWithoutAStoreIdStillLoads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // With no store_id extra, the index request still goes out with an empty store_id, and the
        // page still fills in from the answer.
        assertEquals("", Net.await(server, INDEX).form.get("store_id"));
        Net.until(() -> "烟台果园".equals(text(shop, R.id.shop_name)));
        Net.settle();
    }

    @Test
    public void aFailedLoadMoreInTheShopSearchAsksForThatPageAgain() throws Exception {
        // Ten results fill the first page, so scrolling to its end asks for page 2.
        StringBuilder ten = new StringBuilder("{\"state\":1,\"data\":[");
        for (int i = 1; i <= 10; i++) {
            ten.append(i > 1 ? "," : "").append("{\"goods_commonid\":\"").append(i).append("\",\"goods_name\":\"苹果").append(i).append("\"}");
        }
        server.answer(SEARCH, ten.append("]}").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class).putExtra("store_id", "12");
        ShopSearchActivity search = (ShopSearchActivity) Net.open(intent);
        EditText words = search.findViewById(R.id.et_navi_search);
        words.setText("苹果");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView results = search.findViewById(R.id.lv_search_shop);
        Net.until(() -> results.getCount() - results.getFooterViewsCount() == 10);

        // A server error on page 2 must not advance the page counter. The retry after the next
        // scroll asks for page 2 again.
        server.answer(SEARCH, 500, "");
        scrollToEnd(results);
        assertEquals("2", Goods.request(server, SEARCH, 1).form.get("page"));
        Net.settle();
        server.answer(SEARCH, "{\"state\":1,\"data\":[]}");
        scrollToEnd(results);
        assertEquals("2", Goods.request(server, SEARCH, 2).form.get("page"));
        Net.settle();
    }

    @Test
    public void aSortThatFindsNothingEmptiesTheGoodsList() throws Exception {
        server.answer(ALL, APPLES);
        server.answer(ORIGIN, "{\"state\":1,\"data\":[]}");
        ShopActivity shop = open();
        Goods.request(server, ALL, 0);
        Net.settle();
        // The second shop tab reloads all goods. The test then finds the pager child whose list is
        // visible and holds one item.
        tap(((TabLayout) shop.findViewById(R.id.shop_tab)).getChildAt(1));
        Goods.request(server, ALL, 1);
        final ViewGroup pages = shop.findViewById(R.id.shop_vp);
        final View page = Net.until(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView goods = pages.getChildAt(i).findViewById(R.id.shop_gv);
                if (goods.getVisibility() == View.VISIBLE && goods.getCount() - goods.getFooterViewsCount() == 1) {
                    return pages.getChildAt(i);
                }
            }
            return null;
        });

        // Choosing the second sort sends order 1. With an empty answer the list empties, the empty
        // view shows and the sort tabs hide.
        server.answer(ALL, "{\"state\":1,\"data\":[]}");
        TabLayout sorts = page.findViewById(R.id.fragment_shop_list_tab);
        tap(sorts.getChildAt(1));
        assertEquals("1", Goods.request(server, ALL, 2).form.get("order"));
        Net.settle();
        ListView goods = page.findViewById(R.id.shop_gv);
        assertEquals(0, goods.getCount() - goods.getFooterViewsCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty_lv).getVisibility());
        assertEquals(View.GONE, sorts.getVisibility());
    }

    /**
     * Selects the last data row, then reports an idle scroll state by hand; each looper idle runs
     * the posted work. The cast works only because the list is its own scroll listener; a plain
     * ListView would throw ClassCastException.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
