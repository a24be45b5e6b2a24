/*
 * Exercises publishing new goods and editing existing goods under Robolectric. Each test opens the
 * form, drives its child screens and dialogs, answers their endpoints from a local server, and
 * checks the fields the publish or edit request carries. setUp grants storage permissions and
 * answers the freight template, shop and area endpoints that the form loads when it opens. A child
 * screen is opened from the intent the form started, and its result reaches the form only through
 * giveBack, so a test finishes the child before reading the form.
 */
package com.sylarix.nanniwan.controal.seller;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.controal.seller.Seller.giveBack;
import static com.sylarix.nanniwan.controal.seller.Seller.photo;
import static com.sylarix.nanniwan.controal.seller.Seller.text;
import static com.sylarix.nanniwan.controal.seller.Seller.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.widget.ContentPicker;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Publish new goods (category, description, specs, place, freight, pictures) and edit goods. */
@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

    /**
     * The answer for fetching goods 501 to edit; its single %s is the goods state, which picks the
     * buttons the form shows. State 3 shows submit-to-check and the reject reason, and state 4
     * shows the draft row with its save button.
     */
    static final String EDITED = "{\"state\":1,\"goods_common_info\":{\"goods_commonid\":\"501\",\"state\":\"%s\",\"goods_sn\":\"\","
            + "\"goods_name\":\"赣南脐橙\",\"price_lowest\":\"39.90\",\"class_id\":\"11\",\"class_name\":\"水果\","
            + "\"goods_description\":\"<p>甜</p>\",\"area_id3\":\"360702\",\"area_name\":\"江西赣州章贡区\","
            + "\"shipping_area_id3\":\"310115\",\"shipping_area_name\":\"上海浦东新区\",\"reject_reason\":\"图片不清晰\","
            + "\"freight_template_id\":\"0\",\"freight_goods\":\"8\",\"freight_memo\":\"\",\"tax_note\":\"0\","
            + "\"goods_banner\":[\"http://img.shop.example/upload/g1.jpg\"]},\"goods_info_all\":[{\"goods_spec\":\"5斤装\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server.answer(Goods.path(ApiEndpoints.usershopFreightTemplatesUrl), "{\"state\":1,\"delivery\":[{\"id\":\"7\",\"title\":\"满99包邮\"}]}");
        // The form shows this area_name without its comma as the dispatch place, and area_id
        // 310115 comes back as shipping_area_id3 in the publish request.
        server.answer(Goods.path(ApiEndpoints.userShopUrl), "{\"state\":1,\"store_info\":{\"state\":\"5\",\"area_name\":\"上海市,浦东新区\","
                + "\"area_id\":\"310115\"}}");
        // A three-level area tree keyed by parent id: province 36, then city 3607, then district
        // 360702, which the publish request sends as area_id3.
        server.answer(Goods.path(ApiEndpoints.allAreaUrl), "{\"state\":1,\"data\":{"
                + "\"0\":[{\"area_deep\":\"1\",\"area_id\":\"36\",\"area_name\":\"江西省\",\"pid\":\"0\",\"area_sort\":\"1\"}],"
                + "\"36\":[{\"area_deep\":\"2\",\"area_id\":\"3607\",\"area_name\":\"赣州市\",\"pid\":\"36\",\"area_sort\":\"1\"}],"
                + "\"3607\":[{\"area_deep\":\"3\",\"area_id\":\"360702\",\"area_name\":\"章贡区\",\"pid\":\"3607\",\"area_sort\":\"1\"}]}}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** Step one as the seller centre opens it; the category tapped opens the form. */
    private Intent pickCategory() {
        server.answer(Goods.path(ApiEndpoints.childCategoryUrl), "{\"state\":1,\"data\":[{\"gc_id\":\"1\",\"gc_name\":\"水果\","
                + "\"gc_parent_id\":\"0\",\"gc_logo\":\"\"}]}");
        server.answer(Goods.path(ApiEndpoints.grandchildCategoryUrl), "{\"state\":1,\"level2\":{\"g\":[{\"gc_id\":\"11\","
                + "\"gc_name\":\"柑橘\",\"gc_parent_id\":\"1\",\"gc_logo\":\"\"}]}}");
        Activity one = Seller.open(SellerPublishGoodsOneActivity.class, new Intent());
        ListView right = one.findViewById(R.id.sort_right_lv);
        // The right list's first row appears before the grid inside it is filled, so a second wait
        // follows for the grid's cells.
        GridView grid = Net.until(() -> right.getChildCount() > 0 ? right.getChildAt(0).findViewById(R.id.sort_right_gv) : null);
        Net.until(() -> grid.getChildCount() > 0);
        // The first cell is category 11 under parent 水果, which the intent to the form carries as
        // gc_id and pname.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return next(one);
    }

    private static String dialogText() {
        // Reads the message of the dialog that has a content text view and dismisses it with its
        // sure button, so the next dialog a test triggers becomes the newest.
        Dialog dialog = Goods.dialogWith(R.id.dialog_content_tv);
        String text = ((android.widget.TextView) dialog.findViewById(R.id.dialog_content_tv)).getText().toString();
        click(dialog.findViewById(R.id.dialog_sure));
        return text;
    }

    /** Opens the child screen the form started and hands back what it returns. */
    private static <T extends Activity> T child(Activity form) throws Exception {
        Intent request = next(form);
        @SuppressWarnings("unchecked")
        T screen = (T) Net.open(request);
        // Keeps the request intent on the child, so a caller can pass child.getIntent() to
        // giveBack as the request.
        screen.setIntent(request);
        return screen;
    }

    private static void pickPicture(Activity screen, File file) {
        // Answers the picker the screen started for a result with a file URI, as a gallery would;
        // idleFor(0) runs the queued result handling.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Net.idleFor(0);
    }

    @Test
    public void newGoodsArePublishedWithEveryPartOfTheForm() throws Exception {
        Intent two = pickCategory();
        assertEquals("11", two.getStringExtra("gc_id"));
        assertEquals("水果", two.getStringExtra("pname"));
        SellerPublishGoodsTwoOrEditActivity form = (SellerPublishGoodsTwoOrEditActivity) Net.open(two);
        // The title is prefilled with the chosen category's name.
        assertEquals("柑橘", text(form, R.id.goods_title_et));
        Net.until(() -> "上海市浦东新区".equals(text(form, R.id.goods_dispatch_place_tv)));

        click(form.findViewById(R.id.publish_btn));
        // Publishing with nothing filled in reports the missing description first.
        assertEquals(form.getString(R.string.please_fill_goods_description), dialogText());

        // description, with a picture uploaded on the way
        click(form.findViewById(R.id.goods_description_rl));
        Intent describeRequest = next(form);
        SellerGoodsDescribeActivity describe = (SellerGoodsDescribeActivity) Net.open(describeRequest);
        ((EditText) describe.findViewById(R.id.goods_describe_et)).setText("赣南脐橙，皮薄多汁");
        // The upload is answered before the picture is picked, because picking a description
        // picture uploads it at once, as the single sent file shows.
        server.answer(Goods.path(ApiEndpoints.uploadUrl), "{\"state\":1,\"upload_info\":[{\"url\":\"http://img.shop.example/upload/d1.jpg\"}]}");
        click(describe.findViewById(R.id.goods_describe_add_picture_btn));
        pickPicture(describe, photo("d1.png"));
        assertEquals(1, sent(server, ApiEndpoints.uploadUrl).files.size());
        Net.until(() -> text(describe, R.id.goods_describe_picture_tv).contains("1张"));
        click(describe.findViewById(R.id.goods_describe_complete_btn));
        giveBack(form, describeRequest, describe);
        assertEquals("赣南脐橙，皮薄多汁", text(form, R.id.goods_description_tv));

        // specs and prices: the cheapest is shown
        click(form.findViewById(R.id.goods_price_rl));
        Intent priceRequest = next(form);
        SellerGoodsPriceChooseActivity prices = (SellerGoodsPriceChooseActivity) Net.open(priceRequest);
        ListView rows = prices.findViewById(R.id.goods_price_lv);
        // Two specs, each with a name, price and storage; the form shows the cheapest, 39.9 for
        // 5斤装, as the price summary.
        String[][] specs = {{"10斤装", "69.9", "50"}, {"5斤装", "39.9", "100"}};
        for (int i = 0; i < specs.length; i++) {
            ((EditText) prices.findViewById(R.id.goods_spec_name_et)).setText(specs[i][0]);
            click(prices.findViewById(R.id.goods_spec_add_btn));
            // A final copy of the count for the lambda; each add appends one row, so row i exists
            // once the list reaches i + 1 rows.
            final int n = i + 1;
            Net.until(() -> rows.getChildCount() == n);
            View row = rows.getChildAt(i);
            ((EditText) row.findViewById(R.id.item_goods_price_lv_price_et)).setText(specs[i][1]);
            ((EditText) row.findViewById(R.id.item_goods_price_lv_storage_et)).setText(specs[i][2]);
        }
        click(prices.findViewById(R.id.goods_price_complete_btn));
        giveBack(form, priceRequest, prices);
        assertEquals("¥39.9/5斤装", text(form, R.id.goods_price_tv));

        // place of origin from the area picker
        click(form.findViewById(R.id.production_place_rl));
        Dialog picker = Net.until(() -> Goods.dialogWith(R.id.address_picker));
        ContentPicker columns = picker.findViewById(R.id.address_picker);
        // Waits until the third column has an adapter, meaning the district level has loaded;
        // completing then takes 章贡区, the only entry.
        Net.until(() -> columns.getMlistViews().get(2).getAdapter() != null);
        click(picker.findViewById(R.id.complete));
        assertTrue(text(form, R.id.production_place_tv).contains("章贡区"));

        // own freight amount
        click(form.findViewById(R.id.goods_freight_rl));
        click(Goods.dialogWith(R.id.freight_window_wheelview).findViewById(R.id.complete));
        Dialog input = ShadowDialog.getLatestDialog();
        // Completing the freight wheel opens an input dialog whose amount field is the second
        // child of the row that holds the 运费 label, found by its text.
        EditText amount = (EditText) ((ViewGroup) withText(input.getWindow().getDecorView(), "运费").getParent()).getChildAt(1);
        amount.setText("8");
        click(withText(input.getWindow().getDecorView(), "确定"));
        assertEquals("8", text(form, R.id.goods_freight_tv));

        // a goods picture
        click(form.findViewById(R.id.goods_upload_picture_iv));
        // The goods picture only joins the form's picture list here; it is uploaded when
        // publishing.
        pickPicture(form, photo("g1.png"));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.goods_picture_horizontal_recv)).getAdapter().getItemCount());

        // A new upload answer, so the banner URL differs from the description picture's URL and
        // each field can be traced to its own upload.
        server.answer(Goods.path(ApiEndpoints.uploadUrl), "{\"state\":1,\"upload_info\":[{\"url\":\"http://img.shop.example/upload/g1.jpg\"}]}");
        server.answer(Goods.path(ApiEndpoints.usershopProductPublishUrl), "{\"state\":1}");
        click(form.findViewById(R.id.publish_btn));
        // Index 1 is the second upload, the banner picture sent on publish.
        assertEquals(1, sent(server, ApiEndpoints.uploadUrl, 1).files.size());
        StandInServer.Request publish = sent(server, ApiEndpoints.usershopProductPublishUrl);
        assertEquals("publish", publish.form.get("submit_type"));
        assertEquals("11", publish.form.get("class_id"));
        assertEquals("水果", publish.form.get("class_name"));
        assertEquals("柑橘", publish.form.get("goods_name"));
        assertEquals("赣南脐橙，皮薄多汁", publish.form.get("goods_description"));
        assertEquals("http://img.shop.example/upload/d1.jpg", publish.form.get("goods_description_img[0]"));
        // Spec fields are indexed in row order, so index 1 is the 5斤装 row with price 39.9 and
        // storage 100.
        assertEquals("10斤装", publish.form.get("goods_spec[0]"));
        assertEquals("39.9", publish.form.get("goods_price[1]"));
        assertEquals("100", publish.form.get("goods_storage[1]"));
        assertEquals("360702", publish.form.get("area_id3"));
        // The own amount entered gives template id 0 and freight_goods 8.
        assertEquals("0", publish.form.get("freight_template_id"));
        assertEquals("8", publish.form.get("freight_goods"));
        assertEquals("310115", publish.form.get("shipping_area_id3"));
        assertEquals("0", publish.form.get("tax_note"));
        assertEquals("http://img.shop.example/upload/g1.jpg", publish.form.get("goods_banner[0]"));
        assertEquals(LoginHelper.TOKEN, publish.form.get("user_token"));
        Net.until(() -> Goods.toast().equals(form.getString(R.string.submit_success)));
        // started skips any other intents the form launched before the goods list.
        Seller.started(form, SellerGoodsManageActivity.class);
    }

    @Test
    public void theFormAsksForEachMissingPartAndTakesAtMostFivePictures() throws Exception {
        // Opens the form directly with the category extras and skips step one.
        SellerPublishGoodsTwoOrEditActivity form = Seller.open(SellerPublishGoodsTwoOrEditActivity.class,
                new Intent().putExtra("gc_id", "11").putExtra("gc_name", "柑橘").putExtra("pname", "水果"));
        ((EditText) form.findViewById(R.id.goods_title_et)).setText("");
        click(form.findViewById(R.id.save_draft_btn));
        // With the title emptied, saving a draft reports the missing name before any other part.
        assertEquals(form.getString(R.string.please_fill_goods_name), dialogText());
        ((EditText) form.findViewById(R.id.goods_title_et)).setText("柑橘");
        click(form.findViewById(R.id.goods_description_rl));
        SellerGoodsDescribeActivity describe = child(form);
        ((EditText) describe.findViewById(R.id.goods_describe_et)).setText("甜");
        click(describe.findViewById(R.id.goods_describe_complete_btn));
        giveBack(form, describe.getIntent(), describe);
        click(form.findViewById(R.id.save_draft_btn));
        // With a name and description, the place of origin is the next missing part, since the
        // test never picked it.
        assertEquals(form.getString(R.string.please_choose_product_place), dialogText());

        // the spec editor wants a name for each spec and a number for each price
        click(form.findViewById(R.id.goods_price_rl));
        SellerGoodsPriceChooseActivity prices = child(form);
        click(prices.findViewById(R.id.goods_spec_add_btn));
        // Adding a spec with an empty name is refused with a toast and adds no row.
        assertEquals("请输入规格", Goods.toast());
        ((EditText) prices.findViewById(R.id.goods_spec_name_et)).setText("5斤装");
        click(prices.findViewById(R.id.goods_spec_add_btn));
        ListView rows = prices.findViewById(R.id.goods_price_lv);
        Net.until(() -> rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_goods_price_lv_price_et)).setText(".");
        click(prices.findViewById(R.id.goods_price_complete_btn));
        assertEquals("请输入5斤装的价格", Goods.toast());
        assertEquals(false, prices.isFinishing());

        click(form.findViewById(R.id.goods_upload_picture_iv));
        ArrayList<String> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            five.add(photo("p" + i + ".png").getAbsolutePath());
        }
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Five paths come back as the album_result list, which fills the five allowed pictures;
        // the next tap is refused with a toast.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result", five));
        click(form.findViewById(R.id.goods_upload_picture_iv));
        assertEquals(form.getString(R.string.upload_up_to_five_pictures), Goods.toast());
    }

    @Test
    public void editedGoodsMustChangeBeforeTheyAreSentAgain() throws Exception {
        // State 3 goods carry a reject reason and are sent again through submit-to-check.
        server.answer(Goods.path(ApiEndpoints.usershopFetchProductForEditUrl), String.format(EDITED, "3"));
        SellerPublishGoodsTwoOrEditActivity form = Seller.open(SellerPublishGoodsTwoOrEditActivity.class,
                new Intent().putExtra("goods_commonid", "501"));
        assertEquals("501", sent(server, ApiEndpoints.usershopFetchProductForEditUrl).form.get("goods_commonid"));
        Net.until(() -> "赣南脐橙".equals(text(form, R.id.goods_title_et)));
        // The description arrives wrapped in p tags and is shown without them; the price summary
        // joins price_lowest 39.90 with the one spec.
        assertEquals("甜", text(form, R.id.goods_description_tv));
        assertEquals("¥39.90/5斤装", text(form, R.id.goods_price_tv));
        assertEquals("图片不清晰", text(form, R.id.remark_reason_tv));
        View submit = form.findViewById(R.id.submit_to_check_btn);
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.goods_btn_rl).getVisibility());

        click(form.findViewById(R.id.goods_description_rl));
        assertEquals(form.getString(R.string.APP_NOT_SUPPORT_MODIFY_GOODS_DESCRIPTION), dialogText());
        // The unchanged form is refused; the edit request found below carries the changed title,
        // so this click sent none.
        click(submit);
        assertEquals(form.getString(R.string.please_submit_after_edit), Goods.toast());

        server.answer(Goods.path(ApiEndpoints.usershopProductEditUrl), "{\"state\":1}");
        ((EditText) form.findViewById(R.id.goods_title_et)).setText("赣南脐橙 特级");
        click(submit);
        StandInServer.Request edit = sent(server, ApiEndpoints.usershopProductEditUrl);
        assertEquals("publish", edit.form.get("submit_type"));
        assertEquals("501", edit.form.get("goods_commonid"));
        assertEquals("赣南脐橙 特级", edit.form.get("goods_name"));
        assertEquals("http://img.shop.example/upload/g1.jpg", edit.form.get("goods_banner[0]"));
        // The banner already holds an uploaded URL, so editing sends it again as it is and makes
        // no upload request.
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.uploadUrl)));
    }

    @Test
    public void anEditedDraftIsSavedOrPublishedAsTheButtonSays() throws Exception {
        server.answer(Goods.path(ApiEndpoints.usershopFetchProductForEditUrl), String.format(EDITED, "4"));
        server.answer(Goods.path(ApiEndpoints.usershopProductEditUrl), "{\"state\":1}");
        SellerPublishGoodsTwoOrEditActivity form = Seller.open(SellerPublishGoodsTwoOrEditActivity.class,
                new Intent().putExtra("goods_commonid", "501"));
        // State 4 is a draft: the draft button row shows and the remark area stays hidden.
        Net.until(() -> form.findViewById(R.id.state4_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.goods_remark_ll).getVisibility());
        click(form.findViewById(R.id.save_state4_btn));
        assertEquals("save", sent(server, ApiEndpoints.usershopProductEditUrl).form.get("submit_type"));
    }
}
