/*
 * Robolectric tests that open the micro shop screens (fans, earnings, reward details and a fan's
 * orders) against a local server, then check the form fields each screen sent and the text it laid
 * out. setUp logs in and registers the fans-count and earnings answers that several screens read,
 * and each test adds its own answers before opening a screen, since the first request goes out
 * during setup(). Fans lists page: ten rows ask for the next page and two rows end the list, while
 * a failed page is asked for again. Waits go through Net.until, because answers arrive after the
 * screen is built.
 */
package com.sylarix.nanniwan.controal.vip;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.SellerOrderActivity;
import com.sylarix.nanniwan.controal.seller.myaccount.balance.SellerBalanceDetailsActivity;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The micro shop's fans, its earnings and rewards, and the orders they come from. */
@RunWith(RobolectricTestRunner.class)
public class MicroShopTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so answers registered in one test don't
     * reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        // The counts 3 and 9 come back as the fans tip "您共有3位直属粉丝" and the "共9人" in the tips
        // dialog.
        server.answer(Goods.path(ApiEndpoints.microshopFansPercentUrl), "{\"state\":1,\"data\":{\"direct_fans\":\"3\",\"recommend_fans\":\"9\"}}");
        // earnings 320.00 and amount 88.00 come back on the earnings screen as tv_earnings and as
        // "账户余额(元): 88.00".
        server.answer(Goods.path(ApiEndpoints.microshopEarningsUrl), "{\"state\":1,\"data\":{\"earnings\":\"320.00\",\"amount\":\"88.00\"}}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * Copies the extras into an explicit intent for the screen and runs it through Robolectric's
     * setup(), so the screen is created, started and resumed before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    /**
     * Throws if the id is missing or isn't a TextView, which fails the test on the spot instead of
     * comparing against nothing.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** n fans from the given number on, in the stand-in's answer shape. */
    private static String fans(int from, int n) {
        // The entries are numbered from `from`, so fans(11, 2) gives u11 and u12 with nicknames
        // 粉丝11 and 粉丝12.
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + n; i++) {
            // A comma goes before every entry except the first, which keeps the JSON array valid
            // for any n, including 1.
            list.append(i > from ? "," : "").append("{\"uid\":\"u").append(i).append("\",\"image\":\"\",\"nickname\":\"粉丝")
                    .append(i).append("\",\"earnings\":\"5.00\"}");
        }
        // The total "fans" is fixed at 12 whatever n is, and the first row's tv_fans_num shows
        // this 12.
        return "{\"state\":1,\"data\":{\"fans\":12,\"list\":[" + list + "]}}";
    }

    /** The fans list of the page shown, once it has rows. */
    private static View fansPage(FansActivity screen, int tab) {
        // Looks only at a FansFragment the user can see whose list has more than one child, so a
        // tab that isn't shown, or one still empty, is skipped until the rows are laid out.
        return Net.until(() -> {
            for (Fragment f : screen.getFragmentManager().getFragments()) {
                if (f instanceof FansFragment && f.getUserVisibleHint() && f.getView() != null
                        && ((ListView) f.getView().findViewById(R.id.lv_list)).getChildCount() > 1) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    @Test
    public void directFansShowWithTheirCountAndOneOpensTheirOrders() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), fans(1, 2));
        // Tab index 1 is the direct-fans tab, and its request carries type "1", as the asserts
        // below check.
        FansActivity screen = open(FansActivity.class, new Intent().putExtra("select_tab_index", 1));
        View page = fansPage(screen, 1);
        // Each request is read back by its URL. The index-less form is the first request to that
        // URL, the page-1 load.
        StandInServer.Request list = sent(server, ApiEndpoints.microshopFansUrl);
        assertEquals("1", list.form.get("type"));
        assertEquals("1", list.form.get("page"));
        assertEquals(LoginHelper.TOKEN, list.form.get("user_token"));
        // The tip comes from the separate fans-count answer, which can land after the list, so it
        // is waited for and not asserted at once.
        Net.until(() -> text(page, R.id.tv_fans_tip).equals("您共有3位直属粉丝"));
        View row = ((ListView) page.findViewById(R.id.lv_list)).getChildAt(0);
        assertEquals("直属粉丝", text(row, R.id.tv_fans_type));
        assertEquals("12", text(row, R.id.tv_fans_num));
        assertEquals("累计贡献提成:5.00元", text(row, R.id.item_fans_money));

        click(row.findViewById(R.id.rl_view));
        Intent orders = next(screen);
        // The getBooleanExtra default of false means the assertTrue below only passes if the
        // screen put the extra in.
        assertEquals(SellerOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("is_fans_order", false));
        assertEquals("u1", orders.getStringExtra("fans_uid"));

        click(screen.findViewById(R.id.iv_tips));
        // The tips dialog is found by its OK button, and its content carries the recommend_fans
        // count from setUp.
        assertTrue(text(Goods.dialogWith(R.id.tv_ok).getWindow().getDecorView(), R.id.tv_content).contains("共9人"));
    }

    @Test
    public void aFullPageOfFansAsksForTheNextOneAndAShortPageEndsTheList() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), fans(1, 10));
        FansActivity screen = open(FansActivity.class, new Intent());
        LoadMoreListView list = fansPage(screen, 0).findViewById(R.id.lv_list);
        // The next-page answer is registered before the scroll so the load-more request gets the
        // two-row page.
        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), fans(11, 2));
        scrollToEnd(list);
        // Index 1 is the second fans request, which must ask for page 2 after a full first page.
        assertEquals("2", sent(server, ApiEndpoints.microshopFansUrl, 1).form.get("page"));
        // Footers are left out of the count, so 10 rows from page 1 plus 2 from page 2 make 12.
        Net.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);

        scrollToEnd(list);
        // Idles so that any wrongly started third request would have time to be recorded before
        // the count is checked.
        Net.idleFor(500);
        // Still two requests: the short second page ended the list, so the second scroll asks for
        // nothing.
        assertEquals(2, Goods.count(server, Goods.path(ApiEndpoints.microshopFansUrl)));
    }

    @Test
    public void noFansShowsTheEmptyNote() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), "{\"state\":1,\"data\":{\"fans\":0,\"list\":[]}}");
        // Tab 2 is used here, and with an empty list and fans 0 the visible fragment's view_empty
        // must turn visible.
        FansActivity screen = open(FansActivity.class, new Intent().putExtra("select_tab_index", 2));
        sent(server, ApiEndpoints.microshopFansUrl);
        Net.until(() -> {
            for (Fragment f : screen.getFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.view_empty).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void scrollToEnd(LoadMoreListView list) {
        // Selects the last data row: with 10 rows and one footer the adapter holds 11, so the
        // position is 11 - 1 - 1 = 9.
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        // Idles so the selection is laid out before the scroll state is reported.
        shadowOf(Looper.getMainLooper()).idle();
        // No real fling happens under Robolectric, so the idle scroll state is fired by hand to
        // reach the list's end-of-list handling.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Idles again to run whatever that callback posted, such as the next-page request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void earningsShowPerTabAndTheDetailsOpenTheOrdersRewardsAndWithdrawals() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopBrokerageUrl), "{\"state\":1,\"data\":{\"last_month_accounts\":\"150.00\","
                + "\"month_estimate\":\"60.00\",\"today_order\":\"2\",\"today_estimate\":\"8.00\",\"yesterday_order\":\"1\",\"yesterday_estimate\":\"3.00\"}}");
        server.answer(Goods.path(ApiEndpoints.microshopPercentageUrl), "{\"state\":1,\"data\":{\"percentage\":\"40.00\",\"estimate\":\"12.00\","
                + "\"today_direct\":\"1.50\",\"today_recommend\":\"0.50\",\"yesterday_direct\":\"2.00\",\"yesterday_recommend\":\"1.00\"}}");
        server.answer(Goods.path(ApiEndpoints.microshopRewardUrl), "{\"state\":1,\"data\":{\"settlement\":\"30.00\",\"estimate\":\"10.00\","
                + "\"today\":{\"nu_award\":\"5.00\",\"cultivate_award\":\"0\",\"manage_award\":\"0\",\"other_award\":\"1.00\"},"
                + "\"yesterday\":{\"nu_award\":\"0\",\"cultivate_award\":\"2.00\",\"manage_award\":\"0\",\"other_award\":\"0\"}}}");
        // Tab index 1 opens the brokerage view: tv_one_left shows last_month_accounts 150.00 and
        // tv_two_right shows today_estimate 8.00.
        ProfitActivity screen = open(ProfitActivity.class, new Intent().putExtra("select_tab_index", 1));
        View root = screen.getWindow().getDecorView();
        Net.until(() -> text(root, R.id.tv_account).equals("账户余额(元): 88.00") && text(root, R.id.tv_two_right).equals("8.00"));
        assertEquals("320.00", text(root, R.id.tv_earnings));
        assertEquals("150.00", text(root, R.id.tv_one_left));
        click(screen.findViewById(R.id.rl_micro_brokerage_detail));
        // A default of true makes this pass only if the screen sets is_fans_order to false on
        // purpose.
        assertEquals(false, next(screen).getBooleanExtra("is_fans_order", true));

        click(screen.findViewById(R.id.tv_fans_tab));
        // The fans tab shows the percentage answer, so tv_one_left turns to its "percentage"
        // 40.00.
        Net.until(() -> text(root, R.id.tv_one_left).equals("40.00"));
        assertEquals("直属粉丝贡献", text(root, R.id.tv_pay_num));
        click(screen.findViewById(R.id.rl_micro_brokerage_detail));
        Intent fansOrders = next(screen);
        assertEquals(SellerOrderActivity.class.getName(), fansOrders.getComponent().getClassName());
        assertTrue(fansOrders.getBooleanExtra("is_fans_order", false));

        click(screen.findViewById(R.id.tv_reward_tab));
        // The reward tab shows today's nu_award 5.00 and yesterday's cultivate_award 2.00, and
        // ll_type_2 is shown while ll_type_1 is hidden.
        Net.until(() -> text(root, R.id.tv_one_new_reward).equals("5.00"));
        assertEquals("2.00", text(root, R.id.tv_two_train_reward));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_type_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_type_1).getVisibility());
        click(screen.findViewById(R.id.tv_settlement_commission));
        assertEquals("上个月进入您账户的奖励", text(Goods.dialogWith(R.id.tv_ok).getWindow().getDecorView(), R.id.tv_content));
        click(screen.findViewById(R.id.rl_micro_brokerage_detail));
        assertEquals(RewardDetailActivity.class.getName(), next(screen).getComponent().getClassName());

        click(screen.findViewById(R.id.rl_withdrawals_record));
        Intent withdrawals = next(screen);
        assertEquals(SellerBalanceDetailsActivity.class.getName(), withdrawals.getComponent().getClassName());
        // Withdrawals open the balance details with shop_type "1" and type "101".
        assertEquals("1", withdrawals.getStringExtra("shop_type"));
        assertEquals("101", withdrawals.getStringExtra("type"));
    }

    @Test
    public void rewardDetailsListTheFirstTypesRewards() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopRewardDetailUrl), "{\"state\":1,\"data\":[{\"title\":\"邀请好友开通会员\","
                + "\"amount\":\"5.00\",\"add_time\":\"1700049600\"}]}");
        RewardDetailActivity screen = open(RewardDetailActivity.class, new Intent());
        StandInServer.Request sentList = sent(server, ApiEndpoints.microshopRewardDetailUrl);
        // The first page asks for the first reward type with a page size of 10.
        assertEquals("1", sentList.form.get("type"));
        assertEquals("10", sentList.form.get("pagesize"));
        ListView list = Net.until(() -> {
            for (Fragment f : screen.getFragmentManager().getFragments()) {
                // More than one child is waited for, as in fansPage, before the first row is read.
                if (f.getUserVisibleHint() && f.getView() != null && ((ListView) f.getView().findViewById(R.id.lv_list)).getChildCount() > 1) {
                    return (ListView) f.getView().findViewById(R.id.lv_list);
                }
            }
            return null;
        });
        View row = list.getChildAt(0);
        assertEquals("邀请好友开通会员", text(row, R.id.item_title));
        // The amount 5.00 is shown with the "奖励：¥" prefix.
        assertEquals("奖励：¥5.00", text(row, R.id.item_reward));
        assertEquals("2023-11-15", text(row, R.id.item_time));
    }

    @Test
    public void aFansOrdersShowTheGoodsAndTheCommissionTheyEarn() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopWtOrderListUrl), "{\"state\":1,\"data\":[{\"order_state\":\"1\",\"total_num\":\"2\","
                + "\"total_profit\":\"6.00\",\"order_list\":[{\"nickname\":\"粉丝1\",\"create_at\":\"1700049600\",\"order_goods_img\":\"\","
                + "\"order_goods_name\":\"赣南脐橙\",\"order_goods_spec\":\"5斤\",\"product_price\":\"30.00\",\"product_num\":\"2\",\"profit\":\"6.00\"}]}]}");
        // Opened as a fan's orders: is_fans_order true and fans_uid u1, which are sent on as "1"
        // and "u1".
        SellerOrderActivity screen = open(SellerOrderActivity.class, new Intent().putExtra("is_fans_order", true).putExtra("fans_uid", "u1"));
        StandInServer.Request sentList = sent(server, ApiEndpoints.microshopWtOrderListUrl);
        assertEquals("u1", sentList.form.get("fans_uid"));
        assertEquals("1", sentList.form.get("is_fans_order"));
        ListView list = screen.findViewById(R.id.lv_list);
        Net.until(() -> list.getChildCount() > 1);
        View row = list.getChildAt(0);
        assertEquals("买家：粉丝1", text(row, R.id.item_buyer_name));
        assertEquals("总佣金: ¥6.00", text(row, R.id.item_order_goods_brokerage_total));
        // An order_state of "1" is shown as 已结算.
        assertEquals("已结算", text(row, R.id.item_order_goods_type));
        assertEquals("预估佣金 ¥6.00", text(row, R.id.item_order_goods_brokerage));
    }

    @Test
    public void aFailedLoadMoreOfFansAsksForTheSamePageAgain() throws Exception {
        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), fans(1, 10));
        FansActivity screen = open(FansActivity.class, new Intent());
        LoadMoreListView list = fansPage(screen, 0).findViewById(R.id.lv_list);
        // A state of 0 makes the load-more fail.
        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), "{\"state\":0,\"msg\":\"系统繁忙\"}");
        scrollToEnd(list);
        // Index 1 is the failed page-2 request.
        sent(server, ApiEndpoints.microshopFansUrl, 1);
        // Lets the failure's handling finish before the list is scrolled again.
        Net.settle();

        server.answer(Goods.path(ApiEndpoints.microshopFansUrl), fans(11, 2));
        scrollToEnd(list);
        // The retry is the third request, and it again asks for page 2, since the failed page was
        // not counted as loaded.
        assertEquals("2", sent(server, ApiEndpoints.microshopFansUrl, 2).form.get("page"));
    }

    @Test
    public void earningsOpenedWithoutATabShowTheMicroShopsCommission() throws Exception {
        // With no tab extra only the brokerage is asked for, so no reward request is made and the
        // micro shop's commission label is shown.
        ProfitActivity screen = open(ProfitActivity.class, new Intent());
        sent(server, ApiEndpoints.microshopBrokerageUrl);
        Net.settle();
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.microshopRewardUrl)));
        assertEquals(screen.getString(R.string.micro_brokerage_detail), text(screen.getWindow().getDecorView(), R.id.tv_micro_brokerage_detail));
    }
}
