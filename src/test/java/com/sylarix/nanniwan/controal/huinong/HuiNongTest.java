/*
 * Drives the farmers' alliance sign-up under Robolectric. The alliance page needs its agreement
 * box ticked, then a four-step form registers a cooperative, or a pop-up binds an existing one by
 * phone and SMS code. Pickers open as dialogs: inDialog finds the newest showing one, wheel waits
 * until its list has rows, and complete confirms it. Each server answer is queued before the tap
 * that requests it, and the posted form is checked field by field.
 */
package com.sylarix.nanniwan.controal.huinong;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.navigate.Goods.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ContentOnePicker;
import com.sylarix.nanniwan.widget.ContentPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The farmers' alliance, from the home grid's 加入我们 (identity 1, not entered yet). */
@RunWith(RobolectricTestRunner.class)
public class HuiNongTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Net.storedLogin();
        // Both storage permissions are granted for every test before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The alliance page, ticked and left through 申请加入, as the home grid opens it. */
    private static Activity signUpFromAlliance() throws Exception {
        Activity alliance = Robolectric.buildActivity(HuiNongAllianceActivity.class).setup().get();
        CheckBox agree = alliance.findViewById(R.id.check_box);
        // The box starts ticked; unticking it makes sign-up toast and start nothing.
        assertTrue(agree.isChecked());
        agree.setChecked(false);
        click(alliance.findViewById(R.id.sign_up));
        assertEquals(alliance.getString(R.string.read_and_agree_click), toast());
        assertNull(shadowOf(alliance).getNextStartedActivity());

        // The read-and-agree link opens the agreement screen, checked here by its title.
        click(alliance.findViewById(R.id.read_and_agree));
        Activity agreement = Net.open(shadowOf(alliance).getNextStartedActivity());
        assertEquals(agreement.getString(R.string.huinong_protocal_title),
                ((TextView) agreement.findViewById(R.id.common_navigation_title)).getText().toString());

        agree.setChecked(true);
        // Ticked again, sign-up finishes the alliance page and starts the form, which is opened
        // and returned.
        click(alliance.findViewById(R.id.sign_up));
        assertTrue(alliance.isFinishing());
        return Net.open(shadowOf(alliance).getNextStartedActivity());
    }

    /** The view with this id in the newest shown dialog that has one, or null. */
    private static <T extends View> T inDialog(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Only dialogs still showing are searched, newest first, so a closed picker that uses
            // the same layout id is skipped.
            T view = dialogs.get(i).isShowing() ? dialogs.get(i).<T>findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The wheel of the open one-wheel pop-up, once its list has arrived. */
    private static ListView wheel() {
        // Polls until the newest showing picker has a first wheel with rows; a null anywhere along
        // picker, list view and adapter yields null and another poll.
        return Net.until(() -> {
            ContentOnePicker picker = inDialog(R.id.address_picker);
            ListView lv = picker == null ? null : picker.getMlistViews().get(0);
            ListAdapter adapter = lv == null ? null : lv.getAdapter();
            return adapter != null && adapter.getCount() > 0 ? lv : null;
        });
    }

    private static void complete() {
        // Clicks the complete button of the newest showing dialog that has one, confirming what
        // its wheels point at.
        click(inDialog(R.id.complete));
    }

    @Test
    public void registerACooperativeInFourSteps() throws Exception {
        Activity signUp = signUpFromAlliance();
        assertTrue(signUp instanceof HuiNongSignUpActivity);

        // step 1: the cooperative
        click(signUp.findViewById(R.id.tv_step_one));
        // Step one with the form still empty toasts the cooperative-info hint.
        assertEquals(signUp.getString(R.string.input_cooperative_info), toast());
        ((EditText) signUp.findViewById(R.id.et_name)).setText("绿野合作社");
        ((EditText) signUp.findViewById(R.id.et_signNum)).setText("1234567890");
        ((EditText) signUp.findViewById(R.id.et_address_detail)).setText("幸福路1号");
        // The whole area tree in one answer, keyed by parent id: province 11, city 1101 under it,
        // district 110105 under that.
        server.answer("/common/all_area.api", "{\"state\":1,\"data\":{\"0\":[{\"area_deep\":\"1\",\"area_id\":\"11\",\"area_name\":\"北京\","
                + "\"pid\":\"0\",\"area_sort\":\"1\"}],\"11\":[{\"area_deep\":\"2\",\"area_id\":\"1101\",\"area_name\":\"北京市\",\"pid\":\"11\","
                + "\"area_sort\":\"1\"}],\"1101\":[{\"area_deep\":\"3\",\"area_id\":\"110105\",\"area_name\":\"朝阳区\",\"pid\":\"1101\","
                + "\"area_sort\":\"1\"}]}}");
        click(signUp.findViewById(R.id.et_address));
        // Waits for the three-wheel ContentPicker with its third wheel filled, so complete takes
        // the one row of every level.
        Net.until(() -> inDialog(R.id.address_picker) instanceof ContentPicker
                && ((ContentPicker) inDialog(R.id.address_picker)).getMlistViews().get(2).getAdapter() != null);
        complete();
        // The picked names are joined without separators into the address field.
        assertEquals("北京北京市朝阳区", ((TextView) signUp.findViewById(R.id.et_address)).getText().toString());
        click(signUp.findViewById(R.id.tv_step_one));
        // A ten-digit registration number is refused; the eighteen-character one typed next lets
        // step two show.
        assertEquals(signUp.getString(R.string.sign_num), toast());
        ((EditText) signUp.findViewById(R.id.et_signNum)).setText("91110105MA01234567");
        click(signUp.findViewById(R.id.tv_step_one));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.ll_step_two).getVisibility());

        // step 2: goods, picked from the server's categories and the local units
        ((EditText) signUp.findViewById(R.id.et_farm_count)).setText("30");
        click(signUp.findViewById(R.id.tv_type_choose));
        click(signUp.findViewById(R.id.tv_type_two));
        // The second-level type refuses to open until a first-level type is chosen.
        assertEquals(signUp.getString(R.string.choose_type_one_first), toast());
        server.answer("/agro/firstClassify.api", "{\"state\":1,\"data\":[{\"gc_id\":\"1\",\"gc_name\":\"水果\"},"
                + "{\"gc_id\":\"2\",\"gc_name\":\"蔬菜\"}]}");
        click(signUp.findViewById(R.id.tv_type_one));
        ListView first = wheel();
        first.performItemClick(null, 2, 2);   // the second category (row 0 is a blank pad row)
        complete();
        assertEquals("蔬菜", ((TextView) signUp.findViewById(R.id.tv_type_one)).getText().toString());
        server.answer("/agro/secondClassify.api", "{\"state\":1,\"data\":[{\"gc_id\":\"21\",\"gc_name\":\"白菜\"}]}");
        click(signUp.findViewById(R.id.tv_type_two));
        // Second-level categories are asked for with the chosen first category's gc_id "2" as
        // gc_pid.
        assertEquals("2", Net.await(server, "/agro/secondClassify.api").form.get("gc_pid"));
        wheel();
        complete();
        click(signUp.findViewById(R.id.tv_goods_count_choose));
        ((EditText) signUp.findViewById(R.id.et_goods_count)).setText("200");
        click(signUp.findViewById(R.id.tv_unit));
        wheel();
        complete();
        // The unit wheel comes from local data, not the server, and its first row "亩" is posted as
        // unit "1".
        assertEquals("亩", ((TextView) signUp.findViewById(R.id.tv_unit)).getText().toString());
        click(signUp.findViewById(R.id.tv_step_two));

        // step 3: funding need and date
        click(signUp.findViewById(R.id.tv_step_three));
        // Step three with nothing chosen toasts the requirement hint.
        assertEquals(signUp.getString(R.string.input_requirement_info), toast());
        click(signUp.findViewById(R.id.tv_money_choose));
        wheel();
        complete();
        // Queued before the date tap; the test then waits until the latest dialog is a
        // DatePickerDialog.
        server.answer("/common/service_time.api", "{\"state\":1,\"time\":\"1700000000\"}");
        click(signUp.findViewById(R.id.tv_require_time_choose));
        android.app.DatePickerDialog date = Net.until(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
                ? (android.app.DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The date shown after confirming is kept to compare with need_time and to check its
        // yyyy-MM-dd shape.
        String needTime = ((TextView) signUp.findViewById(R.id.tv_require_time_choose)).getText().toString();
        click(signUp.findViewById(R.id.tv_step_three));

        // step 4: contact, then the registration is sent
        ((EditText) signUp.findViewById(R.id.et_contact)).setText("张三");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("1391234");
        click(signUp.findViewById(R.id.submit));
        // A seven-digit phone is refused at submit with the phone error toast.
        assertEquals(signUp.getString(R.string.error_phone), toast());
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13912345678");
        server.answer("/agro/proprieterMsg.api", "{\"state\":1,\"data\":{\"agro_id\":\"9\"}}");
        click(signUp.findViewById(R.id.submit));
        StandInServer.Request sent = Net.await(server, "/agro/proprieterMsg.api");
        // opt "2" is the registration post; area_id3 is the district, unit and capital are the
        // first rows of their wheels, and agro_memo is absent since none was typed.
        assertEquals("2", sent.form.get("opt"));
        assertEquals("绿野合作社", sent.form.get("agro_artel"));
        assertEquals("91110105MA01234567", sent.form.get("registr_id"));
        assertEquals("110105", sent.form.get("area_id3"));
        assertEquals("2", sent.form.get("gc_id1"));
        assertEquals("蔬菜", sent.form.get("gc_name1"));
        assertEquals("21", sent.form.get("gc_id2"));
        assertEquals("1", sent.form.get("unit"));
        assertEquals("200", sent.form.get("agro_num"));
        assertEquals("1", sent.form.get("capital"));
        assertEquals(needTime, sent.form.get("need_time"));
        assertTrue(needTime.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("13912345678", sent.form.get("agro_tel"));
        assertNull(sent.form.get("agro_memo"));

        // what the server says about the new cooperative once it is asked (opt 1)
        server.answer("/agro/proprieterMsg.api", "{\"state\":1,\"data\":{\"agro_id\":\"9\",\"agro_artel\":\"绿野合作社\","
                + "\"member_num\":\"1\",\"gc_name1\":\"蔬菜\",\"gc_name2\":\"白菜\",\"area_str\":\"北京北京市朝阳区\",\"images\":[]}}");
        // A dialog with an OK button appears after the post; OK starts the cooperative page with
        // the returned agro_id and identity "1".
        View ok = Net.until(() -> inDialog(R.id.tv_ok));
        click(ok);
        Intent cooperative = shadowOf(signUp).getNextStartedActivity();
        assertEquals(CooperationActivity.class.getName(), cooperative.getComponent().getClassName());
        assertEquals("9", cooperative.getStringExtra("agro_id"));
        assertEquals("1", cooperative.getStringExtra("identity"));

        // the new cooperative's home asks for its details and shows them
        Activity home = Net.open(cooperative);
        // Keeps the last opt "1" request among all recorded ones and returns null until one
        // exists, so the wait ends once the home asks for its details.
        StandInServer.Request asked = Net.until(() -> {
            StandInServer.Request last = null;
            for (StandInServer.Request request : server.requests()) {
                if (request.path.equals("/agro/proprieterMsg.api") && "1".equals(request.form.get("opt"))) {
                    last = request;
                }
            }
            return last;
        });
        assertEquals("9", asked.form.get("id"));
        TextView name = home.findViewById(R.id.tv_cooperation);
        Net.until(() -> name.getText().length() > 0);
        assertEquals("绿野合作社", name.getText().toString());
        // The two category names are shown joined by one space.
        assertEquals("蔬菜 白菜", ((TextView) home.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void bindAnExistingCooperativeByPhone() throws Exception {
        Activity signUp = signUpFromAlliance();
        click(signUp.findViewById(R.id.bind));
        // The latest dialog is the bind window that the bind tap just opened.
        Dialog bind = ShadowDialog.getLatestDialog();   // the bind-by-phone window
        EditText phone = bind.findViewById(R.id.et_phone);
        phone.setText("1391234");
        click(bind.findViewById(R.id.login_get_code));
        // A short phone is refused before any code request is sent.
        assertEquals(signUp.getString(R.string.error_phone), toast());
        phone.setText("13912345678");
        server.answer("/user/forget.api", "{\"state\":1}");
        click(bind.findViewById(R.id.login_get_code));
        StandInServer.Request code = Net.await(server, "/user/forget.api");
        // The SMS code is requested through the forget endpoint with operating "sms_forgetcode"
        // and the typed mobile.
        assertEquals("sms_forgetcode", code.form.get("operating"));
        assertEquals("13912345678", code.form.get("mobile"));

        click(bind.findViewById(R.id.tv_ok));
        // OK with no code typed only toasts the input-code hint.
        assertEquals(signUp.getString(R.string.please_input_code), toast());
        ((EditText) bind.findViewById(R.id.et_code)).setText("123456");
        // agro_id sits at the top level of this answer, not under data, and becomes the
        // cooperative page's agro_id "5".
        server.answer("/agro/bindMobile.api", "{\"state\":1,\"agro_id\":\"5\"}");
        click(bind.findViewById(R.id.tv_ok));
        StandInServer.Request sent = Net.await(server, "/agro/bindMobile.api");
        assertEquals("13912345678", sent.form.get("mobile"));
        assertEquals("123456", sent.form.get("smsCode"));
        Intent cooperative = Net.until(() -> shadowOf(signUp).getNextStartedActivity());
        assertEquals(CooperationActivity.class.getName(), cooperative.getComponent().getClassName());
        assertEquals("5", cooperative.getStringExtra("agro_id"));
    }
}
