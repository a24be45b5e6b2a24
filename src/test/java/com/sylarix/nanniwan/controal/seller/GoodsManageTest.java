/*
 * Drives the seller's goods list screen under Robolectric against a local server that answers each
 * endpoint path with fixed JSON, then checks the forms the screen sends and what it shows. setUp
 * logs in and answers the list endpoint with two goods before any screen opens, so each test
 * either reuses that answer or replaces it first. The helpers open the list and wait for its two
 * rows, read a text cell of a row, and press the positive button of the newest dialog.
 */
package com.sylarix.nanniwan.controal.seller;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The seller's goods list, its sorting and state filter, taking goods off the shelf and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest {

    /**
     * One goods entry whose four %s fill goods_commonid, state, goods_name and max_price in that
     * order; price_lowest is fixed at 39.90, so a max_price of 69.90 gives a price range and 39.90
     * gives a single price.
     */
    static final String GOODS = "{\"goods_commonid\":\"%s\",\"state\":\"%s\",\"goods_name\":\"%s\",\"goods_img\":\"\","
            + "\"price_lowest\":\"39.90\",\"max_price\":\"%s\",\"goods_sale\":\"12\",\"total_storage\":150}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // Goods 501 has state 1 and 502 has state 4, which gives their rows different long-press
        // actions in the off-shelf test.
        server.answer(Goods.path(ApiEndpoints.usershopProductManageUrl), "{\"state\":1,\"goods_commons\":["
                + String.format(GOODS, "501", "1", "赣南脐橙", "69.90") + "," + String.format(GOODS, "502", "4", "砂糖橘", "39.90") + "]}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private SellerGoodsManageActivity openList() {
        SellerGoodsManageActivity screen = Seller.open(SellerGoodsManageActivity.class, new Intent());
        // Waits for the two rows of the setUp answer, so callers can index rows 0 and 1 at once; a
        // test that answers with another count opens the screen itself.
        rows(screen.findViewById(R.id.goods_lv), 2);
        return screen;
    }

    /**
     * The row index is a child of the ListView, so only rows that are laid out can be read.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Takes the latest dialog, so this must run right after the action that shows the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void theListShowsTheGoodsAndATapOpensTheEditor() {
        SellerGoodsManageActivity screen = openList();
        StandInServer.Request first = sent(server, ApiEndpoints.usershopProductManageUrl);
        // The first load asks for page 1 with an empty state filter, newest first; the later tab
        // test compares its requests against these defaults.
        assertEquals("1", first.form.get("page"));
        assertEquals("", first.form.get("state"));
        assertEquals("add_time_desc", first.form.get("order_type"));

        ListView list = screen.findViewById(R.id.goods_lv);
        assertEquals("赣南脐橙", cell(list, 0, R.id.goods_title_tv));
        assertEquals("库存：150", cell(list, 0, R.id.goods_stock_tv));
        assertEquals("销售量：12", cell(list, 0, R.id.goods_sale_num_tv));
        // Row 0's max_price of 69.90 exceeds the lowest 39.90 and shows as a range; row 1's equal
        // prices collapse to one value.
        assertEquals("￥39.90 - ￥69.90", cell(list, 0, R.id.goods_money_tv));
        assertEquals("￥39.90", cell(list, 1, R.id.goods_money_tv));

        click(list.getChildAt(0));
        Intent edit = next(screen);
        assertEquals(SellerPublishGoodsTwoOrEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("501", edit.getStringExtra("goods_commonid"));
    }

    @Test
    public void goodsOnSaleGoOffTheShelfAndOthersAreDeletedAfterConfirming() {
        SellerGoodsManageActivity screen = openList();
        ListView list = screen.findViewById(R.id.goods_lv);
        server.answer(Goods.path(ApiEndpoints.usershopOffshelfProductUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.usershopDelProductUrl), "{\"state\":1}");

        list.getChildAt(0).performLongClick();
        confirm();
        assertEquals("501", sent(server, ApiEndpoints.usershopOffshelfProductUrl).form.get("goods_commonid"));
        Net.until(() -> Goods.toast().equals(screen.getString(R.string.successful_operation)));
        // Index 1 is the second list request: after a successful off-shelf call, the list reloads
        // from page 1.
        assertEquals("1", sent(server, ApiEndpoints.usershopProductManageUrl, 1).form.get("page"));

        // Waits for the reloaded list to have two rows again; row 1 is goods 502 in state 4, whose
        // long press asks to delete instead.
        rows(list, 2).getChildAt(1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(screen.getString(R.string.are_you_sure_to_delete_goods)));
        confirm();
        assertEquals("502", sent(server, ApiEndpoints.usershopDelProductUrl).form.get("goods_commonid"));
    }

    @Test
    public void theTabsSortByTimeOrSalesAndTheStateTabFilters() {
        SellerGoodsManageActivity screen = openList();
        TabLayout tabs = screen.findViewById(R.id.goods_tab);

        tabs.getTabAt(0).select();
        // Runs the work the tab listener queued on the main looper, so the request has been sent
        // before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("add_time_asc", sent(server, ApiEndpoints.usershopProductManageUrl, 1).form.get("order_type"));
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sale_amount", sent(server, ApiEndpoints.usershopProductManageUrl, 2).form.get("order_type"));

        // Tab 2 opens a popup of states rather than changing the order; the application's latest
        // popup window is that list.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = states.getContentView().findViewById(R.id.listview);
        assertEquals("已下架", ((TextView) choices.getAdapter().getView(2, null, choices)).getText());
        // Choosing position 2 sends the fourth list request with state 4 and puts the order back
        // from sale_amount to add_time_desc.
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.Request filtered = sent(server, ApiEndpoints.usershopProductManageUrl, 3);
        assertEquals("4", filtered.form.get("state"));
        assertEquals("add_time_desc", filtered.form.get("order_type"));
        assertEquals("已下架", ((TextView) screen.findViewById(R.id.common_goods_state_tv)).getText());
    }

    @Test
    public void anEmptyShopShowsTheEmptyPage() {
        // Replaces the setUp answer before the screen opens, so the very first load returns no
        // goods.
        server.answer(Goods.path(ApiEndpoints.usershopProductManageUrl), "{\"state\":1,\"goods_commons\":[]}");
        SellerGoodsManageActivity screen = Seller.open(SellerGoodsManageActivity.class, new Intent());
        Net.until(() -> screen.findViewById(R.id.goods_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.goods_lv).getVisibility());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgainOnTheNextScroll() {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten goods with ids 600 to 609 fill the first page.
            page.append(i > 0 ? "," : "").append(String.format(GOODS, "60" + i, "1", "脐橙" + i, "69.90"));
        }
        server.answer(Goods.path(ApiEndpoints.usershopProductManageUrl), "{\"state\":1,\"goods_commons\":[" + page + "]}");
        SellerGoodsManageActivity screen = Seller.open(SellerGoodsManageActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.goods_lv);
        // getCount includes footer views, so they are subtracted to count only data rows.
        Net.until(() -> list.getCount() - list.getFooterViewsCount() == 10);

        server.answer(Goods.path(ApiEndpoints.usershopProductManageUrl), 500, "");
        Seller.scrollToEnd(list);
        assertEquals("2", sent(server, ApiEndpoints.usershopProductManageUrl, 1).form.get("page"));
        // Lets the failed response finish before the next answer replaces the error.
        Net.settle();

        server.answer(Goods.path(ApiEndpoints.usershopProductManageUrl), "{\"state\":1,\"goods_commons\":["
                + String.format(GOODS, "610", "1", "砂糖橘", "39.90") + "]}");
        Seller.scrollToEnd(list);
        // The third request still asks for page 2 because the failed load did not move the page
        // on; its one goods brings the rows from 10 to 11.
        assertEquals("2", sent(server, ApiEndpoints.usershopProductManageUrl, 2).form.get("page"));
        Net.until(() -> list.getCount() - list.getFooterViewsCount() == 11);
    }
}
