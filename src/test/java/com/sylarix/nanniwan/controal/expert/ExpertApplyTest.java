/*
 * Checks the resubmission of a rejected expert application. The status page loads the old
 * application, its step one is corrected and step two submitted, and the posted form is checked
 * field by field. setUp queues the category list for every test, and rejectedApplication drives
 * the status page to step one with a chosen avatar URL. clickText finds buttons by their shown
 * text, since the layouts' onClick buttons carry no id.
 */
package com.sylarix.nanniwan.controal.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/** Apply as an expert (here: resubmitting an application that did not pass). */
@RunWith(RobolectricTestRunner.class)
public class ExpertApplyTest {

    private static final String CHECK = "/expert/check.api";
    private static final String SAVE = "/expert/save.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Net.storedLogin();
        // Queued for every test; step two is expected to show the name "果树" for the application's
        // ec_ids "11".
        server.answer("/common/expert_category.api", "{\"state\":1,\"data\":{\"1\":{\"ec_id\":\"11\",\"ec_name\":\"果树\"}}}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** Clicks the shown view with this text (the layouts' onClick buttons have no id). */
    static void clickText(Activity activity, String text) {
        // The search starts at the decor view, so it covers the whole window, dialogs excepted.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Idling the main looper runs whatever the click posted, such as starting the next
        // activity, before the caller checks for it.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth first, a parent before its children, children in index order; the first TextView
        // whose text equals the target wins, and Button subclasses TextView, so buttons match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches, which lets the caller's loop go on to the
        // next child.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Step one of a rejected application with the given avatar, opened from its status page. */
    private Activity rejectedApplication(String image) throws Exception {
        // Check state "1" is the rejected case: info holds the old form and a reject reason, and
        // the avatar URL is spliced in so each test picks its host.
        server.answer(CHECK, "{\"state\":1,\"data\":{\"state\":\"1\",\"info\":{\"image\":\"" + image + "\","
                + "\"sex\":\"2\",\"nickname\":\"李红\",\"mobile\":\"13912345678\",\"email\":\"\",\"address\":\"北京 朝阳\",\"area_id\":\"105\","
                + "\"birthday\":\"1980/05/01\",\"education\":\"硕士\",\"service_area\":\"华北\",\"introduce\":\"果树病虫害\","
                + "\"service_to\":\"果农\",\"ec_ids\":\"11\",\"ec_name\":\"果树\",\"reject_reason\":\"职称照片不清晰\","
                + "\"profession_type\":\"2\",\"profession_image\":\"upload/t.jpg\",\"profession_name\":\"高级农艺师\"}}}");
        Activity status = Robolectric.buildActivity(ExpertSettledMsgCheckingActivity.class).setup().get();
        Net.await(server, CHECK);
        // The tap waits until the not-passed view is visible, which happens only after the check
        // answer is handled.
        Net.until(() -> status.findViewById(R.id.expert_check_not_pass).getVisibility() == View.VISIBLE);
        clickText(status, "查看入驻资料");
        return Net.open(shadowOf(status).getNextStartedActivity());
    }

    @Test
    public void rejectedApplicationIsCorrectedAndSentAgain() throws Exception {
        // An avatar on the app's own image host, which must be posted as a relative upload path.
        Activity one = rejectedApplication("http://img.shop.example/upload/a.jpg");
        assertEquals("李红", text(one, R.id.expert_name_et));
        assertEquals(one.getString(R.string.woman), text(one, R.id.expert_gender_tv));
        assertEquals("职称照片不清晰", text(one, R.id.check_state_remark_tv));
        ((EditText) one.findViewById(R.id.expert_phone_et)).setText("1391234");
        clickText(one, "下一步");
        assertEquals(one.getString(R.string.please_fill_in_the_correct_contact), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
        ((EditText) one.findViewById(R.id.expert_phone_et)).setText("13912345679");
        clickText(one, "下一步");

        Activity two = Net.open(shadowOf(one).getNextStartedActivity());
        assertEquals("果树", text(two, R.id.service_field_tv));
        ((EditText) two.findViewById(R.id.service_area_et)).setText("华北地区");
        server.answer(SAVE, "{\"state\":1}");
        clickText(two, "提交");
        StandInServer.Request sent = Net.await(server, SAVE);
        // The avatar goes out without its host, sex, area and category ids carry over from the old
        // application, and the birthday's slashes become dashes.
        assertEquals("upload/a.jpg", sent.form.get("image"));
        assertEquals("2", sent.form.get("sex"));
        assertEquals("1980-05-01", sent.form.get("birthday"));
        assertEquals("13912345679", sent.form.get("mobile"));
        assertEquals("105", sent.form.get("area_id"));
        assertEquals("11", sent.form.get("ec_ids"));
        assertEquals("华北地区", sent.form.get("service_area"));
        assertEquals("2", sent.form.get("profession_type"));
        Intent finish = Net.until(() -> shadowOf(two).getNextStartedActivity());
        assertEquals(ExpertSettledFillFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The default 2 makes a missing extra fail instead of passing as the expected 1.
        assertEquals(1, finish.getIntExtra("state", 2));
    }

    @Test
    public void anAvatarFromAnotherHostIsSentWhole() throws Exception {
        // An avatar on another host; the phone is left as loaded, so step one passes on the first
        // try.
        Activity one = rejectedApplication("http://img.other.example/a.jpg");
        clickText(one, "下一步");

        Activity two = Net.open(shadowOf(one).getNextStartedActivity());
        server.answer(SAVE, "{\"state\":1}");
        clickText(two, "提交");
        // An image URL on a host other than the app's own is posted unchanged.
        assertEquals("http://img.other.example/a.jpg", Net.await(server, SAVE).form.get("image"));
    }
}
