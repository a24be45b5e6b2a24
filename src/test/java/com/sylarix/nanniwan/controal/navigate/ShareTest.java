/*
 * Checks sharing from the goods page and the share preview screen with a logged-in user. JSON
 * answers come from the Net server, and pictures come from a second HTTP server on a free local
 * port. Views are driven by tap, which clicks and then idles the main looper, and dialogs and
 * toasts are found through the Goods helpers. The volatile latch lets a test hold back the picture
 * server's answers, like a slow network, to show that a share waits for the picked picture. setUp
 * logs in and tearDown logs out, so each test starts with a token and none leaks to the next.
 */
package com.sylarix.nanniwan.controal.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import backend.StandInServer;
import com.sun.net.httpserver.HttpServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.utils.FileUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Share goods from the goods page and make the share poster. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Key for the share-info answer that fills the preview screen with pictures, text and link.
     */
    private static final String SHARE_INFO = Goods.path(ApiEndpoints.microshopShareInfoUrl);

    private StandInServer server;
    /** Serves the goods pictures (the stand-in server answers text only). */
    private HttpServer pictures;
    /** Holds the pictures back while it is counted down to nothing yet (a slow network). */
    private volatile CountDownLatch slow = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // A 4x4 PNG is encoded once, and every picture request gets these same bytes whatever its
        // path.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port; the tests build picture URLs from
        // getAddress().getPort().
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            try {
                // Reads the field on each request and waits up to 5 seconds; the default latch has
                // count 0, so it returns at once. The field is volatile, so a latch swapped in by
                // the test thread is seen by the server's handler thread.
                slow.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The content length matches the byte count, so the client reads the whole picture.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        pictures.start();
        // Storage permissions are granted up front so that saving a picture in the first test can
        // write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Logs in so requests carry a user token, which the first test expects as user-t.
        Goods.login();
    }

    @After
    public void tearDown() {
        // stop(0) closes the picture server at once, without waiting for exchanges in progress.
        pictures.stop(0);
        Net.stop(server);
        Goods.logout();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVipOpensThePosterPicksPicturesSavesThemAndSharesToWeChat() throws Exception {
        // The goods answer is edited to honour level 1 and given VIP profit and price fields; with
        // these the share entry becomes visible.
        server.answer(GoodsInfoTest.DETAIL, GoodsInfoTest.GOODS.replace("\"honour_level\":\"0\"", "\"honour_level\":\"1\"")
                .replace("\"min_amount\":\"1\",", "\"min_amount\":\"1\",\"vip_profit\":\"3.00\",\"vip_price\":\"10.00\","));
        String picture = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/p/";
        // Two pictures on the local picture server, so the grid must end up with two items.
        server.answer(SHARE_INFO, "{\"state\":1,\"data\":{\"share_img\":[\"" + picture + "1.png\",\"" + picture + "2.png\"],"
                + "\"share_content\":\"好吃的苹果\",\"share_url\":\"https://www.shop.example/g/51\",\"distributor_name\":\"小王\"}}");
        GoodsInfoActivity goods = GoodsInfoTest.open(server);
        Net.until(() -> goods.findViewById(R.id.ll_share).getVisibility() == View.VISIBLE);
        // The goods page starts the preview with the goods id and name from the detail answer.
        tap(goods.findViewById(R.id.ll_share));
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(SharePreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("goods_id"));
        assertEquals("红富士苹果", next.getStringExtra("goods_name"));

        // The preview's share-info request must carry the goods id and the logged-in token.
        final SharePreviewActivity poster = (SharePreviewActivity) Net.open(next);
        StandInServer.Request info = Net.await(server, SHARE_INFO);
        assertEquals("51", info.form.get("goods_id"));
        assertEquals("user-t", info.form.get("user_token"));
        final GridView grid = poster.findViewById(R.id.gv_list);
        Net.until(() -> grid.getAdapter().getCount() == 2);
        assertEquals("好吃的苹果", GoodsInfoTest.text(poster, R.id.tv_content));

        // sharing with no picture picked: the text is copied, WeChat asks for a picture
        tap(poster.findViewById(R.id.tv_share));
        // With no picture picked, share still puts the text on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好吃的苹果", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog sheet = Goods.dialogWith(R.id.wx);
        // Saving with nothing picked gives only the pick-a-picture prompt.
        tap(sheet.findViewById(R.id.save));
        assertEquals(poster.getString(R.string.share_check_to_save_image), Goods.toast());

        // Robolectric does not lay out the grid by itself, so it is measured and laid out to
        // create the child views before one is tapped.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Tapping the second picture picks it, so the next save has something to write.
        tap(grid.getChildAt(1).findViewById(R.id.iv_goods_img));
        tap(poster.findViewById(R.id.tv_share));
        tap(Goods.dialogWith(R.id.save).findViewById(R.id.save));
        assertEquals(poster.getString(R.string.save_image_success), Goods.toast());
        // Poll until the saved file has bytes, since the picture is first fetched from the picture
        // server.
        final File saved = FileUtil.getFile("DownLoad", "share_4.jpg");
        Net.until(() -> saved.length() > 0);

        tap(poster.findViewById(R.id.tv_share));
        tap(Goods.dialogWith(R.id.wx).findViewById(R.id.wx));
        // The chat share target reports its app missing because no matching package is installed
        // in this test, unlike the next one.
        assertEquals("检测到您手机未安装微信程序", Goods.toast());
    }

    @Test
    public void aPictureShareWaitsForThePickedPictureOnASlowNetwork() throws Exception {
        // Installs the package the previous test lacked, so the same share target goes on to send.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        // Robolectric's media store refuses a file path, which a device takes from this app's old target
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // A single picture and empty share text.
        server.answer(SHARE_INFO, "{\"state\":1,\"data\":{\"share_img\":[\"http://127.0.0.1:"
                + pictures.getAddress().getPort() + "/p/1.png\"],\"share_content\":\"\"}}");
        final SharePreviewActivity poster = (SharePreviewActivity) Net.open(
                new Intent(RuntimeEnvironment.getApplication(), SharePreviewActivity.class).putExtra("goods_id", "51"));
        final GridView grid = poster.findViewById(R.id.gv_list);
        Net.until(() -> grid.getAdapter().getCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        tap(grid.getChildAt(0).findViewById(R.id.iv_goods_img));

        // Swapped in after the grid has loaded, so only picture requests made from here on wait on
        // it.
        slow = new CountDownLatch(1);
        tap(poster.findViewById(R.id.tv_share));
        tap(Goods.dialogWith(R.id.wx).findViewById(R.id.wx));
        // A second of looper time passes while the picture is still held back, and then it is
        // released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        slow.countDown();
        // Each poll advances the looper a second and checks for a started activity; the result is
        // the intent the share sent.
        Intent sent = Net.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(poster).getNextStartedActivity();
        });
        // A multiple-stream send carrying exactly one stream, the single picked picture.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(1, ((List<?>) sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)).size());
    }

    @Test
    public void theGoodsShareSheetCopiesTheLinkAndReportsMissingApps() throws Exception {
        // A uid in the goods answer becomes the share_uid on the copied link.
        server.answer(GoodsInfoTest.DETAIL, GoodsInfoTest.GOODS.replace("\"uid\":\"\"", "\"uid\":\"7\""));
        GoodsInfoActivity goods = GoodsInfoTest.open(server);

        // The sheet is opened again before each option is tried.
        tap(goods.findViewById(R.id.goods_info_title_index_tv));
        Dialog sheet = Goods.dialogWith(R.id.weibo);
        assertTrue(sheet.isShowing());
        // No such app is installed here, so picking it gives the missing-app toast.
        tap(sheet.findViewById(R.id.weibo));
        assertEquals("检测到您手机未安新浪微博程序", Goods.toast());

        tap(goods.findViewById(R.id.goods_info_title_index_tv));
        tap(Goods.dialogWith(R.id.link).findViewById(R.id.link));
        ClipboardManager clipboard = (ClipboardManager) goods.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must end with goods id 51 followed by share_uid from the answer.
        assertTrue(link, link.endsWith("51&share_uid=7"));
        assertEquals("复制成功", Goods.toast());
    }
}
