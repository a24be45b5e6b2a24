/*
 * Exercises the expert service screens. The home lists hot experts and fields from two banner
 * answers, and an expert's page leads to the question form. The user's consultations lead to a
 * reply thread, the expert list reloads with a picked region, and the apply entry routes by
 * application state. Each test queues JSON answers by path before the screen that asks, then
 * checks views and posted forms. inDialog finds views in pop-up windows newest first, and sent
 * collects recorded requests on a path once enough exist, for paths requested more than once.
 */
package com.sylarix.nanniwan.controal.expert;

import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Expert service, from the home grid's 专家服务; asking and following up need a login. */
@RunWith(RobolectricTestRunner.class)
public class ExpertServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, with the stored login set right after it.
        server = Net.start();
        Net.storedLogin();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void browseAnExpertAndAskAQuestion() throws Exception {
        // Both banners are queued before the home is built, since it asks for them while being set
        // up; one hot expert and one field are expected from them.
        server.answer("/ads/banner_with_code.api", "{\"state\":1,\"data\":[{\"position\":\"1\",\"title\":\"果树\",\"image\":\"i\","
                + "\"content_id\":\"1\",\"url\":\"u?id=3\",\"id\":\"1\",\"gc_id\":\"\",\"goods_id\":\"\",\"url_type\":\"\"}]}");
        server.answer("/ads/experts_banner_with_code.api", "{\"state\":1,\"data\":{\"is_ec\":\"1\",\"contents\":[{\"image\":\"i\","
                + "\"nickname\":\"王专家\",\"expert_id\":\"3\",\"ec_id\":\"1\",\"area_id\":\"1\",\"address\":\"北京\",\"service_to\":\"农户\","
                + "\"ec_ids\":\"1\",\"expertise\":\"果树栽培\"}]}}");
        Activity home = Robolectric.buildActivity(ExpertServiceActivity.class).setup().get();
        ListView hot = home.findViewById(R.id.expert_service_lv);
        Net.until(() -> hot.getAdapter().getCount() == 1);
        // Makes the ListView build its rows so the first row's name view can be read.
        shadowOf(hot).populateItems();
        assertEquals("王专家", ((TextView) hot.getChildAt(0).findViewById(R.id.item_expert_service_lv_name)).getText().toString());
        GridView fields = home.findViewById(R.id.expert_service_gridview);
        Net.until(() -> fields.getAdapter().getCount() == 1);

        // Tapping the hot expert starts the expert page with that entry's expert_id as the "id"
        // extra.
        shadowOf(hot).performItemClick(0);
        Intent toExpert = shadowOf(home).getNextStartedActivity();
        assertEquals("3", toExpert.getStringExtra("id"));
        // Sex "1" and two ec_names, which the page is expected to show as the man label and as two
        // cells in the personal grid.
        server.answer("/expert/detail.api", "{\"state\":1,\"data\":{\"expert_info\":{\"expert_name\":\"王专家\",\"sex\":\"1\","
                + "\"year\":\"1970\",\"ec_names\":[\"果树\",\"植保\"],\"service_area\":\"北京\",\"latest_reply\":{\"question\":\"\"}}}}");
        Activity expert = Net.open(toExpert);
        assertEquals("3", Net.await(server, "/expert/detail.api").form.get("id"));
        TextView name = expert.findViewById(R.id.expert_index_ll_name);
        Net.until(() -> name.getText().length() > 0);
        assertEquals("王专家", name.getText().toString());
        assertEquals(expert.getString(R.string.man), ((TextView) expert.findViewById(R.id.expert_index_ll_gender)).getText().toString());
        assertEquals(2, ((GridView) expert.findViewById(R.id.expert_personal_gv)).getAdapter().getCount());

        // Queued before the question form opens, because the form asks for the categories when it
        // starts.
        server.answer("/common/expert_category.api", "{\"state\":1,\"data\":{\"1\":{\"ec_id\":\"11\",\"ec_name\":\"果树\"},"
                + "\"2\":{\"ec_id\":\"12\",\"ec_name\":\"植保\"}}}");
        click(expert.findViewById(R.id.inquire_expert_btn));
        Activity ask = Net.open(shadowOf(expert).getNextStartedActivity());
        assertTrue(ask instanceof PublishInquireActivity);
        Net.await(server, "/common/expert_category.api");
        // An empty submit only toasts; the null from the short wait shows that no consult was
        // posted.
        click(ask.findViewById(R.id.publish_inquire_submit_btn));
        assertEquals(ask.getString(R.string.please_fill_in_the_required_information), ShadowToast.getTextOfLatestToast());
        assertNull(server.await("/consult/add.api", 300));

        // the type list opens once the categories have arrived (before that, a tap shows the loading dialog)
        GridView types = Net.until(() -> {
            // The tap sits inside the polled lambda, so each poll taps again until the grid from
            // the type list dialog can be found.
            click(ask.findViewById(R.id.publish_inquire_question_type));
            return (GridView) inDialog(R.id.window_publish_inquire_gv);
        });
        shadowOf(types).populateItems();
        // Row 1 is the second category, whose ec_id "12" is the one expected in the post.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("植保", ((TextView) ask.findViewById(R.id.question_type_tv)).getText().toString());
        ((EditText) ask.findViewById(R.id.publish_inquire_question_et)).setText("苹果树叶子发黄");
        server.answer("/consult/add.api", "{\"state\":1}");
        click(ask.findViewById(R.id.publish_inquire_submit_btn));
        StandInServer.Request sent = Net.await(server, "/consult/add.api");
        assertEquals("12", sent.form.get("ec_id"));
        assertEquals("苹果树叶子发黄", sent.form.get("content"));
        // After a successful post the user's own consultation list is started.
        Intent mine = Net.until(() -> shadowOf(ask).getNextStartedActivity());
        assertEquals(ExpertCommunicationListActivty.class.getName(), mine.getComponent().getClassName());
    }

    @Test
    public void followUpMyConsultation() throws Exception {
        // One consultation with id "21", which must become the consult_id of the thread Intent.
        server.answer("/consult/user_list.api", "{\"state\":1,\"data\":[{\"id\":\"21\",\"content\":\"苹果树叶子发黄\","
                + "\"state\":\"0\",\"update_at\":\"1500000000\"}]}");
        Activity mine = Robolectric.buildActivity(ExpertCommunicationListActivty.class).setup().get();
        StandInServer.Request asked = Net.await(server, "/consult/user_list.api");
        assertEquals("", asked.form.get("related"));   // tab 0: the questions I asked
        // The list is inside the first fragment, so it is found through that fragment's view.
        ListView list = mine.getFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_expert_commu_lv);
        Net.until(() -> list.getAdapter().getCount() == 2);   // one row and the load-more footer
        shadowOf(list).populateItems();
        assertEquals("苹果树叶子发黄", ((TextView) list.getChildAt(0).findViewById(R.id.consult_title_tv)).getText().toString());

        // Tapping the row starts the thread with the row's id as consult_id.
        shadowOf(list).performItemClick(0);
        Intent toThread = shadowOf(mine).getNextStartedActivity();
        assertEquals("21", toThread.getStringExtra("consult_id"));
        server.answer("/consult/user_detail.api", "{\"state\":1,\"data\":[{\"id\":\"1\",\"content\":\"苹果树叶子发黄\","
                + "\"create_at\":\"1500000000\",\"nickname\":\"我\",\"avatar\":\"\",\"image_arr\":\"\"}]}");
        Activity thread = Net.open(toThread);
        assertEquals("21", Net.await(server, "/consult/user_detail.api").form.get("id"));
        ListView replies = thread.findViewById(R.id.expert_commu_reply_lv);
        Net.until(() -> replies.getAdapter().getCount() == 3);   // first message, reply box, footer
        View send = thread.findViewById(R.id.expert_commu_submit);
        // An empty reply only toasts the content-can't-be-empty message.
        click(send);
        assertEquals(thread.getString(R.string.append_content_cant_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) thread.findViewById(R.id.publish_inquire_question_et)).setText("浇水后好转");
        server.answer("/consult/user_reply.api", "{\"state\":1}");
        click(send);
        StandInServer.Request reply = Net.await(server, "/consult/user_reply.api");
        // The reply is posted under the consultation's id, and the thread closes once the answer
        // is handled.
        assertEquals("21", reply.form.get("id"));
        assertEquals("浇水后好转", reply.form.get("content"));
        Net.until(thread::isFinishing);
    }

    /** The view with this id in the newest shown dialog that has one (loading dialogs come and go). */
    private static <T extends View> T inDialog(int id) {
        // Walks shown dialogs from last to first, so the most recently shown dialog holding the id
        // wins over older ones.
        java.util.List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            T view = dialogs.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // Null when no shown dialog holds the id, which makes a polling caller try again.
        return null;
    }

    /** The requests on the path so far, once there are at least n of them. */
    private java.util.List<StandInServer.Request> sent(String path, int n) {
        // Rebuilds the list from every recorded request on each poll and returns null while fewer
        // than n match, which keeps the wait going; sent(areas, 2) returns once a second
        // child_area request exists, and get(1) is that second one, in recorded order.
        return Net.until(() -> {
            java.util.List<StandInServer.Request> on = new java.util.ArrayList<>();
            for (StandInServer.Request request : server.requests()) {
                if (request.path.equals(path)) {
                    on.add(request);
                }
            }
            return on.size() >= n ? on : null;
        });
    }

    @Test
    public void expertListIsFilteredByThePickedRegion() throws Exception {
        String experts = "/expert/index.api";
        String areas = "/common/child_area.api";
        server.answer(experts, "{\"state\":1,\"data\":{\"simple_paginate\":{\"total\":1},\"list\":[{\"id\":\"3\","
                + "\"expert_name\":\"王专家\"}]}}");
        // The first area answer is an array holding one array of provinces; the later answers are
        // maps keyed by the parent area id.
        server.answer(areas, "{\"state\":1,\"data\":[[{\"area_id\":\"11\",\"area_name\":\"北京\",\"area_deep\":\"1\"},"
                + "{\"area_id\":\"12\",\"area_name\":\"天津\",\"area_deep\":\"1\"}]]}");
        // The same extras the home grid would pass: the field's ec_ids and its name.
        Intent fromGrid = new Intent(RuntimeEnvironment.getApplication(), ExpertListActivity.class)
                .putExtra("ec_ids", "3").putExtra("ec_name", "果树");
        Activity list = Robolectric.buildActivity(ExpertListActivity.class, fromGrid).setup().get();
        // The first expert request filters by the field's ec_ids "3" and asks for page "1".
        StandInServer.Request first = sent(experts, 1).get(0);
        assertEquals("3", first.form.get("ec_ids"));
        assertEquals("1", first.form.get("page"));

        click(((android.view.ViewGroup) list.findViewById(R.id.expert_list_tab)).getChildAt(2));   // 筛选
        // Opening the filter asks for top-level areas with pid "0".
        assertEquals("0", sent(areas, 1).get(0).form.get("pid"));
        ListView regions = inDialog(R.id.expert_filter_lv);
        Net.until(() -> regions.getAdapter().getCount() == 2);
        shadowOf(regions).populateItems();
        assertEquals("天津", ((TextView) regions.getChildAt(1)).getText().toString());

        // Queued before the province tap, keyed by Beijing's id "11" as the map-shaped answers
        // are.
        server.answer(areas, "{\"state\":1,\"data\":{\"11\":[{\"area_id\":\"1101\",\"area_name\":\"北京市\",\"area_deep\":\"2\"}]}}");
        // Picking the province asks for its children with pid "11", and the list is replaced by
        // the single city.
        regions.performItemClick(regions.getChildAt(0), 0, 0);
        assertEquals("11", sent(areas, 2).get(1).form.get("pid"));
        Net.until(() -> regions.getAdapter().getCount() == 1);
        shadowOf(regions).populateItems();
        // An empty child list for city "1101" is what ends the picking.
        server.answer(areas, "{\"state\":1,\"data\":{\"1101\":[]}}");
        regions.performItemClick(regions.getChildAt(0), 0, 0);
        // a city without districts ends the pick: the list reloads for that city
        StandInServer.Request filtered = sent(experts, 2).get(1);
        // The reload filters by the city alone with no province field, while the first filter
        // label shows the province's name.
        assertEquals("1101", filtered.form.get("expert_area_city"));
        assertNull(filtered.form.get("expert_area_province"));
        assertEquals("北京", ((TextView) regions.getRootView().findViewById(R.id.expert_filter_tv1)).getText().toString());
    }

    @Test
    public void applyingOpensTheReviewStatusOnceAnApplicationExists() throws Exception {
        Activity home = Robolectric.buildActivity(ExpertServiceActivity.class).setup().get();
        // State "1" means an application exists, so the entry opens the status page.
        server.answer("/expert/check.api", "{\"state\":1,\"data\":{\"state\":\"1\"}}");
        click(home.findViewById(R.id.expert_service_enter_rl));
        Intent status = Net.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(ExpertSettledMsgCheckingActivity.class.getName(), status.getComponent().getClassName());

        // Queued on the same path, this answer replaces the earlier one; state "-1" is expected to
        // open step one of the form instead.
        server.answer("/expert/check.api", "{\"state\":1,\"data\":{\"state\":\"-1\"}}");
        click(home.findViewById(R.id.expert_service_enter_rl));
        Intent form = Net.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(ExpertSettledFillOneActivity.class.getName(), form.getComponent().getClassName());
    }
}
