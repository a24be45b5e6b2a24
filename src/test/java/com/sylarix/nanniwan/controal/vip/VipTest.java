/*
 * Drives the VIP home and the VIP purchase flow under Robolectric against a StandInServer. Each
 * test gives the server canned JSON answers before building the screen that will ask for them.
 * setUp starts the server, logs in and answers the microshop state request. The vip helper answers
 * the VIP index with a user whose level, expiry state and coupon claim flag are chosen per test,
 * then waits until the coupon list has a row. Tests then click views, read the requests the
 * screens sent through Checkout.sent or Goods.count, and follow the started intents with
 * Checkout.next or Net.open into the next screen.
 */
package com.sylarix.nanniwan.controal.vip;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.pay.AliPayResultActivity;
import com.sylarix.nanniwan.controal.pay.PayVipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP home (opened from the home grid) and buying or renewing VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // Registered before any test builds a screen, so the state request made by the VIP home
        // finds an answer; the first test checks that this request carried type weitao.
        server.answer(Goods.path(ApiEndpoints.microshopStateUrl), "{\"state\":1,\"user_state\":\"2\"}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The VIP home for a user of that level and expiry state, with one coupon of 10 off from 100. */
    private VipActivity vip(String level, String expireState, String isContinue) {
        // The answer must be in place before buildActivity below, because the screen asks for the
        // index while it is being set up; calling vip again gives a new answer, which lets one
        // test build three homes for different users.
        server.answer(Goods.path(ApiEndpoints.vipUserIndexUrl), "{\"state\":1,\"userinfo\":{\"honour_level\":\"" + level + "\","
                + "\"give_score\":\"300\",\"save_money\":\"45.50\",\"expire_time\":\"2030-06-30\",\"expire_state\":\"" + expireState + "\","
                + "\"invite_code\":\"INV88\",\"nickname\":\"小李\",\"image\":\"\"},\"fans_info\":{\"redirect_fans\":\"3\","
                + "\"recommend_fans\":\"7\",\"reward_income\":\"20.00\",\"earnings\":\"5.00\",\"estimate\":\"12.00\"},"
                + "\"couponinfo\":[{\"id\":\"31\",\"receive_state\":\"2\",\"rule\":\"0\",\"minus_amount\":\"10.00\","
                + "\"coupon_amount\":\"100.00\",\"is_continue\":\"" + isContinue + "\",\"store_id\":\"400\",\"range_type\":\"0\"}]}");
        VipActivity screen = Robolectric.buildActivity(VipActivity.class).setup().get();
        // setup returns before the index answer is shown, so this waits for the first coupon row;
        // every caller then reads row 0 through coupon.
        Net.until(() -> ((RecyclerView) screen.findViewById(R.id.coupon_recv)).getChildCount() > 0);
        return screen;
    }

    private static View coupon(VipActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.coupon_recv)).getChildAt(0).findViewById(R.id.rl_coupon);
    }

    private static String text(VipActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSeesTheirStatusFansAndEarningsAndClaimsACoupon() throws Exception {
        server.answer(Goods.path(ApiEndpoints.couponGetUrl), "{\"state\":1}");
        VipActivity screen = vip("1", "0", "1");

        assertEquals("我的邀请码：INV88", text(screen, R.id.tv_user_invite));
        assertEquals("2030-06-30到期", text(screen, R.id.tv_vip_end_time));
        assertEquals("3", text(screen, R.id.tv_fans_direct));
        assertEquals("20.00", text(screen, R.id.tv_reward));
        // coupon_amount 100.00 is shown as 满100可用, with the decimals dropped; the label is looked
        // up from the root view, so the first tv_bottom_price in the window is read.
        assertEquals("满100可用", ((TextView) coupon(screen).getRootView().findViewById(R.id.tv_bottom_price)).getText().toString());
        assertEquals("weitao", sent(server, ApiEndpoints.microshopStateUrl).form.get("type"));
        Net.until(() -> screen.findViewById(R.id.iv_super_vip).getVisibility() == View.VISIBLE);

        click(coupon(screen));
        // honour_level 1, expire_state 0 and is_continue 1 let the claim go out, and it carries
        // the coupon id 31 from the index answer.
        assertEquals("31", sent(server, ApiEndpoints.couponGetUrl).form.get("coupon_id"));
        Net.settle();
        assertEquals("领取成功", Goods.toast());
        // Index 1 is the second request for the VIP index, so the test expects a successful claim
        // to load the home again.
        sent(server, ApiEndpoints.vipUserIndexUrl, 1);

        click(screen.findViewById(R.id.tv_vip_open));
        // A current member who clicks the open button gets the vip_xufei_tip string as a toast.
        assertEquals(screen.getString(R.string.vip_xufei_tip), Goods.toast());
        click(screen.findViewById(R.id.ll_fans_recommend));
        Intent fans = next(screen);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so the value 2 proves the fans screen is told which
        // tab to select.
        assertEquals(2, fans.getIntExtra("select_tab_index", 0));
    }

    @Test
    public void couponsAreRefusedToNonMembersExpiredMembersAndThoseWhoTookOne() throws Exception {
        VipActivity none = vip("0", "0", "1");
        assertEquals(View.GONE, none.findViewById(R.id.rl_top).getVisibility());
        assertEquals("立即开通", text(none, R.id.tv_vip_open));
        click(coupon(none));
        // The coupon click is refused for a non-member, and the expired member below gets the same
        // toast.
        assertEquals("您还未开通会员", Goods.toast());

        VipActivity expired = vip("2", "1", "1");
        assertEquals("会员已过期", text(expired, R.id.tv_vip_end_time));
        click(coupon(expired));
        assertEquals("您还未开通会员", Goods.toast());

        // A current member whose coupon has is_continue 0 is told the coupon was already taken.
        click(coupon(vip("1", "0", "0")));
        assertEquals("您已领取过该优惠券", Goods.toast());
        // None of the three refusals sent a claim request, so each check happens before anything
        // reaches the server.
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.couponGetUrl)));
    }

    @Test
    public void theBenefitListUnfoldsAndARowOpensItsTab() throws Exception {
        VipActivity screen = vip("1", "0", "1");
        ListView rows = screen.findViewById(R.id.iv_list);
        // Four benefit rows show while the list is folded, and the label counts the five hidden
        // ones: 4 + 5 = 9 once unfolded.
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("展开剩余5项特权", text(screen, R.id.tv_load_more));

        click(screen.findViewById(R.id.tv_load_more));
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals("收起5项特权", text(screen, R.id.tv_load_more));

        // getView builds a fresh row outside the list, so clicking it can only work through a
        // listener the adapter sets on the row itself; row 3 opens tab 3.
        View row = rows.getAdapter().getView(3, null, rows);
        click(row);
        Intent tab = next(screen);
        assertEquals(VipProfitActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(3, tab.getIntExtra("select_tab_index", 0));
        assertFalse(rows.getAdapter().getView(6, null, rows).isEnabled());
    }

    @Test
    public void aNonMemberBuysVipWithAnInviteCodeAndPaysUnpaidByAlipay() throws Exception {
        VipActivity home = vip("0", "0", "1");
        click(home.findViewById(R.id.tv_vip_open));
        Intent buy = next(home);
        // type 0 marks a first purchase; the renewal in the last test uses type 1 and hides the
        // invite field.
        assertEquals("0", buy.getStringExtra("type"));

        // code_state 2 is the answer that lets the order go on to the cashier; code_state 0 and 1
        // are refused in the next test.
        server.answer(Goods.path(ApiEndpoints.vipPayUrl), "{\"state\":1,\"code_state\":2,\"pay_sn\":\"V900\",\"total_amount\":\"199.00\"}");
        VipBuyActivity screen = (VipBuyActivity) Net.open(buy);
        assertEquals("开通会员", ((TextView) screen.findViewById(R.id.common_navigation_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_invite).getVisibility());
        ((TextView) screen.findViewById(R.id.et_invite_code)).setText("INV88");
        click(screen.findViewById(R.id.tv_pay));
        StandInServer.Request order = sent(server, ApiEndpoints.vipPayUrl);
        assertEquals("INV88", order.form.get("invite_code"));
        // The order carries the typed invite code and the amount as 199, with no decimals.
        assertEquals("199", order.form.get("total_amount"));

        Intent cashier = next(screen);
        assertEquals(PayVipActivity.class.getName(), cashier.getComponent().getClassName());
        server.answer(Goods.path(ApiEndpoints.alipayVipPayUrl), "{\"state\":1,\"data\":\"app_id=1&biz_content=x&sign=y\"}");
        PayVipActivity pay = (PayVipActivity) Net.open(cashier);
        assertEquals("￥199.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        click(pay.findViewById(R.id.cb_alipay));
        // pay is called directly with a null view after Alipay is ticked, and the request it sends
        // carries the pay_sn V900 from the buy screen's answer.
        pay.pay(null);
        assertEquals("V900", sent(server, ApiEndpoints.alipayVipPayUrl).form.get("pay_sn"));
        Intent result = next(pay);
        assertEquals(AliPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen must receive pay_state 1; the default of 0 would fail this check.
        assertEquals(1, result.getIntExtra("pay_state", 0));
    }

    @Test
    public void aBadOrUsedUpInviteCodeIsRefusedAndARenewalSendsNoCode() throws Exception {
        // Built directly with type 0, so the buy screen is tested without going through the VIP
        // home.
        VipBuyActivity buy = Robolectric.buildActivity(VipBuyActivity.class, new Intent().putExtra("type", "0")).setup().get();
        ((TextView) buy.findViewById(R.id.et_invite_code)).setText("BAD");
        server.answer(Goods.path(ApiEndpoints.vipPayUrl), "{\"state\":1,\"code_state\":0}");
        click(buy.findViewById(R.id.tv_pay));
        // Net.until polls because the toast appears only after the answer is handled; code_state 0
        // and 1 each give a different refusal.
        Net.until(() -> Goods.toast().equals("邀请码错误"));
        server.answer(Goods.path(ApiEndpoints.vipPayUrl), "{\"state\":1,\"code_state\":1}");
        click(buy.findViewById(R.id.tv_pay));
        Net.until(() -> Goods.toast().equals("邀请码已失效"));

        VipBuyActivity renew = Robolectric.buildActivity(VipBuyActivity.class, new Intent().putExtra("type", "1")).setup().get();
        assertEquals("会员续费", ((TextView) renew.findViewById(R.id.common_navigation_title)).getText().toString());
        assertEquals(View.GONE, renew.findViewById(R.id.ll_invite).getVisibility());
        click(renew.findViewById(R.id.tv_pay));
        // Index 2 is the third vipPayUrl request of this test, the renewal's, after the two
        // refused ones, and it must have no invite_code key at all.
        assertFalse(sent(server, ApiEndpoints.vipPayUrl, 2).form.containsKey("invite_code"));
    }
}
