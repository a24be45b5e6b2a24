/*
 * Covers the viewer's side of a live broadcast: the room list, chat over the IM group g9, likes,
 * gifts paid through the order and Alipay endpoints, viewers joining, the anchor leaving, and the
 * landscape danmaku mode. The endpoint paths, ROOMS, playInfo, logIn and firstCard are shared with
 * LiveReplayTest. Every watch screen, whether built by watch() or added by hand, goes into OPENED,
 * and tearDown destroys them before stopping the server. Chat is read back by rendering each
 * adapter row. Incoming messages are injected through TIMManager.receive, with the main looper
 * idled afterwards.
 */
package com.sylarix.nanniwan.controal.livevideo;

import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.bean.eventbus.IMGroupMsgEvent;
import com.sylarix.nanniwan.bean.live.LivePlayInfoBean;
import com.sylarix.nanniwan.controal.livevideo.livelist.LiveListActivity;
import com.sylarix.nanniwan.controal.livevideo.livewatch.GiveGiftActivity;
import com.sylarix.nanniwan.controal.livevideo.livewatch.LiveOverActivity;
import com.sylarix.nanniwan.controal.livevideo.livewatch.LiveWatchActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The live list, watching a room, its chat, likes, gifts and the end-of-live page. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {

    /**
     * List, play-info and anchor-profile endpoints, referenced by both live test classes.
     */
    static final String LIST = "/lvb_buyer/lvb_ls.api";
    static final String PLAY = "/lvb_buyer/get_play_info.api";
    static final String ANCHOR = "/lvb_buyer/personal.api";
    /**
     * One live room of anchor 77 in group g9, with session s1 listed before s0. The card is
     * expected to show s1's title and the live icon.
     */
    static final String ROOMS = "{\"state\":1,\"data\":[{\"expert_uid\":\"77\",\"group_id\":\"g9\",\"title\":\"果园直播\","
            + "\"nickname\":\"老王\",\"image\":\"\",\"fans_num\":\"30\",\"is_live\":\"1\",\"is_attention\":\"0\",\"lvb_session\":["
            + "{\"id\":\"s1\",\"title\":\"摘苹果\",\"session_img\":\"\",\"viewer_num\":\"120\"},"
            + "{\"id\":\"s0\",\"title\":\"上周回放\",\"session_img\":\"\",\"viewer_num\":\"88\"}]}]}";

    /** Watch screens the test opened; closed after it, so none stays on the event bus. */
    static final List<ActivityController<LiveWatchActivity>> OPENED = new ArrayList<>();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // Every test in this class gets this expert profile for the anchor request. Its fans_num
        // 30 becomes 粉丝数：30 on the watch screen.
        server.answer(ANCHOR, "{\"state\":1,\"data\":{\"real_name\":\"王专家\",\"image\":\"\",\"fans_num\":\"30\","
                + "\"is_expert\":\"1\",\"education\":\"本科\",\"service_area\":\"\",\"service_to\":\"果农\",\"introduce\":\"\",\"ec_name\":\"\"}}");
    }

    @After
    public void tearDown() {
        // Each controller is driven through pause, stop and destroy. The static list is then
        // cleared, or it would carry finished screens into the next test.
        for (ActivityController<LiveWatchActivity> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        Net.stop(server);
    }

    /**
     * Defaults to session s1, the first session of ROOMS.
     */
    static String playInfo(String url, String direction) {
        return playInfo("s1", url, direction);
    }

    /**
     * session, url and direction are spliced into the JSON as they are, so they must not contain
     * quotes. watch() passes "1" for landscape and "0" for portrait.
     */
    static String playInfo(String session, String url, String direction) {
        return "{\"state\":1,\"data\":{\"session_id\":\"" + session + "\",\"lvb_uid\":\"77\",\"group_id\":\"g9\",\"title\":\"摘苹果\",\"nickname\":\"老王\","
                + "\"play_url\":\"" + url + "\",\"vod_url\":\"http://v.example/s0.mp4\",\"screen_direction\":\"" + direction
                + "\",\"fans_num\":\"30\",\"is_collect\":\"0\"}}";
    }

    /** Logged in with IM (as logging in leaves it) and the nickname the live list stored. */
    static void logIn() {
        // Besides the stored tokens, this logs IM in as u42 and stores nick_name 小青, which
        // prefixes the chat rows the user sends. The idle runs whatever the IM login posted to the
        // main looper.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_file", 0).edit().putString("access_token", "user-t")
                .putString("refresh_token", "r").putString("expires_in", "7199").commit();
        app.getSharedPreferences("user_im", 0).edit().putString("user_identify", "u42")
                .putString("im_usersig", "sig").commit();
        app.getSharedPreferences("user", 0).edit().putString("nick_name", "小青").commit();
        UserSession.accessToken = "user-t";
        TIMManager.getInstance().login("u42", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The watch screen as the live list opens it, its IM group joined. */
    static ActivityController<LiveWatchActivity> watch(String url, boolean land) {
        // Parses the same playInfo JSON the server would return, so the screen starts as if the
        // list had just fetched it.
        LivePlayInfoBean.DataBean data = Gson2Java.getInstance().get(playInfo(url, land ? "1" : "0"), LivePlayInfoBean.class).getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveWatchActivity.class)
                .putExtra("is_land_live_watch", land).putExtra("data", data)
                .putExtra("group_id", "g9").putExtra("TITLE", "果园直播").putExtra("nick_name", "老王");
        // setup runs create, start and resume. The idle that follows drains what they posted.
        ActivityController<LiveWatchActivity> controller = Robolectric.buildActivity(LiveWatchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Registered so tearDown destroys the screen even when the test fails.
        OPENED.add(controller);
        return controller;
    }

    static void send(Activity watch, String text) {
        ((TextView) watch.findViewById(R.id.live_bottom_et)).setText(text);
        // The text is set directly on the input before the send button is tapped, so the screen's
        // own check of the text decides what is sent.
        click(watch.findViewById(R.id.live_bottom_send_btn));
    }

    /** The chat rows the list shows, "|" after each. */
    static String chat(Activity watch, int listId, int textId) {
        // Each row is rendered with a fresh view from getView, so rows need not be on screen. An
        // empty list gives "". Two rows read as "小青：苹果甜吗|阿美：很甜|".
        ListView list = (ListView) watch.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText()).append('|');
        }
        return sb.toString();
    }

    static String chat(Activity watch) {
        // The portrait conversation list and its message text view.
        return chat(watch, R.id.livewatch_portrait_conversation_lv, R.id.portrait_chat_msg_tv);
    }

    /** A text another viewer's app sends to the room. */
    static void receive(String sender, String name, String text) {
        // The text element comes first. A custom element then carries the sender name as
        // {"userName":...} JSON, from which the screen is expected to render rows such as "阿美：很甜".
        TIMMessage msg = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        msg.addElement(textElem);
        TIMCustomElem who = new TIMCustomElem();
        who.setData(("{\"userName\":\"" + name + "\"}").getBytes());
        msg.addElement(who);
        // Delivered as a group message of g9 from the given sender id. The looper is then idled so
        // the screen has handled it before the caller checks.
        TIMManager.getInstance().receive(TIMConversationType.Group, "g9", sender, msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView recycler(View root) {
        // Depth-first search that returns the first RecyclerView found, or null.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first room card of the live list, opened as the home grid does. */
    static View firstCard(StandInServer server, Activity list) throws Exception {
        // The first list request must ask for page 1. The card is then polled for until the
        // recycler has a child.
        assertEquals("1", Net.await(server, LIST).form.get("page"));
        RecyclerView rv = recycler(list.getWindow().getDecorView());
        return Net.until(() -> rv.getChildCount() > 0 ? rv.getChildAt(0) : null);
    }

    @Test
    public void roomListOpensTheRoomWhereChatIsSentAndShown() throws Exception {
        // Logs in through LoginHelper and answers the user info. Its nickname, 小青, matches the
        // prefix of the sent chat row below.
        LoginHelper.logIn(server);
        server.answer("/userinfo/info.api", "{\"state\":1,\"data\":{\"nickname\":\"小青\",\"image\":\"\",\"mobile\":\"13800138000\"}}");
        server.answer(LIST, ROOMS);
        server.answer(PLAY, playInfo("rtmp://live.example/app/s1", "0"));
        Activity list = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        Net.await(server, "/userinfo/info.api");
        View card = firstCard(server, list);
        assertEquals("老王", ((TextView) card.findViewById(R.id.anchor_nickname_tv)).getText().toString());
        assertEquals("摘苹果", ((TextView) card.findViewById(R.id.item_live_title_tv)).getText().toString());
        // is_live 1 in ROOMS is expected to show the live state icon.
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_live_state_iv).getVisibility());

        click(card.findViewById(R.id.item_live_cover_iv));
        StandInServer.Request play = Net.await(server, PLAY);
        // Tapping a live cover requests play info for anchor 77, session s1 and type 1.
        assertEquals("77|s1|1", play.form.get("lvb_uid") + "|" + play.form.get("session_id") + "|" + play.form.get("type"));
        Intent open = Net.until(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(LiveWatchActivity.class.getName(), open.getComponent().getClassName());
        // The intent the list started is built here and tracked in OPENED, as watch() does.
        ActivityController<LiveWatchActivity> opened = Robolectric.buildActivity(LiveWatchActivity.class, open).setup();
        OPENED.add(opened);
        Activity watch = opened.get();
        assertEquals("77", Net.await(server, ANCHOR).form.get("lvb_uid"));
        Net.until(() -> "粉丝数：30".equals(((TextView) watch.findViewById(R.id.anchor_fans_num_tv)).getText().toString()));
        assertEquals("王专家", ((TextView) watch.findViewById(R.id.anchor_name_tv)).getText().toString());

        send(watch, "苹果甜吗");
        // The sent text shows at once under the stored nickname. The IM conversation's last
        // message holds it as element 0.
        assertEquals("小青：苹果甜吗|", chat(watch));
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.Group, "g9").getLastMsg();
        assertEquals("苹果甜吗", ((TIMTextElem) sent.getElement(0)).getText());
        receive("u7", "阿美", "很甜");
        // An incoming message is appended after the user's own row.
        assertEquals("小青：苹果甜吗|阿美：很甜|", chat(watch));
    }

    @Test
    public void emptyMessageShowsItsCheckAndAFailedSendItsError() {
        logIn();
        Activity watch = watch("rtmp://live.example/app/s1", false).get();
        // Whitespace-only input is rejected with a toast and adds no row.
        send(watch, "   ");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", chat(watch));

        // After the IM logout, the send is expected to fail with an alert titled 发送消息失败 and still
        // add no row.
        TIMManager.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        send(watch, "你好");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发送消息失败", shadowOf(dialog).getTitle().toString());
        assertEquals("", chat(watch));
    }

    @Test
    public void likesShowOnceAndTheirCountIsSentOnLeaving() throws Exception {
        logIn();
        ActivityController<LiveWatchActivity> controller = watch("http://live.example/s1.flv", false);
        // Two taps give one chat row but a count of two, which is sent as total_num when the
        // screen is left.
        click(controller.get().findViewById(R.id.live_bottom_love_imagebutton));
        click(controller.get().findViewById(R.id.live_bottom_love_imagebutton));
        assertEquals("小青：小青给主播点了个赞|", chat(controller.get()));

        // A null KeyEvent is passed. The first back only toasts 再按一次退出; the second finishes the
        // screen and posts the like count for anchor 77.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(controller.get().isFinishing());
        StandInServer.Request love = Net.await(server, "/lvb_buyer/insert_lovemsg.api");
        assertEquals("77|2", love.form.get("lvb_uid") + "|" + love.form.get("total_num"));
    }

    @Test
    public void aViewerWithoutImLoginLikesAndGivesAGiftWithTheRoomStaying() {
        // No logIn here, so neither IM nor the stored session exist. The like, the gift screen and
        // a result of true must not finish the screen or add chat.
        LiveWatchActivity watch = watch("rtmp://live.example/app/s1", false).get();
        click(watch.findViewById(R.id.live_bottom_love_imagebutton));
        click(watch.findViewById(R.id.live_bottom_gift_imagebutton));
        // The gift screen is opened for a result. Its intent is fed back with result true and
        // amount 5.
        Intent gift = shadowOf(watch).getNextStartedActivityForResult().intent;
        shadowOf(watch).receiveResult(gift, Activity.RESULT_OK, new Intent().putExtra("result", true).putExtra("total_amount", "5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(watch.isFinishing());
        assertEquals("", chat(watch));
    }

    @Test
    public void giftIsOrderedAndPaidThroughAlipayAndOnlyAPaidOneIsAnnounced() throws Exception {
        logIn();
        // Three amounts are offered, so grid position 1 picks 5.
        server.answer("/lvb_buyer/amount_ls.api", "{\"state\":1,\"data\":[\"1\",\"5\",\"10\"]}");
        server.answer("/lvb_buyer/add_order.api", "{\"state\":1,\"pay_sn\":\"P1\",\"total_amount\":\"5\"}");
        server.answer("/alipay/lvb_pay.api", "{\"state\":1,\"data\":\"signed-order\"}");
        LiveWatchActivity watch = watch("rtmp://live.example/app/s1", false).get();
        click(watch.findViewById(R.id.live_bottom_gift_imagebutton));
        Intent open = shadowOf(watch).getNextStartedActivityForResult().intent;
        assertEquals("77", open.getStringExtra("lvb_uid"));

        ActivityController<GiveGiftActivity> giftScreen = Robolectric.buildActivity(GiveGiftActivity.class, open).setup();
        GiveGiftActivity gift = giftScreen.get();
        GridView amounts = (GridView) gift.findViewById(R.id.gift_amount_gv);
        Net.until(() -> amounts.getAdapter().getCount() == 3);
        amounts.performItemClick(null, 1, 1);
        click(gift.findViewById(R.id.gift_amount_btn));
        // The order is placed for anchor 77 with total_amount 5.
        StandInServer.Request order = Net.await(server, "/lvb_buyer/add_order.api");
        assertEquals("77|5", order.form.get("lvb_uid") + "|" + order.form.get("total_amount"));
        // The Alipay request follows the order and carries its pay_sn P1.
        Net.until(() -> server.requests().stream().anyMatch(r -> r.path.equals("/alipay/lvb_pay.api")));
        assertEquals("P1", Net.await(server, "/alipay/lvb_pay.api").form.get("pay_sn"));
        // The gift screen is expected to finish by itself with result false and total_amount 5 in
        // its result intent.
        Net.until(gift::isFinishing);
        Intent result = shadowOf(gift).getResultIntent();
        assertFalse(result.getBooleanExtra("result", true));
        assertEquals("5", result.getStringExtra("total_amount"));
        giftScreen.pause().stop().destroy();

        // Fed back, the result of false adds no chat row. Result true with 5 announces 小青给主播打赏了5元.
        shadowOf(watch).receiveResult(open, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", chat(watch));
        shadowOf(watch).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("result", true).putExtra("total_amount", "5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小青：小青给主播打赏了5元|", chat(watch));
    }

    @Test
    public void theAnchorsLeavingTextOpensTheEndOfLivePage() throws Exception {
        logIn();
        // The stop endpoint returns user_total 25, shown as 有25人观看了直播.
        server.answer("/lvb_buyer/lvb_stop.api", "{\"state\":1,\"data\":{\"avatar\":\"\",\"nickname\":\"老王\",\"title\":\"摘苹果\",\"user_total\":\"25\"}}");
        LiveWatchActivity watch = watch("rtmp://live.example/app/s1", false).get();
        // This text from anchor u77 is not shown as chat. It starts the end-of-live page instead.
        receive("u77", "老王", "主播等会再来~");
        assertEquals("", chat(watch));
        Intent open = shadowOf(watch).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), open.getComponent().getClassName());

        Activity over = Net.open(open);
        // The page requests the stop data with id s1, the session id.
        assertEquals("s1", Net.await(server, "/lvb_buyer/lvb_stop.api").form.get("id"));
        Net.until(() -> "有25人观看了直播".equals(((TextView) over.findViewById(R.id.finish_live_viewers_tv)).getText().toString()));
        assertEquals("老王", ((TextView) over.findViewById(R.id.finish_anchor_name_tv)).getText().toString());
        ((LiveOverActivity) over).goLiveList(null);
        // goLiveList, called with a null view, is expected to return to the live list with
        // FLAG_ACTIVITY_CLEAR_TOP as the intent's only flag.
        Intent back = shadowOf(over).getNextStartedActivity();
        assertEquals(LiveListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void viewersJoiningAreAnnouncedByTheirNickname() throws Exception {
        logIn();
        server.answer("/lvb/get_nickname.api", "{\"state\":1,\"data\":{\"nickname\":\"阿美\"}}");
        LiveWatchActivity watch = watch("rtmp://live.example/app/s1", false).get();
        // A posted group event with code 1001 and "Join,u7" leads to a nickname lookup for u7. The
        // result is announced as a system message.
        de.greenrobot.event.EventBus.getDefault().post(new IMGroupMsgEvent(1001, "Join,u7"));
        assertEquals("u7", Net.await(server, "/lvb/get_nickname.api").form.get("uid"));
        Net.until(() -> chat(watch).equals("[系统消息:]：阿美进入了直播间|"));
    }

    @Test
    public void aStreamThatIsNeitherRtmpNorFlvIsNotPlayed() {
        logIn();
        // An .m3u8 address is rejected with a toast, and later messages do not reach the chat.
        LiveWatchActivity watch = watch("http://live.example/s1.m3u8", false).get();
        assertEquals("播放地址不合法，直播目前仅支持rtmp,flv播放方式!", ShadowToast.getTextOfLatestToast());
        receive("u7", "阿美", "有人吗");
        assertEquals("", chat(watch));
    }

    @Test
    public void landscapeRoomSwitchesTabsAndShowsChatAsDanmakuInFullScreen() {
        logIn();
        LiveWatchActivity watch = watch("rtmp://live.example/app/s1", true).get();
        // In landscape the portrait chat is hidden. The anchor tab shows the anchor panel and
        // hides the landscape chat; the interaction tab switches back.
        assertEquals(View.GONE, watch.findViewById(R.id.livewatch_portrait_conversation_lv).getVisibility());
        click(watch.findViewById(R.id.livewatch_land_anchor_tv));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.livewatch_land_anchor_ll).getVisibility());
        assertEquals(View.GONE, watch.findViewById(R.id.livewatch_land_conversation_lv).getVisibility());
        click(watch.findViewById(R.id.livewatch_land_interaction_tv));

        // Full screen shows the danmaku view and hides the message list.
        click(watch.findViewById(R.id.full_screen_imagebutton));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.live_danmaview).getVisibility());
        assertEquals(View.GONE, watch.findViewById(R.id.livewatch_land_message_list_ll).getVisibility());
        receive("u7", "阿美", "全屏好看");
        // Back in full screen only leaves full screen, so the screen stays and the list returns.
        watch.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(watch.isFinishing());
        assertEquals(View.VISIBLE, watch.findViewById(R.id.livewatch_land_message_list_ll).getVisibility());
        // A landscape row splits the sender, in a view starting with "阿美 ", from the message text.
        // The message received in full screen is expected in that list as 全屏好看.
        assertEquals("阿美 ", chat(watch, R.id.livewatch_land_conversation_lv, R.id.rtcroom_chat_msg_user_and_time_tv).substring(0, 3));
        assertEquals("全屏好看|", chat(watch, R.id.livewatch_land_conversation_lv, R.id.rtc_room_chat_msg_msg_tv));
    }
}
