/*
 * Walks the user's own purchases, quotes and supplies lists and the detail and action screens they
 * open, under Robolectric with a logged-in user and a local server. Each list screen hosts a
 * ViewPager whose current fragment holds the list, and page waits for that fragment's view and the
 * expected row count. Actions that change data go through a confirm dialog. The test then checks
 * the ids sent and looks for a further list request through sent's index argument. Replies for a
 * detail screen are scripted just before it opens, and started intents are read with next and
 * brought up with Net.open.
 */
package com.sylarix.nanniwan.controal.mine.buy;

import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AppFragmentPagerAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.buyoffer.MineQuotationActivity;
import com.sylarix.nanniwan.controal.mine.buyoffer.QuotationDetailActivity;
import com.sylarix.nanniwan.controal.mine.supply.MineSuppyActivity;
import com.sylarix.nanniwan.controal.mine.supply.SuppyDetailActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.seller.Seller;
import com.sylarix.nanniwan.controal.treadLead.PurchasingActivity;
import com.sylarix.nanniwan.controal.treadLead.ReleaseProvisionActivity;
import com.sylarix.nanniwan.controal.treadLead.Trade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My purchases, my quotes and my supplies, as Mine's 供需 entries open them. */
@RunWith(RobolectricTestRunner.class)
public class MineTradeTest {

    /**
     * A new server for each test, set up and logged in before it and stopped after it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * Builds and fully sets up the activity from an explicit intent with no extras.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The list of the tab shown, once it has n rows. */
    private static ListView page(Activity screen, int pager, int n) {
        // Looks up the current fragment through the pager adapter's getItem at the current index.
        // Returning null while that fragment has no view lets Net.until try again. The found list
        // is returned once rows() sees n rows.
        ViewPager vp = screen.findViewById(pager);
        ListView list = Net.until(() -> {
            android.app.Fragment shown = ((AppFragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
            return shown.getView() == null ? null : (ListView) shown.getView().findViewById(R.id.fragment_mine_common_lv);
        });
        return rows(list, n);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recent alert, which the remove and delete actions
     * show first.
     */
    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Builds the JSON for one purchase row; its expire_time comes from Trade.future, and status
     * changes the row's label and buttons.
     */
    static String purchase(String id, String status) {
        return "{\"purchase_id\":\"" + id + "\",\"goods_class_name\":\"苹果\",\"goods_variety\":\"红富士\",\"quantity\":\"500\","
                + "\"min_price\":\"1700\",\"expire_time\":\"" + Trade.future() + "\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void myPurchasesAreListedTakenOffAndAQuoteIsAccepted() throws Exception {
        // p1 has status 3 and p2 has status 2, and the first tab requests the list with type ALL.
        server.answer(Goods.path(ApiEndpoints.buyUserIndexUrl), "{\"state\":1,\"data\":[" + purchase("p1", "3") + "," + purchase("p2", "2") + "]}");
        server.answer(Goods.path(ApiEndpoints.buyOffUrl), "{\"state\":1}");
        MinePurchasingActivity mine = open(MinePurchasingActivity.class);
        ListView list = page(mine, R.id.mine_purchase_vp, 2);
        assertEquals("ALL", sent(server, ApiEndpoints.buyUserIndexUrl).form.get("type"));
        View first = list.getChildAt(0);
        // The status 3 row shows the buyoffering label and the lowest price 1700, and offers
        // remove but not delete. The status 2 row offers modify.
        assertEquals(mine.getString(R.string.buyoffering), text(first, R.id.tv_status));
        assertEquals("1700", text(first, R.id.tv_value_lowest_price));
        assertEquals(View.VISIBLE, first.findViewById(R.id.bt_remove).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.bt_delete).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.bt_modify).getVisibility());

        // Removing p1 needs confirmation, then sends buyOff with id p1, shows the success toast,
        // and leads to the list request at index 1.
        click(first.findViewById(R.id.bt_remove));
        confirm();
        assertEquals("p1", sent(server, ApiEndpoints.buyOffUrl).form.get("id"));
        Net.until(() -> Goods.toast().equals(mine.getString(R.string.successful_operation)));
        sent(server, ApiEndpoints.buyUserIndexUrl, 1);

        // Query on the status 2 row opens the purchase form, while on the status 3 row it opens
        // the detail with purchase_id p1.
        click(list.getChildAt(1).findViewById(R.id.bt_query));
        assertEquals(PurchasingActivity.class.getName(), next(mine).getComponent().getClassName());
        click(list.getChildAt(0).findViewById(R.id.bt_query));
        Intent open = next(mine);
        assertEquals(PurchaseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p1", open.getStringExtra("purchase_id"));

        // Detail replies are set before the detail screen is opened from the captured intent.
        server.answer(Goods.path(ApiEndpoints.buyDetailUrl), Trade.demand("p1", "3"));
        server.answer(Goods.path(ApiEndpoints.buyMinPriceUrl), "{\"state\":1,\"min_price\":\"1700\"}");
        PurchaseDetailActivity detail = (PurchaseDetailActivity) Net.open(open);
        // Before any quote is accepted, the price title reads minimum_price and the price comes
        // from buyMinPriceUrl.
        Net.until(() -> text(detail.getWindow().getDecorView(), R.id.tv_min_price).equals("1700"));
        assertEquals(detail.getString(R.string.minimum_price), text(detail.getWindow().getDecorView(), R.id.quote_title));
        assertEquals("李四", text(detail.getWindow().getDecorView(), R.id.purchaser));

        // Two quotes: 31 at 1700 and 32 at 1900, with different delivery and invoice flags.
        server.answer(Goods.path(ApiEndpoints.buyofferBuyListUrl), "{\"state\":1,\"data\":[{\"quote_id\":\"31\",\"total_price\":\"1700\","
                + "\"contact_name\":\"王五\",\"contact_number\":\"13700003333\",\"delivery_from_name\":\"山东青岛\",\"has_delivery\":\"1\","
                + "\"invoice\":\"0\",\"memo\":\"\",\"pictures\":\"\"},{\"quote_id\":\"32\",\"total_price\":\"1900\",\"contact_name\":\"赵六\","
                + "\"contact_number\":\"13800005555\",\"delivery_from_name\":\"河北\",\"has_delivery\":\"0\",\"invoice\":\"1\",\"memo\":\"\",\"pictures\":\"\"}]}");
        server.answer(Goods.path(ApiEndpoints.buyofferAcceptUrl), "{\"state\":1}");
        // showQuotationDetail starts the quote list for a result, and the test opens that intent
        // itself.
        detail.showQuotationDetail(null);
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        QuotationListActivity quotes = (QuotationListActivity) Net.open(request);
        ListView offers = quotes.findViewById(R.id.quotataion_list);
        // Counts rows without footers and also waits for laid-out children before reading them.
        Net.until(() -> offers.getCount() - offers.getFooterViewsCount() == 2 && offers.getChildCount() > 0);
        assertEquals("王五", text(offers.getChildAt(0), R.id.tv_quoter));
        // Checking the first quote and pressing bottom sends accept with pid p1 and qid 31, and
        // the quote screen finishes.
        click(offers.getChildAt(0).findViewById(R.id.check_layout));
        click(quotes.findViewById(R.id.bottom));
        StandInServer.Request accept = sent(server, ApiEndpoints.buyofferAcceptUrl);
        assertEquals("p1", accept.form.get("pid"));
        assertEquals("31", accept.form.get("qid"));
        Net.until(quotes::isFinishing);
        // Once the quote screen's result is handed back, the detail requests the min price again
        // and its title changes to accept_price.
        Seller.giveBack(detail, request, quotes);
        sent(server, ApiEndpoints.buyMinPriceUrl, 1);
        Net.until(() -> text(detail.getWindow().getDecorView(), R.id.quote_title).equals(detail.getString(R.string.accept_price)));
    }

    @Test
    public void aQuoteWithoutDeliveryAndInvoiceFlagsIsListed() throws Exception {
        // This quote omits has_delivery and invoice, yet the row still renders with both flag
        // labels empty.
        server.answer(Goods.path(ApiEndpoints.buyofferBuyListUrl), "{\"state\":1,\"data\":[{\"quote_id\":\"33\",\"total_price\":\"1800\","
                + "\"contact_name\":\"孙七\",\"contact_number\":\"13900007777\",\"delivery_from_name\":\"山东\",\"memo\":\"\",\"pictures\":\"\"}]}");
        // Opened directly with the purchase_id and canOperate extras.
        QuotationListActivity quotes = (QuotationListActivity) Net.open(new Intent(RuntimeEnvironment.getApplication(),
                QuotationListActivity.class).putExtra("purchase_id", "p1").putExtra("canOperate", true));
        ListView offers = quotes.findViewById(R.id.quotataion_list);
        Net.until(() -> offers.getCount() - offers.getFooterViewsCount() == 1 && offers.getChildCount() > 0);
        assertEquals("孙七", text(offers.getChildAt(0), R.id.tv_quoter));
        assertEquals("", text(offers.getChildAt(0), R.id.tv_has_send));
        assertEquals("", text(offers.getChildAt(0), R.id.tv_has_invoice));
    }

    @Test
    public void myQuotesAreListedOpenedAndDeleted() throws Exception {
        // One quote, 31, in status 2; the list row titles it with total price 1800 and labels it
        // has_failed.
        server.answer(Goods.path(ApiEndpoints.buyofferIndexUrl), "{\"state\":1,\"data\":[{\"quote_id\":\"31\",\"status\":\"2\","
                + "\"goods_class_name\":\"苹果\",\"goods_variety\":\"红富士\",\"quantity\":\"500\",\"total_price\":\"1800\","
                + "\"expire_time\":\"" + Trade.future() + "\"}]}");
        server.answer(Goods.path(ApiEndpoints.buyofferDelUrl), "{\"state\":1}");
        MineQuotationActivity mine = open(MineQuotationActivity.class);
        ListView list = page(mine, R.id.mine_quotation_vp, 1);
        assertEquals("ALL", sent(server, ApiEndpoints.buyofferIndexUrl).form.get("type"));
        assertEquals("1800", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(mine.getString(R.string.has_failed), text(list.getChildAt(0), R.id.tv_status));

        click(list.getChildAt(0).findViewById(R.id.bt_query));
        Intent open = next(mine);
        assertEquals("31", open.getStringExtra("quote_id"));
        // The detail reply nests purchase_info and quote_info. has_delivery 1 shows as yes, status
        // 2 again as has_failed, and the description text comes from description.text.
        server.answer(Goods.path(ApiEndpoints.buyofferDetailUrl), "{\"state\":1,\"purchase_info\":{\"goods_class_name\":\"苹果\","
                + "\"goods_variety\":\"红富士\",\"quantity\":\"500\",\"expect_price\":\"3.5\",\"expect_origin_name\":\"山东\","
                + "\"expire_time\":\"" + Trade.future() + "\",\"deliver_to_name\":\"上海\",\"description\":{\"text\":\"要新鲜的\",\"img\":[]}},"
                + "\"quote_info\":{\"status\":\"2\",\"total_price\":\"1800\",\"contact_name\":\"王五\",\"contact_number\":\"13700003333\","
                + "\"delivery_from_name\":\"山东青岛\",\"has_delivery\":\"1\",\"invoice\":\"0\",\"memo\":\"可议价\",\"pictures\":[]}}");
        QuotationDetailActivity detail = (QuotationDetailActivity) Net.open(open);
        View shown = detail.getWindow().getDecorView();
        Net.until(() -> text(shown, R.id.quote_price_tv).equals("1800"));
        assertEquals(detail.getString(R.string.has_failed), text(shown, R.id.tv_quote_status));
        assertEquals(detail.getString(R.string.yes), text(shown, R.id.tv_quote_ps));
        assertEquals("要新鲜的", text(shown, R.id.procurement_describe));

        // Deletion uses the list row held from before the detail opened, then confirms, checks id
        // 31 and looks for the list request at index 1.
        click(list.getChildAt(0).findViewById(R.id.bt_delete));
        confirm();
        assertEquals("31", sent(server, ApiEndpoints.buyofferDelUrl).form.get("id"));
        sent(server, ApiEndpoints.buyofferIndexUrl, 1);
    }

    /**
     * Builds the JSON for one supply row; status decides the row's label and buttons.
     */
    static String supply(String id, String status) {
        return "{\"supply_id\":\"" + id + "\",\"goods_class_name\":\"生姜\",\"goods_variety\":\"小黄姜\",\"supply_price\":\"2.8\","
                + "\"supply_amount\":\"3000\",\"expire_time\":\"" + Trade.future() + "\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void mySuppliesAreListedByStateOpenedAndTakenOff() throws Exception {
        // The all-tab list returns s1 with status 1 and s2 with status 2. The on-shelf endpoint
        // returns s3 with status 3, used after switching tabs.
        server.answer(Goods.path(ApiEndpoints.supplyListUrl), "{\"state\":1,\"data\":[" + supply("s1", "1") + "," + supply("s2", "2") + "]}");
        server.answer(Goods.path(ApiEndpoints.supplyOnListUrl), "{\"state\":1,\"data\":[" + supply("s3", "3") + "]}");
        server.answer(Goods.path(ApiEndpoints.supplyOffUrl), "{\"state\":1}");
        MineSuppyActivity mine = open(MineSuppyActivity.class);
        ListView list = page(mine, R.id.mine_suppy_vp, 2);
        // Status 1 shows to_verify, and modify on s2 opens the release form with the supply_id and
        // status extras.
        assertEquals(mine.getString(R.string.to_verify), text(list.getChildAt(0), R.id.tv_status));
        click(list.getChildAt(1).findViewById(R.id.bt_modify));
        Intent edit = next(mine);
        assertEquals(ReleaseProvisionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("s2", edit.getStringExtra("supply_id"));
        assertEquals("2", edit.getStringExtra("status"));
        click(list.getChildAt(0).findViewById(R.id.bt_query));
        Intent open = next(mine);
        assertEquals(SuppyDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail of s1 is requested with supply_id s1, and its status 1 is again shown as
        // to_verify.
        server.answer(Goods.path(ApiEndpoints.supplyUserDetailUrl), "{\"state\":1,\"supply_id\":\"s1\",\"goods_class_name\":\"生姜\","
                + "\"goods_variety\":\"小黄姜\",\"supply_price\":\"2.8\",\"supply_amount\":\"3000\",\"has_invoice\":\"0\",\"has_delivery\":\"1\","
                + "\"deliver_from_name\":\"山东青岛\",\"expire_time\":\"" + Trade.future() + "\",\"contact_name\":\"赵六\","
                + "\"contact_number\":\"13800005555\",\"status\":\"1\",\"memo\":{\"text\":\"当季\",\"img\":[]}}");
        SuppyDetailActivity detail = (SuppyDetailActivity) Net.open(open);
        View shown = detail.getWindow().getDecorView();
        Net.until(() -> text(shown, R.id.suppy_name_tv).equals("生姜"));
        assertEquals(detail.getString(R.string.to_verify), text(shown, R.id.suppy_status_tv));
        assertEquals("s1", sent(server, ApiEndpoints.supplyUserDetailUrl).form.get("supply_id"));

        // The fourth child of the tab bar switches the pager to the tab filled from
        // supplyOnListUrl.
        click(((ViewGroup) mine.findViewById(R.id.suppy_tab)).getChildAt(3));
        ListView on = page(mine, R.id.mine_suppy_vp, 1);
        // Taking s3 off sends both supply_id and its status 3, then looks for the on-shelf list
        // request at index 1.
        click(on.getChildAt(0).findViewById(R.id.bt_remove));
        confirm();
        StandInServer.Request off = sent(server, ApiEndpoints.supplyOffUrl);
        assertEquals("s3", off.form.get("supply_id"));
        assertEquals("3", off.form.get("status"));
        sent(server, ApiEndpoints.supplyOnListUrl, 1);
    }
}
