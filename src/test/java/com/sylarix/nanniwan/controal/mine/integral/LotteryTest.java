/*
 * Runs the points lottery screen IntegralAwardActivity. open queues the draw-page answer with a
 * chosen is_open flag and waits for the matching layout. start taps the start button after waiting
 * out the screen's one-second wall-clock guard. draw combines a queued draw answer, start, checks
 * on the draw request, and looper time for the wheel to stop, and returns the result dialog. The
 * tests cover a prize won and then shared, a losing draw, draws refused with states 2, 5 and 6,
 * and a closed lottery.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.setting.BindEmileOrPhone;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points lottery wheel (the sign-in pages open it with no extras). */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /**
     * Three prize levels. Level 2 has coupon_name instead of prize_name, and the prize list must
     * show that coupon name as the row's name.
     */
    static final String PRIZES = "[{\"prize_level\":1,\"prize_name\":\"电饭煲\"},{\"prize_level\":2,\"coupon_name\":\"满100减20券\"},"
            + "{\"prize_level\":3,\"prize_name\":\"苹果一箱\"}]";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // Winner list for the scrolling notice. The nickname "张小明明" must appear masked as "张**明".
        server.answer(Goods.path(ApiEndpoints.integralPrizeUserPlayUrl), "{\"state\":1,\"prizeUserPlayList\":"
                + "[{\"nickname\":\"张小明明\",\"prize_name\":\"电饭煲\",\"prize_level\":1}]}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * is_open 1 must show iv_award_tips; any other value is expected to show
     * award_time_not_begin_rl. The page always has 800 points and 3 draws left.
     */
    private IntegralAwardActivity open(int isOpen) {
        server.answer(Goods.path(ApiEndpoints.integralDrawPageUrl), "{\"state\":1,\"integral_now\":\"800\",\"is_open\":" + isOpen
                + ",\"is_limit\":\"0\",\"prize_num\":\"3\",\"prizeList\":" + PRIZES + "}");
        IntegralAwardActivity page = Robolectric.buildActivity(IntegralAwardActivity.class, new Intent()).setup().get();
        Net.until(() -> page.findViewById(isOpen == 1 ? R.id.iv_award_tips : R.id.award_time_not_begin_rl).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Taps start a second after the last tap (closer taps are ignored, by the wall clock). */
    private static void start(IntegralAwardActivity page) throws InterruptedException {
        // The guard reads the wall clock, which idling the looper does not move, so a real sleep
        // just over a second is needed. Each call adds about a second to the test.
        Thread.sleep(1001);
        click(page.findViewById(R.id.iv_start));
    }

    /** Draws and lets the wheel stop; the window it shows. */
    private Dialog draw(IntegralAwardActivity page, String answer) throws InterruptedException {
        server.answer(Goods.path(ApiEndpoints.integralPrizeDrawUrl), answer);
        start(page);
        StandInServer.Request sent = sent(server, ApiEndpoints.integralPrizeDrawUrl);
        assertEquals("8", sent.form.get("detailType"));
        assertEquals("1", sent.form.get("fromType"));
        Net.idleFor(10000);
        return Net.until(() -> Goods.dialogWith(R.id.award_get_tv));
    }

    @Test
    public void aDrawTurnsTheWheelAndTheWonPrizeOpensItsDetail() throws Exception {
        IntegralAwardActivity page = open(1);
        // SignInTest.text reads the text of the view with that id.
        assertEquals("我的积分：800", SignInTest.text(page, R.id.tv_integral));
        assertEquals("今日还可抽奖3次", SignInTest.text(page, R.id.tv_award_num));
        // rows waits for three drawn rows. The level-2 row must read "二等奖" and show the coupon
        // name.
        ListView prizes = rows(page.findViewById(R.id.lv_award), 3);
        assertEquals("二等奖", ((TextView) prizes.getChildAt(1).findViewById(R.id.tv_award_type)).getText().toString());
        assertEquals("满100减20券", ((TextView) prizes.getChildAt(1).findViewById(R.id.tv_award_name)).getText().toString());
        Net.until(() -> "恭喜张**明抽中一等奖：电饭煲".equals(SignInTest.text(page, R.id.tv_award_person)));
        // The winner notice must still be visible 3500 ms of looper time later.
        Net.idleFor(3500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_award_person).getVisibility());

        Dialog won = draw(page, "{\"state\":1,\"prize_sn\":\"PZ7\",\"prize\":{\"prize_level\":3,\"prize_name\":\"苹果一箱\","
                + "\"prize_img\":\"p.jpg\",\"start_time\":\"1500000000\",\"end_time\":\"1600000000\"}}");
        // Level 3 reads "三等奖". The start button stays disabled while the result dialog is open.
        assertEquals("恭喜您抽中三等奖", ((TextView) won.findViewById(R.id.award_type_tv)).getText().toString());
        assertEquals("苹果一箱", ((TextView) won.findViewById(R.id.award_name_tv)).getText().toString());
        assertFalse(page.findViewById(R.id.iv_start).isEnabled());
        click(won.findViewById(R.id.award_get_tv));
        Intent detail = next(page);
        assertEquals(AwardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PZ7", detail.getStringExtra("award_sn"));
        // The default of true means this passes only if the is_coupon extra is present and false.
        assertFalse(detail.getBooleanExtra("is_coupon", true));
        // Leaving through the dialog enables the start button again.
        assertTrue(page.findViewById(R.id.iv_start).isEnabled());

        // sharing reports the share and asks for the share text
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server.answer(Goods.path(ApiEndpoints.integralPrizeShareSuccessUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.integralPrizeShareUrl), "{\"state\":1,\"title\":\"积分抽大奖\"}");
        click(page.findViewById(R.id.iv_share));
        assertEquals("1", sent(server, ApiEndpoints.integralPrizeShareSuccessUrl).form.get("is_success"));
        sent(server, ApiEndpoints.integralPrizeShareUrl);
        assertTrue(Net.until(() -> Goods.dialogWith(R.id.wx)).isShowing());
    }

    @Test
    public void aDrawWithoutAPrizeThanksAndRefusedDrawsSayWhy() throws Exception {
        IntegralAwardActivity page = open(1);
        // An empty prize_sn counts as no prize, and the dialog title must be the unlucky string.
        Dialog lost = draw(page, "{\"state\":1,\"prize_sn\":\"\"}");
        assertEquals(page.getString(R.string.unlucky), ((TextView) lost.findViewById(R.id.award_type_tv)).getText().toString());
        click(lost.findViewById(R.id.close_iv));

        // not enough points; a phone to bind first (the tip's button opens the binding)
        server.answer(Goods.path(ApiEndpoints.integralPrizeDrawUrl), "{\"state\":2,\"info\":\"积分不足\"}");
        start(page);
        // Answer state 2 must show the award_tip_integral_not_enough tip.
        Dialog tip = Net.until(() -> Goods.dialogWith(R.id.award_tip_tv));
        assertEquals(page.getString(R.string.award_tip_integral_not_enough), ((TextView) tip.findViewById(R.id.award_tip_tv)).getText().toString());
        click(tip.findViewById(R.id.cancel_tv));

        server.answer(Goods.path(ApiEndpoints.integralPrizeDrawUrl), "{\"state\":5,\"info\":\"未绑定手机\"}");
        start(page);
        // The earlier tip dialog can still be found, so the condition waits for a different dialog
        // holding award_tip_tv; null keeps it waiting.
        Dialog bind = Net.until(() -> Goods.dialogWith(R.id.award_tip_tv) != tip ? Goods.dialogWith(R.id.award_tip_tv) : null);
        assertEquals(page.getString(R.string.award_tip_bind_phone), ((TextView) bind.findViewById(R.id.award_tip_tv)).getText().toString());
        // The bind tip's go button must open BindEmileOrPhone.
        click(bind.findViewById(R.id.go_tv));
        assertEquals(BindEmileOrPhone.class.getName(), next(page).getComponent().getClassName());

        // state 6: the draw has closed
        server.answer(Goods.path(ApiEndpoints.integralPrizeDrawUrl), "{\"state\":6,\"info\":\"活动已结束\"}");
        // State 6 must switch the screen to the not-begun layout and disable start.
        start(page);
        Net.until(() -> page.findViewById(R.id.award_time_not_begin_rl).getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.iv_start).isEnabled());
    }

    @Test
    public void aClosedDrawShowsItsNoticeAndCannotStart() throws Exception {
        // With is_open 0, start and share are disabled and the tips image stays hidden.
        IntegralAwardActivity page = open(0);
        assertFalse(page.findViewById(R.id.iv_start).isEnabled());
        assertFalse(page.findViewById(R.id.iv_share).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.iv_award_tips).getVisibility());
    }
}
