/*
 * Robolectric tests for the settings screen, the about screen, the profile and nickname screens,
 * logging out and the avatar upload. Before each test, setUp starts a server, logs in through
 * LoginHelper and answers the two requests the first test expects on opening SettingActivity: the
 * WeChat binding status and the version check. Each test then taps views or texts and checks three
 * things: the form fields of the requests the server received on each path, the toasts, and the
 * activities started. tearDown stops the server.
 */
package com.sylarix.nanniwan.controal.mine.setting;

import static com.sylarix.nanniwan.controal.login.Account.click;
import static com.sylarix.nanniwan.controal.login.Account.clickText;
import static com.sylarix.nanniwan.controal.login.Account.prefs;
import static com.sylarix.nanniwan.controal.login.Account.started;
import static com.sylarix.nanniwan.controal.login.Account.string;
import static com.sylarix.nanniwan.controal.login.Account.text;
import static com.sylarix.nanniwan.controal.login.Account.toast;
import static com.sylarix.nanniwan.controal.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.Account;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.Orders;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings, profile, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before logging in because LoginHelper.logIn is given it.
        server = Net.start();
        LoginHelper.logIn(server);
        // A wx_status of "0" is the case the first test expects to show 去绑定.
        server.answer("/nws_cms/v2/comments/wx_status", "{\"state\":1,\"wx_status\":\"0\"}");
        // A version check with state 0 is the case that makes 检查更新 toast 已是最新版本;
        // newVersionAsksToDownload answers this path again with state 1.
        server.answer("/common/check_version.api", 200, "{\"state\":0}");
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    @Test
    public void settingsShowWeChatStatusCheckVersionCacheAndCallService() throws Exception {
        Activity setting = Account.open(SettingActivity.class);
        assertEquals("1.0", text(setting, R.id.setting_version_tv));
        Net.until(() -> "去绑定".equals(text(setting, R.id.tv_wx_status)));
        // The binding request carries the logged-in token as user_token, and the version check
        // sends version_from "1".
        assertEquals("user-t", Net.await(server, "/nws_cms/v2/comments/wx_status").form.get("user_token"));
        assertEquals("1", Net.await(server, "/common/check_version.api").form.get("version_from"));
        clickText(setting, "检查更新");
        toast("已是最新版本");
        clickText(setting, "绑定微信");
        toast("检测到您手机未安装微信程序");
        // 清除缓存 needs a confirm, then a storage permission request, which is denied below to reach
        // the read/write failure toast.
        clickText(setting, "清除缓存");
        Account.confirm();
        // The request code comes from the shadow's last permission request, so the denial is
        // reported under the code the activity used.
        int asked = shadowOf(setting).getLastRequestedPermission().requestCode;
        setting.onRequestPermissionsResult(asked, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        toast(string(R.string.read_and_write_sd_card_failed));

        clickText(setting, "关于我们");
        Activity about = Net.open(started(setting, AboutUsActivity.class));
        // CALL_PHONE is granted before the tap and confirm; after that the test expects an
        // ACTION_DIAL intent whose data is "tel:" followed by the service_number string.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.aboutus_service_number_tv);
        Account.confirm();
        Intent dial = Net.until(() -> shadowOf(about).getNextStartedActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + string(R.string.service_number), dial.getDataString());
    }

    @Test
    public void newVersionAsksToDownload() {
        // This answer replaces the one from setUp: state 1 plus a version_url is the case that
        // marks a new version.
        server.answer("/common/check_version.api", "{\"state\":1,\"version_url\":\"dl.shop.example/app.apk\"}");
        Activity setting = Account.open(SettingActivity.class);
        // The new-version mark becomes visible from the check made on opening, before 检查更新 is
        // tapped.
        Net.until(() -> setting.findViewById(R.id.new_version_iv).getVisibility() == View.VISIBLE);
        clickText(setting, "检查更新");
        // getMessage gives a CharSequence, so it is turned into a String before being compared
        // with the prompt text.
        Net.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "是否下载最新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void logOutClearsTheLoginAndGoesHome() throws Exception {
        Activity setting = Account.open(SettingActivity.class);
        // After logout is confirmed, IndexActivity must start, both login flags in UserSession
        // must be false, and the settings screen must be finishing.
        click(setting, R.id.login_exit);
        Account.confirm();

        started(setting, IndexActivity.class);
        assertFalse(UserSession.isLoggedIn());
        assertFalse(UserSession.isImLoggedIn());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void profileChangesNicknameAndBirthday() throws Exception {
        // The "user" preferences are seeded before the screen opens: the info screen should show
        // 老张, and the birthday is empty so it can be chosen.
        prefs("user").edit().putString("nick_name", "老张").putString("birthday", "").commit();
        server.answer("/userinfo/nickname_save.api", "{\"state\":1}");
        server.answer("/vip_user/birthday_bind.api", "{\"state\":1}");
        Activity setting = Account.open(SettingActivity.class);
        clickText(setting, "个人信息");
        Activity info = Net.open(started(setting, MineInfoActivity.class));
        assertEquals("老张", text(info, R.id.nick_name_tv));

        clickText(info, "生日");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Net.until(() -> "1993-01-01".equals(text(info, R.id.birth_tv)));
        // The birthday is sent in seconds. GregorianCalendar(1993, 0, 1) is January 1st at
        // midnight in the default time zone, and its milliseconds are divided by 1000.
        assertEquals(String.valueOf(new GregorianCalendar(1993, 0, 1).getTimeInMillis() / 1000),
                Net.await(server, "/vip_user/birthday_bind.api").form.get("birthday"));
        // The preference keeps the yyyy-MM-dd text, not the seconds that were sent.
        assertEquals("1993-01-01", prefs("user").getString("birthday", null));

        clickText(info, "昵称");
        // The current nickname is passed to the nickname screen in the "nick_name" extra.
        Intent next = started(info, ChangeNickNameActivity.class);
        assertEquals("老张", next.getStringExtra("nick_name"));
        Activity nick = Net.open(next);
        // A one-character nickname such as 张 is refused with the error_nickname toast; 小张, with
        // two characters, is accepted.
        type(nick, R.id.nick_name_tv, "张");
        click(nick, R.id.save_nick);
        toast(string(R.string.error_nickname));
        type(nick, R.id.nick_name_tv, "小张");
        click(nick, R.id.save_nick);

        // On success there is a toast, the server receives the nickname field, the "user"
        // preference takes the new name, and the screen finishes.
        toast(string(R.string.modify_success));
        assertEquals("小张", Net.await(server, "/userinfo/nickname_save.api").form.get("nickname"));
        assertEquals("小张", prefs("user").getString("nick_name", null));
        assertTrue(nick.isFinishing());
    }

    @Test
    public void aCameraPictureIsCroppedAndUploadedAfterTheScreenWasRecreatedMeanwhile() throws Exception {
        // The server only sees paths, so the avatar save URL is reduced to its path by Goods.path.
        String save = Goods.path(ApiEndpoints.avatarSaveUrl);
        server.answer(save, "{\"state\":1,\"image\":\"http://img.example/a.jpg\"}");
        // The controller is kept so that the same activity can be recreated while the camera app
        // is in front.
        ActivityController<MineInfoActivity> controller = Robolectric.buildActivity(MineInfoActivity.class).setup();
        click(controller.get(), R.id.circleImageView);
        Orders.forgetFileRoots();
        // Both the camera and the storage permission are granted before the camera entry of the
        // sheet is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseAuthorityActivity.MSDCARDPERMISSION);
        // Goods.dialogWith finds the most recent showing dialog that holds R.id.camera, that is,
        // the photo-source sheet.
        Net.click(Goods.dialogWith(R.id.camera).findViewById(R.id.camera));
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the system takes the screen down while the camera app is in front
        MineInfoActivity info = controller.recreate().get();
        // The camera result is delivered to the recreated instance, not to the one that started
        // the camera.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // The crop output must keep the file name chosen for the capture, which shows that the
        // recreated instance still knows the photo's file.
        assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(), picture.getName());
        // An 8×8 JPEG is written to the crop output so the upload that follows has a real image
        // file to send.
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // Uploaded files are keyed by file name, so the picture's name must appear among the files
        // of the save request.
        assertTrue(Net.await(server, save).files.containsKey(picture.getName()));
    }
}
