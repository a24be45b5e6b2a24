/*
 * Checks that promotion goods listed by WillfulBuyActivity reach the cart. Tapping the cart icon
 * asks the specs endpoint about that goods and activity. A single spec is then added at once,
 * while several specs are added only after a choice in a dialog. setUp gives the list one goods
 * (goods_id 71, activity_id 4) and a successful cart answer, builds the screen and waits until the
 * goods name shows. Each test then sets the specs answer and reads the requests by endpoint and
 * index; other tests cover sharing, the promotion detail screen and an empty spec list.
 */
package com.sylarix.nanniwan.controal.willfulbuy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.spelldeals.Group;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.share.WeiBoShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** "任性购" promotion goods put into the cart. */
@RunWith(RobolectricTestRunner.class)
public class WillfulBuyTest {

    /**
     * The paths are built once, so the answers and the request lookups name the same endpoint.
     */
    private static final String LIST = Goods.path(ApiEndpoints.activityProductListUrl);
    private static final String SPECS = Goods.path(ApiEndpoints.activitySpecsUrl);
    private static final String CART_ADD = Goods.path(ApiEndpoints.cartAjaxAddUrl);

    private StandInServer server;
    private WillfulBuyActivity willful;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        Goods.login();
        // data holds one list per tab, here a single tab with the one goods; the answer must exist
        // before the screen below is built, since the screen requests it during setup.
        server.answer(LIST, "{\"state\":1,\"share_url\":\"http://s\",\"share_title\":\"任性购\",\"tab\":[{\"activity_title\":\"满减\"}],"
                + "\"data\":[[{\"goods_name\":\"特价橙子\",\"activity_title\":\"满减\",\"activity_price\":\"5.00\","
                + "\"market_price\":\"8.00\",\"goods_id\":\"71\",\"activity_id\":\"4\"}]]}");
        server.answer(CART_ADD, "{\"state\":1,\"data\":{\"cart_total\":\"3\"}}");
        willful = Robolectric.buildActivity(WillfulBuyActivity.class).setup().get();
        // Waits for the goods row, so the cart icon the tests click belongs to a loaded item.
        Group.shown(willful, "特价橙子");
    }

    @After
    public void tearDown() {
        Net.stop(server);
        Goods.logout();
    }

    @Test
    public void promotionGoodsGoIntoTheCart() throws Exception {
        server.answer(SPECS, "{\"state\":1,\"data\":[{\"goods_spec\":\"1斤\",\"goods_id\":\"71\",\"product_num\":\"1\"}]}");

        Net.click(willful.findViewById(R.id.item_detail_car_iv));
        // Index 0 is the first specs request, and its goods_id and activity_id come from the list
        // row.
        StandInServer.Request specs = Goods.request(server, SPECS, 0);
        assertEquals("71", specs.form.get("goods_id"));
        assertEquals("4", specs.form.get("activity_id"));
        StandInServer.Request added = Goods.request(server, CART_ADD, 0);
        // With one spec no window opens: the spec's goods_id becomes product_id and its
        // product_num is sent unchanged.
        assertEquals("71", added.form.get("product_id"));
        assertEquals("1", added.form.get("product_num"));
        Net.until(() -> willful.getString(R.string.goods_has_been_added).equals(Goods.toast()));
    }

    @Test
    public void severalSpecsAreChosenInAWindow() throws Exception {
        server.answer(SPECS, "{\"state\":1,\"data\":[{\"goods_spec\":\"1斤\",\"goods_id\":\"71\",\"product_num\":\"1\"},"
                + "{\"goods_spec\":\"5斤\",\"goods_id\":\"72\",\"product_num\":\"2\"}]}");

        Net.click(willful.findViewById(R.id.item_detail_car_iv));
        // The spec grid sits in a dialog that opens only after the specs answer arrives, hence the
        // wait.
        GridView specs = Net.until(() -> (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.window_willful_spec_gv));
        View second = specs.getAdapter().getView(1, null, specs);
        // Position 1 picks the second spec, whose goods_id 72 and product_num 2 are what the cart
        // receives.
        specs.performItemClick(second, 1, 1);
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.window_willful_sure_btn));

        StandInServer.Request added = Goods.request(server, CART_ADD, 0);
        assertEquals("72", added.form.get("product_id"));
        assertEquals("2", added.form.get("product_num"));
    }

    @Test
    public void aShareTappedBeforeTheListLoadedSendsTheListsTitleOnceItHas() throws Exception {
        // The permission and an installed Weibo package are both set before the screen is built;
        // the test later expects the Weibo choice to start WeiBoShareActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        // The first list load fails with status 500, so the share data is still empty when share
        // is first tapped.
        server.answer(LIST, 500, "");
        ActivityController<WillfulBuyActivity> controller = Robolectric.buildActivity(WillfulBuyActivity.class).setup();
        WillfulBuyActivity early = controller.get();
        Net.settle();
        Net.click(early.findViewById(R.id.willful_share_iv));
        // The first share window is cancelled, so nothing is shared while the title is missing.
        Net.click(Goods.dialogWith(R.id.cancel).findViewById(R.id.cancel));

        server.answer(LIST, "{\"state\":1,\"share_url\":\"http://s\",\"share_title\":\"任性购\",\"tab\":[],\"data\":[]}");
        // Pausing and resuming makes the screen load the list again, this time getting share_url
        // and share_title.
        controller.pause().resume();
        Net.settle();
        Net.click(early.findViewById(R.id.willful_share_iv));
        Net.click(Goods.dialogWith(R.id.weibo).findViewById(R.id.weibo));

        Intent sent = shadowOf(early).getNextStartedActivity();
        assertEquals(WeiBoShareActivity.class.getName(), sent.getComponent().getClassName());
        // The helper is read back by writing it to a parcel; its first two strings must be the url
        // and then the title.
        Parcel parcel = Parcel.obtain();
        ((ShareUtils.Helper) sent.getParcelableExtra("helper")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("http://s", parcel.readString());
        assertEquals("任性购", parcel.readString());
        parcel.recycle();
    }

    @Test
    public void promotionDetailShowsWhatTheOrderSaves() throws Exception {
        server.answer(Goods.path(ApiEndpoints.activityListUrl), "{\"state\":1,\"data\":[{\"goods_name\":\"特价橙子\","
                + "\"activity_price\":\"5.00\",\"goods_id\":\"71\"}],\"amount\":{\"pay_amount\":\"89.00\","
                + "\"discount_amount\":\"10.00\"}}");
        Intent intent = new Intent(willful, WillfulDetailActivity.class).putExtra("activity_id", "4")
                .putExtra("activity_title", "满99减10");
        WillfulDetailActivity detail = Robolectric.buildActivity(WillfulDetailActivity.class, intent).setup().get();

        assertEquals("4", Goods.request(server, Goods.path(ApiEndpoints.activityListUrl), 0).form.get("activity_id"));
        // The rule text is built from the activity_title extra, and the saved amount comes from
        // discount_amount in the answer.
        Group.shown(detail, "(已满足满99减10,不含运费)");
        Group.shown(detail, "(已减¥10.00)");
        Group.shown(detail, "特价橙子");
    }

    @Test
    public void aGoodsWithoutSpecsAddsNothing() throws Exception {
        server.answer(SPECS, "{\"state\":1,\"data\":[]}");
        Net.click(willful.findViewById(R.id.item_detail_car_iv));
        Goods.request(server, SPECS, 0);
        // settle lets the empty specs answer be handled before counting, so a late cart request
        // would still be counted.
        Net.settle();
        assertEquals(0, Goods.count(server, CART_ADD));
    }

    @Test
    public void theSpecWindowOpensAgainOnTheFirstSpec() throws Exception {
        server.answer(SPECS, "{\"state\":1,\"data\":[{\"goods_spec\":\"1斤\",\"goods_id\":\"71\",\"product_num\":\"1\"},"
                + "{\"goods_spec\":\"5斤\",\"goods_id\":\"72\",\"product_num\":\"2\"}]}");
        Net.click(willful.findViewById(R.id.item_detail_car_iv));
        GridView specs = Net.until(() -> (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.window_willful_spec_gv));
        specs.performItemClick(specs.getAdapter().getView(1, null, specs), 1, 1);
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.window_willful_sure_btn));
        assertEquals("72", Goods.request(server, CART_ADD, 0).form.get("product_id"));

        // Keeps the first window so the wait below can tell when a new one appears.
        final Dialog first = ShadowDialog.getLatestDialog();
        Net.click(willful.findViewById(R.id.item_detail_car_iv));
        Net.until(() -> ShadowDialog.getLatestDialog() != first);
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.window_willful_sure_btn));
        // Confirming the reopened window without choosing adds goods 71, so the earlier pick of 72
        // is not kept.
        assertEquals("71", Goods.request(server, CART_ADD, 1).form.get("product_id"));
    }
}
