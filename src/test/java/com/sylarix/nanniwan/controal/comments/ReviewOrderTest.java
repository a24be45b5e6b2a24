package com.sylarix.nanniwan.controal.comments;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.row;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import com.sylarix.nanniwan.controal.order.buyer.Orders;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reviewing an order's goods and the shop's service, from the order's 评价 button. */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderTest {

    static final String GOODS = Goods.path(ApiEndpoints.commentsOrReviewUrl);
    static final String UPLOAD = Goods.path(ApiEndpoints.uploadUrl);
    private static final String SAVE = Goods.path(ApiEndpoints.saveCommentsUrl);
    static final String SEND = Goods.path(ApiEndpoints.sendCommentsUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    private CommentsActivity open(String images) throws Exception {
        // images is spliced into the JSON as raw text, so callers pass "null" for no photos or a
        // JSON array literal of URLs. product_id 51 comes back in the save as goods_id.
        server.answer(GOODS, "{\"state\":1,\"order_status\":\"0\",\"list\":[{\"goods_img\":\"\",\"goods_name\":\"脐橙\","
                + "\"product_price\":\"15.00\",\"product_id\":\"51\",\"img_list\":" + images + "}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("order_shop_sn", "S100").putExtra("store_id", "12");
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        StandInServer.Request goods = Net.await(server, GOODS);
        assertEquals("S100", goods.form.get("order_shop_sn"));
        // The review screen asks for its goods with status "0".
        assertEquals("0", goods.form.get("status"));
        final ListView list = screen.findViewById(R.id.product_evaluate_lv);
        Net.until(() -> list.getAdapter().getCount() == 1);
        return screen;
    }

    /** Taps the n-th star (from 1) of a rating row. */
    static void star(View row, int id, int n) {
        // Assumes the rating row's children are its stars in order, so n = 4 taps the child at
        // index 3.
        click(((ViewGroup) row.findViewById(id)).getChildAt(n - 1));
    }

    @Test
    public void theGoodsGetStarsTextAndAPhotoAndTheShopItsThreeRatings() throws Exception {
        server.answer(UPLOAD, "{\"state\":1,\"upload_info\":[{\"url\":\"http://img.example/c1.png\"}]}");
        server.answer(SAVE, "{\"state\":1}");
        server.answer(SEND, "{\"state\":1}");
        CommentsActivity screen = open("null");
        final ListView list = screen.findViewById(R.id.product_evaluate_lv);
        View row = row(list, 0);
        assertEquals("脐橙", text(row, R.id.name_tv));
        // The row is expected to show its third_ll section.
        assertEquals(View.VISIBLE, row.findViewById(R.id.third_ll).getVisibility());

        click(row.findViewById(R.id.choose_image_ll));
        Orders.pickFromAlbum(screen, Orders.photo("c1.png"));
        StandInServer.Request upload = Net.await(server, UPLOAD);
        // The upload sends the picked file as a part named after it, together with the token left
        // by LoginHelper.
        assertTrue(upload.files.containsKey("c1.png"));
        assertEquals(LoginHelper.TOKEN, upload.form.get("user_token"));
        // Waits until the grid of this row holds the one uploaded photo.
        Net.until(() -> ((GridView) row(list, 0).findViewById(R.id.evaluate_img_gv)).getAdapter().getCount() == 1);

        row = row(list, 0);
        ((EditText) row.findViewById(R.id.evaluate_et)).setText("很甜，下次再买");
        star(row, R.id.product_evaluate_sl, 4);
        star(row, R.id.service_attitude_sl, 5);
        click(row.findViewById(R.id.publish_tv));
        // Product stars, text and only two of the three service ratings are refused, and no SAVE
        // request is sent. Service ratings must be complete.
        assertEquals("请完成服务评价!", Goods.toast());
        assertEquals(0, Goods.count(server, SAVE));

        star(row, R.id.logistics_service_sl, 4);
        star(row, R.id.description_sl, 3);
        click(row.findViewById(R.id.publish_tv));
        StandInServer.Request save = Net.await(server, SAVE);
        assertEquals("S100", save.form.get("order_shop_sn"));
        assertEquals("12", save.form.get("store_id"));
        // The three service ratings are sent as separate fields, each the star number tapped:
        // attitude 5, logistics 4, description 3.
        assertEquals("5", save.form.get("attitude_estimate"));
        assertEquals("4", save.form.get("logistics_estimate"));
        assertEquals("3", save.form.get("describe_estimate"));
        // commentsList is a JSON array in one form field; its entry carries goods_id from
        // product_id 51, the product stars, the text and the uploaded URL.
        JSONObject review = new JSONArray(save.form.get("commentsList")).getJSONObject(0);
        assertEquals("51", review.getString("goods_id"));
        assertEquals("4", review.getString("goods_estimate"));
        assertEquals("很甜，下次再买", review.getString("comments_content"));
        assertEquals("http://img.example/c1.png", review.getString("comments_images"));
        // Once the save succeeds, the first SEND request carries type "1", and the screen then
        // finishes.
        StandInServer.Request send = Goods.request(server, SEND, 0);
        assertEquals("1", send.form.get("type"));
        Net.until(screen::isFinishing);
    }

    /**
     * Stars and the anonymity box set before picking a photo must still be sent after the row
     * redraws with the photo.
     */
    @Test
    public void theStarsAndAnonymityChosenBeforeAPhotoAreSent() throws Exception {
        server.answer(UPLOAD, "{\"state\":1,\"upload_info\":[{\"url\":\"http://img.example/c1.png\"}]}");
        server.answer(SAVE, "{\"state\":1}");
        server.answer(SEND, "{\"state\":1}");
        CommentsActivity screen = open("null");
        final ListView list = screen.findViewById(R.id.product_evaluate_lv);
        View row = row(list, 0);
        star(row, R.id.product_evaluate_sl, 3);
        click(row.findViewById(R.id.nick_name_cb));

        click(row.findViewById(R.id.choose_image_ll));
        Orders.pickFromAlbum(screen, Orders.photo("c1.png"));
        Net.await(server, UPLOAD);
        Net.until(() -> ((GridView) row(list, 0).findViewById(R.id.evaluate_img_gv)).getAdapter().getCount() == 1);

        click(row(list, 0).findViewById(R.id.publish_tv));
        JSONObject review = new JSONArray(Net.await(server, SAVE).form.get("commentsList")).getJSONObject(0);
        assertEquals("3", review.getString("goods_estimate"));
        // One tap on the anonymity box leads to is_anonymous "0" in the sent review.
        assertEquals("0", review.getString("is_anonymous"));
    }

    @Test
    public void aTenthPhotoIsRefusedAndNoServiceRatingSendsNone() throws Exception {
        server.answer(SAVE, "{\"state\":1}");
        // Builds a JSON array of nine URLs, 0.png to 8.png, with a comma before each one but the
        // first.
        StringBuilder nine = new StringBuilder("[");
        for (int i = 0; i < 9; i++) {
            nine.append(i == 0 ? "" : ",").append("\"http://img.example/").append(i).append(".png\"");
        }
        CommentsActivity screen = open(nine.append("]").toString());
        View row = row((ListView) screen.findViewById(R.id.product_evaluate_lv), 0);

        click(row.findViewById(R.id.choose_image_ll));
        // Nine existing photos are the goods limit: the tap only shows a toast, and no photo
        // dialog opens.
        assertEquals("最多只能上传9张照片", Goods.toast());
        assertNull(Goods.dialogWith(R.id.photo));

        click(row.findViewById(R.id.publish_tv));
        StandInServer.Request save = Net.await(server, SAVE);
        // With no service star tapped, the save still goes out but leaves out the rating fields.
        assertFalse(save.form.containsKey("attitude_estimate"));
        // The nine photos from the goods answer are sent as one comma-joined string, so splitting
        // it gives back 9.
        assertEquals(9, new JSONArray(save.form.get("commentsList")).getJSONObject(0).getString("comments_images").split(",").length);
    }
}
