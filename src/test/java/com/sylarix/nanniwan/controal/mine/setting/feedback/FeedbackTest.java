/*
 * Robolectric tests for the feedback screens: the entry menu, the form for writing a problem, the
 * list with delete and open, the message thread with a reply, and the empty list. setUp starts a
 * server and stores a login, and each test answers the paths its screen will ask before the screen
 * opens. The tests check the form fields of each request, the toasts, the adapter counts of the
 * list views, and which activity starts next.
 */
package com.sylarix.nanniwan.controal.mine.setting.feedback;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.navigate.Goods.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback, from Setting's 意见反馈 (logged in). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static final String ADD = "/feedback/add.api";
    private static final String INDEX = "/feedback/index.api";
    private static final String DEL = "/feedback/del.api";
    private static final String DETAIL = "/feedback/detail.api";
    private static final String REPLY = "/feedback/reply.api";
    /**
     * TWO_ROWS lists id 7 (物流慢) before id 8 (价格), so once 7 is deleted, 8 is expected at position
     * 0.
     */
    private static final String TWO_ROWS = "{\"state\":1,\"data\":[{\"id\":\"7\",\"title\":\"物流慢\",\"content\":\"三天未发货\","
            + "\"create_at\":\"1500000000\"},{\"id\":\"8\",\"title\":\"价格\",\"content\":\"有误\",\"create_at\":\"1500000000\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Net.storedLogin();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void newFeedbackIsSentAndOpensMyFeedback() throws Exception {
        Activity menu = Robolectric.buildActivity(WannaFeedBackActivity.class).setup().get();
        // The feedback entry on the menu opens the form, checked to be a FeedBackProblemActivity.
        click(menu.findViewById(R.id.rl_feedback_question));
        Activity form = Net.open(shadowOf(menu).getNextStartedActivity());
        assertTrue(form instanceof FeedBackProblemActivity);

        // Submitting with empty fields shows the required-information toast, and server.await
        // returning null after 300 shows that no add request came in that wait.
        click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.please_fill_in_the_required_information), toast());
        assertNull(server.await(ADD, 300));

        ((EditText) form.findViewById(R.id.et_title_content)).setText(" 物流慢 ");
        ((EditText) form.findViewById(R.id.et_detail_content)).setText("三天未发货");
        // The add answer is set only now, after the empty submit has been shown to send nothing.
        server.answer(ADD, "{\"state\":1}");
        click(form.findViewById(R.id.btn_submit));

        StandInServer.Request sent = Net.await(server, ADD);
        assertEquals("物流慢", sent.form.get("title"));
        assertEquals("三天未发货", sent.form.get("content"));
        assertEquals("tok", sent.form.get("user_token"));
        // A successful add starts ProblemListActivity and finishes the form.
        Intent next = Net.until(() -> shadowOf(form).getNextStartedActivity());
        assertEquals(ProblemListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void myFeedbackListsProblemsDeletesOneAndOpensItsThread() throws Exception {
        server.answer(INDEX, TWO_ROWS);
        Activity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        StandInServer.Request asked = Net.await(server, INDEX);
        // The list asks for page "1" first.
        assertEquals("1", asked.form.get("page"));
        ListView lv = list.findViewById(R.id.lv_myfeedback);
        Net.until(() -> lv.getAdapter().getCount() == 3);   // two rows and the load-more footer
        // populateItems creates the row views, so getChildAt can reach a row's title and delete
        // button.
        shadowOf(lv).populateItems();
        assertEquals("物流慢", ((TextView) lv.getChildAt(0).findViewById(R.id.problem_title_tv)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.btn_submit).getVisibility());

        server.answer(DEL, "{\"state\":1}");
        // Deleting the first row sends id 7; the count then drops from 3 to 2, which is one row
        // plus the footer.
        click(lv.getChildAt(0).findViewById(R.id.problem_delete_tv));
        assertEquals("7", Net.await(server, DEL).form.get("id"));
        Net.until(() -> lv.getAdapter().getCount() == 2);
        // The rows changed after the delete, so the views are populated again before 价格 is read at
        // position 0.
        shadowOf(lv).populateItems();
        assertEquals("价格", ((TextView) lv.getChildAt(0).findViewById(R.id.problem_title_tv)).getText().toString());

        // Clicking position 0 now opens the thread of id 8, which is passed as the string extra
        // "id".
        shadowOf(lv).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("id"));
    }

    @Test
    public void threadShowsMessagesAndSendsAReply() throws Exception {
        server.answer(DETAIL, "{\"state\":1,\"data\":[{\"content\":\"有误\",\"nickname\":\"我\",\"create_at\":\"1500000000\"},"
                + "{\"content\":\"已核实\",\"nickname\":\"客服\",\"create_at\":\"1500000000\"}]}");
        // The thread screen takes the problem id from the "id" extra and sends it in the detail
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemDetailActivity.class).putExtra("id", "8");
        Activity thread = Robolectric.buildActivity(ProblemDetailActivity.class, intent).setup().get();
        assertEquals("8", Net.await(server, DETAIL).form.get("id"));
        ListView lv = thread.findViewById(R.id.lv_list);
        // folded: the first message, the reply box and the load-more footer
        Net.until(() -> lv.getAdapter().getCount() == 3);
        // Unfolding adds the second message, so the count goes from 3 to 4 and 已核实 is at position
        // 1.
        click(thread.findViewById(R.id.rl_fold));
        assertEquals(4, lv.getAdapter().getCount());
        shadowOf(lv).populateItems();
        assertEquals("已核实", ((TextView) lv.getChildAt(1).findViewById(R.id.consult_detail_tv)).getText().toString());

        View send = thread.findViewById(R.id.expert_commu_submit);
        // A reply with no content is refused with the append_content_cant_be_null toast; after it,
        // the reply with 谢谢 is sent with the thread's id.
        click(send);
        assertEquals(thread.getString(R.string.append_content_cant_be_null), toast());
        ((EditText) thread.findViewById(R.id.publish_inquire_question_et)).setText("谢谢");
        server.answer(REPLY, "{\"state\":1}");
        click(send);
        StandInServer.Request reply = Net.await(server, REPLY);
        assertEquals("8", reply.form.get("id"));
        assertEquals("谢谢", reply.form.get("content"));
        // After a successful reply the thread screen finishes.
        Net.until(thread::isFinishing);
    }

    @Test
    public void withoutFeedbackTheListOffersToWriteOne() throws Exception {
        // An empty data array hides the list and shows the write button; tapping that button
        // starts the form and finishes the list.
        server.answer(INDEX, "{\"state\":1,\"data\":[]}");
        Activity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        Net.await(server, INDEX);
        View write = list.findViewById(R.id.btn_submit);
        Net.until(() -> write.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.lv_myfeedback).getVisibility());
        click(write);
        assertEquals(FeedBackProblemActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
