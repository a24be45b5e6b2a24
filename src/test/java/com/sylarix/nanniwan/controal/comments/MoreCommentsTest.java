package com.sylarix.nanniwan.controal.comments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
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

/** All reviews of one goods item (from the goods page), and liking one. */
@RunWith(RobolectricTestRunner.class)
public class MoreCommentsTest {

    private static final String LIST = Goods.path(ApiEndpoints.goodsCommentsListUrl);
    private static final String AGREE = Goods.path(ApiEndpoints.commentsAgreeUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    @Test
    public void theReviewsOfTheGoodsShowAndALikeCountsOnce() throws Exception {
        // One review, id 8, not yet liked by this user and with 2 likes.
        server.answer(LIST, "{\"state\":1,\"list\":[{\"comments_id\":8,\"nickname\":\"小王\",\"is_anonymous\":0,"
                + "\"comments_content\":\"很甜\",\"comments_time\":\"1500000000\",\"create_at\":\"1500000000\","
                + "\"goods_spec\":\"5斤装\",\"goods_estimate\":5,\"agree_status\":0,\"agree_num\":\"2\"}]}");
        server.answer(AGREE, "{\"state\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCommentsActivity.class)
                .putExtra("store_id", "12").putExtra("goods_id", "51");
        MoreCommentsActivity screen = Robolectric.buildActivity(MoreCommentsActivity.class, intent).setup().get();

        // The first request asks for page 1 of this store's goods reviews.
        StandInServer.Request list = Net.await(server, LIST);
        assertEquals("12", list.form.get("store_id"));
        assertEquals("51", list.form.get("goods_id"));
        assertEquals("1", list.form.get("pageNum"));
        final ListView reviews = screen.findViewById(R.id.more_comments_lv);
        // Header and footer views are subtracted, so 1 means exactly one review row.
        Net.until(() -> reviews.getCount() - reviews.getFooterViewsCount() - reviews.getHeaderViewsCount() == 1);
        // Under Robolectric the list has no children until it is measured and laid out. measure(0,
        // 0) passes an unspecified spec, and layout gives it 480×1600 so the row is created.
        reviews.measure(0, 0);
        reviews.layout(0, 0, 480, 1600);
        View row = reviews.getChildAt(reviews.getHeaderViewsCount());
        assertEquals("小王", ((TextView) row.findViewById(R.id.user_name_tv)).getText().toString());

        // Liking while logged out opens the login screen.
        row.findViewById(R.id.zan_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, the same click sends the like: comments_id 8 with agree_status 1.
        Goods.login();
        row.findViewById(R.id.zan_tv).performClick();
        StandInServer.Request agree = Net.await(server, AGREE);
        assertEquals("8", agree.form.get("comments_id"));
        assertEquals("1", agree.form.get("agree_status"));
        // The list is measured and laid out again on each check because a refreshed adapter
        // rebuilds its rows. 2 likes plus this one gives "3".
        Net.until(() -> {
            reviews.measure(0, 0);
            reviews.layout(0, 0, 480, 1600);
            View shown = reviews.getChildAt(reviews.getHeaderViewsCount());
            return "3".equals(((TextView) shown.findViewById(R.id.zan_tv)).getText().toString());
        });
    }

    @Test
    public void aFollowUpInTheNextMonthShowsTheDaysSinceTheReview() throws Exception {
        // 31 July and 2 August 2017, both at noon UTC
        server.answer(LIST, "{\"state\":1,\"list\":[{\"comments_id\":8,\"nickname\":\"小王\",\"is_anonymous\":0,"
                + "\"comments_content\":\"很甜\",\"comments_time\":\"1501502400\",\"create_at\":\"1501502400\","
                + "\"goods_estimate\":5,\"agree_status\":0,\"agree_num\":\"0\",\"review_id\":3,"
                + "\"review_time\":\"1501675200\",\"review_content\":\"还会回购\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCommentsActivity.class)
                .putExtra("store_id", "12").putExtra("goods_id", "51");
        MoreCommentsActivity screen = Robolectric.buildActivity(MoreCommentsActivity.class, intent).setup().get();
        final ListView reviews = screen.findViewById(R.id.more_comments_lv);
        Net.until(() -> reviews.getCount() - reviews.getFooterViewsCount() - reviews.getHeaderViewsCount() == 1);
        reviews.measure(0, 0);
        reviews.layout(0, 0, 480, 1600);
        View row = reviews.getChildAt(reviews.getHeaderViewsCount());
        assertEquals("用户2天后追加评价", ((TextView) row.findViewById(R.id.add_comments_day_tv)).getText().toString());
    }

    @Test
    public void noReviewsShowTheEmptyView() throws Exception {
        // An empty list hides the ListView and shows the empty view in its place.
        server.answer(LIST, "{\"state\":1,\"list\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCommentsActivity.class)
                .putExtra("store_id", "12").putExtra("goods_id", "51");
        final MoreCommentsActivity screen = Robolectric.buildActivity(MoreCommentsActivity.class, intent).setup().get();
        Net.until(() -> screen.findViewById(R.id.comments_empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.more_comments_lv).getVisibility());
    }
}
