/*
 * Tests the prize side of the points lottery: the silk bag screen's second pager page lists won
 * prizes, and tapping one opens the award detail. A goods prize first needs a delivery address,
 * taken from the order address answer, and claiming it posts that address. A coupon prize skips
 * the address and leads to the goods range it covers. ADDRESS also serves PointsMallTest as the
 * default address.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My prizes (the lottery's tips icon opens them) and claiming a goods prize with an address. */
@RunWith(RobolectricTestRunner.class)
public class PrizesTest {

    /**
     * One address in area 310. The claim test expects a claim's address_info to be this entry's
     * area_detail, together with its receiver, mobile and area_id.
     */
    static final String ADDRESS = "{\"state\":1,\"data\":[{\"id\":\"a9\",\"area_id\":\"310\",\"receiver_name\":\"王芳\","
            + "\"receiver_mobile\":\"13800001111\",\"address_info\":\"上海浦东新区世纪大道1号\",\"area_detail\":\"世纪大道1号\"}]}";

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

    /** The prizes page of the silk bag with a goods prize and a coupon prize. */
    private ListView myPrizes(SilkBagActivity bag) {
        ((ViewPager) bag.findViewById(R.id.silkbag_viewpager)).setCurrentItem(1);
        // Page 1 of the pager holds the prize list, and rows gives that list with both prizes.
        return rows(Net.until(() -> bag.findViewById(R.id.fragment_award_listview)), 2);
    }

    private SilkBagActivity open() {
        // PZ7 is a level 3 goods prize and PZ8 a level 2 prize carrying a coupon of 20 off 100.
        // Both are unclaimed and not expired.
        server.answer(Goods.path(ApiEndpoints.integralSilkbagUrl), "{\"state\":1,\"rules_memo\":\"每次抽奖消耗10积分\",\"prizeList\":["
                + "{\"prize_sn\":\"PZ7\",\"prize_level\":3,\"prize_name\":\"苹果一箱\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"state\":0,\"is_expire\":0},"
                + "{\"prize_sn\":\"PZ8\",\"prize_level\":2,\"state\":0,\"is_expire\":0,\"coupon\":{\"coupon_name\":\"满100减20券\","
                + "\"start_time\":\"1500000000\",\"end_time\":\"1600000000\",\"coupon_amount\":100,\"minus_amount\":20}}]}");
        return Robolectric.buildActivity(SilkBagActivity.class, new Intent()).setup().get();
    }

    private static String text(ListView list, int row, int id) {
        // Reads one label from the given row of the list.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aGoodsPrizeIsClaimedWithTheDefaultAddress() throws Exception {
        SilkBagActivity bag = open();
        Net.until(() -> "每次抽奖消耗10积分".equals(SignInTest.text(bag, R.id.rule_tv)));
        ListView prizes = myPrizes(bag);
        // Level 3 becomes the 三等奖 prefix before the name, and the coupon's amounts 100 and 20
        // become the rule 满100减20元.
        assertEquals("三等奖：苹果一箱", text(prizes, 0, R.id.item_award_name));
        assertEquals("使用规则：满100减20元", text(prizes, 1, R.id.item_award_rule));

        // Tapping a goods prize looks up the address first, so its answer is registered before the
        // click.
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), ADDRESS);
        click(prizes.getChildAt(0).findViewById(R.id.item_award_ll));
        Intent next = next(bag);
        assertEquals("PZ7", next.getStringExtra("award_sn"));
        // The default of true makes this check fail if the extra is absent.
        assertFalse(next.getBooleanExtra("is_coupon", true));

        server.answer(Goods.path(ApiEndpoints.integralPrizeDetailsUrl), "{\"state\":1,\"prize_name\":\"苹果一箱\",\"prize_level\":3,"
                + "\"start_time\":\"1500000000\",\"end_time\":\"1600000000\",\"delivery_state\":0,\"is_expire\":0}");
        AwardDetailActivity detail = (AwardDetailActivity) Net.open(next);
        // The detail screen asks for the prize by the sn it was handed.
        assertEquals("PZ7", sent(server, ApiEndpoints.integralPrizeDetailsUrl).form.get("prize_sn"));
        Net.until(() -> "三等奖：苹果一箱".equals(SignInTest.text(detail, R.id.award_name_tv)));
        assertEquals("王芳", SignInTest.text(detail, R.id.receiver_name_tv));
        assertEquals("申请领取", SignInTest.text(detail, R.id.state_btn));

        // once claimed, the detail asked again shows the prize waiting to be sent
        server.answer(Goods.path(ApiEndpoints.integralPrizeDetailsUrl), "{\"state\":1,\"prize_name\":\"苹果一箱\",\"prize_level\":3,"
                + "\"start_time\":\"1500000000\",\"end_time\":\"1600000000\",\"delivery_state\":1,\"is_expire\":0,"
                + "\"receiver_name\":\"王芳\",\"receiver_mobile\":\"13800001111\",\"address_info\":\"世纪大道1号\"}");
        server.answer(Goods.path(ApiEndpoints.integralPrizExchangeUrl), "{\"state\":1}");
        click(detail.findViewById(R.id.state_btn));
        StandInServer.Request claim = sent(server, ApiEndpoints.integralPrizExchangeUrl);
        assertEquals("PZ7", claim.form.get("prize_sn"));
        assertEquals("王芳", claim.form.get("receiver_name"));
        assertEquals("13800001111", claim.form.get("receiver_mobile"));
        assertEquals("世纪大道1号", claim.form.get("address_info"));
        // area_id can only come from the address list, since the first detail reply carries none.
        assertEquals("310", claim.form.get("area_id"));
        Net.until(() -> "兑换成功".equals(Goods.toast()));

        Net.until(() -> "待发货".equals(SignInTest.text(detail, R.id.entity_state_tv)));
        // After claiming, the button is disabled and relabelled.
        assertFalse(detail.findViewById(R.id.state_btn).isEnabled());
        assertEquals("已领取", SignInTest.text(detail, R.id.state_btn));
    }

    @Test
    public void aGoodsPrizeWithoutAnAddressAsksForOne() throws Exception {
        SilkBagActivity bag = open();
        ListView prizes = myPrizes(bag);
        // An empty address list sends a goods prize to the add-address screen.
        server.answer(Goods.path(ApiEndpoints.orderAddressUrl), "{\"state\":1,\"data\":[]}");
        click(prizes.getChildAt(0).findViewById(R.id.item_award_ll));
        assertEquals(AddAddressActivity.class.getName(), next(bag).getComponent().getClassName());
    }

    @Test
    public void aWonCouponShowsItsRulesAndOpensTheGoodsItIsFor() throws Exception {
        // range_type 1 with gc_ids 3 limits the coupon to one goods class, shown as 指定商品分类.
        server.answer(Goods.path(ApiEndpoints.integralPrizeDetailsUrl), "{\"state\":1,\"prize_level\":2,\"coupon_time\":\"1500000000\","
                + "\"use_time\":\"0\",\"is_show\":\"0\",\"coupon\":{\"coupon_name\":\"满100减20券\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1600000000\",\"coupon_amount\":100,\"minus_amount\":20,\"range_type\":\"1\",\"gc_ids\":\"3\","
                + "\"product_ids\":\"\",\"state\":\"1\"}}");
        // Opened directly with the sn and coupon flag that a list tap passes.
        AwardDetailActivity detail = Robolectric.buildActivity(AwardDetailActivity.class, new Intent()
                .putExtra("award_sn", "PZ8").putExtra("is_coupon", true)).setup().get();
        Net.until(() -> "二等奖：满100减20券".equals(SignInTest.text(detail, R.id.award_name_tv)));
        assertEquals("指定商品分类", SignInTest.text(detail, R.id.coupon_range_tv));
        assertTrue(detail.findViewById(R.id.state_btn).isEnabled());
        click(detail.findViewById(R.id.state_btn));
        Intent use = next(detail);
        assertEquals(SelfSupportHomeActivity.class.getName(), use.getComponent().getClassName());
        // Using the coupon opens the self-support home with the class ids. No address is asked
        // for, because this is a coupon.
        assertEquals("3", use.getStringExtra("gc_ids"));
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.orderAddressUrl)));
    }
}
