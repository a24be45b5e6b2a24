/*
 * Drives two promotion pages that the tests start directly with Robolectric. Net.start in setUp
 * and Net.stop in tearDown bracket every test around the one server field. Each test registers the
 * JSON its endpoint returns before buildActivity(...).setup() runs. The checks then read the
 * rendered coupon texts, the adapter counts and the intent a tap starts.
 */
package com.sylarix.nanniwan.controal.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.spelldeals.Group;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The event pages, started by intent (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class EventPagesTest {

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
    public void double12ShowsAmountCouponsAndFreeShippingGoods() throws Exception {
        // Two coupons and two data entries. The assertions below expect the threshold text 满199可用
        // and the (自营通用) label to show, no 满99可用 text anywhere on the page, and only one of the
        // two data entries in the free-shipping list.
        server.answer(Goods.path(ApiEndpoints.ourTwelveUrl), "{\"state\":1,\"top\":{\"top_img\":\"http://imgs.shop.example/t.jpg\"},"
                + "\"coupon\":[{\"minus_amount\":\"20\",\"coupon_amount\":\"199\",\"range_type\":\"0\",\"coupon_state\":\"3\","
                + "\"id\":\"1\",\"rule\":\"0\"},{\"minus_amount\":\"0.8\",\"coupon_amount\":\"99\",\"range_type\":\"1\","
                + "\"coupon_state\":\"3\",\"id\":\"2\",\"rule\":\"1\"}],"
                + "\"data\":[{\"img\":\"http://imgs.shop.example/a.jpg\",\"img_type\":\"1\"},{\"img\":\"x\",\"img_type\":\"0\"}]}");
        Double12SpecialDetailActivity page = Robolectric.buildActivity(Double12SpecialDetailActivity.class).setup().get();

        Group.shown(page, "满199可用");
        Group.shown(page, "(自营通用)");
        assertNull(Group.find(page.getWindow().getDecorView(), "满99可用"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rcv_free)).getAdapter().getItemCount());
    }

    @Test
    public void showPageSortsItsSectionsAndOpensTheGoods() throws Exception {
        // Three entries of types 1, 2 and 5. The type 1 entry (goods 51, img_skip 2) is expected
        // in the upper list. The lower list holds the other two with the type 5 entry first, so
        // its order is not the response order.
        server.answer(Goods.path(ApiEndpoints.ourShowPageUrl), "{\"state\":1,\"data\":["
                + "{\"img\":\"a\",\"img_skip\":\"2\",\"goods_commonid\":\"51\",\"type\":\"1\",\"title\":\"\"},"
                + "{\"img\":\"b\",\"img_skip\":\"1\",\"goods_commonid\":\"6\",\"type\":\"2\",\"title\":\"今日水果\"},"
                + "{\"img\":\"c\",\"img_skip\":\"1\",\"goods_commonid\":\"7\",\"type\":\"5\",\"title\":\"限时秒杀\"}]}");
        ShowPageDetailActivity page = Robolectric.buildActivity(ShowPageDetailActivity.class).setup().get();

        Group.shown(page, "今日水果");
        ListView below = page.findViewById(R.id.lv_below);
        assertEquals(2, below.getAdapter().getCount());
        assertEquals("限时秒杀", ((com.sylarix.nanniwan.bean.ads.ShowPageDetailBelowBean) below.getAdapter().getItem(0)).getTitle());
        ListView above = page.findViewById(R.id.lv_above);
        // getView with a null convert view builds the first upper row, so its image can be clicked
        // without a layout pass. The tap is expected to open the spell-deals goods page with
        // goods_id 51, taken from goods_commonid.
        Net.click(above.getAdapter().getView(0, null, above).findViewById(R.id.iv_item));
        Intent next = Group.next(page);
        assertEquals(SpellDealsGoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("goods_id"));
    }
}
