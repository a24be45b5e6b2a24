/*
 * Checks the self-run goods list through Robolectric against a server that each test primes.
 * open() points whatever intent it gets at the list screen and brings the activity up. Without
 * extras, the screen loads the general index path; coupon extras switch it to the coupon goods
 * path. The first test follows one list through the order tabs and a search, picking out
 * index-path requests by their position, and then opens the goods page from the first row. The
 * second test checks the coupon request's form and the empty view.
 */
package com.sylarix.nanniwan.controal.selfsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse, sort and search the self-run goods; the coupon variant of the list. */
@RunWith(RobolectricTestRunner.class)
public class SelfSupportHomeTest {

    private static final String OUR = Goods.path(ApiEndpoints.ourIndexUrl);
    private static final String COUPON_GOODS = Goods.path(ApiEndpoints.couponGoodsUrl);
    /**
     * One row with common id 5 and lowest-price goods id 51, the two ids the goods page is later
     * opened with.
     */
    private static final String ONE = "{\"state\":1,\"data\":[{\"goods_commonid\":\"5\",\"id_lowest\":\"51\","
            + "\"goods_name\":\"自营大米\",\"price_lowest\":\"39.90\",\"store_type\":\"1\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private static SelfSupportHomeActivity open(Intent intent) {
        return Robolectric.buildActivity(SelfSupportHomeActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SelfSupportHomeActivity.class)).setup().get();
    }

    @Test
    public void selfRunGoodsSortAndSearchAndOpenTheGoodsPage() throws Exception {
        server.answer(OUR, ONE);
        SelfSupportHomeActivity screen = open(new Intent());

        StandInServer.Request first = Goods.request(server, OUR, 0);
        // The first load asks for order POP on page 1.
        assertEquals("POP", first.form.get("order"));
        assertEquals("1", first.form.get("page"));
        final YzzRecycleView list = screen.findViewById(R.id.self_support_lv);
        Net.until(() -> list.getAdapter().getItemCount() == 1);

        TabLayout tabs = screen.findViewById(R.id.tl_self_support);
        // Selecting tab 1 for the first time sorts with PRI_UP.
        tabs.getTabAt(1).select();
        assertEquals("PRI_UP", Goods.request(server, OUR, 1).form.get("order"));
        // each load's answer is shown before the next load starts (an answer still on its way would add its rows to the next list)
        Net.until(() -> list.getAdapter().getItemCount() == 1);
        // Selecting the same tab again flips the order to PRI_DOWN, so the price tab toggles
        // direction.
        tabs.getTabAt(1).select();
        assertEquals("PRI_DOWN", Goods.request(server, OUR, 2).form.get("order"));
        Net.until(() -> list.getAdapter().getItemCount() == 1);

        EditText words = screen.findViewById(R.id.serch_words_et);
        // The surrounding spaces are trimmed before sending, the search keeps the current order,
        // and the box is emptied afterwards.
        words.setText(" 大米 ");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServer.Request search = Goods.request(server, OUR, 3);
        assertEquals("大米", search.form.get("search_words"));
        assertEquals("PRI_DOWN", search.form.get("order"));
        assertEquals("", words.getText().toString());

        Net.until(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list gives it a row view for getChildAt(0) to return and
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("commonid"));
        assertEquals("51", goods.getStringExtra("goods_id"));
    }

    @Test
    public void theCouponListAsksForItsGoodsAndShowsWhenThereAreNone() throws Exception {
        server.answer(COUPON_GOODS, "{\"state\":1,\"data\":[]}");
        final SelfSupportHomeActivity screen = open(new Intent().putExtra("range_type", "2")
                .putExtra("gc_ids", "7").putExtra("product_ids", "5,6").putExtra("coupon_show", "1"));

        StandInServer.Request request = Goods.request(server, COUPON_GOODS, 0);
        // With range_type 2, product_ids is sent and gc_ids is left out, although both extras were
        // given.
        assertEquals("2", request.form.get("range_type"));
        assertEquals("5,6", request.form.get("product_ids"));
        assertEquals("POP", request.form.get("order_type"));
        assertFalse(request.form.containsKey("gc_ids"));
        // An empty data array shows the empty layout, and the general index path is never
        // requested.
        Net.until(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, Goods.count(server, OUR));
    }
}
