/*
 * Drives three distributor screens under Robolectric, with a StandInServer answering each API
 * path, a stored login set up before every test and the server stopped after it. Each test queues
 * a JSON answer for a path before the screen that requests it opens. It then checks both what the
 * screen shows and the form fields the app posted. fromDistributionGrid is the shared entry: it
 * opens the index on the Mine tab and taps one cell of the distribution grid, returning the
 * started Intent unopened. The edit test walks grid, add screen, own list, edit form and back to
 * the list.
 */
package com.sylarix.nanniwan.controal.distribution;

import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.Account;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.widget.TabLayout;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From Mine's 分销 grid, a BD manages the distributors it added and a distributor lists the distributor goods. */
@RunWith(RobolectricTestRunner.class)
public class DistributorTest {

    /**
     * Answers are registered and awaited against these exact path strings, so each must match the
     * path the app requests.
     */
    private static final String LISTING = "/distributor/listing.api";
    private static final String INFO = "/distributor/getDistributorInfo.api";
    private static final String EDIT = "/distributor/edit.api";
    private static final String GOODS = "/our/index.api";

    /**
     * A new server comes from setUp for each test; every queued answer and every recorded request
     * lives on it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Net.storedLogin();
    }

    @After
    public void tearDown() {
        // Stopped in an @After method so the server is shut down even when a test fails part way.
        Net.stop(server);
    }

    /** Mine tab of a user who is a BD and a distributor (is_distributor "0"), its 分销 grid tapped at this position. */
    private Intent fromDistributionGrid(int position) {
        // Queued before the index is built, because the Mine tab asks for the profile while the
        // activity is set up; this profile (is_bd "1", is_distributor "0") is the one under which
        // the grid is expected to hold three cells.
        server.answer("/userinfo/info.api", "{\"state\":1,\"data\":{\"nickname\":\"小明\",\"is_bd\":\"1\","
                + "\"is_distributor\":\"0\",\"honour_level\":\"0\"}}");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("goTabType", 4)).setup().get();
        GridView grid = index.findViewById(R.id.distribution_center_gv);
        // The grid gets its adapter only once the profile answer is handled, so the check waits
        // for both an adapter and visibility before counting cells.
        Net.until(() -> grid.getAdapter() != null && grid.isShown());
        assertEquals(3, grid.getAdapter().getCount());
        // The callers show the mapping: position 0 starts DistributorIndex and position 2 starts
        // AddDistributor.
        shadowOf(grid).performItemClick(position);
        return shadowOf(index).getNextStartedActivity();
    }

    /**
     * Reads the text of the view with this id; the cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editAPausedDistributorFromTheList() throws Exception {
        // One distributor with state "2" and a pause reason, which the row is expected to show as
        // paused together with that reason.
        server.answer(LISTING, "{\"state\":1,\"data\":[{\"distributor_id\":\"4\",\"distributor_name\":\"果园小店\",\"type\":\"0\","
                + "\"address\":\"幸福路1号\",\"contact_name\":\"李四\",\"mobile\":\"13912345678\",\"state\":\"2\",\"pause_reason\":\"资料待补\"}]}");
        Intent add = fromDistributionGrid(2);
        assertEquals(AddDistributor.class.getName(), add.getComponent().getClassName());
        Activity addScreen = Net.open(add);
        Account.clickText(addScreen, "查看我添加的分销商");
        Intent toList = shadowOf(addScreen).getNextStartedActivity();
        assertEquals(DistributorListActivity.class.getName(), toList.getComponent().getClassName());
        Activity mine = Net.open(toList);
        Net.await(server, LISTING);
        // The list lives in the first fragment of the list activity, so it is looked up through
        // that fragment's view and not the activity's.
        ListView list = mine.getFragmentManager().getFragments().get(0).getView().findViewById(R.id.distributor_list_lv);
        Net.until(() -> list.getAdapter().getCount() == 2);   // one row and the load-more footer
        // populateItems makes the ListView build its child rows, without which getChildAt(0) would
        // find no row.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("果园小店", ((TextView) row.findViewById(R.id.distributor_shop_name)).getText().toString());
        assertEquals(mine.getString(R.string.has_paused), ((TextView) row.findViewById(R.id.distributor_shop_state)).getText().toString());
        assertEquals("资料待补", ((TextView) row.findViewById(R.id.reason_tv)).getText().toString());

        // The row's edit button starts the edit screen carrying the row's distributor_id, "4"
        // here.
        click(row.findViewById(R.id.item_distributor_lv_edit));
        Intent toEdit = shadowOf(mine).getNextStartedActivity();
        assertEquals("4", toEdit.getStringExtra("distributor_id"));
        // Queued before the edit screen opens, since it asks for the info on start; area_id and
        // store_images here must come back unchanged in the later edit post.
        server.answer(INFO, "{\"state\":1,\"data\":{\"distributor_name\":\"果园小店\",\"type\":\"0\",\"area_id\":\"110105\","
                + "\"area_name\":\"北京北京市朝阳区\",\"address\":\"幸福路1号\",\"contact_name\":\"李四\",\"mobile\":\"13912345678\","
                + "\"store_images\":\"upload/s1.jpg\",\"store_licence_images\":\"\",\"state\":\"2\",\"pause_reason\":\"资料待补\"}}");
        Activity edit = Net.open(toEdit);
        assertEquals("4", Net.await(server, INFO).form.get("distributor_id"));
        // The fields fill only after the info answer is handled, so the test waits for the shop
        // name before reading the others.
        Net.until(() -> text(edit, R.id.shop_user_name).length() > 0);
        assertEquals("北京北京市朝阳区", text(edit, R.id.shop_address_tv));
        assertEquals(edit.getString(R.string.has_paused), text(edit, R.id.has_paused_tv));

        View submit = edit.findViewById(R.id.distributor_add_submit_btn);
        // Submitting with nothing changed only shows a hint toast; the null from the short wait on
        // EDIT shows that no edit request was sent.
        click(submit);
        assertEquals(edit.getString(R.string.please_submit_after_edit), ShadowToast.getTextOfLatestToast());
        assertNull(server.await(EDIT, 300));

        ((EditText) edit.findViewById(R.id.detail_address_et)).setText("幸福路2号");
        // Queued before the second click so the answer is ready when the changed form is posted.
        server.answer(EDIT, "{\"state\":1}");
        click(submit);
        StandInServer.Request sent = Net.await(server, EDIT);
        // The post carries the id, the newly typed address and the untouched area and image
        // values, but it has no distributor_name field.
        assertEquals("4", sent.form.get("distributor_id"));
        assertEquals("幸福路2号", sent.form.get("address"));
        assertEquals("110105", sent.form.get("area_id"));
        assertEquals("upload/s1.jpg", sent.form.get("store_images"));
        assertFalse(sent.form.containsKey("distributor_name"));
        // On success the list screen is started again and a success toast is shown.
        Intent back = Net.until(() -> shadowOf(edit).getNextStartedActivity());
        assertEquals(DistributorListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(edit.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOnlineDistributorShowsItsPlatform() throws Exception {
        // type "1" is an online shop: platform code and url are shown in the fields that hold area
        // and street address for a physical shop.
        server.answer(INFO, "{\"state\":1,\"data\":{\"distributor_name\":\"果园网店\",\"type\":\"1\",\"platform\":\"1\","
                + "\"url\":\"shop.example/77\",\"contact_name\":\"李四\",\"mobile\":\"13912345678\",\"state\":\"0\"}}");
        // is_from_detail opens AddDistributor for an existing distributor by id, not through the
        // grid.
        Activity view = Net.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddDistributor.class)
                .putExtra("distributor_id", "5").putExtra("is_from_detail", true));
        Net.until(() -> text(view, R.id.shop_user_name).length() > 0);
        assertEquals("淘宝", text(view, R.id.shop_address_tv));   // platform 1 is the first of online_platform
        // The shop url is shown in the detail address field.
        assertEquals("shop.example/77", text(view, R.id.detail_address_et));
    }

    @Test
    public void theDistributorGoodsListSortsAndOpensTheGoodsAsADistributorPurchase() throws Exception {
        // One distributor good whose distri_goodsid "77" must become the goods_id of the purchase
        // Intent.
        server.answer(GOODS, "{\"state\":1,\"data\":[{\"distri_goodsid\":\"77\",\"goods_name\":\"分销苹果\",\"goods_spec\":\"5斤\","
                + "\"distri_lowest\":\"20.00\",\"min_amount\":\"1\",\"store_type\":\"2\"}]}");
        Intent index = fromDistributionGrid(0);
        assertEquals(DistributorIndex.class.getName(), index.getComponent().getClassName());
        Activity screen = Net.open(index);
        // The first goods request asks for distributor goods ordered by "POP", with "tok" as
        // user_token from the stored login.
        StandInServer.Request first = Net.await(server, GOODS);
        assertEquals("1", first.form.get("is_distributor"));
        assertEquals("POP", first.form.get("order"));
        assertEquals("tok", first.form.get("user_token"));
        YzzRecycleView list = screen.findViewById(R.id.self_support_lv);
        Net.until(() -> list.getAdapter().getItemCount() == 1);

        TabLayout tabs = screen.findViewById(R.id.tl_self_support);
        // The third tab changes the order, so a new GOODS request with order "NEW" must appear
        // before the list is checked again.
        click(tabs.getChildAt(2));
        Net.until(() -> server.requests().stream().anyMatch(r -> r.path.equals(GOODS) && "NEW".equals(r.form.get("order"))));
        Net.until(() -> list.getAdapter().getItemCount() == 1);

        // A RecyclerView makes no child views until it is measured and laid out, so the test does
        // both by hand before clicking the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        click(list.getChildAt(0));
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // The tapped row passes its distri_goodsid as goods_id and sets is_distributor to 1; the 0
        // default lets a missing extra fail the check.
        assertEquals("77", goods.getStringExtra("goods_id"));
        assertEquals(1, goods.getIntExtra("is_distributor", 0));
    }
}
