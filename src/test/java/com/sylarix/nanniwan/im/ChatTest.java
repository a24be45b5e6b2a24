/*
 * Exercises ChatActivity under Robolectric with the Tencent IM manager. A chat is opened from the
 * home menu, from a goods bundle or through ChatActivity.navToChat. Text goes out through send,
 * and the user's bubbles are read back through sent; both helpers are static so MessagesTest can
 * reuse them. Tests idle the main looper after building screens, changing IM login or sending, so
 * queued callbacks run before the views are checked.
 */
package com.sylarix.nanniwan.im;

import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.index.IndexTest;
import com.sylarix.nanniwan.im.imbeans.ImGoodsInfoBean;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Chat with a shop or the platform's service over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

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
     * Types the text and clicks send, so the screen's own checks for empty text and IM login still
     * run.
     */
    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(text);
        click(chat.findViewById(R.id.chat_send_tv));
    }

    /** The texts of the conversation's bubbles on the user's side. */
    static String sent(ChatActivity chat) {
        // Builds each row through the adapter instead of reading the list's children, so rows that
        // are not laid out still count; each visible right-side bubble adds its text and a '|',
        // giving 一|二| for two sent texts and an empty string for none.
        ListView list = (ListView) chat.findViewById(R.id.chat_message_lv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView right = (TextView) row.findViewById(R.id.item_chat_right_tv);
            if (right.getVisibility() == View.VISIBLE) {
                sb.append(right.getText()).append('|');
            }
        }
        return sb.toString();
    }

    @Test
    public void serviceChatFromTheHomeMenuShowsWhatTheUserSent() throws Exception {
        IndexTest.logIn();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Idling runs the queued IM login, which the next line expects to have made u42 the
        // logged-in user.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u42", TIMManager.getInstance().getLoginUser());

        click(index.findViewById(R.id.index_navigation_iv));
        ListView menu = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.window_index_lv);
        // Item 0 of the home menu opens the service chat, and its intent is taken from the
        // activities the home started.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(index).getNextStartedActivity();
        ChatActivity chat = (ChatActivity) Net.open(open);

        assertEquals("青禾平台", ((TextView) chat.findViewById(R.id.common_navigation_title)).getText().toString());
        // With no goods passed, the goods card row stays hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_card_ll).getVisibility());
        send(chat, "有机苹果什么时候到货？");

        assertEquals("有机苹果什么时候到货？|", sent(chat));
        // After a send, the input box is empty again.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_et)).getText().toString());
    }

    @Test
    public void goodsCardPassedByTheGoodsPageIsSentAsACard() throws Exception {
        IndexTest.logIn();
        // IM is logged in directly, since no home screen is built in this test.
        TIMManager.getInstance().login("u42", "sig", null);
        ImGoodsInfoBean goods = new ImGoodsInfoBean();
        goods.setGoods_name("赣南脐橙");
        goods.setGoods_image("");
        goods.setType("100");
        goods.setGoods_price("9.90");
        goods.setGoods_descp("");
        Bundle bundle = new Bundle();
        bundle.putString("identify", "shop7");
        bundle.putSerializable("type", TIMConversationType.C2C);
        bundle.putString("faceUrl", "");
        bundle.putInt("fromType", 1);
        // The screen reads everything from one bundle extra; fromType 1 with goodsInfo shows the
        // card, with price 9.90 shown as ¥9.90.
        bundle.putSerializable("goodsInfo", goods);
        bundle.putString("shopName", "果园小铺");
        bundle.putString("shop_id", "7");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("¥9.90", ((TextView) chat.findViewById(R.id.chat_card_price_tv)).getText().toString());
        click(chat.findViewById(R.id.chat_card_send_tv));

        // A sent goods card appears among the bubbles as [商品] followed by the goods name.
        assertEquals("[商品]赣南脐橙|", sent(chat));
    }

    @Test
    public void emptyTextIsRefusedAndNothingIsShownWhileIMIsLoggedOut() throws Exception {
        TIMManager.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.navToChat(caller, "1", "青禾平台", "", TIMConversationType.C2C, 2, "400");
        ChatActivity chat = (ChatActivity) Net.open(shadowOf(caller).getNextStartedActivity());

        // Whitespace-only text counts as empty and gets the chat_content_cant_be_null toast, while
        // real text sent with IM logged out gets chat_send_failed and adds no bubble.
        send(chat, "  ");
        assertEquals(chat.getString(R.string.chat_content_cant_be_null), ShadowToast.getTextOfLatestToast());
        send(chat, "在吗");
        assertEquals(chat.getString(R.string.chat_send_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", sent(chat));
    }

    @Test
    public void aChatOpenedAgainShowsItsHistoryOldestFirst() throws Exception {
        IndexTest.logIn();
        TIMManager.getInstance().login("u42", "sig", null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.navToChat(caller, "shop5", "果园小铺", "", TIMConversationType.C2C, 2, "5");
        Intent open = shadowOf(caller).getNextStartedActivity();
        ChatActivity chat = (ChatActivity) Net.open(open);
        send(chat, "一");
        send(chat, "二");
        shadowOf(Looper.getMainLooper()).idle();

        // Opening the same intent again builds a new screen, which must load the two earlier
        // messages in the order they were sent.
        assertEquals("一|二|", sent((ChatActivity) Net.open(open)));
    }
}
