/*
 * Covers the hall screen in both of its modes, selected by the flag extra (0 for procurement, 1
 * for supply), together with the supply detail screen. purchase and purchases build list answers,
 * hall opens the screen, rows waits for the list to bind, and tab returns an entry of the sort and
 * filter bar by position. Tests check the order, page and filter fields of each list request
 * through sent(), the row texts, and the intents that row taps start. Without a login, the actions
 * that need one start LoginActivity.
 */
package com.sylarix.nanniwan.controal.treadLead;

import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The procurement and supply hall and its filters; a supply and its supplier's number. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    static String purchase(String id, String name) {
        // Builds one purchase row with a fixed class, variety, quantity and origin. The
        // expire_time from Trade.future() is what the rows show as 1天1小时.
        return "{\"purchase_id\":\"" + id + "\",\"goods_class_id\":\"5\",\"goods_class_name\":\"" + name + "\",\"goods_variety\":\"红富士\","
                + "\"quantity\":\"500斤\",\"expect_origin\":\"37\",\"expect_origin_name\":\"山东\",\"expire_time\":\"" + Trade.future() + "\"}";
    }

    /**
     * Joins n rows with ids p0 to p(n-1). For example, n = 2 gives a state of 1 with data holding
     * p0 and p1, and n = 0 gives an empty data array.
     */
    static String purchases(int n) {
        StringBuilder list = new StringBuilder("{\"state\":1,\"data\":[");
        for (int i = 0; i < n; i++) {
            list.append(i == 0 ? "" : ",").append(purchase("p" + i, "苹果" + i));
        }
        return list.append("]}").toString();
    }

    /** The hall as the home screen's 采购大厅 (flag 0) or 供应大厅 (flag 1) opens it. */
    private TreadLeadActivity hall(int flag, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreadLeadActivity.class)
                .putExtra("treadLead_title", title).putExtra("flag", flag);
        return Robolectric.buildActivity(TreadLeadActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(TreadLeadActivity hall, int n) {
        RecyclerView list = hall.findViewById(R.id.tread_lv);
        // Waits for both the adapter count and at least one laid-out child, since callers read row
        // views by index right after.
        Net.until(() -> list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View tab(TreadLeadActivity hall, int position) {
        return ((ViewGroup) hall.findViewById(R.id.tread_tab)).getChildAt(position);
    }

    @Test
    public void theProcurementHallListsDemandsAndOpensOne() throws Exception {
        server.answer(Goods.path(ApiEndpoints.buyIndexUrl), "{\"state\":1,\"data\":[" + purchase("p1", "苹果") + "," + purchase("p2", "梨") + "]}");
        TreadLeadActivity hall = hall(0, "采购大厅");
        assertEquals("采购大厅", text(hall.getWindow().getDecorView(), R.id.common_navigation_title));
        StandInServer.Request sent = sent(server, ApiEndpoints.buyIndexUrl);
        // A first load sends order ZONG_HE and page 1.
        assertEquals("ZONG_HE", sent.form.get("order"));
        assertEquals("1", sent.form.get("page"));
        RecyclerView list = rows(hall, 2);
        assertEquals("苹果", text(list.getChildAt(0), R.id.item_procurement_name_tv));
        assertEquals("1天1小时", text(list.getChildAt(0), R.id.item_procurement_time_tv));
        // Quoting from a row without a login starts LoginActivity. The plain row tap after it
        // opens the demand with its id.
        click(list.getChildAt(0).findViewById(R.id.item_procurement_submit_price_tv));
        assertEquals(LoginActivity.class.getName(), next(hall).getComponent().getClassName());
        click(list.getChildAt(0));
        Intent next = next(hall);
        assertEquals(ProcurementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("id"));
    }

    @Test
    public void theSupplyHallListsSuppliesAndOpensOne() throws Exception {
        server.answer(Goods.path(ApiEndpoints.supplyIndexUrl), "{\"state\":1,\"data\":[{\"supply_id\":\"s1\",\"goods_class_name\":\"生姜\","
                + "\"goods_variety\":\"小黄姜\",\"supply_price\":\"2.80\",\"deliver_from_name\":\"山东青岛\"}]}");
        TreadLeadActivity hall = hall(1, "供应大厅");
        // In supply mode the floating button reads publish_suppy.
        assertEquals(hall.getString(R.string.publish_suppy), text(hall.getWindow().getDecorView(), R.id.float_btn));
        RecyclerView list = rows(hall, 1);
        assertEquals("2.80", text(list.getChildAt(0), R.id.item_provision_price_tv));
        click(list.getChildAt(0));
        Intent next = next(hall);
        assertEquals(ProvisionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("id"));
    }

    @Test
    public void sortingFilteringAndPagingReloadTheHall() throws Exception {
        server.answer(Goods.path(ApiEndpoints.buyIndexUrl), purchases(10));
        Trade.areas(server);
        Trade.categories(server);
        TreadLeadActivity hall = hall(0, "采购大厅");
        RecyclerView list = rows(hall, 10);
        list.scrollToPosition(9);
        // Scrolling to the last of the ten rows and past it loads the next page. That is the
        // second list request (index 1), with page 2.
        list.scrollBy(0, 10000);
        assertEquals("2", sent(server, ApiEndpoints.buyIndexUrl, 1).form.get("page"));

        // Tab 1 toggles time order: the first tap sends TIME_ASC with the page reset to 1, and the
        // second sends TIME_DESC.
        click(tab(hall, 1));
        StandInServer.Request sent = sent(server, ApiEndpoints.buyIndexUrl, 2);
        assertEquals("TIME_ASC", sent.form.get("order"));
        assertEquals("1", sent.form.get("page"));
        click(tab(hall, 1));
        assertEquals("TIME_DESC", sent(server, ApiEndpoints.buyIndexUrl, 3).form.get("order"));

        click(tab(hall, 2));
        // Tab 2 opens the area picker. The first choice sends expect_origin_ids 3702 and keeps the
        // TIME_DESC order.
        Trade.pickFirst();
        sent = sent(server, ApiEndpoints.buyIndexUrl, 4);
        assertEquals("3702", sent.form.get("expect_origin_ids"));
        assertEquals("TIME_DESC", sent.form.get("order"));

        click(tab(hall, 3));
        // The category filter requests categories when it opens, so the test waits for that
        // request before looking for the dialog.
        sent(server, ApiEndpoints.categoryUrl);
        Dialog filter = Net.until(() -> Goods.dialogWith(R.id.window_right_sure));
        // The grid sits somewhere inside the dialog content and is found by depth-first search.
        // Waiting for two entries ensures the categories answer is bound.
        AbsListView grid = Net.until(() -> {
            AbsListView found = grid(filter.findViewById(R.id.window_content));
            return found != null && found.getAdapter().getCount() == 2 ? found : null;
        });
        // Choosing the entry at position 1 sends goods_class_ids 8, while the area filter chosen
        // earlier stays in the request.
        grid.performItemClick(null, 1, 1);
        click(filter.findViewById(R.id.window_right_sure));
        sent = sent(server, ApiEndpoints.buyIndexUrl, 5);
        assertEquals("8", sent.form.get("goods_class_ids"));
        assertEquals("3702", sent.form.get("expect_origin_ids"));
    }

    @Test
    public void anEmptyHallHidesItsTabsAndPublishingAsksForALogin() throws Exception {
        server.answer(Goods.path(ApiEndpoints.buyIndexUrl), "{\"state\":1,\"data\":[]}");
        TreadLeadActivity hall = hall(0, "采购大厅");
        // An empty list shows the empty layout and hides the tab bar.
        Net.until(() -> hall.findViewById(R.id.empty_lv_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hall.findViewById(R.id.tread_tab).getVisibility());
        // The publish button without a login opens LoginActivity.
        hall.onFlowClick(null);
        assertEquals(LoginActivity.class.getName(), next(hall).getComponent().getClassName());
    }

    @Test
    public void aSupplyShowsAndTheSuppliersNumberIsDialled() throws Exception {
        LoginHelper.logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // has_delivery 1 and has_invoice 0 are expected to show as the yes and nothing strings.
        server.answer(Goods.path(ApiEndpoints.supplyDetailUrl), "{\"state\":1,\"supply_info\":{\"supply_id\":\"s1\",\"goods_class_name\":\"生姜\","
                + "\"goods_variety\":\"小黄姜\",\"supply_price\":\"2.80\",\"supply_amount\":\"3000\",\"expire_time\":\"" + Trade.future() + "\","
                + "\"has_delivery\":\"1\",\"has_invoice\":\"0\",\"deliver_from_name\":\"山东青岛\",\"memo\":{\"text\":\"当季新姜\",\"img\":[]}}}");
        server.answer(Goods.path(ApiEndpoints.supplyContactUrl), "{\"state\":1,\"contact_number\":\"13800005555\",\"call_name\":\"赵六\"}");
        ProvisionActivity supply = Robolectric.buildActivity(ProvisionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProvisionActivity.class).putExtra("id", "s1")).setup().get();
        Net.until(() -> text(supply.getWindow().getDecorView(), R.id.procurement_name_tv).equals("生姜"));
        View screen = supply.getWindow().getDecorView();
        assertEquals(supply.getString(R.string.yes), text(screen, R.id.provision_can_send));
        assertEquals(supply.getString(R.string.nothing), text(screen, R.id.provision_have_paper));
        assertEquals("当季新姜", text(screen, R.id.provision_describe));
        assertEquals("1天1小时", text(screen, R.id.provision_time_tv));

        supply.checkProvisionPeople(null);
        assertEquals("s1", sent(server, ApiEndpoints.supplyContactUrl).form.get("id"));
        Net.until(() -> Trade.alert().contains("13800005555"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("tel:13800005555", next(supply).getDataString());
    }

    /**
     * Returns the first AbsListView in a depth-first pre-order walk: the root itself if it is one,
     * otherwise a match among its children in order, or null when none exists.
     */
    private static AbsListView grid(View root) {
        if (root instanceof AbsListView) {
            return (AbsListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AbsListView found = grid(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedCategoryLoadIsAskedForAgainWhenTheFilterOpensAgain() throws Exception {
        // No categories answer is set yet, so the first category load fails.
        server.answer(Goods.path(ApiEndpoints.buyIndexUrl), purchases(1));
        TreadLeadActivity hall = hall(0, "采购大厅");
        rows(hall, 1);
        click(tab(hall, 3));
        sent(server, ApiEndpoints.categoryUrl);
        // Lets the failed request finish before categories are answered, so that only the second
        // opening can succeed.
        Net.settle();
        Trade.categories(server);
        click(tab(hall, 3));
        // A second category request (index 1) shows the filter asks again instead of keeping the
        // failed result.
        sent(server, ApiEndpoints.categoryUrl, 1);
        Dialog filter = Net.until(() -> Goods.dialogWith(R.id.window_right_sure));
        Net.until(() -> {
            AbsListView found = grid(filter.findViewById(R.id.window_content));
            return found != null && found.getAdapter().getCount() == 2;
        });
    }
}
