/*
 * Drives the seller's order screens under Robolectric against a local server whose answers each
 * test sets, then checks the form fields the screens send and the screens they show or start next.
 * setUp logs in and answers the order list with three orders, S1, S2 and S3, in states 0, 4 and 2,
 * and answers cancel and delete with success, so every test starts from that list unless it
 * replaces an answer. The helpers shownOrders, row and chooseReason find the laid-out order list,
 * bring one order's row into view and pick a cancel reason in the dialog. The list test chains
 * them through cancel, reload, delete and ship, in that order.
 */
package com.sylarix.nanniwan.controal.order.seller;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.money;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.controal.seller.Seller.open;
import static com.sylarix.nanniwan.controal.seller.Seller.scrollToEnd;
import static com.sylarix.nanniwan.controal.seller.Seller.text;
import static com.sylarix.nanniwan.controal.seller.Seller.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.bean.order.seller.SellerOrderListBean;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The seller's orders by state, searching, cancelling, deleting, changing the price and shipping. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrdersTest {

    /**
     * One list entry: the first %s is the order number and the second its state_str. The list
     * test's button checks expect S1 (0) to wait for payment, S2 (4) to be shipped and S3 (2) to
     * show the cancel reason with a delete button. calculate_total_amount 86.00 is the figure the
     * row shows after 合计：￥.
     */
    static final String ORDER = "{\"order_shop_sn\":\"%s\",\"nickname\":\"小王\",\"state_str\":\"%s\",\"total_product_num\":\"2\","
            + "\"calculate_total_amount\":\"86.00\",\"delivery_total_fee\":\"6.00\",\"remark\":\"\",\"cancel_reason\":\"商品缺货\","
            + "\"order_detail_list\":[{\"goods_name\":\"赣南脐橙\",\"goods_img\":\"\",\"goods_spec\":\"5斤装\",\"product_price\":\"40.00\","
            + "\"product_num\":\"2\"}]}";
    /**
     * A seller order detail whose %1$s fills both order_state and state_str, so one argument sets
     * the state. The single goods line is 2 × 40.00 = 80.00, the goods amount that the
     * price-change screen and the detail sum show. shop_amount 86.00 adds the 6.00 freight. The
     * detail test expects pay_type 3 to be shown as the balance payment text.
     */
    static final String DETAIL = "{\"state\":1,\"data\":{\"shop_amount\":\"86.00\",\"shop_delivery_fee\":\"6.00\",\"delivery_fee\":\"6.00\","
            + "\"discount_amount\":\"0\",\"info\":{\"receiver_name\":\"王芳\",\"receiver_mobile\":\"13800001111\",\"address_info\":\"浦东新区世纪大道1号\","
            + "\"order_shop_sn\":\"S1\",\"order_state\":\"%1$s\",\"state_str\":\"%1$s\",\"pay_type\":\"3\",\"remark\":\"\",\"create_at\":\"1500000000\","
            + "\"payment_time\":\"1500000600\",\"send_time\":\"0\",\"finish_time\":\"0\"},\"order_list\":[{\"goods_id\":\"55\","
            + "\"goods_commonid\":\"5\",\"goods_name\":\"赣南脐橙\",\"goods_img\":\"\",\"goods_spec\":\"5斤装\",\"product_price\":\"40.00\","
            + "\"product_num\":\"2\",\"is_del\":\"0\",\"product_state\":\"1\"}]}}";

    /**
     * Created in setUp before each test; tests add answers to it or replace earlier ones for the
     * same path, which is how a screen's data is changed mid-test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // Logging in comes before any screen opens, because the list request must carry
        // LoginHelper.TOKEN as user_token.
        LoginHelper.logIn(server);
        // The entries come in the order S1, S2, S3, which is also the adapter order that row()
        // walks.
        server.answer(Goods.path(ApiEndpoints.orderSellerListUrl), "{\"state\":1,\"data\":{\"list\":[" + String.format(ORDER, "S1", "0")
                + "," + String.format(ORDER, "S2", "4") + "," + String.format(ORDER, "S3", "2") + "]}}");
        server.answer(Goods.path(ApiEndpoints.orderSellerCancelUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.orderSellerDeleteUrl), "{\"state\":1}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The shown list of orders with its rows laid out. */
    private static ListView shownOrders(View root) {
        // Matches only a shown ListView whose first laid-out row holds the order-number view. This
        // skips lists not yet laid out, which have no child to check, and lists whose rows lack
        // that view. Because the check runs before descending, the outer order list is returned
        // before anything nested in its rows.
        if (root instanceof ListView && root.isShown() && ((ListView) root).getChildCount() > 0
                && ((ListView) root).getChildAt(0).findViewById(R.id.item_order_shop_sn_tv) != null) {
            return (ListView) root;
        }
        // Depth-first in child order. It returns the first match, or null when there is none, so a
        // caller can keep asking until the list has rows.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = shownOrders(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the order, scrolled into view. */
    private static View row(ListView orders, String sn) {
        // Walks the adapter rather than the child views, because only the rows on screen exist as
        // views. Any item that is not an order bean is passed over by the instanceof test.
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            Object order = orders.getAdapter().getItem(i);
            if (order instanceof SellerOrderListBean.DataBean.ListBean
                    && sn.equals(((SellerOrderListBean.DataBean.ListBean) order).getOrder_shop_sn())) {
                // setSelection scrolls the row into view, and idling the main looper lets the list
                // lay it out. The child index is then the adapter position minus the first visible
                // position: for example, position 2 with first visible 1 is child 1.
                orders.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return orders.getChildAt(i - orders.getFirstVisiblePosition());
            }
        }
        // A missing order fails the test here, rather than as a null row later.
        throw new AssertionError("no row " + sn);
    }

    /** In the reason window, taps the row of the reason, then 确定. */
    private static void chooseReason(String reason) {
        // Searches every dialog still showing for a view with the reason text, so the reason list
        // need not be the latest dialog.
        View text = Net.until(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> withText(d.getWindow().getDecorView(), reason)).filter(v -> v != null).findFirst().orElse(null));
        View row = text;
        // Climbs from the text to the ancestor that is a direct child of a ListView. That ancestor
        // is the row, which performItemClick needs together with its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView reasons = (ListView) row.getParent();
        int position = reasons.getPositionForView(row);
        reasons.performItemClick(row, position, position);
        // 确定 is looked up from the root of the reasons list, that is, in the same dialog window
        // where the reason was found.
        click(withText(reasons.getRootView(), "确定"));
    }

    @Test
    public void theOrdersAreListedAndEachStateOffersItsActions() throws Exception {
        // The first list request must send an empty state, which this test's answer meets with
        // orders in all three states.
        SellerOrderListActivity screen = open(SellerOrderListActivity.class, new Intent());
        StandInServer.Request list = sent(server, ApiEndpoints.orderSellerListUrl);
        assertEquals("", list.form.get("state"));
        assertEquals(LoginHelper.TOKEN, list.form.get("user_token"));
        ListView orders = Net.until(() -> shownOrders(screen.getWindow().getDecorView()));

        // S1 in state 0 offers a price change and no shipping. Its sum is the ORDER amount, 86.00.
        View unpaid = row(orders, "S1");
        assertEquals("小王", ((TextView) unpaid.findViewById(R.id.item_order_buyer_id_tv)).getText().toString());
        assertEquals(screen.getString(R.string.wait_to_pay), ((TextView) unpaid.findViewById(R.id.item_order_status_tv)).getText().toString());
        assertEquals("合计：￥86.00", ((TextView) unpaid.findViewById(R.id.item_order_goods_price_sum)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.bt_change_price).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.bt_send_out_goods).getVisibility());
        View cancelled = row(orders, "S3");
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.buyer_cancel_reason_layout).getVisibility());
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.bt_delete_order).getVisibility());

        // an unpaid order is cancelled with a reason (its row again: scrolling to S3 may have reused the view)
        click(row(orders, "S1").findViewById(R.id.bt_cancel_order));
        chooseReason("商品缺货");
        // The cancel carries the number of the order whose row was tapped and the reason picked in
        // the dialog.
        StandInServer.Request cancel = sent(server, ApiEndpoints.orderSellerCancelUrl);
        assertEquals("S1", cancel.form.get("order_shop_sn"));
        assertEquals("商品缺货", cancel.form.get("cancel_reason"));
        Net.settle();   // the cancel's answer reloads the list behind a loading dialog

        // a cancelled order is deleted after confirming
        ListView reloaded = Net.until(() -> shownOrders(screen.getWindow().getDecorView()));
        click(row(reloaded, "S3").findViewById(R.id.bt_delete_order));
        // The delete goes through a confirmation: only the positive button of the latest
        // AlertDialog leads to the delete request checked next.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("S3", sent(server, ApiEndpoints.orderSellerDeleteUrl).form.get("order_shop_sn"));

        // an order to ship opens the shipping screen, a goods line the detail
        ListView again = Net.until(() -> shownOrders(screen.getWindow().getDecorView()));
        click(row(again, "S2").findViewById(R.id.bt_send_out_goods));
        // next() gives the intent the screen started last. The shipping screen receives the order
        // number as order_shop_sn.
        Intent ship = next(screen);
        assertEquals(SendDeliveryActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("S2", ship.getStringExtra("order_shop_sn"));
        // An order's goods sit in their own ListView inside the row. Clicking its first line opens
        // the detail for the same order, S2.
        ListView goods = row(again, "S2").findViewById(R.id.item_order_info_lv);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent detail = next(screen);
        assertEquals(SellerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S2", detail.getStringExtra("order_shop_sn"));

        // the search entry
        screen.goSearchOrder(null);
        assertEquals(SearchOrderActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void shippingSendsTheExpressChosenAndTheWaybillNumber() throws Exception {
        // Two express companies. Their ids, 1 and 2, follow spinner order, so selecting position 1
        // sends express_id 2.
        server.answer(Goods.path(ApiEndpoints.deliveryExpressUrl), "{\"state\":1,\"data\":[{\"id\":\"1\",\"e_name\":\"顺丰速运\"},"
                + "{\"id\":\"2\",\"e_name\":\"中通快递\"}]}");
        server.answer(Goods.path(ApiEndpoints.orderSendDeliveryUrl), "{\"state\":1}");
        SendDeliveryActivity screen = open(SendDeliveryActivity.class, new Intent().putExtra("order_shop_sn", "S2"));
        Spinner express = screen.findViewById(R.id.send_delivery_express_sp);
        // The spinner is filled from the express answer. Waiting for both entries keeps
        // setSelection(1) within range.
        Net.until(() -> express.getAdapter() != null && express.getAdapter().getCount() == 2);

        // A submit before any waybill number is typed gets only the toast; the request checked
        // below comes from the second submit.
        click(screen.findViewById(R.id.send_delivery_submit_btn));
        assertEquals("请输入运单号", Goods.toast());
        express.setSelection(1);
        ((EditText) screen.findViewById(R.id.send_delivery_code_et)).setText("ZT100200300");
        click(screen.findViewById(R.id.send_delivery_submit_btn));
        StandInServer.Request sent = sent(server, ApiEndpoints.orderSendDeliveryUrl);
        assertEquals("S2", sent.form.get("order_shop_sn"));
        assertEquals("2", sent.form.get("express_id"));
        assertEquals("ZT100200300", sent.form.get("shipping_code"));
        // A successful send closes the shipping screen.
        Net.until(screen::isFinishing);
    }

    @Test
    public void thePriceChangeMayNotGiveAwayMoreThanTheGoodsCost() throws Exception {
        server.answer(Goods.path(ApiEndpoints.orderSellerDetailUrl), String.format(DETAIL, "0"));
        server.answer(Goods.path(ApiEndpoints.sellerEditPriceUrl), "{\"state\":1}");
        ChangeOrderPriceActivity screen = open(ChangeOrderPriceActivity.class, new Intent().putExtra("order_shop_sn", "S1"));
        // The original price shown is the goods amount, 80, not shop_amount 86.
        Net.until(() -> money(screen.findViewById(R.id.order_price_original_tv)).contains("80"));
        EditText discount = screen.findViewById(R.id.order_favourable_price_et);
        EditText freight = screen.findViewById(R.id.order_freight_et);
        // The freight field starts from the 6.00 delivery fee, shown as 6.0.
        assertEquals("6.0", freight.getText().toString());

        // A discount equal to the goods amount (80 of 80) is already refused: a toast appears and
        // no edit request is made.
        discount.setText("80");
        click(screen.findViewById(R.id.change_price_sure_btn));
        assertEquals(screen.getString(R.string.favourable_price_cant_be_greater_than_origin_price), Goods.toast());
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.sellerEditPriceUrl)));

        discount.setText("10");
        freight.setText("0");
        // 80 − 10 + 0 = 70. The total follows the fields as they are typed, before any submit.
        assertTrue(money(screen.findViewById(R.id.order_total_tv)).contains("70"));
        click(screen.findViewById(R.id.change_price_sure_btn));
        StandInServer.Request edit = sent(server, ApiEndpoints.sellerEditPriceUrl);
        assertEquals("S1", edit.form.get("order_shop_sn"));
        // Both amounts go out as typed, 10 and 0.
        assertEquals("10", edit.form.get("discount_amount"));
        assertEquals("0", edit.form.get("delivery_total_fee"));
        Net.until(screen::isFinishing);
    }

    @Test
    public void theSearchNeedsWordsAndSendsThemUnderTheChosenType() throws Exception {
        SearchOrderActivity screen = open(SearchOrderActivity.class, new Intent());
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.search_et));
        // A search with no words only toasts.
        click(screen.findViewById(R.id.search_tv));
        assertEquals("请输入搜索内容", Goods.toast());

        ((EditText) screen.findViewById(R.id.search_et)).setText("S2");
        StandInServer.Request search = sent(server, ApiEndpoints.orderSellerListUrl);
        assertEquals("S2", search.form.get("order_shop_sn"));
        assertEquals("", search.form.get("state"));
        ListView found = Net.until(() -> shownOrders(screen.getWindow().getDecorView()));
        // The search answer is still setUp's list of three orders, so S1 is there to cancel.
        click(row(found, "S1").findViewById(R.id.bt_cancel_order));
        // This reason differs from the one used in the list test, so the dialog row is picked by
        // its text rather than its place.
        chooseReason("买家不想买了");
        assertEquals("买家不想买了", sent(server, ApiEndpoints.orderSellerCancelUrl).form.get("cancel_reason"));
    }

    @Test
    public void theDetailShowsTheOrderAndOffersWhatItsStateAllows() throws Exception {
        // In state 4, the status reads as waiting to ship, the price change is hidden and the
        // single action button ships.
        server.answer(Goods.path(ApiEndpoints.orderSellerDetailUrl), String.format(DETAIL, "4"));
        SellerOrderDetailActivity screen = open(SellerOrderDetailActivity.class, new Intent().putExtra("order_shop_sn", "S1"));
        Net.until(() -> screen.getString(R.string.wait_to_send_goods).equals(text(screen, R.id.order_status_tv)));
        assertEquals("王芳", text(screen, R.id.receiver_name_tv));
        // ¥80.00 is 2 × 40.00, the goods sum, not shop_amount.
        assertEquals("¥80.00", text(screen, R.id.order_price_sum_tv));
        assertEquals(screen.getString(R.string.pay_by_balance), text(screen, R.id.pay_type_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.bt_change_price).getVisibility());
        assertEquals(screen.getString(R.string.send_out_goods), text(screen, R.id.bt_user_input));

        click(screen.findViewById(R.id.bt_user_input));
        Intent ship = next(screen);
        assertEquals(SendDeliveryActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("S1", ship.getStringExtra("order_shop_sn"));
        // Opening the shipping screen also finishes the detail.
        assertTrue(screen.isFinishing());

        // Replacing the answer and opening a second detail screen checks the unpaid state on the
        // same order.
        server.answer(Goods.path(ApiEndpoints.orderSellerDetailUrl), String.format(DETAIL, "0"));
        SellerOrderDetailActivity unpaid = open(SellerOrderDetailActivity.class, new Intent().putExtra("order_shop_sn", "S1"));
        Net.until(() -> unpaid.findViewById(R.id.bt_change_price).getVisibility() == View.VISIBLE);
        click(unpaid.findViewById(R.id.bt_change_price));
        assertEquals(ChangeOrderPriceActivity.class.getName(), next(unpaid).getComponent().getClassName());
        // In state 0 the same action button cancels, through the same reason dialog as the list.
        click(unpaid.findViewById(R.id.bt_user_input));
        chooseReason("无法联系到买家");
        assertEquals("无法联系到买家", sent(server, ApiEndpoints.orderSellerCancelUrl).form.get("cancel_reason"));
    }

    @Test
    public void aLonePointInTheDiscountOrFreightLeavesTheTotalAsItWas() throws Exception {
        server.answer(Goods.path(ApiEndpoints.orderSellerDetailUrl), String.format(DETAIL, "0"));
        ChangeOrderPriceActivity screen = open(ChangeOrderPriceActivity.class, new Intent().putExtra("order_shop_sn", "S1"));
        // 86 = 80 for the goods + 6 freight, with no discount.
        Net.until(() -> money(screen.findViewById(R.id.order_total_tv)).contains("86"));
        ((EditText) screen.findViewById(R.id.order_favourable_price_et)).setText(".");
        ((EditText) screen.findViewById(R.id.order_freight_et)).setText(".");
        // A lone "." in either field leaves the total at 86, and the screen stays open.
        assertTrue(money(screen.findViewById(R.id.order_total_tv)).contains("86"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void goodsLinesWithCentsMatchTheOrderAmountAndThePriceChangeIsSent() throws Exception {
        // Two lines of 10.10 and 20.20 add up to 30.30, the same as shop_amount. The 0.3 discount
        // below is sent exactly as typed.
        server.answer(Goods.path(ApiEndpoints.orderSellerDetailUrl), "{\"state\":1,\"data\":{\"shop_amount\":\"30.30\","
                + "\"delivery_fee\":\"0\",\"discount_amount\":\"0\",\"info\":{\"order_shop_sn\":\"S1\",\"order_state\":\"0\"},"
                + "\"order_list\":[{\"goods_name\":\"赣南脐橙\",\"goods_img\":\"\",\"product_price\":\"10.10\",\"product_num\":\"1\"},"
                + "{\"goods_name\":\"砂糖橘\",\"goods_img\":\"\",\"product_price\":\"20.20\",\"product_num\":\"1\"}]}}");
        server.answer(Goods.path(ApiEndpoints.sellerEditPriceUrl), "{\"state\":1}");
        ChangeOrderPriceActivity screen = open(ChangeOrderPriceActivity.class, new Intent().putExtra("order_shop_sn", "S1"));
        Net.until(() -> money(screen.findViewById(R.id.order_total_tv)).contains("30.3"));
        ((EditText) screen.findViewById(R.id.order_favourable_price_et)).setText("0.3");
        click(screen.findViewById(R.id.change_price_sure_btn));
        StandInServer.Request edit = sent(server, ApiEndpoints.sellerEditPriceUrl);
        assertEquals("S1", edit.form.get("order_shop_sn"));
        assertEquals("0.3", edit.form.get("discount_amount"));
    }

    @Test
    public void aNewSearchAfterLoadingMoreAsksForTheFirstPageAgain() throws Exception {
        // Ten orders, S1 to S10, all in state 0, become the answer for every list request in this
        // test.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append(String.format(ORDER, "S" + i, "0"));
        }
        server.answer(Goods.path(ApiEndpoints.orderSellerListUrl), "{\"state\":1,\"data\":{\"list\":[" + page + "]}}");
        SearchOrderActivity screen = open(SearchOrderActivity.class, new Intent());
        EditText words = screen.findViewById(R.id.search_et);
        words.setText("S");
        ListView found = screen.findViewById(R.id.order_search_lv);
        // Footers are left out, so only the ten orders are counted.
        Net.until(() -> found.getCount() - found.getFooterViewsCount() == 10);
        scrollToEnd(found);
        // Request index 1 is the second list request, the load-more one, which asks for page 2.
        assertEquals("2", sent(server, ApiEndpoints.orderSellerListUrl, 1).form.get("page"));
        Net.settle();

        words.setText("S1");
        // Index 2 is the third list request. After new words, the search must ask for page 1 again
        // rather than page 3, and carry the new words.
        StandInServer.Request again = sent(server, ApiEndpoints.orderSellerListUrl, 2);
        assertEquals("S1", again.form.get("order_shop_sn"));
        assertEquals("1", again.form.get("page"));
    }
}
