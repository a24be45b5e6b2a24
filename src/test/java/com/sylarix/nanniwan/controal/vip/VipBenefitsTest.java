/*
 * Robolectric tests of the VIP benefit tabs and of the screens they open: the invite poster, the
 * free-goods detail and the free order confirmation. Most tests open VipProfitActivity on one tab
 * through select_tab_index and reach its content through the support fragment of the wanted type.
 * The helpers register an answer first, open the tab, wait for rows or panels and settle, so the
 * asserts read the final layout. In every answer honour_level "0" gets the 您还未开通会员 toast and "1"
 * lets the member go on, while per-item state and stock choose the button text and whether a tap
 * goes through. Copies are checked on the clipboard and refusals through the latest toast.
 */
package com.sylarix.nanniwan.controal.vip;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.setting.MineInfoActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.navigate.GoodsFreeActivity;
import com.sylarix.nanniwan.controal.order.OrderConfirmFreeActivity;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;

import com.sylarix.nanniwan.utils.DialogWindow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The VIP benefit tabs (invite, new goods free, seasonal fruit, birthday gift) and the free-goods order. */
@RunWith(RobolectricTestRunner.class)
public class VipBenefitsTest {

    /**
     * Started in setUp and stopped in tearDown, once for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The benefit tabs as the VIP home's benefit rows open them, on that tab. */
    private static VipProfitActivity tabs(int tab) {
        // Tab indexes as used here: 1 invite, 2 new goods free, 3 seasonal fruit, 4 points and 5
        // birthday gift.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipProfitActivity.class).putExtra("select_tab_index", tab);
        return Robolectric.buildActivity(VipProfitActivity.class, intent).setup().get();
    }

    /**
     * Takes the first created fragment of the type that has a view, without a visibility check, so
     * a tab that isn't selected still counts once its fragment exists.
     */
    private static View page(VipProfitActivity screen, Class<? extends Fragment> type) {
        return Net.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, and throws when nothing has been copied, which
        // fails the test.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theTipTabsShowTheirTextAndTheInviteTabCopiesTheCode() throws Exception {
        server.answer(Goods.path(ApiEndpoints.vipRecommendMoneyUrl), "{\"state\":1,\"data\":{\"invite_code\":\"INV88\"}}");
        VipProfitActivity screen = tabs(1);
        View invite = page(screen, RecommendFragment.class);
        // The invite tab asks for the recommend answer with the logged-in token.
        assertEquals(LoginHelper.TOKEN, sent(server, ApiEndpoints.vipRecommendMoneyUrl).form.get("user_token"));
        Net.until(() -> text(invite, R.id.tv_invite_code).equals("我的邀请码：INV88"));
        click(invite.findViewById(R.id.tv_copy));
        // The copy puts the bare code INV88 on the clipboard, without the "我的邀请码：" label.
        assertEquals("INV88", clip());
        assertEquals("邀请码复制成功", Goods.toast());

        assertTrue(text(page(screen, PayLessFragment.class), R.id.tv_top_tips).contains("95折"));
        ((TabLayout) screen.findViewById(R.id.main_tab)).getTabAt(4).select();
        // Tab 4 is selected first, then the points fragment's content is checked.
        assertTrue(text(page(screen, IntegralFragment.class), R.id.tv_content).contains("10倍积分"));
    }

    @Test
    public void theInvitePosterPageCopiesTheShareTextAndNeedsWeChatToShare() throws Exception {
        // An empty poster_url, so no poster picture has to load.
        server.answer(Goods.path(ApiEndpoints.vipPosterUrl), "{\"state\":1,\"poster_url\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("code", "INV88");
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        sent(server, ApiEndpoints.vipPosterUrl);
        // The invite code comes from the intent's "code" extra and shows as 邀请码INV88 in the page
        // text.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_content).contains("邀请码INV88"));

        click(screen.findViewById(R.id.tv_share));
        assertTrue(clip().contains("INV88"));
        click(Goods.dialogWith(R.id.poster_share_wx).findViewById(R.id.poster_share_wx));
        // No WeChat is installed in the test environment, so the share ends in this toast.
        assertEquals("检测到您手机未安装微信程序", Goods.toast());
    }

    /**
     * One hour after class load, in epoch seconds. It keeps the current period's goods open and is
     * the next period's start_time.
     */
    private static final long LATER = System.currentTimeMillis() / 1000 + 3600;

    /** New goods free: this period's goods in the state given, and one goods of the next period. */
    private View newFree(String level, String state) {
        return newFree(level, state, LATER);
    }

    /**
     * The "data" array is the current period (row n1, goods g1, end_time given) and the "list"
     * array is the next period (row x2, state "0"). Both go to the new-goods tab, index 2.
     */
    private View newFree(String level, String state, long endTime) {
        server.answer(Goods.path(ApiEndpoints.vipFreeNewUrl), "{\"state\":1,\"honour_level\":\"" + level + "\",\"data\":[{\"id\":\"n1\","
                + "\"goods_id\":\"g1\",\"goods_name\":\"猕猴桃\",\"goods_img\":\"\",\"goods_price\":\"39.00\",\"end_time\":\"" + endTime + "\","
                + "\"state\":\"" + state + "\"}],\"list\":[{\"id\":\"x2\",\"goods_name\":\"蓝莓\",\"goods_img\":\"\",\"goods_price\":\"59.00\","
                + "\"start_time\":\"" + LATER + "\",\"state\":\"0\"}]}");
        View page = page(tabs(2), NewFreeFragment.class);
        Net.until(() -> ((ListView) page.findViewById(R.id.lv_next_list)).getChildCount() > 0
                && ((ListView) page.findViewById(R.id.lv_today_list)).getChildCount() > 0);
        Net.settle();   // the list may be asked for again: a later answer lays the rows out anew
        return page;
    }

    private static View row(View page, int list) {
        // The first child of the list, which is the single row each answer gives.
        return ((ListView) page.findViewById(list)).getChildAt(0);
    }

    @Test
    public void aMemberTakesANewGoodsFreeAndSignsUpForTheNextOne() throws Exception {
        server.answer(Goods.path(ApiEndpoints.vipFreeNewReserveUrl), "{\"state\":1}");
        View page = newFree("1", "0");
        assertEquals("猕猴桃", text(row(page, R.id.lv_today_list), R.id.item_name));
        assertEquals("会员免费领", text(row(page, R.id.lv_today_list), R.id.item_go));

        click(row(page, R.id.lv_next_list).findViewById(R.id.item_go));
        // Reserving sends the next-period row's id x2.
        assertEquals("x2", sent(server, ApiEndpoints.vipFreeNewReserveUrl).form.get("id"));
        // Settles so the reservation's answer has updated the row before its text is read.
        Net.settle();
        assertEquals("已参与", text(row(page, R.id.lv_next_list), R.id.item_go));
        // The joined button is disabled, so a second reservation can't be sent from it.
        assertFalse(row(page, R.id.lv_next_list).findViewById(R.id.item_go).isEnabled());

        click(row(page, R.id.lv_today_list).findViewById(R.id.item_go));
        Intent detail = next((Activity) page.getContext());
        assertEquals(GoodsFreeActivity.class.getName(), detail.getComponent().getClassName());
        // Opens the detail screen from the started intent, which sends the row's id n1 and
        // goods_id g1.
        Net.open(detail);
        StandInServer.Request details = sent(server, ApiEndpoints.vipFreeDetailsUrl);
        assertEquals("n1", details.form.get("id"));
        assertEquals("g1", details.form.get("goods_id"));
    }

    @Test
    public void newGoodsAreRefusedToNonMembersAndToThoseWhoTookThisPeriods() throws Exception {
        // honour_level "0" refuses both the take and the reservation with the same toast, and no
        // reservation request is sent.
        View none = newFree("0", "0");
        click(row(none, R.id.lv_today_list).findViewById(R.id.item_go));
        assertEquals("您还未开通会员", Goods.toast());
        click(row(none, R.id.lv_next_list).findViewById(R.id.item_go));
        assertEquals("您还未开通会员", Goods.toast());
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.vipFreeNewReserveUrl)));

        // state "3" on the current goods, even for a member, gives 已领取过当期商品.
        click(row(newFree("1", "3"), R.id.lv_today_list).findViewById(R.id.item_go));
        assertEquals("已领取过当期商品", Goods.toast());
    }

    @Test
    public void aNewGoodsFreeWhoseTimeIsUpIsShownAsGoneAndDoesNotOpen() throws Exception {
        // An end_time an hour in the past turns the button to 已抢光, and a tap starts no screen.
        View page = newFree("1", "0", System.currentTimeMillis() / 1000 - 3600);
        View go = row(page, R.id.lv_today_list).findViewById(R.id.item_go);
        assertEquals("已抢光", ((TextView) go).getText().toString());
        click(go);
        assertNull(shadowOf((Activity) page.getContext()).getNextStartedActivity());
    }

    /** Seasonal fruit with the same goods in all four seasons, so the current one is always there. */
    private View season(String level, String state, String storage) {
        fruits(level, state, storage);
        View page = page(tabs(3), SeasonFragment.class);
        // Waits for the fruit request and settles, so the season panel is filled before the test
        // taps.
        sent(server, ApiEndpoints.vipFreeFruitsUrl);
        Net.settle();
        return page;
    }

    private void fruits(String level, String state, String storage) {
        StringBuilder data = new StringBuilder();
        for (int s = 1; s <= 4; s++) {
            // Each of seasons 1 to 4 gets the same id f9, goods g9, stock and state, with commas
            // only between entries.
            data.append(s > 1 ? "," : "").append("{\"id\":\"f9\",\"goods_id\":\"g9\",\"goods_img\":\"\",\"goods_storage\":\"")
                    .append(storage).append("\",\"seasons\":\"").append(s).append("\",\"state\":\"").append(state).append("\"}");
        }
        server.answer(Goods.path(ApiEndpoints.vipFreeFruitsUrl), "{\"state\":1,\"honour_level\":\"" + level + "\",\"data\":[" + data + "]}");
    }

    @Test
    public void aMemberOrdersThisSeasonsFruitFree() throws Exception {
        // Member, unclaimed, 5 in stock: the tap goes to the free order confirmation with id f9
        // and type 1.
        View page = season("1", "0", "5");
        click(page.findViewById(R.id.tv_go));
        Intent order = next((Activity) page.getContext());
        assertEquals(OrderConfirmFreeActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("f9", order.getStringExtra("id"));
        assertEquals(1, order.getIntExtra("type", 0));

        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), "{\"state\":1,\"data\":[{\"id\":\"a9\",\"area_id\":\"310\","
                + "\"receiver_name\":\"王芳\",\"receiver_mobile\":\"13800001111\",\"address_info\":\"浦东新区世纪大道1号\"}]}");
        server.answer(Goods.path(ApiEndpoints.vipShopTotalUrl), "{\"state\":1,\"data\":{\"shop_name\":\"自营店\",\"product_name\":\"赣南脐橙\","
                + "\"product_spec\":\"5斤\",\"current_price\":\"49.00\",\"product_num\":\"1\",\"total_amount\":\"49.00\"}}");
        server.answer(Goods.path(ApiEndpoints.vipAddOrderUrl), "{\"state\":1,\"pay_sn\":\"F1\"}");
        // The address, total and order answers are registered first because the confirmation asks
        // for them while it opens.
        OrderConfirmFreeActivity confirm = (OrderConfirmFreeActivity) Net.open(order);
        StandInServer.Request total = sent(server, ApiEndpoints.vipShopTotalUrl);
        assertEquals("g9", total.form.get("goods_id"));
        assertEquals("1", total.form.get("goods_num"));
        // The free price is the total_amount 49.00 shown as a deduction, "-¥49.00".
        Net.until(() -> text(confirm.getWindow().getDecorView(), R.id.tv_free_price).equals("-¥49.00"));

        // Called directly rather than through a tap.
        confirm.submitOrder(null);
        StandInServer.Request sentOrder = sent(server, ApiEndpoints.vipAddOrderUrl);
        assertEquals("0.00", sentOrder.form.get("total_amount"));
        // The whole 49.00 goes in as the discount, so total_amount is sent as 0.00 with the first
        // address, a9.
        assertEquals("49.00", sentOrder.form.get("discount_amount"));
        assertEquals("a9", sentOrder.form.get("address_id"));
        assertEquals(AllOrderActivity.class.getName(), next(confirm).getComponent().getClassName());
    }

    @Test
    public void fruitIsRefusedWhenClaimedOutOfStockOrToNonMembers() throws Exception {
        // state "1" shows 已领取 and disables the button.
        View claimed = season("1", "1", "5");
        assertEquals("已领取", text(claimed, R.id.tv_go));
        assertFalse(claimed.findViewById(R.id.tv_go).isEnabled());

        // Stock "0" is refused with 库存不足, and level "0" with the membership toast.
        click(season("1", "0", "0").findViewById(R.id.tv_go));
        assertEquals("库存不足", Goods.toast());
        click(season("0", "0", "5").findViewById(R.id.tv_go));
        assertEquals("您还未开通会员", Goods.toast());
    }

    private View birthday(String birthday, String isBirthday, String state) {
        // honour_level is fixed at "1", and the birthday, is_birthday and state values choose
        // which panel shows.
        server.answer(Goods.path(ApiEndpoints.vipBirthdayBagUrl), "{\"state\":1,\"honour_level\":\"1\",\"data\":{\"birthday\":\""
                + birthday + "\",\"is_birthday\":\"" + isBirthday + "\",\"state\":\"" + state + "\",\"image\":\"\",\"nickname\":\"小李\"}}");
        View page = page(tabs(5), BirthdayFragment.class);
        sent(server, ApiEndpoints.vipBirthdayBagUrl);
        // Either the gift panel or the default panel turning visible means the answer was applied.
        Net.until(() -> page.findViewById(R.id.rl_gift).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.rl_default).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void onTheirBirthdayAMemberClaimsTheGift() throws Exception {
        server.answer(Goods.path(ApiEndpoints.vipGetBagUrl), "{\"state\":1}");
        // On the birthday (is_birthday "1") with state "0" the gift button shows.
        View page = birthday("1990-05-01", "1", "0");
        assertEquals("小李", text(page, R.id.tv_user_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_gift).getVisibility());
        click(page.findViewById(R.id.tv_gift));
        assertEquals(LoginHelper.TOKEN, sent(server, ApiEndpoints.vipGetBagUrl).form.get("user_token"));
        // Index 1, the second birthday request, shows the tab reloads after the claim.
        sent(server, ApiEndpoints.vipBirthdayBagUrl, 1);
    }

    @Test
    public void aGiftBeingPickedIsNotClaimedAgainAndNoBirthdayAsksForOne() throws Exception {
        // state "2" means the gift is being picked, so a tap only shows the toast and sends no
        // claim.
        View picking = birthday("1990-05-01", "1", "2");
        click(picking.findViewById(R.id.tv_gift));
        assertEquals("礼包为您精心挑选中", Goods.toast());
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.vipGetBagUrl)));

        // With no birthday set, rl_tip shows. It opens the profile screen and finishes the tab
        // screen.
        View none = birthday("", "0", "0");
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_tip).getVisibility());
        click(none.findViewById(R.id.rl_tip));
        Activity host = (Activity) none.getContext();
        assertEquals(MineInfoActivity.class.getName(), next(host).getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void tappingForFruitBeforeTheSeasonsHaveComeDoesNothing() throws Exception {
        View page = page(tabs(3), SeasonFragment.class);   // no answer: the season request fails
        // The request is still waited for and settled, so the tap comes after its failure.
        sent(server, ApiEndpoints.vipFreeFruitsUrl);
        Net.settle();
        click(page.findViewById(R.id.tv_go));
        assertNull(shadowOf((Activity) page.getContext()).getNextStartedActivity());
    }

    @Test
    public void fruitRefusedOutOfStockOpensOnceTheReloadedSeasonsHaveStock() throws Exception {
        View page = season("1", "0", "0");
        click(page.findViewById(R.id.tv_go));
        assertEquals("库存不足", Goods.toast());

        // The answer with stock is registered before the reload, so the second request gets it.
        fruits("1", "0", "5");
        Activity host = (Activity) page.getContext();
        TabLayout tabs = host.findViewById(R.id.main_tab);
        // Moving to tab 2 and back to tab 3 reloads the seasons, which index 1 (the second fruit
        // request) confirms.
        tabs.getTabAt(2).select();
        tabs.getTabAt(3).select();
        sent(server, ApiEndpoints.vipFreeFruitsUrl, 1);
        Net.settle();
        click(page.findViewById(R.id.tv_go));
        assertEquals(OrderConfirmFreeActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void theInvitePosterPageStopsLoadingWhenThereIsNoPoster() throws Exception {
        server.answer(Goods.path(ApiEndpoints.vipPosterUrl), "{\"state\":1,\"poster_url\":\"\"}");
        Robolectric.buildActivity(RecommendActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)).setup();
        sent(server, ApiEndpoints.vipPosterUrl);
        Net.settle();
        // After settling, no DialogWindow is left showing, meaning the loading dialog was closed
        // even without a poster.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof DialogWindow && shown.isShowing());
        }
    }
}
