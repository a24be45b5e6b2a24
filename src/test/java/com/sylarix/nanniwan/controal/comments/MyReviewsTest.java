package com.sylarix.nanniwan.controal.comments;

import static com.sylarix.nanniwan.controal.comments.ReviewOrderTest.SEND;
import static com.sylarix.nanniwan.controal.comments.ReviewOrderTest.UPLOAD;
import static com.sylarix.nanniwan.controal.comments.ReviewOrderTest.star;
import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.row;
import static com.sylarix.nanniwan.controal.order.buyer.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

/** My reviews: the list, a follow-up review, showing photos, rating a shop's service, a review's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyReviewsTest {

    private static final String MINE = Goods.path(ApiEndpoints.myCommentsListUrl);
    private static final String GOODS = ReviewOrderTest.GOODS;
    private static final String REVIEW = Goods.path(ApiEndpoints.commentsReviewUrl);
    private static final String SHOW_INFO = Goods.path(ApiEndpoints.addCommentsInfoUrl);
    private static final String SHOW = Goods.path(ApiEndpoints.addCommentsUrl);
    private static final String SERVICES = Goods.path(ApiEndpoints.needServiceListUrl);
    private static final String RATE = Goods.path(ApiEndpoints.saveOrderEstimateUrl);
    private static final String DETAIL = Goods.path(ApiEndpoints.commentsDetailsUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // The first test expects the header to read "5" reviews and "1" service rating from this
        // answer (neednum 2, collage 3, servicenum 1), and the nickname 小明. The one row's
        // order_shop_sn S100 is what the follow-up screen is later asked for.
        server.answer(MINE, "{\"state\":\"1\",\"neednum\":2,\"collage\":3,\"servicenum\":1,\"nickname\":\"小明\",\"image\":\"\","
                + "\"list\":[{\"comments_id\":\"C1\",\"order_shop_sn\":\"S100\",\"goods_name\":\"脐橙\",\"goods_spec\":\"5斤\","
                + "\"goods_estimate\":4,\"comments_time\":\"1500000000\",\"see_num\":3,\"agree_num\":1,"
                + "\"comments_content\":\"很甜\",\"status\":0}]}");
    }

    @After
    public void tearDown() {
        // Stops the server and logs out after each test, so the next test starts from a fresh
        // login in setUp.
        Net.stop(server);
        Goods.logout();
    }

    /** Mine → 我的评价, with its first review row. */
    private MyEvaluateActivity openMine() throws Exception {
        // setup() runs the activity through create, start and resume, which is when the first page
        // of reviews is requested; the check on pageNum proves paging starts at 1.
        MyEvaluateActivity screen = Robolectric.buildActivity(MyEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEvaluateActivity.class)).setup().get();
        StandInServer.Request mine = Net.await(server, MINE);
        assertEquals("1", mine.form.get("pageNum"));
        final ListView reviews = screen.findViewById(R.id.evaluate_lv);
        // A ListView's adapter count includes its header and footer views, so this wait only ends
        // once at least one review row from the answer is bound.
        Net.until(() -> reviews.getAdapter().getCount() > reviews.getHeaderViewsCount() + reviews.getFooterViewsCount());
        return screen;
    }

    private static View firstReview(Activity screen) {
        return row((ListView) screen.findViewById(R.id.evaluate_lv), 0);
    }

    private static Activity next(Activity from) throws Exception {
        // Robolectric records each intent passed to startActivity; getNextStartedActivity removes
        // and returns the oldest, and Net.open builds it into a running screen, so each call
        // yields the screen opened by the latest tap.
        return Net.open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void myReviewsShowAndAFollowUpNeedsTextThenIsSent() throws Exception {
        // One goods item with comments_id C1 gives the follow-up list exactly one row. A REVIEW
        // answer with state 1 is what lets the screen finish with its success toast.
        server.answer(GOODS, "{\"state\":1,\"list\":[{\"goods_img\":\"\",\"goods_name\":\"脐橙\",\"comments_id\":\"C1\"}]}");
        server.answer(REVIEW, "{\"state\":1}");
        MyEvaluateActivity mine = openMine();
        View root = mine.getWindow().getDecorView();
        assertEquals("5", text(root, R.id.evaluate_num_tv));
        assertEquals("1", text(root, R.id.service_num_tv));
        assertEquals("小明", text(root, R.id.user_name_tv));
        View review = firstReview(mine);
        assertEquals("脐橙", text(review, R.id.item_name_tv));
        // The follow-up button is expected to show for this review, which has status 0 in the list
        // answer.
        assertEquals(View.VISIBLE, review.findViewById(R.id.item_add_evaluate_tv).getVisibility());

        click(review.findViewById(R.id.item_add_evaluate_tv));
        AdditionalReviewActivity followUp = (AdditionalReviewActivity) next(mine);
        // The follow-up screen asks for the goods of the tapped row's order, S100, with status
        // "1"; the order review screen sends "0" instead.
        StandInServer.Request goods = Net.await(server, GOODS);
        assertEquals("S100", goods.form.get("order_shop_sn"));
        assertEquals("1", goods.form.get("status"));
        final ListView list = followUp.findViewById(R.id.addition_review_lv);
        Net.until(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        click(row.findViewById(R.id.publish_tv));
        // Publishing with an empty follow-up is refused on the device: a toast appears, and the
        // count of 0 proves no REVIEW request went out.
        assertEquals("商品的追评内容不能为空", Goods.toast());
        assertEquals(0, Goods.count(server, REVIEW));

        ((EditText) row.findViewById(R.id.evaluate_et)).setText("吃完了，还会回购");
        click(row.findViewById(R.id.publish_tv));
        // reviewList is sent as a JSON array in one form field; its first entry pairs the
        // comments_id from the goods answer with the typed text.
        JSONObject sent = new JSONArray(Net.await(server, REVIEW).form.get("reviewList")).getJSONObject(0);
        assertEquals("C1", sent.getString("comments_id"));
        assertEquals("吃完了，还会回购", sent.getString("review_content"));
        // The success toast is checked only after the screen has started finishing.
        Net.until(followUp::isFinishing);
        assertEquals("追评成功！", Goods.toast());
    }

    /**
     * The server refuses the first follow-up (state 0). Clearing the text and tapping again must
     * still hit the empty-text check, and a REVIEW count of 1 proves that the second tap sent
     * nothing.
     */
    @Test
    public void aFollowUpRefusedOnceStillNeedsTextWhenSentAgain() throws Exception {
        server.answer(GOODS, "{\"state\":1,\"list\":[{\"goods_img\":\"\",\"goods_name\":\"脐橙\",\"comments_id\":\"C1\"}]}");
        server.answer(REVIEW, "{\"state\":0,\"errcode\":\"1\"}");
        // Opens the follow-up screen directly with the order extra, without going through the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalReviewActivity.class).putExtra("order_shop_sn", "S100");
        AdditionalReviewActivity followUp = Robolectric.buildActivity(AdditionalReviewActivity.class, intent).setup().get();
        final ListView list = followUp.findViewById(R.id.addition_review_lv);
        Net.until(() -> list.getAdapter().getCount() == 1);
        EditText text = row(list, 0).findViewById(R.id.evaluate_et);
        text.setText("吃完了，还会回购");
        click(row(list, 0).findViewById(R.id.publish_tv));
        Net.await(server, REVIEW);
        Net.settle();

        text.setText("");
        click(row(list, 0).findViewById(R.id.publish_tv));
        assertEquals("商品的追评内容不能为空", Goods.toast());
        Net.settle();
        assertEquals(1, Goods.count(server, REVIEW));
    }

    @Test
    public void photosAreShownOnlyWithOneAndAFollowUpTakesThreeAtMost() throws Exception {
        // The detail answer carries name, spec and time but no review text.
        server.answer(SHOW_INFO, "{\"state\":1,\"comments\":{\"goods_name\":\"脐橙\",\"goods_spec\":\"5斤\",\"create_at\":\"1500000000\",\"goods_img\":\"\"}}");
        server.answer(UPLOAD, "{\"state\":1,\"upload_info\":[{\"url\":\"http://img.example/s1.png\"}]}");
        server.answer(SHOW, "{\"state\":1}");
        MyEvaluateActivity mine = openMine();

        click(firstReview(mine).findViewById(R.id.item_add_img_tv));
        ShowOrderActivity show = (ShowOrderActivity) next(mine);
        assertEquals("C1", Net.await(server, SHOW_INFO).form.get("comments_id"));
        Net.until(() -> "脐橙".equals(text(show.getWindow().getDecorView(), R.id.name_tv)));
        // The SHOW_INFO answer has no content, so 很甜 here comes from the list row's
        // comments_content.
        assertEquals("很甜", text(show.getWindow().getDecorView(), R.id.evaluate_tv));
        click(show.findViewById(R.id.publish_tv));
        // A photo show is refused without any picture: a toast appears and no SHOW request is
        // made.
        assertEquals("请添加晒单图片", Goods.toast());

        click(show.findViewById(R.id.choose_image_ll));
        Orders.pickFromAlbum(show, Orders.photo("s1.png"));
        // The picked file is uploaded first. The URL in the UPLOAD answer is what the grid shows,
        // and it is later sent as comments_images.
        Net.await(server, UPLOAD);
        Net.until(() -> ((GridView) show.findViewById(R.id.evaluate_img_gv)).getAdapter().getCount() == 1);
        click(show.findViewById(R.id.publish_tv));
        StandInServer.Request sent = Net.await(server, SHOW);
        assertEquals("C1", sent.form.get("comments_id"));
        assertEquals("http://img.example/s1.png", sent.form.get("comments_images"));
        Net.until(show::isFinishing);

        // The goods already carry three photos, the follow-up limit, and an empty content.
        server.answer(GOODS, "{\"state\":1,\"list\":[{\"goods_name\":\"脐橙\",\"comments_id\":\"C1\",\"content\":\"\","
                + "\"img_list\":[\"http://img.example/1.png\",\"http://img.example/2.png\",\"http://img.example/3.png\"]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalReviewActivity.class).putExtra("order_shop_sn", "S100");
        AdditionalReviewActivity followUp = Robolectric.buildActivity(AdditionalReviewActivity.class, intent).setup().get();
        final ListView list = followUp.findViewById(R.id.addition_review_lv);
        Net.until(() -> list.getAdapter().getCount() == 1);
        click(row(list, 0).findViewById(R.id.choose_image_ll));
        assertEquals("最多只能上传3张照片", Goods.toast());
        // At the limit, the tap gives only a toast and opens no photo dialog.
        assertNull(Goods.dialogWith(R.id.photo));
        // Photos without text are refused too.
        click(row(list, 0).findViewById(R.id.publish_tv));
        assertEquals("商品的追评内容不能为空", Goods.toast());
    }

    @Test
    public void aShopsServiceIsRatedOnAllThreeRowsAndAReviewOpensItsDetail() throws Exception {
        // One order awaiting a service rating, with shop_id 12, which must come back as store_id.
        server.answer(SERVICES, "{\"state\":1,\"list\":[{\"store_name\":\"果园小店\",\"goods_name\":\"脐橙\",\"img\":[\"\"],"
                + "\"order_shop_sn\":\"S100\",\"shop_id\":\"12\"}]}");
        server.answer(RATE, "{\"state\":1}");
        server.answer(SEND, "{\"state\":1}");
        server.answer(DETAIL, "{\"state\":1,\"comments\":{\"nickname\":\"小明\",\"comments_content\":\"很甜\",\"goods_estimate\":4,"
                + "\"comments_time\":\"1500000000\",\"create_at\":\"1500000000\",\"goods_name\":\"脐橙\",\"review_id\":0}}");
        MyEvaluateActivity mine = openMine();

        click(mine.findViewById(R.id.service_evaluate_rl));
        ServiceCommentsListActivity services = (ServiceCommentsListActivity) next(mine);
        final ListView list = services.findViewById(R.id.service_evaluate_lv);
        Net.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View order = row(list, 0);
        assertEquals("果园小店", text(order, R.id.item_store_name_tv));
        click(order.findViewById(R.id.service_evaluate_tv));
        ServiceCommentsActivity rate = (ServiceCommentsActivity) next(services);
        View root = rate.getWindow().getDecorView();
        // The rating screen is expected to show its third rating row.
        assertEquals(View.VISIBLE, root.findViewById(R.id.third_order_ll).getVisibility());
        // Rates two of the three rows only; publishing must be refused with no RATE request, until
        // description is also rated.
        star(root, R.id.attitude_sl, 5);
        star(root, R.id.logistics_sl, 4);
        click(root.findViewById(R.id.publish_tv));
        assertEquals("请完成服务评价", Goods.toast());
        assertEquals(0, Goods.count(server, RATE));

        star(root, R.id.description_sl, 3);
        click(root.findViewById(R.id.publish_tv));
        StandInServer.Request rated = Net.await(server, RATE);
        assertEquals("S100", rated.form.get("order_shop_sn"));
        // store_id is the shop_id of the tapped order row, and each estimate is the star number
        // tapped, counted from 1.
        assertEquals("12", rated.form.get("store_id"));
        assertEquals("5", rated.form.get("attitude_estimate"));
        assertEquals("4", rated.form.get("logistics_estimate"));
        assertEquals("3", rated.form.get("describe_estimate"));
        // The first SEND request carries type "2" after a service rating; after a goods review in
        // ReviewOrderTest, it carries "1".
        assertEquals("2", Goods.request(server, SEND, 0).form.get("type"));
        Net.until(rate::isFinishing);

        // Back on the same list screen once the rating screen finishes, the review's own text
        // opens its detail.
        click(firstReview(mine).findViewById(R.id.item_evaluate_tv));
        CommentsDetailActivity detail = (CommentsDetailActivity) next(mine);
        assertEquals("C1", Net.await(server, DETAIL).form.get("comments_id"));
        Net.until(() -> "很甜".equals(text(detail.getWindow().getDecorView(), R.id.comments_tv)));
        // The detail answer has review_id 0, and for it the follow-up link is expected to be
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.add_comments_tv).getVisibility());
    }
}
