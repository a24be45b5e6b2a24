/*
 * Runs the points-exchange panel of CouponCenterActivity, opened with extra "type" 1. The first
 * test follows one coupon from the list row, through the exchange dialog and the exchange request,
 * to the goods screen the dialog opens afterwards. The second test checks that the panel's
 * category tabs are still built when the coupon-category answer has no list. Answers must be
 * queued before the activity is built or before the tap that needs them, and requests are read
 * back with Checkout.sent.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in page's 积分兑券: a coupon bought with points in the coupon centre's exchange panel. */
@RunWith(RobolectricTestRunner.class)
public class CouponExchangeTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // LoginHelper.logIn is given the server, so the login it performs can use its answers.
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void aCouponIsExchangedForPointsAndThenOpensItsGoods() throws Exception {
        // The screen loads four paths: coupon categories, point-exchange categories, the ordinary
        // coupon list (empty here), and the point-coupon list. The last one holds coupon "21"
        // costing 200 points, with the user holding 800.
        server.answer(Goods.path(ApiEndpoints.couponClassUrl), "{\"state\":1,\"data\":[{\"gc_id\":\"3\",\"gc_name\":\"水果\"}]}");
        server.answer(Goods.path(ApiEndpoints.integralFindGcIdsUrl), "{\"state\":1,\"name\":[{\"gc_id\":\"3\",\"gc_name\":\"水果\"}]}");
        server.answer(Goods.path(ApiEndpoints.couponListUrl), "{\"state\":1,\"data\":[]}");
        server.answer(Goods.path(ApiEndpoints.integralCouponListUrl), "{\"state\":1,\"integral_now\":\"800\",\"couponList\":[{\"id\":\"21\","
                + "\"coupon_name\":\"水果满减券\",\"coupon_amount\":100,\"minus_amount\":10,\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"integral\":\"200\",\"range_type\":\"2\",\"product_ids\":\"51\",\"status\":0}]}");
        // type 1 must open straight onto the exchange pager, and its first list request asks for
        // gc_id "0".
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.integral_vp).getVisibility());
        assertEquals("0", sent(server, ApiEndpoints.integralCouponListUrl).form.get("gc_id"));
        ViewGroup pages = centre.findViewById(R.id.integral_vp);
        // The list lives inside one of the pager's pages, so every page is scanned. A ListView
        // counts only when it has more children than headers plus footers, meaning at least one
        // data row is drawn; returning null keeps Net.until waiting.
        ListView list = Net.until(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView lv = pages.getChildAt(i).findViewById(R.id.fragment_coupon_lv);
                if (lv != null && lv.getChildCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()) {
                    return lv;
                }
            }
            return null;
        });
        // The first data row comes just after the header views, and its cost must read "- 200 -".
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("- 200 -", ((TextView) row.findViewById(R.id.coupon_integral_tv)).getText().toString());

        click(row.findViewById(R.id.coupon_exchange_tv));
        // The exchange dialog is found by the view it contains, and shows the answer's 800 current
        // points and the coupon's 200-point cost.
        Dialog window = Net.until(() -> Goods.dialogWith(R.id.item_integral_tv));
        assertEquals("当前积分：800", ((TextView) window.findViewById(R.id.integral_tv)).getText().toString());
        assertEquals("200积分兑换", ((TextView) window.findViewById(R.id.item_integral_tv)).getText().toString());
        // Queued only now, but still before the tap that sends the exchange request.
        server.answer(Goods.path(ApiEndpoints.integralExchangeCouponUrl), "{\"state\":1}");
        click(window.findViewById(R.id.item_integral_tv));
        StandInServer.Request sent = sent(server, ApiEndpoints.integralExchangeCouponUrl);
        // The request carries the coupon id "21" and detail_type "9".
        assertEquals("21", sent.form.get("coupon_id"));
        assertEquals("9", sent.form.get("detail_type"));
        Net.until(() -> "兑换成功".equals(Goods.toast()));
        // After "兑换成功", the dialog's shop link appears and opens GoodsInfoActivity with commonid
        // "51", the coupon's product_ids.
        assertEquals(View.VISIBLE, window.findViewById(R.id.item_shop_tv).getVisibility());
        click(window.findViewById(R.id.item_shop_tv));
        Intent goods = next(centre);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("51", goods.getStringExtra("commonid"));
    }

    @Test
    public void theExchangePanelOpensWhenTheCouponCategoriesComeWithoutAList() throws Exception {
        // State 1 but no data list for coupon categories.
        server.answer(Goods.path(ApiEndpoints.couponClassUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.integralFindGcIdsUrl), "{\"state\":1,\"name\":[{\"gc_id\":\"3\",\"gc_name\":\"水果\"}]}");
        server.answer(Goods.path(ApiEndpoints.integralCouponListUrl), "{\"state\":1,\"integral_now\":\"800\",\"couponList\":[]}");
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The category request must still be sent, and the point list still asks for gc_id "0".
        sent(server, ApiEndpoints.couponClassUrl);
        assertEquals("0", sent(server, ApiEndpoints.integralCouponListUrl).form.get("gc_id"));
        Net.settle();
        TabLayout tabs = centre.findViewById(R.id.integral_tab);
        // Two tabs are expected, with the one at index 1 named from the point-exchange category
        // "水果".
        assertEquals(2, tabs.getTabCount());
        assertEquals("水果", String.valueOf(tabs.getTabAt(1).getText()));
    }
}
