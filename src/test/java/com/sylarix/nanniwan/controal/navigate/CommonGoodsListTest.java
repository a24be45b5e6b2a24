/*
 * Robolectric tests for the goods list opened by a search or a category. Each test answers the
 * product search, and the area list where filtering is tested, then opens CommonGoodsListActivity
 * with intent extras. Taps go through tap(), and each search request is fetched by its index on
 * the path with Goods.request; the first load is index 0 and every reload adds one. The tests
 * check the order, page, origin and price fields sent, the price parts and organic badge of each
 * row, and the empty-result layout.
 */
package com.sylarix.nanniwan.controal.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.widget.FilterView;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sort and filter the goods list that a search opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonGoodsListTest {

    /**
     * The endpoint URLs are reduced to paths, because the server matches and records requests by
     * path.
     */
    private static final String PRODUCT = Goods.path(ApiEndpoints.searchProductUrl);
    private static final String AREA = Goods.path(ApiEndpoints.allAreaUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * The main looper is idled after each click so that work the click posts has run before the
     * test looks at requests or views.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListSortsByPriceAndFiltersByOriginAndPrice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server.answer(PRODUCT, "{\"state\":1,\"total\":\"1\",\"list\":[{\"goods_commonid\":\"5\",\"goods_name\":\"红富士\","
                + "\"goods_img\":\"http://imgs.shop.example/a.jpg\",\"price_lowest\":\"12.50\",\"store_type\":\"1\"}]}");
        // The areas are grouped under key "0" and hold two provinces, 11 (北京) and 13 (河北), which
        // fill the origin filter in that order.
        server.answer(AREA, "{\"state\":1,\"data\":{\"0\":[{\"area_deep\":\"1\",\"area_id\":\"11\",\"area_name\":\"北京\","
                + "\"pid\":\"0\",\"area_sort\":\"1\"},{\"area_deep\":\"1\",\"area_id\":\"13\",\"area_name\":\"河北\","
                + "\"pid\":\"0\",\"area_sort\":\"2\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
                .putExtra("search_words", "苹果").putExtra("is_from_organic", false);
        CommonGoodsListActivity screen = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();

        // The first load is sent with order ZONG_HE, page "1" and the search words from the
        // intent, and the words are also shown in the title field.
        StandInServer.Request first = Goods.request(server, PRODUCT, 0);
        assertEquals("ZONG_HE", first.form.get("order"));
        assertEquals("1", first.form.get("page"));
        assertEquals("苹果", first.form.get("search_words"));
        assertEquals("苹果", ((TextView) screen.findViewById(R.id.serch_words)).getText().toString());
        final YzzRecycleView list = screen.findViewById(R.id.common_goods_list_lv);
        Net.until(() -> list.getAdapter().getItemCount() == 1);

        TabLayout tabs = screen.findViewById(R.id.common_goods_list_tab);
        // Tab 2 sorts by price: the first tap sends PRICE_ASC as request 1, and a second tap on
        // the same tab sends PRICE_DESC as request 2.
        tap(tabs.getChildAt(2));
        assertEquals("PRICE_ASC", Goods.request(server, PRODUCT, 1).form.get("order"));
        tap(tabs.getChildAt(2));
        assertEquals("PRICE_DESC", Goods.request(server, PRODUCT, 2).form.get("order"));

        // the filter tab: chosen once it opens the drawer and reloads
        tap(tabs.getChildAt(3));
        // Request 3 is the reload made by choosing the filter tab.
        Goods.request(server, PRODUCT, 3);
        Dialog drawer = Goods.dialogWith(R.id.window_content);
        assertTrue(drawer.isShowing());
        Net.await(server, AREA);
        ViewGroup groups = drawer.findViewById(R.id.window_content);
        final FilterView origin = (FilterView) groups.getChildAt(0);
        // The origin group needs its two provinces before an item can be clicked.
        Net.until(() -> origin.getListState().size() == 2);
        // FilterView's child 1 is the item list; position 1 is 河北, so origin is expected to be
        // "13".
        shadowOf((android.widget.AdapterView<?>) origin.getChildAt(1)).performItemClick(1);
        ((EditText) drawer.findViewById(R.id.min_price_et)).setText("5");
        ((EditText) drawer.findViewById(R.id.max_price_et)).setText("20");
        tap(drawer.findViewById(R.id.window_right_sure));

        // Request 4 keeps the PRICE_DESC order from the price tab and adds origin 13, low_price 5
        // and high_price 20; with no shipping area chosen, shipping_area is left out, and the
        // drawer closes.
        StandInServer.Request filtered = Goods.request(server, PRODUCT, 4);
        assertEquals("PRICE_DESC", filtered.form.get("order"));
        assertEquals("13", filtered.form.get("origin"));
        assertEquals("5", filtered.form.get("low_price"));
        assertEquals("20", filtered.form.get("high_price"));
        assertFalse(filtered.form.containsKey("shipping_area"));
        assertFalse(drawer.isShowing());
    }

    @Test
    public void aWholePriceShowsWithZeroCentsAndOnlyOrganicGoodsShowTheBadge() throws Exception {
        // Price "12" tests a whole number, shown as 12 and .00; the second item, 8.50 with
        // is_organic "0", has no badge.
        server.answer(PRODUCT, "{\"state\":1,\"total\":\"2\",\"list\":[{\"goods_commonid\":\"5\",\"goods_name\":\"红富士\","
                + "\"goods_img\":\"a.jpg\",\"price_lowest\":\"12\",\"store_type\":\"1\",\"is_organic\":\"1\"},"
                + "{\"goods_commonid\":\"6\",\"goods_name\":\"砂糖橘\",\"goods_img\":\"b.jpg\",\"price_lowest\":\"8.50\","
                + "\"store_type\":\"1\",\"is_organic\":\"0\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
                .putExtra("search_words", "水果");
        CommonGoodsListActivity screen = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
        final YzzRecycleView list = screen.findViewById(R.id.common_goods_list_lv);
        // Waiting for two laid-out children lets rows be read by position.
        Net.until(() -> list.getChildCount() == 2);
        View whole = list.getChildAt(0);
        // Inside the money view, child 1 holds the whole part and child 2 the cents; for "12"
        // these are "12" and ".00".
        assertEquals("12", ((TextView) ((ViewGroup) whole.findViewById(R.id.item_common_goods_list_money)).getChildAt(1)).getText().toString());
        assertEquals(".00", ((TextView) ((ViewGroup) whole.findViewById(R.id.item_common_goods_list_money)).getChildAt(2)).getText().toString());
        // The organic badge is visible only when is_organic is "1".
        assertEquals(View.VISIBLE, whole.findViewById(R.id.rl_organic).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.rl_organic).getVisibility());
    }

    @Test
    public void anEmptyResultHidesTheTabsAndResetClearsTheChosenFilters() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server.answer(PRODUCT, "{\"state\":1,\"total\":\"0\",\"list\":[]}");
        server.answer(AREA, "{\"state\":1,\"data\":{\"0\":[{\"area_deep\":\"1\",\"area_id\":\"11\",\"area_name\":\"北京\","
                + "\"pid\":\"0\",\"area_sort\":\"1\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
                .putExtra("gc_id", "33");
        final CommonGoodsListActivity screen = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
        assertEquals("33", Goods.request(server, PRODUCT, 0).form.get("gc_id"));
        // With total 0 the empty-search layout shows and the tab bar is hidden, but its tabs still
        // react to taps.
        Net.until(() -> screen.findViewById(R.id.layout_empty_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.common_goods_list_tab).getVisibility());

        TabLayout tabs = screen.findViewById(R.id.common_goods_list_tab);
        tap(tabs.getChildAt(3));
        Goods.request(server, PRODUCT, 1);   // the filter tab's own load, before the filters are chosen
        // The drawer is looked up after this second tap on the filter tab.
        tap(tabs.getChildAt(3));
        Dialog drawer = Goods.dialogWith(R.id.window_content);
        final FilterView origin = (FilterView) ((ViewGroup) drawer.findViewById(R.id.window_content)).getChildAt(0);
        Net.until(() -> origin.getListState().size() == 1);
        // The only province, 北京, is at position 0, so origin is expected to be "11".
        shadowOf((android.widget.AdapterView<?>) origin.getChildAt(1)).performItemClick(0);
        ((EditText) drawer.findViewById(R.id.min_price_et)).setText("5");
        tap(drawer.findViewById(R.id.window_right_sure));
        StandInServer.Request filtered = Goods.request(server, PRODUCT, 2);
        assertEquals("11", filtered.form.get("origin"));
        assertEquals("5", filtered.form.get("low_price"));

        tap(tabs.getChildAt(3));
        // Reset empties the minimum price field while the drawer stays open.
        tap(drawer.findViewById(R.id.window_right_reset));
        assertEquals("", ((EditText) drawer.findViewById(R.id.min_price_et)).getText().toString());
        // The count taken before the tap is exactly the index of the next request on the path,
        // which is the one sent after the reset.
        int before = Goods.count(server, PRODUCT);
        // Applying after reset sends a request without origin and without low_price.
        tap(drawer.findViewById(R.id.window_left_layout));
        StandInServer.Request cleared = Goods.request(server, PRODUCT, before);
        assertFalse(cleared.form.containsKey("origin"));
        assertFalse(cleared.form.containsKey("low_price"));
    }
}
