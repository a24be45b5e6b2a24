/*
 * Checks three things under Robolectric, with a logged-in user and a local server: the
 * receiving-address list, its use as a picker when an order asks for an address, and the
 * add-address form with its area dialog. Each test scripts replies with server.answer and drives
 * views through Net.click and the Checkout helpers. It then checks either the form fields recorded
 * for an endpoint, found through sent, or the toast text from Goods.toast. The list helper serves
 * the same two rows to every list test and waits for both before any row is touched.
 */
package com.sylarix.nanniwan.controal.mine.address;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.widget.ContentPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Manage the receiving addresses, and pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Format for one list row; its four placeholders are the id, the receiver name, the house
     * number in area_detail and the state. The shown address joins area and area_detail, so row a2
     * reads 上海市浦东新区世纪大道2号.
     */
    private static final String ROW = "{\"id\":\"%s\",\"receiver_name\":\"%s\",\"receiver_mobile\":\"13800001111\",\"area\":\"上海市浦东新区\","
            + "\"area_detail\":\"世纪大道%s号\",\"state\":\"%s\",\"area_id\":\"310115\"}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // Every test here runs with a user logged in through the server.
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * The total string is sent unchanged, so a caller can report more addresses than the two rows
     * sent; the second test passes 20. Row a1 has state 1 and row a2 has state 0. The caller's
     * intent gets its class set here, so callers only add extras.
     */
    private AddressListActivity list(String total, Intent intent) {
        server.answer(Goods.path(ApiEndpoints.addressIndexUrl), "{\"state\":1,\"data\":{\"total\":\"" + total + "\",\"list\":["
                + String.format(ROW, "a1", "王芳", "1", "1") + "," + String.format(ROW, "a2", "李雷", "2", "0") + "]}}");
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        // Waits until the list view holds two rows, so row() finds children.
        rows(screen.findViewById(R.id.address_lv), 2);
        return screen;
    }

    private static View row(AddressListActivity screen, int i) {
        // Returns the i-th child view of the list, so it only works for rows already laid out,
        // which list() waits for.
        return ((ListView) screen.findViewById(R.id.address_lv)).getChildAt(i);
    }

    @Test
    public void theListSetsADefaultDeletesAfterConfirmingAndOpensTheAddScreen() throws Exception {
        server.answer(Goods.path(ApiEndpoints.addressEditStateUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.addressDelUrl), "{\"state\":1}");
        AddressListActivity screen = list("2", new Intent());
        assertEquals("上海市浦东新区世纪大道2号", ((TextView) row(screen, 1).findViewById(R.id.address_tv)).getText());

        // Tapping the default area of row 1 sends the edit-state call with that row's id, a2.
        click(row(screen, 1).findViewById(R.id.default_layout));
        assertEquals("a2", sent(server, ApiEndpoints.addressEditStateUrl).form.get("id"));

        // The delete only goes out after the alert's positive button is pressed, and it then sends
        // a1.
        click(row(screen, 0).findViewById(R.id.delete_bt));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("a1", sent(server, ApiEndpoints.addressDelUrl).form.get("id"));

        // rightClick with a total of 2 starts the add screen for a result.
        screen.rightClick(null);
        assertEquals(AddAddressActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anOrderPicksAnAddressAndTheListRefusesMoreThanTwenty() throws Exception {
        // need_address true puts the list in picking mode. With total 20 the add action shows the
        // max-limit toast.
        AddressListActivity screen = list("20", new Intent().putExtra("need_address", true));
        screen.rightClick(null);
        assertEquals(screen.getString(R.string.the_number_of_receiving_address_has_reached_the_max_limit), Goods.toast());

        click(row(screen, 1).findViewById(R.id.address_layout));
        // Picking a row ends the screen with result code 100 and an intent carrying the row's id,
        // its area_id and the joined address.
        assertEquals(100, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals("a2", picked.getStringExtra("id"));
        assertEquals("310115", picked.getStringExtra("area_id"));
        assertEquals("上海市浦东新区世纪大道2号", picked.getStringExtra("order_address"));
    }

    @Test
    public void aNewAddressIsCheckedAndSavedWithTheAreaPicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Area data is keyed by parent id: key 0 holds 31, key 31 holds 3101, and key 3101 holds
        // 310115. That gives one entry per level, so each of the picker's three columns has a
        // single choice.
        server.answer(Goods.path(ApiEndpoints.allAreaUrl), "{\"state\":1,\"data\":{"
                + "\"0\":[{\"area_deep\":\"1\",\"area_id\":\"31\",\"area_name\":\"上海市\",\"pid\":\"0\",\"area_sort\":\"1\"}],"
                + "\"31\":[{\"area_deep\":\"2\",\"area_id\":\"3101\",\"area_name\":\"上海市\",\"pid\":\"31\",\"area_sort\":\"1\"}],"
                + "\"3101\":[{\"area_deep\":\"3\",\"area_id\":\"310115\",\"area_name\":\"浦东新区\",\"pid\":\"3101\",\"area_sort\":\"1\"}]}}");
        server.answer(Goods.path(ApiEndpoints.addressSaveUrl), "{\"state\":1}");
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)).setup().get();
        View save = screen.findViewById(R.id.save_btn);
        // Saving the empty form shows the fill-in toast.
        click(save);
        assertEquals(screen.getString(R.string.please_fill_in_the_required_information), Goods.toast());

        screen.openAddressDialog(null);
        sent(server, ApiEndpoints.allAreaUrl);
        // The picker is the shown dialog that contains the complete button.
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.complete) != null).findFirst().get();
        ContentPicker columns = picker.findViewById(R.id.address_picker);
        // Waits for the third column's adapter, so all three levels are loaded before the pick is
        // completed.
        Net.until(() -> columns.getMlistViews().get(2).getAdapter() != null);
        click(picker.findViewById(R.id.complete));
        TextView area = screen.findViewById(R.id.address_location_tv);
        // The message argument prints the actual text if the district is absent.
        assertTrue(area.getText().toString(), area.getText().toString().contains("浦东新区"));

        EditText name = screen.findViewById(R.id.contact_et);
        EditText phone = screen.findViewById(R.id.contact_phone_et);
        EditText detail = screen.findViewById(R.id.detailed_address_et);
        name.setText("王芳");
        // Each save tries one fault in turn: a 7-digit phone gives error_phone, a one-character
        // name gives the contact-length toast, and a two-character detail gives the address-length
        // toast.
        phone.setText("1380000");
        detail.setText("世纪大道100号");
        click(save);
        assertEquals(screen.getString(R.string.error_phone), Goods.toast());
        phone.setText("13800001111");
        name.setText("王");
        click(save);
        assertEquals(screen.getString(R.string.the_contact_should_not_be_less_than_2_words), Goods.toast());
        name.setText("王芳");
        detail.setText("1号");
        click(save);
        assertEquals(screen.getString(R.string.the_address_should_not_be_less_than_5_words), Goods.toast());
        detail.setText("世纪大道100号");
        click(save);

        // The saved request carries type 0, the district id 310115 as town, and the corrected
        // phone and detail; after that the screen finishes.
        StandInServer.Request sent = sent(server, ApiEndpoints.addressSaveUrl);
        assertEquals("0", sent.form.get("type"));
        assertEquals("310115", sent.form.get("town"));
        assertEquals("13800001111", sent.form.get("receiver_mobile"));
        assertEquals("世纪大道100号", sent.form.get("area_detail"));
        Net.until(screen::isFinishing);
    }
}
