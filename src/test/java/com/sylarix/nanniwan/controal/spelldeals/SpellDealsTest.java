package com.sylarix.nanniwan.controal.spelldeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.bean.spelldeals.SpellOrderConfirmBean;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupFailActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.pay.PayCenterActivity;
import com.sylarix.nanniwan.utils.Gson2Java;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Browse group-buy goods, start a group-buy, join someone's group. */
@RunWith(RobolectricTestRunner.class)
public class SpellDealsTest {

    /**
     * Each path serves twice: it registers a canned answer and it looks up the requests the
     * screens sent to it.
     */
    private static final String LIST = Goods.path(ApiEndpoints.groupProductListUrl);
    private static final String DETAIL = Goods.path(ApiEndpoints.groupProductDetailUrl);
    private static final String GROUPS = Goods.path(ApiEndpoints.getGroupsUrl);
    private static final String STATE = Goods.path(ApiEndpoints.groupGoodsStateUrl);
    private static final String TOTAL = Goods.path(ApiEndpoints.groupOrderTotalUrl);
    private static final String ADDRESS = Goods.path(ApiEndpoints.orderAddressUrl);
    private static final String ADD = Goods.path(ApiEndpoints.groupOrderAddUrl);
    private static final String JOIN = Goods.path(ApiEndpoints.groupJoinUrl);

    /** Goods 51: group price 9.90 for 3 people, storage given. */
    private static String detail(String storage) {
        // Only goods_info_all carries the storage, so goodsPage("0") gives the out-of-stock case
        // and goodsPage("10") the normal one, with the rest of the detail unchanged.
        return "{\"state\":1,\"data\":{\"goods_id\":\"51\",\"group_price\":\"9.90\",\"member_price\":\"9.50\","
                + "\"single_price\":\"12.00\",\"scale\":\"3\",\"valid_time\":\"24\",\"goods_name\":\"拼团苹果\","
                + "\"goods_spec\":\"5斤\",\"market_price\":\"20.00\",\"is_activity\":\"0\",\"goods_description\":\"甜\","
                + "\"goods_sale\":\"8\",\"is_expire\":\"0\",\"rest_time\":\"3600\",\"goods_banner\":[]},"
                + "\"goods_info_all\":[{\"goods_commonid\":\"5\",\"goods_storage\":\"" + storage + "\",\"goods_id\":\"51\","
                + "\"group_price\":\"9.90\",\"member_price\":\"9.50\",\"single_price\":\"12.00\",\"min_amount\":\"1\","
                + "\"market_price\":\"20.00\",\"goods_spec\":\"5斤\"}]}";
    }

    /**
     * Serves as the order-total answer in setUp, and confirmPage parses it, with the outer wrapper
     * cut off, into the confirm bean.
     */
    private static final String ORDER_TOTAL = "{\"state\":1,\"data\":{\"product_price\":\"9.90\",\"product_num\":\"1\","
            + "\"goods_name\":\"拼团苹果\",\"goods_spec\":\"5斤\",\"is_activity\":\"0\",\"delivery_fee\":\"0.00\","
            + "\"goods_id\":\"51\",\"total_available_amount\":\"0.00\",\"total_amount\":\"9.90\",\"cash_amount\":\"0\","
            + "\"has_pay_pass\":\"0\"}}";
    /**
     * A single address with area_id filled in; incompleteAddressOrInviteLinkIsRefused overrides it
     * with an empty area_id.
     */
    private static final String ADDRESSES = "{\"state\":1,\"data\":[{\"area_id\":\"3\",\"receiver_name\":\"张三\","
            + "\"receiver_mobile\":\"13800000000\",\"address_info\":\"北京 朝阳 1号\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
        server.answer(Goods.path(ApiEndpoints.goodsDetailsCommentsUrl), "{\"state\":1,\"rate\":0,\"num\":0,\"comments\":[]}");
        // One open group 88 of goods 51, missing two people, whose uids list holds only 9; the
        // join tests depend on id 88 and the refusal test on user 9 being a member.
        server.answer(GROUPS, "{\"state\":1,\"group_num\":\"1\",\"data\":[{\"nickname\":\"小王\",\"miss_persons\":\"2\","
                + "\"rest_time\":\"600\",\"group_id\":\"88\",\"is_robot\":\"0\",\"uids\":[\"9\"],\"product_id\":\"51\"}]}");
        server.answer(TOTAL, ORDER_TOTAL);
        server.answer(ADDRESS, ADDRESSES);
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    /**
     * commit writes synchronously, so the identity is stored before the next click runs the join
     * checks.
     */
    private static void imUser(String identify) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_im", Context.MODE_PRIVATE).edit()
                .putString("user_identify", identify).commit();
    }

    private SpellDealsGoodsInfoActivity goodsPage(String storage) {
        // Registered before the activity is built so the page's first detail request gets this
        // storage.
        server.answer(DETAIL, detail(storage));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellDealsGoodsInfoActivity.class)
                .putExtra("goods_id", "51");
        SpellDealsGoodsInfoActivity page = Robolectric.buildActivity(SpellDealsGoodsInfoActivity.class, intent).setup().get();
        // Waits for the detail, shown by the goods name, and then for the group rows from the
        // GROUPS answer, so callers can click a group row at once.
        Group.shown(page, "拼团苹果");
        ListView groups = page.findViewById(R.id.spell_goodsinfo_group_list);
        Net.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        return page;
    }

    @Test
    public void browseGroupBuyGoods() throws Exception {
        server.answer(LIST, "{\"state\":1,\"data\":[{\"goods_name\":\"拼团苹果\",\"scale\":\"3\",\"group_price\":\"9.90\","
                + "\"market_price\":\"20.00\",\"goods_id\":\"51\"}]}");
        SpellDealsGoodsListActvity list = Robolectric.buildActivity(SpellDealsGoodsListActvity.class).setup().get();

        // Index 0 is the request the list screen sends as it opens.
        StandInServer.Request sent = Goods.request(server, LIST, 0);
        assertEquals("0", sent.form.get("order_type"));
        assertEquals("1", sent.form.get("page"));
        Group.shown(list, "拼团苹果");
        // The row's go button opens the detail of that row's goods_id, 51.
        Net.click(list.findViewById(R.id.item_group_go_spelldeals));
        Intent next = Group.next(list);
        assertEquals(SpellDealsGoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("goods_id"));
    }

    @Test
    public void startGroupBuy() throws Exception {
        server.answer(STATE, "{\"state\":1,\"goods_state\":\"0\"}");
        server.answer(ADD, "{\"state\":1,\"is_activity\":\"0\",\"pay_sn\":\"P1\",\"total_amount\":\"9.90\",\"is_cash_pay\":\"0\"}");
        SpellDealsGoodsInfoActivity page = goodsPage("10");

        Net.click(page.findViewById(R.id.goodsinfo_open_group_ll));
        // Opening a group asks for the order total with type 1 before starting the confirm screen;
        // joinSomeonesGroup sees type 2 instead.
        Intent confirm = Group.next(page);
        assertEquals("1", Goods.request(server, TOTAL, 0).form.get("type"));
        assertEquals("51", Goods.request(server, TOTAL, 0).form.get("goods_id"));
        // The confirm screen is opened from the started intent and waited on until the setUp
        // address answer shows the receiver.
        SpellOrderConfirmActivity order = (SpellOrderConfirmActivity) Net.open(confirm);
        Group.shown(order, "张三");
        Net.click(Group.find(order.getWindow().getDecorView(), "提交订单"));

        // The add request carries the total from ORDER_TOTAL, 9.90 for one item, and the receiver
        // from ADDRESSES.
        StandInServer.Request sent = Goods.request(server, ADD, 0);
        assertEquals("1", sent.form.get("type"));
        assertEquals("51", sent.form.get("goods_id"));
        assertEquals("1", sent.form.get("product_num"));
        assertEquals("张三", sent.form.get("receiver_name"));
        assertEquals("9.90", sent.form.get("total_amount"));
        // The add answer's pay_sn P1 is handed on to the pay center.
        Intent pay = Group.next(order);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P1", pay.getStringExtra("pay_sn"));
    }

    @Test
    public void joinSomeonesGroup() throws Exception {
        // User 7 is not among the group's uids, which hold only 9, so the join goes through.
        imUser("7");
        // goods_info_all here carries an invite_url, and rest_time 600 keeps the group open.
        server.answer(JOIN, "{\"state\":1,\"data\":{\"goods_id\":\"51\",\"goods_commonid\":\"5\",\"goods_name\":\"拼团苹果\","
                + "\"scale\":\"3\",\"join_num\":\"1\",\"goods_sale\":\"8\",\"member_price\":\"9.50\",\"market_price\":\"20.00\","
                + "\"is_expire\":\"0\",\"rest_time\":\"600\",\"image\":[]},\"goods_info_all\":[{\"goods_id\":\"51\","
                + "\"goods_spec\":\"5斤\",\"goods_storage\":\"10\",\"min_amount\":\"1\",\"invite_url\":\"http://i\"}]}");
        SpellDealsGoodsInfoActivity page = goodsPage("10");
        ListView groups = page.findViewById(R.id.spell_goodsinfo_group_list);
        // getView builds a fresh row for position 0, so its join button can be clicked without a
        // laid-out list.
        Net.click(groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_go_join_group));

        Intent detail = Group.next(page);
        assertEquals("88", detail.getStringExtra("group_id"));
        SpellJoinGroupDetailActivity join = (SpellJoinGroupDetailActivity) Net.open(detail);
        assertEquals("88", Goods.request(server, JOIN, 0).form.get("group_id"));
        Net.settle();   // the group's answer builds the spec window the button opens
        Net.click(Group.shown(join, "一键参团"));
        // Confirming the spec window requests the order total with type 2 and starts the confirm
        // screen with group 88 in spell_bundle.
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.window_spec_sure));

        assertEquals("2", Goods.request(server, TOTAL, 0).form.get("type"));
        Bundle bundle = Group.next(join).getBundleExtra("spell_bundle");
        assertEquals("2", bundle.getString("type"));
        assertEquals("88", bundle.getString("group_id"));
    }

    @Test
    public void endedGroupOffersToOpenANewOne() throws Exception {
        // rest_time 0: the page shows the ended text, has no join button and offers opening a new
        // group instead.
        server.answer(JOIN, "{\"state\":1,\"data\":{\"goods_id\":\"51\",\"goods_commonid\":\"5\",\"goods_name\":\"拼团苹果\","
                + "\"scale\":\"3\",\"join_num\":\"1\",\"goods_sale\":\"8\",\"member_price\":\"9.50\",\"market_price\":\"20.00\","
                + "\"is_expire\":\"0\",\"rest_time\":\"0\",\"image\":[]},\"goods_info_all\":[{\"goods_id\":\"51\","
                + "\"goods_spec\":\"5斤\",\"goods_storage\":\"10\",\"min_amount\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellJoinGroupDetailActivity.class)
                .putExtra("group_id", "88");
        SpellJoinGroupDetailActivity join = Robolectric.buildActivity(SpellJoinGroupDetailActivity.class, intent).setup().get();

        Group.shown(join, "该团已结束");
        assertNull(Group.find(join.getWindow().getDecorView(), "一键参团"));
        Net.click(Group.find(join.getWindow().getDecorView(), "一键开团"));
        // An ended group falls back to type 1, the same as starting a group from the goods page.
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.window_spec_sure));
        assertEquals("1", Goods.request(server, TOTAL, 0).form.get("type"));
        assertEquals("1", Group.next(join).getBundleExtra("spell_bundle").getString("type"));
    }

    @Test
    public void joiningIsRefusedWithoutImLoginOrForOwnGroup() throws Exception {
        SpellDealsGoodsInfoActivity page = goodsPage("10");
        ListView groups = page.findViewById(R.id.spell_goodsinfo_group_list);

        // An empty identity gets the login toast; identity 9, listed in the group's uids, gets the
        // repeated-join toast. Neither click starts a screen.
        imUser("");
        Net.click(groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_go_join_group));
        assertEquals(page.getString(R.string.login_info_with_wrong), Goods.toast());
        imUser("9");
        Net.click(groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_go_join_group));
        assertEquals(page.getString(R.string.cant_join_group_repeatedly), Goods.toast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void incompleteAddressOrInviteLinkIsRefused() throws Exception {
        // An empty area_id makes the address incomplete, so submit is refused before any add
        // request.
        server.answer(ADDRESS, "{\"state\":1,\"data\":[{\"area_id\":\"\",\"receiver_name\":\"张三\","
                + "\"receiver_mobile\":\"13800000000\",\"address_info\":\"北京\"}]}");
        // Type 1 with no group id, as a goods page opens it.
        SpellOrderConfirmActivity order = confirmPage("1", null);
        Net.click(Group.find(order.getWindow().getDecorView(), "提交订单"));
        assertEquals(order.getString(R.string.order_address_info_with_wrong), Goods.toast());
        assertEquals(0, Goods.count(server, ADD));

        // goods_info_all has no invite_url, so the invite button can only show the missing-link
        // toast.
        server.answer(JOIN, "{\"state\":1,\"data\":{\"goods_id\":\"51\",\"goods_name\":\"拼团苹果\",\"scale\":\"3\","
                + "\"join_num\":\"1\",\"member_price\":\"9.50\",\"market_price\":\"20.00\",\"rest_time\":\"600\","
                + "\"image\":[]},\"goods_info_all\":[{\"goods_id\":\"51\",\"goods_spec\":\"5斤\",\"goods_storage\":\"10\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellJoinGroupDetailActivity.class)
                .putExtra("group_id", "88");
        SpellJoinGroupDetailActivity join = Robolectric.buildActivity(SpellJoinGroupDetailActivity.class, intent).setup().get();
        Net.click(Group.shown(join, "邀请好友"));
        assertEquals(join.getString(R.string.invite_url_missed), Goods.toast());
    }

    @Test
    public void outOfStockGoodsSendNoOrder() throws Exception {
        server.answer(STATE, "{\"state\":1,\"goods_state\":\"0\"}");
        // Storage 0 stops buying alone with a toast, before any order-total request.
        SpellDealsGoodsInfoActivity page = goodsPage("0");

        Net.click(page.findViewById(R.id.goodsinfo_buy_only_ll));
        // Polled, since the toast need not appear within the click itself.
        Net.until(() -> page.getString(R.string.storage_not_enough).equals(Goods.toast()));
        assertEquals(0, Goods.count(server, TOTAL));
    }

    /** The confirm page as a goods or group page opens it, with the order totals of goods 51. */
    private SpellOrderConfirmActivity confirmPage(String type, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // groupId may be null for a type 1 order.
        bundle.putString("group_id", groupId);
        // indexOf("{", 1) skips the outer brace and finds the one opening data, and length - 1
        // drops the outer closing brace, so the bean is parsed from
        // {"product_price":"9.90",...,"has_pay_pass":"0"}.
        bundle.putSerializable("spell_order_confirm", Gson2Java.getInstance()
                .get(ORDER_TOTAL.substring(ORDER_TOTAL.indexOf("{", 1), ORDER_TOTAL.length() - 1), SpellOrderConfirmBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellOrderConfirmActivity.class)
                .putExtra("spell_bundle", bundle);
        SpellOrderConfirmActivity order = Robolectric.buildActivity(SpellOrderConfirmActivity.class, intent).setup().get();
        // Returns only after the setUp address answer has shown the receiver.
        Group.shown(order, "张三");
        return order;
    }

    @Test
    public void groupOrderOpensTheScreenOfTheGroupState() throws Exception {
        // is_activity 1 with group_state 3 leads to the failed-group screen for group 88, and the
        // confirm page finishes.
        server.answer(ADD, "{\"state\":1,\"is_activity\":\"1\",\"group_id\":\"88\",\"group_state\":\"3\"}");
        SpellOrderConfirmActivity order = confirmPage("2", "88");
        Net.click(Group.find(order.getWindow().getDecorView(), "提交订单"));

        assertEquals("88", Goods.request(server, ADD, 0).form.get("group_id"));
        Intent next = Group.next(order);
        assertEquals(FightGroupFailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("group_id"));
        assertTrue(order.isFinishing());
    }

    /** A full page of ten group-buy goods. */
    private static String tenGoods() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // The comma goes before every row but the first; goods ids run 60 to 69, and each name
            // gets its index appended.
            rows.append(i == 0 ? "" : ",").append("{\"goods_name\":\"拼团苹果").append(i)
                    .append("\",\"scale\":\"3\",\"group_price\":\"9.90\",\"goods_id\":\"").append(60 + i).append("\"}");
        }
        return "{\"state\":1,\"data\":[" + rows + "]}";
    }

    /** The list's rows, once it holds n of them. */
    private static RecyclerView rows(SpellDealsGoodsListActvity screen, int n) {
        // The recycler sits inside this pull view, so the view's direct children are searched for
        // it.
        ViewGroup pull = screen.findViewById(R.id.spelldeals_recv);
        return Net.until(() -> {
            for (int i = 0; i < pull.getChildCount(); i++) {
                if (pull.getChildAt(i) instanceof RecyclerView) {
                    RecyclerView found = (RecyclerView) pull.getChildAt(i);
                    // Null keeps Net.until polling until the adapter holds exactly n items and at
                    // least one row is laid out; only the first RecyclerView child is checked.
                    return found.getAdapter().getItemCount() == n && found.getChildCount() > 0 ? found : null;
                }
            }
            return null;
        });
    }

    /** Scrolling down from the top to the end asks for the next page. */
    private static void scrollToEnd(RecyclerView rows) {
        // Going to the top first makes the downward scroll travel the whole list, so it reaches
        // the end from any offset.
        rows.scrollBy(0, -100000);
        rows.scrollBy(0, 100000);
    }

    @Test
    public void aSearchStartsAtPageOneAndItsNextPageKeepsTheKeyword() throws Exception {
        // Every list request gets the same ten goods, so each loaded page adds ten rows.
        server.answer(LIST, tenGoods());
        SpellDealsGoodsListActvity list = Robolectric.buildActivity(SpellDealsGoodsListActvity.class).setup().get();
        scrollToEnd(rows(list, 10));
        assertEquals("2", Goods.request(server, LIST, 1).form.get("page"));

        // 20 rows show that page 2 was appended to page 1 before the search starts.
        rows(list, 20);
        EditText words = list.findViewById(R.id.common_search_words_et);
        words.setText("苹果");
        // Submits the search as the keyboard action would.
        words.onEditorAction(EditorInfo.IME_NULL);
        // Index 2 is the third list request, after the first load and page 2.
        StandInServer.Request search = Goods.request(server, LIST, 2);
        assertEquals("苹果", search.form.get("keyword"));
        assertEquals("1", search.form.get("page"));

        // Back to 10 rows: the search result replaced the list instead of being appended, and its
        // next page still sends the keyword.
        scrollToEnd(rows(list, 10));
        StandInServer.Request next = Goods.request(server, LIST, 3);
        assertEquals("苹果", next.form.get("keyword"));
        assertEquals("2", next.form.get("page"));
    }

    /**
     * Registered before building, since the screen asks for group 88 as it opens.
     */
    private SpellJoinGroupDetailActivity joinPage(String answer) {
        server.answer(JOIN, answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellJoinGroupDetailActivity.class)
                .putExtra("group_id", "88");
        return Robolectric.buildActivity(SpellJoinGroupDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupAnswerWithoutDataShowsTheEndedGroup() throws Exception {
        // No data object at all, so the screen shows the ended-group view.
        SpellJoinGroupDetailActivity join = joinPage("{\"state\":1,\"goods_info_all\":[{\"goods_id\":\"51\","
                + "\"goods_spec\":\"5斤\",\"goods_storage\":\"10\"}]}");
        Group.shown(join, "该团已结束");
        // Called directly with a null view after that answer; the test passes as long as it does
        // not throw.
        join.aKeyToOpenGroup(null);
    }

    @Test
    public void aGroupWithoutMarketPriceOpens() throws Exception {
        // data has no market_price, yet the remaining count must still be filled in.
        SpellJoinGroupDetailActivity join = joinPage("{\"state\":1,\"data\":{\"goods_id\":\"51\",\"goods_name\":\"拼团苹果\","
                + "\"scale\":\"3\",\"join_num\":\"1\",\"member_price\":\"9.50\",\"rest_time\":\"600\",\"image\":[]},"
                + "\"goods_info_all\":[{\"goods_id\":\"51\",\"goods_spec\":\"5斤\",\"goods_storage\":\"10\"}]}");
        TextView remain = join.findViewById(R.id.group_remain_num);
        // scale 3 minus join_num 1 leaves 2 people missing.
        Net.until(() -> "2".equals(remain.getText().toString()));
    }
}
