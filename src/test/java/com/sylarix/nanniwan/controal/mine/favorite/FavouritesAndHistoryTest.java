/*
 * Runs the favourites screen (CollectionActivity) and the browsing-history screen
 * (MineFootprintActivity) under Robolectric against a StandInServer that returns canned JSON per
 * path. Each test queues its answers with server.answer before building the activity, then checks
 * the form fields of the requests the screens send. Taps go through tap, so work a click posts to
 * the main looper has run before the next assertion. Favourites are split into fragment tabs, and
 * tab finds one by the text of its list title.
 */
package com.sylarix.nanniwan.controal.mine.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.history.MineFootprintActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourite goods and shops, and the browsing history; both with deleting. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndHistoryTest {

    /**
     * Each path is worked out once from ApiEndpoints and used both to queue answers and to look up
     * the requests sent to that path.
     */
    private static final String GOODS = Goods.path(ApiEndpoints.favoriteProductListUrl);
    private static final String SHOPS = Goods.path(ApiEndpoints.favoriteShopListUrl);
    private static final String DEL = Goods.path(ApiEndpoints.favoriteDelUrl);
    private static final String HISTORY = Goods.path(ApiEndpoints.historyProductUrl);
    private static final String HISTORY_DEL = Goods.path(ApiEndpoints.historyDelProductUrl);

    /**
     * Replaced in every setUp and handed to Net.stop in tearDown, so no test sees another test's
     * server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    /**
     * performClick runs the listener at once; idling the main looper then runs whatever that
     * listener posted, such as showing a view or a toast.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the favourites tab whose list title is the given text. */
    private static View tab(CollectionActivity screen, String title) {
        // Fragments whose view is not yet created are skipped, and null is returned when no title
        // matches; Net.until conditions test for null before reading the tab. Every fragment view
        // that does exist must contain all_title_tv as a TextView, or the cast and the getText
        // call fail.
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (view != null && title.equals(((TextView) view.findViewById(R.id.all_title_tv)).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void favouritesListGoodsAndShopsAndDeleteTheChosenOnes() throws Exception {
        // Two favourite goods, f1 and f2; a total of "2" must appear as "(2)" in the goods tab's
        // amount label.
        server.answer(GOODS, "{\"state\":1,\"total\":\"2\",\"data\":["
                + "{\"fav_id\":\"f1\",\"goods_id\":\"51\",\"goods_commonid\":\"5\",\"goods_name\":\"红富士\",\"goods_price\":\"12.50\",\"store_type\":\"0\"},"
                + "{\"fav_id\":\"f2\",\"goods_id\":\"61\",\"goods_commonid\":\"6\",\"goods_name\":\"有机茶\",\"goods_price\":\"88.00\",\"store_type\":\"0\"}]}");
        // One favourite shop. Its tab is checked only after the goods tab has been used.
        server.answer(SHOPS, "{\"state\":1,\"total\":\"1\",\"store_info\":[{\"store_id\":\"12\",\"store_name\":\"烟台果园\","
                + "\"fav_id\":\"s1\",\"fav_type\":\"store\",\"fav_time\":\"1500000000\",\"store_logo\":\"\",\"state\":\"1\","
                + "\"gc_names\":\"水果\",\"goods_total\":\"3\"}],\"store_goods\":{}}");
        server.answer(DEL, "{\"state\":1}");
        final CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();

        // The first goods-list request must carry token "user-t" and ask for page 1.
        StandInServer.Request list = Net.await(server, GOODS);
        assertEquals("user-t", list.form.get("user_token"));
        assertEquals("1", list.form.get("page"));
        final String allGoods = screen.getString(R.string.all_goods);
        final String allShops = screen.getString(R.string.all_shops);
        // Waits until the goods answer has actually been drawn, not just until the tab exists.
        Net.until(() -> tab(screen, allGoods) != null
                && "(2)".equals(((TextView) tab(screen, allGoods).findViewById(R.id.all_amount_tv)).getText().toString()));
        View goods = tab(screen, allGoods);

        // Edit mode must show edit_bottom, and deleting with nothing ticked must only show the
        // no_goods_selected toast.
        tap(goods.findViewById(R.id.edit));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.edit_bottom).getVisibility());
        tap(goods.findViewById(R.id.delete_selected_tv));
        assertEquals(screen.getString(R.string.no_goods_selected), Goods.toast());
        // Select-all ticks both rows, so fids lists both ids comma-joined in list order ("f1,f2")
        // with fav_type "goods".
        tap(goods.findViewById(R.id.select_all_cb));
        tap(goods.findViewById(R.id.delete_selected_tv));
        StandInServer.Request del = Net.await(server, DEL);
        assertEquals("f1,f2", del.form.get("fids"));
        assertEquals("goods", del.form.get("fav_type"));
        // The GOODS request at index 1 is the list being loaded again after the delete.
        Goods.request(server, GOODS, 1);

        // The shops tab repeats edit mode and checks only the empty-selection toast,
        // no_shop_selected.
        Net.until(() -> tab(screen, allShops) != null
                && "(1)".equals(((TextView) tab(screen, allShops).findViewById(R.id.all_amount_tv)).getText().toString()));
        View shops = tab(screen, allShops);
        tap(shops.findViewById(R.id.edit));
        tap(shops.findViewById(R.id.delete_selected_tv));
        assertEquals(screen.getString(R.string.no_shop_selected), Goods.toast());
    }

    @Test
    public void historyFiltersByCategoryAndDeletesTheChosenGoods() throws Exception {
        // One history item in class_id1 "9", plus a cate entry that becomes a chip in the
        // horizontal filter row.
        server.answer(HISTORY, "{\"state\":1,\"total\":\"1\",\"data\":[{\"id\":\"h1\",\"goods_commonid\":\"5\",\"goods_name\":\"红富士\","
                + "\"goods_img\":\"\",\"id_lowest\":\"51\",\"price_lowest\":\"12.50\",\"store_type\":\"0\",\"state\":\"1\","
                + "\"time\":\"1500000000\",\"class_id1\":\"9\",\"market_price\":\"0.00\"}],"
                + "\"cate\":[{\"class_id1\":\"9\",\"gc_name\":\"水果\"}]}");
        server.answer(HISTORY_DEL, "{\"state\":1}");
        final MineFootprintActivity screen = Robolectric.buildActivity(MineFootprintActivity.class).setup().get();
        assertEquals("1", Net.await(server, HISTORY).form.get("page"));
        // The filter row becomes visible only once the cate list has arrived.
        Net.until(() -> screen.findViewById(R.id.footprint_horizontal_lv_ll).getVisibility() == View.VISIBLE);

        // A RecyclerView with no size lays out no children, so it is measured and laid out by hand
        // before getChildAt is used.
        android.support.v7.widget.RecyclerView chips = screen.findViewById(R.id.footprint_horizontal_recv);
        chips.measure(0, 0);
        chips.layout(0, 0, 480, 100);
        // The chip at child index 1 is expected to filter by the item's class, giving class_id1
        // "9" on the second HISTORY request.
        tap(chips.getChildAt(1).findViewById(R.id.item_footprint_hor_lv_tv));
        assertEquals("9", Goods.request(server, HISTORY, 1).form.get("class_id1"));

        // The edit action in the title bar appears only after data has loaded, so the test waits
        // for it before tapping.
        TextView edit = screen.findViewById(R.id.common_navigation_title_right);
        Net.until(() -> edit.getVisibility() == View.VISIBLE);
        tap(edit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footprint_bottom_ll).getVisibility());
        // Deleting before ticking anything must show the please_choose_goods_you_want_to_delete
        // toast.
        tap(screen.findViewById(R.id.footprint_delete_tv));
        assertEquals(screen.getString(R.string.please_choose_goods_you_want_to_delete), Goods.toast());

        // With the bottom checkbox ticked, the delete request names the filtered class ("9") and
        // sends no ids.
        tap(screen.findViewById(R.id.footprint_bottom_cb));
        tap(screen.findViewById(R.id.footprint_delete_tv));
        StandInServer.Request del = Net.await(server, HISTORY_DEL);
        assertEquals("9", del.form.get("class_id1"));
        assertEquals(null, del.form.get("ids"));
        // The reload after the delete (HISTORY request index 2) carries no class_id1, so the
        // filter has been cleared.
        assertEquals(null, Goods.request(server, HISTORY, 2).form.get("class_id1"));
    }
}
