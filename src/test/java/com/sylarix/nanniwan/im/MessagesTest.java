/*
 * Covers the Messages tab of IndexActivity and the NotificationActivity pages for platform and
 * logistics messages. It also covers the conversation list, filled by chats sent through
 * ChatTest's helpers, and how the JPush receiver handles broadcasts. List checks wait on the pager
 * for a known text and then climb to the ListView row that holds it; texts flattens a view tree so
 * tests can check that text is present and in what order. Push tests send broadcasts built by
 * push, idle the main looper, and then read the started intents, posted notifications and saved
 * preferences.
 */
package com.sylarix.nanniwan.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import cn.jpush.android.api.JPushInterface;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.index.IndexTest;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.im.imcontroller.NotificationActivity;
import com.tencent.imsdk.TIMConversationType;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

/** The Messages tab, the notification lists, the conversation list and the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The answers and the Net.await lookups both use these endpoint paths.
     */
    private static final String PLATFORM = "/push_message/platform_msg_ls.api";
    private static final String LOGISTICS = "/push_message/logistics_msg_ls.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * Walks the tree depth-first, adding each TextView's text and a '|' in child order; a
     * TextView's own children are not visited, and a view that is neither a TextView nor a
     * ViewGroup adds nothing. For a layout holding texts A and B the result is A|B|.
     */
    private static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Logs in, builds the home screen, lets queued work run, then clicks index_bottom3 to show the
     * Messages tab.
     */
    private IndexActivity messagesTab() {
        IndexTest.logIn();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Net.click(index.findViewById(R.id.index_bottom3));
        return index;
    }

    @Test
    public void platformMessagesOpenFromTheMessagesTabAndTheirCouponLeadsToTheShop() throws Exception {
        server.answer(PLATFORM, "{\"state\":1,\"data\":[{\"type\":\"1\",\"send_time\":\"1700000000\",\"msg\":{"
                + "\"coupon_id\":\"3\",\"coupon_sn\":\"c3\",\"gc_ids\":\"12\",\"product_ids\":\"\",\"coupon_name\":\"水果满减券\","
                + "\"is_ccb\":\"0\",\"range_type\":\"2\",\"rule\":\"0\",\"coupon_amount\":\"100.00\",\"minus_amount\":\"10.00\","
                + "\"discount\":\"\",\"memo\":\"\",\"start_time\":\"1700000000\",\"end_time\":\"1702000000\",\"state\":\"1\"}}]}");
        IndexActivity index = messagesTab();
        assertEquals(index.getString(R.string.message_center),
                ((TextView) index.findViewById(R.id.common_navigation_title)).getText().toString());

        Net.click(index.findViewById(R.id.message_platform_rl));
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("notification_tab", -1));
        NotificationActivity notification = (NotificationActivity) Net.open(open);

        // Waits for the first page request, which must carry the token set by IndexTest.logIn and
        // page 1.
        StandInServer.Request asked = Net.await(server, PLATFORM);
        assertEquals("user-t", asked.form.get("user_token"));
        assertEquals("1", asked.form.get("page"));
        final View pager = notification.findViewById(R.id.notification_vp);
        // The pager holds several pages, so the coupon is found by its name, and the loop below
        // climbs to the row that sits directly inside the ListView.
        View row = Net.until(() -> IndexTest.find(pager, TextView.class, "水果满减券"));
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        Net.click(row.findViewById(R.id.btn_get));
        Intent shop = shadowOf(notification).getNextStartedActivity();
        assertEquals(SelfSupportHomeActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen receives the coupon's gc_ids and a coupon_show of 1.
        assertEquals("12", shop.getStringExtra("gc_ids"));
        assertEquals("1", shop.getStringExtra("coupon_show"));
    }

    @Test
    public void aPlatformDiscountCouponShowsItsDiscountAndItsThreshold() throws Exception {
        server.answer(PLATFORM, "{\"state\":1,\"data\":[{\"type\":\"1\",\"send_time\":\"1700000000\",\"msg\":{"
                + "\"coupon_id\":\"4\",\"coupon_sn\":\"c4\",\"gc_ids\":\"12\",\"product_ids\":\"\",\"coupon_name\":\"水果折扣券\","
                + "\"is_ccb\":\"0\",\"range_type\":\"2\",\"rule\":\"1\",\"coupon_amount\":\"99\",\"minus_amount\":\"\","
                + "\"discount\":\"0.8\",\"memo\":\"\",\"start_time\":\"1700000000\",\"end_time\":\"1702000000\",\"state\":\"1\"}}]}");
        IndexActivity index = messagesTab();
        Net.click(index.findViewById(R.id.message_platform_rl));
        NotificationActivity notification = (NotificationActivity) Net.open(shadowOf(index).getNextStartedActivity());
        final View pager = notification.findViewById(R.id.notification_vp);
        View row = Net.until(() -> IndexTest.find(pager, TextView.class, "水果折扣券"));
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // With rule 1, the discount 0.8 is shown as 8折, and coupon_amount 99 becomes the threshold
        // 满99可用.
        assertEquals("8折", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("满99可用", ((TextView) row.findViewById(R.id.tv_coupon_exceed_can_used)).getText().toString());
    }

    @Test
    public void aUsableCouponScrolledIntoAnExpiredCouponsRowIsNotGreyed() throws Exception {
        String coupon = "{\"type\":\"1\",\"send_time\":\"1700000000\",\"msg\":{\"coupon_id\":\"3\",\"coupon_sn\":\"c3\","
                + "\"gc_ids\":\"12\",\"product_ids\":\"\",\"coupon_name\":\"券N\",\"is_ccb\":\"0\",\"range_type\":\"2\",\"rule\":\"0\","
                + "\"coupon_amount\":\"100.00\",\"minus_amount\":\"10.00\",\"discount\":\"\",\"memo\":\"\",\"start_time\":\"1700000000\","
                + "\"end_time\":\"1702000000\",\"state\":\"S\"}}";
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 5; i++) {   // four expired coupons, then a usable one
            // The template's state is S, and no other field has that value, so replacing it gives
            // state 3 to coupons 0 to 3 and state 1 to coupon 4; the names become 券0 to 券4.
            data.append(i == 0 ? "" : ",").append(coupon.replace("券N", "券" + i).replace("\"S\"", i == 4 ? "\"1\"" : "\"3\""));
        }
        server.answer(PLATFORM, "{\"state\":1,\"data\":[" + data + "]}");
        IndexActivity index = messagesTab();
        Net.click(index.findViewById(R.id.message_platform_rl));
        NotificationActivity notification = (NotificationActivity) Net.open(shadowOf(index).getNextStartedActivity());
        final View pager = notification.findViewById(R.id.notification_vp);
        View row = Net.until(() -> IndexTest.find(pager, TextView.class, "券0"));
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        for (int i = 1; i <= 4; i++) {   // a row at a time, so the rows scrolled off are reused
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Coupon 4 is found only after scrolling, in a row view that earlier showed one of the
        // other coupons.
        TextView usable = Net.until(() -> IndexTest.find(pager, TextView.class, "券4"));
        TextView date = ((View) usable.getParent()).findViewById(R.id.tv_date);
        // Both the coupon name and its date, found under the same parent, must differ from the
        // colour 0xFFD2D3D5.
        assertTrue(usable.getCurrentTextColor() != 0xFFD2D3D5 && date.getCurrentTextColor() != 0xFFD2D3D5);
    }

    @Test
    public void logisticsMessagesShowTheShippedGoodsOrTheEmptyView() throws Exception {
        // The containment check below expects state 5 to show the shipped text, with the express
        // name in brackets.
        server.answer(LOGISTICS, "{\"state\":1,\"data\":[{\"add_time\":\"1700000000\",\"state\":\"5\",\"goods_name\":\"赣南脐橙\","
                + "\"express_name\":\"顺丰\",\"goods_img\":\"\",\"delivery_sn\":\"SF001\",\"order_shop_sn\":\"88\"}]}");
        IndexTest.logIn();
        // Opened directly on tab 0, without going through the Messages tab, and the test expects
        // it to ask for the logistics list.
        NotificationActivity notification = (NotificationActivity) Net.open(
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("notification_tab", 0));
        final View pager = notification.findViewById(R.id.notification_vp);

        assertEquals("user-t", Net.await(server, LOGISTICS).form.get("user_token"));
        // Waits until the pager's flattened text holds the delivery number, and keeps that text as
        // the message shown if the assertion fails.
        String shown = Net.until(() -> texts(pager).contains("SF001") ? texts(pager) : null);
        assertTrue(shown, shown.contains("订单已发货|赣南脐橙|(顺丰)|"));
        Net.click(pager.findViewById(R.id.item_notification_order_ll));
        Intent logistics = shadowOf(notification).getNextStartedActivity();
        assertEquals(LogisticsDetailActivity.class.getName(), logistics.getComponent().getClassName());
        // The row passes its order_shop_sn 88 to the logistics detail screen.
        assertEquals("88", logistics.getStringExtra("order_shop_sn"));

        server.answer(LOGISTICS, "{\"state\":1,\"data\":[]}");
        // Opened with no notification_tab extra, after an empty logistics answer.
        NotificationActivity empty = (NotificationActivity) Net.open(
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        final android.view.ViewGroup emptyPager = (android.view.ViewGroup) empty.findViewById(R.id.notification_vp);
        // Any pager child may hold the shown page, so each one is checked until a visible empty
        // layout appears.
        Net.until(() -> {
            for (int i = 0; i < emptyPager.getChildCount(); i++) {
                if (emptyPager.getChildAt(i).findViewById(R.id.notification_empty_ll).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void chatsAreListedInTheMessagesTabNewestFirstAndReopen() throws Exception {
        IndexActivity index = messagesTab();
        final View tab = index.findViewById(R.id.message_conversation_lv);

        // The chats are started with the home screen as caller, so their intents are read from the
        // home screen.
        ChatActivity.navToChat(index, "shop9", "果园小铺", "", TIMConversationType.C2C, 2, "9");
        ChatActivity chat = (ChatActivity) Net.open(shadowOf(index).getNextStartedActivity());
        ChatTest.send(chat, "桔子还有吗");
        ChatActivity.navToChat(index, "1", "青禾平台", "", TIMConversationType.C2C, 2, "400");
        ChatActivity service = (ChatActivity) Net.open(shadowOf(index).getNextStartedActivity());
        ChatTest.send(service, "发票怎么开");

        String shown = Net.until(() -> texts(tab).contains("果园小铺") ? texts(tab) : null);
        // The service chat was written to last, so its name and message must come before the
        // shop's in the flattened list.
        assertTrue(shown, shown.indexOf("青禾平台|发票怎么开") < shown.indexOf("果园小铺|桔子还有吗"));
        assertEquals(View.GONE, index.findViewById(R.id.message_empty_tv).getVisibility());

        ListView list = (ListView) tab;
        // Child 1 is the older shop chat, and reopening it must show only the shop's own message.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ChatActivity again = (ChatActivity) Net.open(shadowOf(index).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("果园小铺", ((TextView) again.findViewById(R.id.common_navigation_title)).getText().toString());
        assertEquals("桔子还有吗|", ChatTest.sent(again));
    }

    /**
     * Builds a broadcast like the ones JPush sends, limited to this app's package and category,
     * with the extra JSON, the message text and a registration id; extra may be null.
     */
    private static Intent push(String action, String extra) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory("com.sylarix.nanniwan");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单已发货");
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
        return intent;
    }

    @Test
    public void pushesOpenTheScreenTheirTypeNamesShowANotificationAndKeepTheRegistration() {
        Application app = RuntimeEnvironment.getApplication();

        // An opened platform push starts NotificationActivity on tab 1, the same tab the Messages
        // tab opens.
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"platform\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent platform = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), platform.getComponent().getClassName());
        assertEquals(1, platform.getIntExtra("notification_tab", -1));

        // An extra that is not JSON leads to the home screen, marked with is_index_push.
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_index_push", false));

        // A received message is posted as a notification, and its content text is the pushed
        // message.
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"platform\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotification shown = shadowOf(shadowOf(nm).getAllNotifications().get(0));
        assertEquals("您的订单已发货", shown.getContentText().toString());

        app.sendBroadcast(push(JPushInterface.ACTION_REGISTRATION_ID, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The registration id is stored in the user_file preferences under RegistrationID.
        assertEquals("reg-1", app.getSharedPreferences("user_file", 0).getString("RegistrationID", null));
    }

    @Test
    public void twoGoodsPushesEachOpenTheirOwnGoods() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"goods_detail\",\"goods_id\":\"g1\"}"));
        // The two pushes are separated by Net.idleFor(10), so each is handled on its own.
        Net.idleFor(10);
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"goods_detail\",\"goods_id\":\"g2\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The last posted notification's content intent must carry g2, so the second push keeps
        // its own goods rather than the first one's.
        Intent opens = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals("g2", opens.getStringExtra("goods_id"));
    }

    @Test
    public void anOpenedHomePushStartsItsScreenInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"index\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The receiver starts the screen from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for a start that does not come from an activity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
