/*
 * Covers the purchase-request form, the supply form and the other-description page they open for a
 * result, as a logged-in user, with areas, categories and server time answered in setUp. Each test
 * fills fields through type, tapRow, pickDate and Trade.pickFirst, then submits by calling the
 * form's handler with a null view. It then checks either a validation toast or the form posted to
 * the server. Edit tests open a form with an id extra, wait for the loaded fields and expect no
 * request until some value changes. editOtherDescription drives the round trip to
 * OtherDescriptionActivity and hands its result back to the form.
 */
package com.sylarix.nanniwan.controal.treadLead;

import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.buy.MinePurchasingActivity;
import com.sylarix.nanniwan.controal.mine.supply.MineSuppyActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.seller.Seller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Publish or edit a purchase request; publish or edit a supply. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        Trade.areas(server);
        Trade.categories(server);
        // Server time is answered in seconds, derived from the current milliseconds divided by
        // 1000.
        server.answer(Goods.path(ApiEndpoints.serviceTimeUrl), "{\"state\":1,\"time\":\"" + System.currentTimeMillis() / 1000 + "\"}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the given intent, with any extras it carries, at the screen class.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the form row that holds the field. */
    private static void tapRow(Activity screen, int field) {
        // Clicks the field's parent row rather than the field itself.
        click((View) screen.findViewById(field).getParent());
    }

    /** Picks 2030-06-15 in the date dialog the tap on the field's row opens. */
    private static void pickDate(Activity screen, int field) {
        tapRow(screen, field);
        // Waits for a DatePickerDialog that is showing, not just for whatever dialog came last.
        DatePickerDialog dialog = Net.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        // updateDate takes a zero-based month, so 5 is June, and the field then reads 2030/06/15.
        dialog.updateDate(2030, 5, 15);
        click(dialog.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aNewPurchaseRequestIsFilledInAndPublished() throws Exception {
        server.answer(Goods.path(ApiEndpoints.buyAddUrl), "{\"state\":1}");
        PurchasingActivity form = open(PurchasingActivity.class, new Intent());
        // A new purchase hides the other-description row; the edit test checks that it shows when
        // editing.
        assertEquals(View.GONE, form.findViewById(R.id.other_item_rl).getVisibility());
        click(form.findViewById(R.id.type_layout));
        // The first category choice shows 水果梨. It is later sent as goods_class_id 7 and
        // goods_class_id2 71, with an empty goods_class_id3.
        Trade.pickFirst();
        assertEquals("水果梨", text(form, R.id.procurement_type_tv));
        type(form, R.id.goods_type_et, "酥梨");
        type(form, R.id.procurement_num_et, "800");
        click(form.findViewById(R.id.receiver_address_layout));
        Trade.pickFirst();
        assertEquals("山东省青岛市黄岛区", text(form, R.id.receiver_address_tv));
        pickDate(form, R.id.end_date_tv);
        assertEquals("2030/06/15", text(form, R.id.end_date_tv));
        type(form, R.id.named_et, "李四");
        // A six-digit number is refused with a toast before any request is made.
        type(form, R.id.contact_method_et, "139000");
        form.submitPurchase(null);
        assertEquals(form.getString(R.string.please_fill_in_the_correct_contact), Goods.toast());
        type(form, R.id.contact_method_et, "13900001111");
        type(form, R.id.other_description_et, "要新鲜的");
        Trade.addPhoto(form, R.id.add_img_rl, "b1.png");
        // The upload answer is set only after the failed submit, so only the final submit uploads.
        server.answer(Goods.path(ApiEndpoints.uploadUrl), "{\"state\":1,\"upload_info\":[{\"url\":\"u/b1.png\"}]}");

        form.submitPurchase(null);
        // Purchase photos upload under the path buy.
        assertEquals("buy", sent(server, ApiEndpoints.uploadUrl).form.get("uploadpath"));
        StandInServer.Request sent = sent(server, ApiEndpoints.buyAddUrl);
        assertEquals("7", sent.form.get("goods_class_id"));
        assertEquals("71", sent.form.get("goods_class_id2"));
        assertEquals("", sent.form.get("goods_class_id3"));
        assertEquals("酥梨", sent.form.get("goods_variety"));
        assertEquals("800", sent.form.get("quantity"));
        assertEquals("370211", sent.form.get("deliver_to"));
        assertEquals("2030/06/15", sent.form.get("expire_time"));
        assertEquals("李四", sent.form.get("call_name"));
        assertEquals("要新鲜的", sent.form.get("description_text"));
        assertEquals("u/b1.png", sent.form.get("description_img"));
        // Success starts the my-purchases screen.
        assertTrue(Seller.started(form, MinePurchasingActivity.class) != null);
    }

    @Test
    public void anEditedPurchaseIsSentOnlyOnceSomethingChanged() throws Exception {
        server.answer(Goods.path(ApiEndpoints.buyDetailUrl), Trade.demand("p9", "2"));
        server.answer(Goods.path(ApiEndpoints.buyReasonUrl), "{\"state\":1,\"preason\":\" 价格不清楚 \"}");
        server.answer(Goods.path(ApiEndpoints.buyEditUrl), "{\"state\":1}");
        PurchasingActivity form = open(PurchasingActivity.class, new Intent().putExtra("purchase_id", "p9"));
        // Waits for the quantity 500 from the detail answer before checking the other fields.
        Net.until(() -> text(form, R.id.procurement_num_et).equals("500"));
        Net.until(() -> form.findViewById(R.id.reason_ll).getVisibility() == View.VISIBLE);
        // The reason shows without the spaces that surround it in the answer.
        assertEquals("价格不清楚", text(form, R.id.reason_tv));
        assertEquals(View.VISIBLE, form.findViewById(R.id.other_item_rl).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.other_ll).getVisibility());
        form.submitPurchase(null);
        // Submitting an unchanged edit only shows a toast.
        assertEquals(form.getString(R.string.please_submit_after_edit), Goods.toast());

        editOtherDescription(form, "要新鲜的", "要新鲜的，带箱");
        form.submitPurchase(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.buyEditUrl);
        assertEquals("p9", sent.form.get("purchase_id"));
        assertEquals("要新鲜的，带箱", sent.form.get("description_text"));
        assertEquals("511", sent.form.get("goods_class_id3"));
        // Fields the user did not touch go out as loaded, such as goods_class_id3 511 and quantity
        // 500.
        assertEquals("500", sent.form.get("quantity"));
    }

    @Test
    public void aNewSupplyIsFilledInAndPublished() throws Exception {
        server.answer(Goods.path(ApiEndpoints.supplyAddUrl), "{\"state\":1}");
        ReleaseProvisionActivity form = open(ReleaseProvisionActivity.class, new Intent());
        // Submitting the empty form shows the required-information toast.
        form.submitProvision(null);
        assertEquals(form.getString(R.string.please_fill_in_the_required_information), Goods.toast());
        tapRow(form, R.id.procurement_type_tv);
        Trade.pickFirst();
        type(form, R.id.goods_type_et, "酥梨");
        type(form, R.id.procurement_num_et, "3000");
        type(form, R.id.expect_price_et, "2.5");
        tapRow(form, R.id.expect_production_place_tv);
        Trade.pickFirst();
        pickDate(form, R.id.valid_date_tv);
        type(form, R.id.named_et, "赵六");
        type(form, R.id.contact_method_et, "13800005555");
        // Only the invoice box is ticked, so has_invoice is 1 and has_delivery is 0.
        click(form.findViewById(R.id.cb_has_invoice));
        type(form, R.id.other_description_et, "当季");
        form.submitProvision(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.supplyAddUrl);
        assertEquals("7", sent.form.get("goods_class_id"));
        assertEquals("71", sent.form.get("goods_class_id2"));
        assertEquals("3000", sent.form.get("supply_amount"));
        assertEquals("2.5", sent.form.get("supply_price"));
        assertEquals("370211", sent.form.get("deliver_from"));
        assertEquals("2030/06/15", sent.form.get("expire_time"));
        assertEquals("0", sent.form.get("has_delivery"));
        assertEquals("1", sent.form.get("has_invoice"));
        assertEquals("当季", sent.form.get("memo_text"));
        // A new supply is sent with is_edit 0.
        assertEquals("0", sent.form.get("is_edit"));
        assertEquals(MineSuppyActivity.class.getName(), next(form).getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    /**
     * Detail answer for supply s4 with the given status. Its reject_reason carries spaces around
     * it, which the form is expected to trim.
     */
    static String supply(String status) {
        return "{\"state\":1,\"supply_id\":\"s4\",\"goods_class_id\":\"7\",\"goods_class_id2\":\"71\",\"goods_class_id3\":\"\","
                + "\"goods_class_name\":\"水果梨\",\"goods_variety\":\"酥梨\",\"supply_price\":\"2.5\",\"supply_amount\":\"3000\","
                + "\"has_invoice\":\"1\",\"has_delivery\":\"0\",\"deliver_from\":\"370211\",\"deliver_from_name\":\"山东省青岛市黄岛区\","
                + "\"expire_time\":\"" + Trade.future() + "\",\"contact_name\":\"赵六\",\"contact_number\":\"13800005555\",\"status\":\"" + status + "\","
                + "\"memo\":{\"text\":\"当季\",\"img\":[]},\"reject_reason\":\" 图片不清 \"}";
    }

    /** Supply s4 opened for editing with the given detail answer, once its fields are filled. */
    private ReleaseProvisionActivity editForm(String detail, String status) {
        server.answer(Goods.path(ApiEndpoints.supplyUserDetailUrl), detail);
        server.answer(Goods.path(ApiEndpoints.supplyEditUrl), "{\"state\":1}");
        ReleaseProvisionActivity form = open(ReleaseProvisionActivity.class, new Intent().putExtra("supply_id", "s4").putExtra("status", status));
        // The variety field reading 酥梨 marks the detail as loaded.
        Net.until(() -> text(form, R.id.goods_type_et).equals("酥梨"));
        return form;
    }

    @Test
    public void anEditedSupplyIsSentOnlyOnceSomethingChanged() throws Exception {
        ReleaseProvisionActivity form = editForm(supply("2"), "2");
        // The detail request carries the status extra.
        assertEquals("2", sent(server, ApiEndpoints.supplyUserDetailUrl).form.get("status"));
        assertEquals("图片不清", text(form, R.id.reason_tv));
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.cb_has_invoice)).isChecked());
        form.submitProvision(null);
        assertEquals(form.getString(R.string.please_submit_after_edit), Goods.toast());

        // the other description, edited and opened again, shows and keeps the edit
        editOtherDescription(form, "当季", "当季新姜");
        // Opening the page again after the edit shows the edited text, which proves the form kept
        // it.
        editOtherDescription(form, "当季新姜", "当季新姜");
        type(form, R.id.expect_price_et, "2.2");
        form.submitProvision(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.supplyEditUrl);
        assertEquals("s4", sent.form.get("supply_id"));
        assertEquals("2", sent.form.get("status"));
        assertEquals("2.2", sent.form.get("supply_price"));
        assertEquals("当季新姜", sent.form.get("memo_text"));
        // At status 2 the edit goes out with is_edit 0. The status 3 tests expect 1 after a change
        // that buyers see.
        assertEquals("0", sent.form.get("is_edit"));
    }

    @Test
    public void changingWhatBuyersSeeOnAListedSupplyMarksItEdited() throws Exception {
        ReleaseProvisionActivity form = editForm(supply("3"), "3");
        // Status 3 hides the reason row.
        assertEquals(View.GONE, form.findViewById(R.id.reason_ll).getVisibility());
        type(form, R.id.goods_type_et, "鸭梨");
        form.submitProvision(null);
        assertEquals("1", sent(server, ApiEndpoints.supplyEditUrl).form.get("is_edit"));
    }

    /** Opens the other-description page from the edit form, checks its text, replaces it and returns. */
    private static void editOtherDescription(Activity form, String shown, String typed) throws Exception {
        click(form.findViewById(R.id.other_item_rl));
        // The row starts the description page for a result. That request intent both opens the
        // page here and carries the result back later.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        OtherDescriptionActivity other = (OtherDescriptionActivity) Net.open(request);
        assertEquals(shown, text(other, R.id.other_description_et));
        type(other, R.id.other_description_et, typed);
        other.submitDes(null);
        // Hands the page's result to the form through Seller.giveBack, so the form receives the
        // new description as a returned result.
        Seller.giveBack(form, request, other);
    }

    @Test
    public void changingOnlyTheOtherDescriptionOfAListedSupplyMarksItEdited() throws Exception {
        ReleaseProvisionActivity form = editForm(supply("3"), "3");
        editOtherDescription(form, "当季", "当季新姜");
        form.submitProvision(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.supplyEditUrl);
        assertEquals("当季新姜", sent.form.get("memo_text"));
        assertEquals("1", sent.form.get("is_edit"));
    }

    @Test
    public void aCategoryWithFewerLevelsDropsTheOldThirdLevel() throws Exception {
        // The third level starts as 711. Picking the first category, which has only two levels,
        // must clear goods_class_id3.
        ReleaseProvisionActivity form = editForm(supply("2").replace("\"goods_class_id3\":\"\"", "\"goods_class_id3\":\"711\""), "2");
        tapRow(form, R.id.procurement_type_tv);
        Trade.pickFirst();
        // Changing the price makes the form count as edited, so the request is sent.
        type(form, R.id.expect_price_et, "2.2");
        form.submitProvision(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.supplyEditUrl);
        assertEquals("71", sent.form.get("goods_class_id2"));
        assertEquals("", sent.form.get("goods_class_id3"));
    }

    @Test
    public void anUploadThatReturnsNoLinkStillGivesTheDescriptionBack() throws Exception {
        // The upload answer carries an empty url.
        server.answer(Goods.path(ApiEndpoints.uploadUrl), "{\"state\":1,\"upload_info\":[{\"url\":\"\"}]}");
        OtherDescriptionActivity other = open(OtherDescriptionActivity.class, new Intent().putExtra("description_text", "当季")
                .putExtra("description_img", "").putExtra("uploadpath", "supply"));
        Trade.addPhoto(other, R.id.add_img_layout, "d1.png");
        other.submitDes(null);
        // Waits for the page to finish after the upload returns.
        Net.until(other::isFinishing);
        assertEquals("当季", shadowOf(other).getResultIntent().getStringExtra("description_text"));
        // The empty url gives an empty description_img, while the text comes back unchanged.
        assertEquals("", shadowOf(other).getResultIntent().getStringExtra("description_img"));
    }
}
