/*
 * Tests the daily sign-in screens, IntegralSignInActivity and ActivitySignInActivity, against
 * answers set per endpoint. Opening a screen asks for the sign-in info, which fills the total, the
 * streak and the day strip. The box signs in, adds the reply's points to the total and opens the
 * card window. Turning a card there posts to the turn endpoint and leads to a reward window and
 * then a result window. setUp's card answers say whether today's card is already turned. text is
 * also used by the other tests in this package.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.comments.MyEvaluateActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily sign-in, both variants (the home grid opens them with no extras). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // One hot product listed under the sign-in panel.
        server.answer(Goods.path(ApiEndpoints.integralHotUrl), "{\"state\":1,\"hotProductList\":[{\"goods_commonid\":7,"
                + "\"goods_id\":\"70\",\"goods_name\":\"积分苹果\",\"goods_price\":\"0.00\",\"points\":\"300\",\"price\":\"20.00\","
                + "\"wholesale_price\":\"0.00\",\"product_num\":3,\"goods_storage\":9}]}");
        // Both variants start with today's card not yet turned, and one test overrides this to see
        // the turned state.
        server.answer(Goods.path(ApiEndpoints.integralCardsUrl), "{\"state\":1,\"is_turn\":0}");
        server.answer(Goods.path(ApiEndpoints.integralActivityCardsUrl), "{\"state\":1,\"is_turn\":0}");
        // What a card turn gets back.
        server.answer(Goods.path(ApiEndpoints.integralTurnCardsUrl), "{\"state\":1,\"is_turn\":1}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** Day 3 of a 7-day round, 5 points a day, 120 points, signed in today or not. */
    private <T extends Activity> T open(Class<T> screen, int signed) {
        // Defaults to day 3 of the round.
        return open(screen, signed, 3);
    }

    private <T extends Activity> T open(Class<T> screen, int signed, int days) {
        // num is the daily points, extDay the round length, daynum the days signed so far,
        // integral_now the balance and isSignin today's state.
        server.answer(Goods.path(ApiEndpoints.integralSigninUrl), "{\"state\":1,\"num\":5,\"extDay\":7,\"daynum\":" + days + ","
                + "\"integral_now\":120,\"isSignin\":" + signed + "}");
        T page = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // A total of 120 shows that the info reply has been applied.
        Net.until(() -> "120".equals(text(page, R.id.total_integral_tv)));
        return page;
    }

    static String text(Activity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    private static Dialog window(int id) {
        // Waits for an open dialog that contains the given view.
        return Net.until(() -> Goods.dialogWith(id));
    }

    /** The day strip: day n shows its points or, once signed, 已领取. */
    private static String day(Activity page, int n) {
        RecyclerView days = page.findViewById(R.id.day_rv);
        View item = Net.until(() -> days.getChildAt(n));
        // Joins the item's points and label with a bar. A signed day has no points, so it reads
        // "|已领取".
        return ((TextView) item.findViewById(R.id.item_common_tools_gv_img)).getText() + "|"
                + ((TextView) item.findViewById(R.id.item_common_tools_gv_tv)).getText();
    }

    @Test
    public void theBoxSignsInAndACardIsTurned() throws Exception {
        IntegralSignInActivity page = open(IntegralSignInActivity.class, 0);
        // daynum 3 marks items 0 to 2 as received, and item 3 offers 5 points as day 4.
        assertEquals("已连续签到3天", text(page, R.id.day_num_tv));
        assertEquals("|已领取", day(page, 2));
        assertEquals("5|第4天", day(page, 3));
        assertEquals("积分苹果", Net.until(() -> ((TextView) page.findViewById(R.id.hot_product_lv)
                .findViewById(R.id.item_hot_goods_name))).getText());

        // The sign-in reply: 5 points, no extra, day 4 reached, now signed.
        server.answer(Goods.path(ApiEndpoints.integralAddDetailUrl), "{\"state\":1,\"num\":5,\"extAmount\":0,\"nowDaynum\":4,\"isSignin\":1}");
        click(page.findViewById(R.id.box_iv));
        StandInServer.Request sign = sent(server, ApiEndpoints.integralAddDetailUrl);
        // The box sign-in sends both detailType and fromType as 1.
        assertEquals("1", sign.form.get("detailType"));
        assertEquals("1", sign.form.get("fromType"));
        // The total goes from 120 to 120 + 5 = 125, and the streak moves to 4.
        Net.until(() -> "125".equals(text(page, R.id.total_integral_tv)));
        assertEquals("已连续签到4天", text(page, R.id.day_num_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sign_in_already_tv).getVisibility());

        // the sign-in opens the cards: one turned card shows its reward and is sent
        Dialog cards = window(R.id.cards_gv);
        // The card window's title mentions the 5 points just earned.
        assertTrue(((TextView) cards.findViewById(R.id.title_tv)).getText().toString().contains("5"));
        GridView grid = cards.findViewById(R.id.cards_gv);
        // Turning the third card calls the turn endpoint, which the reward window reflects.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Dialog reward = window(R.id.get_reward_tv);
        assertTrue(((TextView) reward.findViewById(R.id.reward_tv)).getText().length() > 0);
        assertEquals("1", sent(server, ApiEndpoints.integralTurnCardsUrl).form.get("fromType"));
        click(reward.findViewById(R.id.get_reward_tv));
        Dialog result = window(R.id.cards_tip);
        assertTrue(((TextView) result.findViewById(R.id.title_tv)).getText().toString().startsWith("今日已签到,已翻牌"));
        click(result.findViewById(R.id.close_iv));

        // sharing asks for the share text and offers WeChat only
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The share text is fetched when the share icon is clicked, after the storage permissions
        // are granted.
        server.answer(Goods.path(ApiEndpoints.integralShareUrl), "{\"state\":1,\"title\":\"天天签到领积分\",\"url\":\"https://www.shop.example/s\"}");
        click(page.findViewById(R.id.share_iv));
        sent(server, ApiEndpoints.integralShareUrl);
        Dialog sheet = window(R.id.wx);
        // Only WeChat is offered, and the QQ entry is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.qq).getVisibility());
    }

    @Test
    public void theEventVariantSignsInToo() throws Exception {
        ActivitySignInActivity page = open(ActivitySignInActivity.class, 0);
        // The event variant asks its own cards endpoint on open.
        sent(server, ApiEndpoints.integralActivityCardsUrl);
        server.answer(Goods.path(ApiEndpoints.integralAddDetailUrl), "{\"state\":1,\"num\":5,\"extAmount\":10,\"nowDaynum\":4,\"isSignin\":1}");
        click(page.findViewById(R.id.box_iv));
        assertEquals("1", sent(server, ApiEndpoints.integralAddDetailUrl).form.get("detailType"));
        // extAmount 10 is added to the daily 5: 120 + 5 + 10 = 135.
        Net.until(() -> "135".equals(text(page, R.id.total_integral_tv)));
        assertNotNull(window(R.id.cards_gv));
    }

    @Test
    public void aFinishedRoundShowsEveryDayReceivedAndTheBoxShowsTheTurnedCards() throws Exception {
        server.answer(Goods.path(ApiEndpoints.integralCardsUrl), "{\"state\":1,\"is_turn\":1}");
        // Today is signed and all 7 days of the round are done.
        IntegralSignInActivity page = open(IntegralSignInActivity.class, 1, 7);
        assertEquals("|已领取", day(page, 0));
        // The first and the last of the seven days both read as received.
        assertEquals("|已领取", day(page, 6));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sign_in_already_tv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sign_in_up_tv).getVisibility());
        sent(server, ApiEndpoints.integralCardsUrl);
        // Lets pending replies finish, so the turned-card answer is applied before the box click.
        Net.settle();

        // With today signed and the card turned, the box only shows the result tip and posts no
        // sign-in.
        click(page.findViewById(R.id.box_iv));
        Dialog result = window(R.id.cards_tip);
        assertEquals(page.getString(R.string.cards_tip_result), ((TextView) result.findViewById(R.id.cards_tip)).getText().toString());
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.integralAddDetailUrl)));
    }

    @Test
    public void theBoxSignsInBeforeTheSignInInfoCameAndBackOnTheRewardSendsTheTurnOnce() throws Exception {
        // The sign-in info fails with status 500, so the page never gets a day count or total from
        // the server.
        server.answer(Goods.path(ApiEndpoints.integralSigninUrl), 500, "服务器繁忙");
        IntegralSignInActivity page = Robolectric.buildActivity(IntegralSignInActivity.class, new Intent()).setup().get();
        sent(server, ApiEndpoints.integralSigninUrl);
        Net.settle();

        server.answer(Goods.path(ApiEndpoints.integralAddDetailUrl), "{\"state\":1,\"num\":5,\"extAmount\":0,\"nowDaynum\":4,\"isSignin\":1}");
        // The box still signs in and opens the cards.
        click(page.findViewById(R.id.box_iv));
        Dialog cards = window(R.id.cards_gv);
        GridView grid = cards.findViewById(R.id.cards_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Dialog reward = window(R.id.get_reward_tv);
        sent(server, ApiEndpoints.integralTurnCardsUrl);
        ((ViewGroup) reward.findViewById(android.R.id.content)).getChildAt(0)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Pressing back on the reward window after a turn must not send a second turn request.
        Net.settle();
        assertEquals(1, Goods.count(server, Goods.path(ApiEndpoints.integralTurnCardsUrl)));
    }

    @Test
    public void aRefusedSignInSaysWhyAndTheWaysToEarnAndSpendOpenTheirScreens() throws Exception {
        IntegralSignInActivity page = open(IntegralSignInActivity.class, 0);
        // A 500 on the sign-in shows the server's message, leaves the total at 120 and opens no
        // card window.
        server.answer(Goods.path(ApiEndpoints.integralAddDetailUrl), 500, "服务器繁忙");
        click(page.findViewById(R.id.box_iv));
        Net.until(() -> "服务器繁忙".equals(Goods.toast()));
        assertEquals("120", text(page, R.id.total_integral_tv));
        assertEquals(null, Goods.dialogWith(R.id.cards_gv));

        GridView earn = page.findViewById(R.id.earn_gv);
        // The first way to earn only shows the coming-soon toast, and the second opens the user's
        // reviews.
        earn.performItemClick(earn.getChildAt(0), 0, 0);
        assertEquals(page.getString(R.string.coming_soon), Goods.toast());
        earn.performItemClick(earn.getChildAt(1), 1, 1);
        assertEquals(MyEvaluateActivity.class.getName(), next(page).getComponent().getClassName());
        GridView spend = page.findViewById(R.id.buy_gv);
        // For spending, item 0 opens the award page, item 2 opens the coupon center with type 1,
        // and get_more opens the points mall.
        spend.performItemClick(spend.getChildAt(0), 0, 0);
        assertEquals(IntegralAwardActivity.class.getName(), next(page).getComponent().getClassName());
        spend.performItemClick(spend.getChildAt(2), 2, 2);
        Intent coupons = next(page);
        assertEquals(CouponCenterActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(1, coupons.getIntExtra("type", 0));
        click(page.findViewById(R.id.get_more_tv));
        assertEquals(IntegralShoppingActivity.class.getName(), next(page).getComponent().getClassName());
    }
}
