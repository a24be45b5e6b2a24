/*
 * Checks the organic section's screens under Robolectric against a local server. The search from
 * the organic bar opens the organic goods list, which requests products for the given words and
 * channel and opens a goods detail on tap. Further tests cover an empty result, an empty category
 * list, a whole-number price, a channel tab's load more after a failed page, and the organic home
 * with a banner answer of the wrong shape. Since the search list and the channel tabs share one
 * products path, tests find their requests by count and index; channelPage and scrollToEnd build a
 * ten-goods page and drive a LoadMoreListView to its end.
 */
package com.sylarix.nanniwan.controal.organic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.index.IndexTest;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.navigate.SearchActivity;
import com.sylarix.nanniwan.controal.spelldeals.Group;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The organic goods search, from the organic section's search bar. */
@RunWith(RobolectricTestRunner.class)
public class OrganicGoodsListTest {

    /**
     * Shared by the search list and the channel tabs' lists; tests tell their requests apart by
     * position.
     */
    private static final String PRODUCTS = Goods.path(ApiEndpoints.organicSearchProductListAltUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void anOrganicSearchListsTheOrganicGoodsOfTheChannel() throws Exception {
        server.answer(PRODUCTS, "{\"state\":1,\"oVProductList\":[{\"goods_id\":61,\"goods_name\":\"有机茶\",\"goods_img\":\"http://imgs.shop.example/t.jpg\","
                + "\"goods_price\":\"88.00\",\"market_price\":0,\"is_organic\":1,\"goods_spec\":\"250g\"}]}");
        // The intent as the organic section starts the search. The test expects its search action
        // to open OrganicGoodsListActivity and its gcId of 7 to reach the products request.
        Intent fromOrganic = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("is_from_organic", true).putExtra("gcId", 7);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromOrganic).setup().get();
        EditText words = search.findViewById(R.id.et_navi_search);
        words.setText("茶");
        // The keyboard's search action starts the search. Idling runs the posted work, so the
        // started activity is recorded.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(OrganicGoodsListActivity.class.getName(), next.getComponent().getClassName());

        OrganicGoodsListActivity list = (OrganicGoodsListActivity) Net.open(next);
        StandInServer.Request request = Net.await(server, PRODUCTS);
        assertEquals("茶", request.form.get("keyWords"));
        assertEquals("7", request.form.get("gcId"));
        assertEquals("1", request.form.get("page"));
        // A first search asks for page 1 with orderType 1.
        assertEquals("1", request.form.get("orderType"));
        final YzzRecycleView goods = list.findViewById(R.id.common_goods_list_lv);
        Net.until(() -> goods.getAdapter().getItemCount() == 1);
        // Checked over every request made so far: the suggestions path must never have been asked.
        assertFalse("organic searches ask for no suggestions",
                server.requests().stream().anyMatch(r -> r.path.equals(Goods.path(ApiEndpoints.searchTipsUrl))));

        // A RecyclerView has no child views until it is measured and laid out; 480 × 800 gives the
        // single item room.
        goods.measure(0, 0);
        goods.layout(0, 0, 480, 800);
        goods.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        // goods_id 61 is a JSON number but reaches the detail as a string extra.
        assertEquals("61", detail.getStringExtra("goods_id"));
    }

    @Test
    public void nothingFoundShowsTheEmptyViewAndNoChannelIsSentForAllGoods() throws Exception {
        server.answer(PRODUCTS, "{\"state\":1,\"oVProductList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganicGoodsListActivity.class)
                .putExtra("search_words", "茶").putExtra("gcId", -1);
        final OrganicGoodsListActivity list = Robolectric.buildActivity(OrganicGoodsListActivity.class, intent).setup().get();
        assertFalse(Net.await(server, PRODUCTS).form.containsKey("gcId"));
        Net.until(() -> list.findViewById(R.id.layout_empty_search).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noFirstLevelCategoriesLeaveTheCategoryBrowserOpen() throws Exception {
        // An empty first-level list must lead to no child-category request and must not close the
        // screen.
        server.answer(Goods.path(ApiEndpoints.productCategoryUrl), "{\"state\":1,\"data\":[]}");
        OrganicActivity browser = Robolectric.buildActivity(OrganicActivity.class).setup().get();
        Net.await(server, Goods.path(ApiEndpoints.productCategoryUrl));
        Net.settle();
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.productChildCategoryUrl)));
        assertFalse(browser.isFinishing());
    }

    @Test
    public void aWholeNumberPriceShowsInTheCategoryGoods() throws Exception {
        // goods_price 12 has no decimals and market_price is 0.00; the category page must still
        // list the goods.
        server.answer(Goods.path(ApiEndpoints.productCategoryGoodsUrl), "{\"state\":1,\"data\":[{\"goods_name\":\"有机米\","
                + "\"goods_img\":\"http://imgs.shop.example/r.jpg\",\"goods_price\":\"12\",\"market_price\":\"0.00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OragnicGoodActivity.class).putExtra("gc_id", "5");
        OragnicGoodActivity page = Robolectric.buildActivity(OragnicGoodActivity.class, intent).setup().get();
        assertEquals("5", Net.await(server, Goods.path(ApiEndpoints.productCategoryGoodsUrl)).form.get("gc_id"));
        Group.shown(page, "有机米");
    }

    @Test
    public void aFailedLoadMoreOfAChannelAsksForThatPageAgain() throws Exception {
        // One channel, gc_id 7; its tab's product request is expected to carry gcId 7.
        server.answer(Goods.path(ApiEndpoints.organicTypeUrl), "{\"state\":1,\"typeList\":[{\"gc_id\":7,\"gc_name\":\"茶\"}]}");
        server.answer(PRODUCTS, channelPage(1));
        OrganicIndexActivity index = Robolectric.buildActivity(OrganicIndexActivity.class).setup().get();
        final ViewPager pager = index.findViewById(R.id.organic_vp);
        Net.until(() -> pager.getAdapter() != null);
        // The tab where the channel's fragment is expected.
        pager.setCurrentItem(1);
        final LoadMoreListView list = Net.until(() -> {
            // Takes the first OrganicCommonFragment whose view exists. Fragments without a view
            // yet are skipped, and null is returned until one has a view.
            for (Fragment f : index.getFragmentManager().getFragments()) {
                if (f instanceof OrganicCommonFragment && f.getView() != null) {
                    return (LoadMoreListView) f.getView().findViewById(R.id.rv_list);
                }
            }
            return null;
        });
        Net.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 10);
        assertEquals("7", Goods.request(server, PRODUCTS, 0).form.get("gcId"));
        Net.settle();
        // A snapshot of product requests so far, so the load-more requests are found at loaded and
        // loaded + 1 however many the startup made.
        int loaded = Goods.count(server, PRODUCTS);

        // An HTTP 200 carrying state 0 makes this page a failure.
        server.answer(PRODUCTS, 200, "{\"state\":0,\"errcode\":\"10100\"}");
        scrollToEnd(list);
        assertEquals("2", Goods.request(server, PRODUCTS, loaded).form.get("page"));
        Net.settle();

        server.answer(PRODUCTS, channelPage(11));
        scrollToEnd(list);
        // After the failure, the next scroll asks for page 2 again, not page 3. channelPage(11)
        // then adds goods 11 to 20, for 20 rows in all.
        assertEquals("2", Goods.request(server, PRODUCTS, loaded + 1).form.get("page"));
        Net.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);
    }

    @Test
    public void theOrganicHomeSurvivesAnUnreadableBannerAndOpensTheGoodsOfThePictureTapped() throws Exception {
        String banner = Goods.path(ApiEndpoints.organicBannerUrl);
        server.answer(Goods.path(ApiEndpoints.organicTypeUrl), "{\"state\":1,\"typeList\":[{\"gc_id\":7,\"gc_name\":\"茶\"}]}");
        // bannerList is a string where a list is expected; the home must keep running.
        server.answer(banner, "{\"state\":1,\"bannerList\":\"\"}");
        ActivityController<OrganicIndexActivity> screen = Robolectric.buildActivity(OrganicIndexActivity.class).setup();
        // Waits for two banner requests before the answer is replaced, so the startup loads are
        // done first.
        Net.until(() -> Goods.count(server, banner) >= 2);
        Net.settle();

        // the first entry has no picture: the one page shown is the second entry's
        server.answer(banner, "{\"state\":1,\"bannerList\":[{\"image\":\"\",\"class_id\":\"\",\"goods_id\":\"1\"},"
                + "{\"image\":\"http://imgs.shop.example/b.jpg\",\"class_id\":\"\",\"goods_id\":\"2,3\"}]}");
        // The count is taken before pause().resume(), so the wait for two more requests does not
        // depend on the startup total.
        int before = Goods.count(server, banner);
        screen.pause().resume();
        Net.until(() -> Goods.count(server, banner) >= before + 2);
        Net.settle();
        View pictures = screen.get().findViewById(R.id.bv_organic_banner);
        Net.click(IndexTest.find(pictures, ImageView.class, null));
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(CommonGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2,3", next.getStringExtra("goods_id"));
    }

    /** Ten goods of the channel, numbered from the first given. */
    private static String channelPage(int first) {
        // Ids and names run from first to first + 9: for example, channelPage(11) gives goods 11
        // to 20. Every entry shares the same price and picture.
        StringBuilder goods = new StringBuilder();
        for (int i = first; i < first + 10; i++) {
            goods.append(i == first ? "" : ",").append("{\"goods_id\":").append(i).append(",\"goods_name\":\"茶").append(i)
                    .append("\",\"goods_img\":\"http://imgs.shop.example/t.jpg\",\"goods_price\":\"8.00\",\"market_price\":0}");
        }
        return "{\"state\":1,\"oVProductList\":[" + goods + "]}";
    }

    private static void scrollToEnd(LoadMoreListView list) {
        // Selects the last real row, the count minus footers minus one: 10 goods with one footer
        // gives position 9.
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The idle scroll state is handed to the list directly so its end-of-list check runs; the
        // next idle runs whatever that posts.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
