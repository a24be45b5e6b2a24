/*
 * Exercises IndexActivity's Home and Sort tabs, its start popup, cart badge, image host, update
 * check, tab routing and back handling, each test against the server opened in setUp and stopped
 * in tearDown. A test first registers the JSON for the endpoints it cares about. It then builds
 * the screen through index(), which also drains the main looper. After that it waits with
 * Net.until or Net.await for the requests and for the views they fill. Views are located with the
 * recursive find helper, and started screens are read back from the activity's shadow.
 */
package com.sylarix.nanniwan.controal.index;

import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.navigate.SortFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: Home tab, Sort tab and IndexActivity's own duties. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    /**
     * Path shared by the home banner and the start popup. The popup test tells their requests
     * apart by the banner_code form field.
     */
    static final String BANNER = "/ads/banner_with_code.api";
    /**
     * Hot-product path. The home tab is expected to request it with banner_code seasonal_fruit.
     */
    private static final String HOT = "/ads/hot_product.api";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** Stores the tokens and the IM account the way logging in does. */
    public static void logIn() {
        // Writes the tokens into user_file and the IM account into user_im, then sets the static
        // UserSession tokens too. The main-screen test expects /cart/total.api to carry user_token
        // user-t from this session.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_file", 0).edit().putString("access_token", "user-t")
                .putString("refresh_token", "r").putString("expires_in", "7199").commit();
        app.getSharedPreferences("user_im", 0).edit().putString("user_identify", "u42")
                .putString("im_usersig", "sig").commit();
        UserSession.accessToken = "user-t";
        UserSession.refreshToken = "r";
    }

    static IndexActivity index(Intent intent) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // Idling the main looper runs the work the activity posted during setup, so callers see
        // that work done before they look for views.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /** The first view of the type under root (with the text, unless text is null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Matches depth-first, root before children. With text null, any instance of the type
        // matches. Otherwise the view must also be a TextView whose text equals the given text
        // exactly, so a text query never matches a view that is not a TextView. Example: find(hot,
        // TextView.class, "赣南脐橙") returns the first TextView showing that name.
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither the view nor any descendant matched.
        return null;
    }

    @Test
    public void homeShowsSeasonalGoodsAndOpensTheTappedOne() throws Exception {
        // One hot product whose goods_id 55 differs from its goods_commonid 5, so the tap check
        // shows that the page is opened with goods_id.
        server.answer(HOT, "{\"state\":1,\"data\":[{\"goods_img\":\"\",\"goods_name\":\"赣南脐橙\","
                + "\"price_lowest\":\"9.90\",\"market_price\":\"12.00\",\"goods_id\":\"55\",\"goods_commonid\":\"5\"}]}");
        IndexActivity index = index(new Intent());

        // Waits for the hot-product request itself, told apart by its banner_code form value,
        // before searching the list.
        Net.until(() -> server.requests().stream().anyMatch(r -> HOT.equals(r.path) && "seasonal_fruit".equals(r.form.get("banner_code"))));
        final RecyclerView hot = (RecyclerView) index.findViewById(R.id.fragment_index_hotsell_recv);
        // The row is polled for because the list only fills after the response is handled. The
        // name is asserted after the tap.
        TextView name = Net.until(() -> find(hot, TextView.class, "赣南脐橙"));

        // Tapping the first laid-out row is expected to open GoodsInfoActivity with goods_id 55.
        click(hot.getChildAt(0));

        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", next.getStringExtra("goods_id"));
        assertEquals("赣南脐橙", name.getText().toString());
    }

    @Test
    public void homeBannerWithoutIdSaysParameterErrorAndOtherBannersOpenTheirPage() throws Exception {
        // Two banners with empty ids. The first has url_type 0 and is expected to toast 参数错误. The
        // second has url_type 3 and is expected to open its own url in BannerWebActivity.
        server.answer(BANNER, "{\"state\":1,\"data\":[{\"content_id\":\"1\",\"image\":\"\",\"url\":\"http://m.shop.example/a\","
                + "\"position\":\"1\",\"id\":\"\",\"gc_id\":\"\",\"goods_id\":\"\",\"url_type\":\"0\"},"
                + "{\"content_id\":\"2\",\"image\":\"\",\"url\":\"http://m.shop.example/b\","
                + "\"position\":\"2\",\"id\":\"\",\"gc_id\":\"\",\"goods_id\":\"\",\"url_type\":\"3\"}]}");
        IndexActivity index = index(new Intent());
        final View banner = index.findViewById(R.id.index_banner_top);
        // The first ImageView under the banner is taken as the first page.
        ImageView page = Net.until(() -> find(banner, ImageView.class, null));

        click(page);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // setCurrentItem with smoothScroll false jumps to the second page without animation. The
        // looper idle lets the pager settle, and the last child is then clicked as that page.
        android.support.v4.view.ViewPager pager = find(banner, android.support.v4.view.ViewPager.class, null);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        click(pager.getChildAt(pager.getChildCount() - 1));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.shop.example/b", next.getStringExtra("url"));
    }

    /**
     * Counts only dialogs whose layout holds window_index_btn, so other dialogs the screen shows
     * do not affect the popup checks.
     */
    private static long popups() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.window_index_btn) != null).count();
    }

    @Test
    public void theStartPopupShowsOnceAndOpensTheGoodsItNames() throws Exception {
        // A single index_pop entry whose id 55 names the goods. The popup button is expected to
        // open GoodsInfoActivity with that id.
        server.answer(BANNER, "{\"state\":1,\"data\":[{\"content_id\":\"1\",\"image\":\"http://img.shop.example/pop.jpg\","
                + "\"url\":\"\",\"position\":\"1\",\"id\":\"55\",\"gc_id\":\"\",\"goods_id\":\"\",\"url_type\":\"0\",\"title\":\"商品详情\"}]}");
        IndexActivity index = index(new Intent());
        Net.until(() -> popups() == 1);

        android.app.Dialog pop = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.window_index_btn) != null).findFirst().get();
        click(pop.findViewById(R.id.window_index_btn));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", next.getStringExtra("goods_id"));

        // A second main screen in the same test sends its own index_pop request. Once it is seen,
        // the test waits half a second of wall time for the reply to be handled.
        index(new Intent());
        Net.until(() -> server.requests().stream().filter(r -> "index_pop".equals(r.form.get("banner_code"))).count() == 2);
        long answered = System.currentTimeMillis() + 500;
        Net.until(() -> System.currentTimeMillis() > answered);
        // Shown dialogs are counted across the whole test, so a count still at one means the
        // second screen showed no popup.
        assertEquals(1, popups());
    }

    @Test
    public void sortTabShowsTheCategoryTreeAndOpensTheGoodsOfOne() throws Exception {
        // Two top-level categories, 水果 (1) and 蔬菜 (2), and one second-level entry, 柑橘 (11), under
        // parent 1.
        server.answer("/common/child_category.api", "{\"state\":1,\"data\":[{\"gc_id\":\"1\",\"gc_name\":\"水果\","
                + "\"gc_parent_id\":\"0\",\"gc_logo\":\"\"},{\"gc_id\":\"2\",\"gc_name\":\"蔬菜\",\"gc_parent_id\":\"0\",\"gc_logo\":\"\"}]}");
        server.answer("/common/grandchild_category.api", "{\"state\":1,\"level2\":{\"g\":[{\"gc_id\":\"11\","
                + "\"gc_name\":\"柑橘\",\"gc_parent_id\":\"1\",\"gc_logo\":\"\"}]}}");
        IndexActivity index = index(new Intent());
        // The top-level categories are requested when the main screen opens, before the Sort tab
        // is tapped.
        Net.await(server, "/common/child_category.api");

        click(index.findViewById(R.id.index_bottom2));

        assertEquals(index.getString(R.string.sort), ((TextView) index.findViewById(R.id.common_navigation_title)).getText().toString());
        // The second-level request names pid 1, the first top category.
        assertEquals("1", Net.await(server, "/common/grandchild_category.api").form.get("pid"));
        final ListView left = (ListView) index.findViewById(R.id.sort_lv);
        Net.until(() -> find(left, TextView.class, "蔬菜"));
        final ListView right = (ListView) index.findViewById(R.id.sort_right_lv);
        Net.until(() -> find(right, TextView.class, "柑橘"));
        GridView grid = find(right, GridView.class, null);

        // performItemClick on the grid's first child taps 柑橘. The looper is idled before the
        // started intent is read.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(CommonGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The category id 11 is passed on as gc_id.
        assertEquals("11", next.getStringExtra("gc_id"));
    }

    @Test
    public void mainScreenKeepsTheImageHostShowsTheCartBadgeAndOpensTheTabItIsSentTo() throws Exception {
        // The three answers supply the image host, a cart count of "3" and a version reply. The
        // cart request is expected to carry the user-t token stored by logIn.
        logIn();
        server.answer("/common/server_img.api", "{\"state\":1,\"data\":{\"img_server\":\"http://img.shop.example/\"}}");
        server.answer("/cart/total.api", "{\"state\":1,\"data\":\"3\"}");
        server.answer("/common/check_version.api", "{\"state\":1,\"version_url\":\"dl.shop.example/app.apk\"}");

        // goTabType 1 is expected to open the Sort tab directly, which the test checks through a
        // visible SortFragment.
        IndexActivity index = index(new Intent().putExtra("goTabType", 1));

        assertTrue(index.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SortFragment && f.isVisible()));
        assertEquals("user-t", Net.await(server, "/cart/total.api").form.get("user_token"));
        // BaseApplication.IMAGET_HEAD is static, so it is polled until the server_img reply has
        // been stored there.
        Net.until(() -> "http://img.shop.example/".equals(BaseApplication.IMAGET_HEAD));
        // The badge is looked for under the parent of the cart tab's view, as a visible TextView
        // showing the count 3.
        final View cartTab = (View) index.findViewById(R.id.index_bottom4).getParent();
        assertEquals(View.VISIBLE, Net.until(() -> find(cartTab, TextView.class, "3")).getVisibility());
        // The force-update request is expected with check_app "0" and version_name "v1.0".
        StandInServer.Request update = Net.await(server, "/user/appIsForceUpdate.api");
        assertEquals("0", update.form.get("check_app"));
        assertEquals("v1.0", update.form.get("version_name"));
    }

    @Test
    public void loggedOutMessageTabAsksForLoginAndBackTwiceLeaves() throws Exception {
        IndexActivity index = index(new Intent());

        // Without logIn, the message tab starts a screen whose intent carries go_which_tab
        // "go_message_tab".
        click(index.findViewById(R.id.index_bottom3));
        Intent login = shadowOf(index).getNextStartedActivity();
        assertEquals("go_message_tab", login.getStringExtra("go_which_tab"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press returns false and toasts press_once_more. The second, right after
        // it, returns true.
        assertFalse(index.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(index.getString(R.string.press_once_more), ShadowToast.getTextOfLatestToast());
        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }
}
