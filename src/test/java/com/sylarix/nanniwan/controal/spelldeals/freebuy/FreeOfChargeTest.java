package com.sylarix.nanniwan.controal.spelldeals.freebuy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.spelldeals.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Daily free-buy, start a free group with an address. */
@RunWith(RobolectricTestRunner.class)
public class FreeOfChargeTest {

    private static final String LIST = Goods.path(ApiEndpoints.freeListUrl);
    private static final String ADDRESSES = Goods.path(ApiEndpoints.addressIndexUrl);
    private static final String SAVE = Goods.path(ApiEndpoints.addressSaveUrl);
    private static final String GROUP_NOW = Goods.path(ApiEndpoints.freeGroupNowUrl);
    private static final String POSTER = Goods.path(ApiEndpoints.groupCreateImgUrl);

    private StandInServer server;
    private FreeOfChargeActivity free;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
        // Goods 61 with free id 7 and group_id 0; the group request later sends both ids.
        server.answer(LIST, "{\"state\":1,\"data\":[{\"goods_name\":\"免费西瓜\",\"scale\":\"3\",\"product_price\":\"0.00\","
                + "\"single_price\":\"30.00\",\"goods_id\":\"61\",\"group_id\":\"0\",\"group_uid\":\"0\",\"id\":\"7\"}]}");
        free = Robolectric.buildActivity(FreeOfChargeActivity.class).setup().get();
        Group.shown(free, "免费西瓜");
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    /**
     * Read anew on each call, so polling sees a dialog that appears after the click.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void startAFreeGroupWithASavedAddress() throws Exception {
        server.answer(ADDRESSES, "{\"state\":1,\"data\":{\"total\":\"1\",\"list\":[{\"receiver_name\":\"张三\","
                + "\"receiver_mobile\":\"13800000000\",\"area\":\"北京朝阳\",\"area_detail\":\"1号院\",\"id\":\"31\"}]}}");
        server.answer(GROUP_NOW, "{\"state\":1,\"group_uid\":\"5\",\"group_id\":\"99\"}");
        server.answer(POSTER, "{\"state\":1,\"data\":{\"poster_url\":\"\"}}");

        Net.click(free.findViewById(R.id.item_today_make_group));
        ListView addresses = Net.until(() -> (ListView) dialog().findViewById(R.id.address_list_lv));
        // Clicks the first saved address, id 31.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        // Once chosen, the dialog shows area and area_detail joined: 北京朝阳 plus 1号院.
        Net.until(() -> Group.find(dialog(), "北京朝阳1号院"));
        Net.click(dialog().findViewById(R.id.address_msg_sure));

        StandInServer.Request sent = Goods.request(server, GROUP_NOW, 0);
        assertEquals("31", sent.form.get("id"));
        assertEquals("61", sent.form.get("goods_id"));
        assertEquals("7", sent.form.get("free_id"));
        // The poster request reuses group_id 99 and group_uid 5 from the group answer.
        StandInServer.Request poster = Goods.request(server, POSTER, 0);
        assertEquals("99", poster.form.get("group_id"));
        assertEquals("5", poster.form.get("group_uid"));
    }

    @Test
    public void newAddressIsCheckedBeforeItIsSaved() throws Exception {
        // With no saved addresses, the dialog shows the new-address form.
        server.answer(ADDRESSES, "{\"state\":1,\"data\":{\"total\":\"0\",\"list\":[]}}");
        Net.click(free.findViewById(R.id.item_today_make_group));
        View form = Net.until(() -> dialog().findViewById(R.id.add_address_sure_tv));
        // The form's fields are reached through the root of the sure button's window.
        View window = form.getRootView();

        ((EditText) window.findViewById(R.id.add_address_name_et)).setText("张三");
        ((EditText) window.findViewById(R.id.add_address_phone_et)).setText("12345");
        ((EditText) window.findViewById(R.id.add_address_detail_et)).setText("朝阳路1号院");
        // The area is still empty, so the required-fields toast comes first.
        Net.click(form);
        assertEquals(free.getString(R.string.please_fill_in_the_required_information), Goods.toast());
        ((TextView) window.findViewById(R.id.add_address_tv)).setText("北京 朝阳");
        // With the area set, the five-digit phone is the next failure.
        Net.click(form);
        assertEquals(free.getString(R.string.error_phone), Goods.toast());
        ((EditText) window.findViewById(R.id.add_address_phone_et)).setText("13800000000");
        ((EditText) window.findViewById(R.id.add_address_detail_et)).setText("1号");
        // The detail 1号 has two characters, below the five-character minimum.
        Net.click(form);
        assertEquals(free.getString(R.string.the_address_should_not_be_less_than_5_words), Goods.toast());
        // None of the failed checks sent a save request.
        assertEquals(0, Goods.count(server, SAVE));
    }
}
