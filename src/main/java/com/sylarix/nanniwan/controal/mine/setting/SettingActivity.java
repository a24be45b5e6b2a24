/*
 * Settings screen that shows the app version and cache size, tracks the WeChat binding state, and
 * offers feedback, about, cache clearing, update checks and logout. onInit fills the labels and
 * runs a silent version check. onResume fetches the binding status, and that result, held in the
 * status field, decides whether bindWx does anything. Entries that need an account send a
 * logged-out user to LoginActivity instead. Cache clearing and APK download both wait on storage
 * permission: clearing resumes in onRequestPermissionsResult, downloading in the callback passed
 * to checkpremission.
 */
package com.sylarix.nanniwan.controal.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.MineFragment;
import com.sylarix.nanniwan.controal.mine.setting.feedback.WannaFeedBackActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.CleanAppUtils;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.DownloadUtils;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PermissionsChecker;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.wxapi.WxPayHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 设置页面
 */

public class SettingActivity extends BaseAuthorityActivity {

    @BindView(id = R.id.setting_version_tv)
    private TextView versionNameTv;
    @BindView(id = R.id.setting_cache_num_tv)
    private TextView tvCache;
    @BindView(id = R.id.new_version_iv)
    private ImageView newVersionIv;
    /**
     * With click = true, taps on this button reach widgetClick, which starts the logout flow.
     */
    @BindView(id = R.id.login_exit, click = true)
    private Button login_exit;
    /**
     * 微信绑定状态
     */
    @BindView(id = R.id.tv_wx_status)
    TextView tv_wx_status;
    /**
     * Holds the last "wx_status" from the server. It is null until the first successful reply, and
     * bindWx acts only when it equals "0".
     */
    private String status;//微信绑定状态
    final long[] mHints = new long[4];


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onInit() {
        super.onInit();
        initView();
        // Passing null marks the check as automatic, so checkVersion skips the up-to-date toast
        // and the update dialog and only toggles the new-version badge.
        checkVersion(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen after the binding flow refreshes the
        // label.
        getWxStatus();

    }

    private void initView() {
        versionNameTv.setText(getAppVersionName(this));
        // The cache size is read only when FileUtil.openSDCardPermission returns true; otherwise
        // the label keeps its layout text. An empty size result shows "0kb".
        if (FileUtil.openSDCardPermission(this)) {
            try {
                String totalCacheSize = CleanAppUtils.getTotalCacheSize(BaseApplication.getContext());
                tvCache.setText(TextUtils.isEmpty(totalCacheSize) ? "0kb" : totalCacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 获取微信绑定状态
     */

    private void getWxStatus() {
        String url = ApiEndpoints.wxStatusUrl;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    status = jsonObject.getString("wx_status");
                    // Any status other than "0" or "1" leaves the label unchanged, and a parse
                    // error is only logged.
                    if ("0".equals(status)) {
                        tv_wx_status.setText("去绑定");
                    } else if ("1".equals(status)) {
                        tv_wx_status.setText("已绑定");
                        // loginFlag is set true just before the auth request in bindWx and cleared
                        // here once the server reports the account as bound.
                        UserSession.loginFlag = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void successState0(String msg) {
                dismiss();

            }

            @Override
            public void failure(String strMsg) {
                dismiss();
            }
        });
    }

    /**
     * 个人信息
     *
     * @param view
     */
    public void goMineInfo(View view) {
        if (UserSession.isLoggedIn()) {
            startActivity(new Intent(this, MineInfoActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 绑定微信
     *
     * @param view
     */
    public void bindWx(View view) {
        if (UserSession.isLoggedIn()) {
            // While status is still null or is "1", the tap does nothing.
            if ("0".equals(status)) {
                UserSession.loginFlag = true;
                WxPayHelper wxPayHelper = new WxPayHelper(this);
                wxPayHelper.sendAuthRequest();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    /**
     * 意见反馈
     *
     * @param view
     */
    public void goFeedBack(View view) {
        if (UserSession.isLoggedIn()) {
            startActivity(new Intent(this, WannaFeedBackActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 清理缓存
     *
     * @param view
     */
    public void cleanCache(View view) {
        new DialogSureOrCancel(this).init(getString(R.string.prompt), getString(R.string.clear_cache), new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View view) {
                // Without storage permission, the cleanup is deferred. The request uses
                // SD_PERMISSION_CODE, and onRequestPermissionsResult runs the same clean and
                // refresh once the permission is granted.
                if (PermissionsChecker.lacksPermissions(mSDCardPermission)) {
                    ActivityCompat.requestPermissions(SettingActivity.this, mSDCardPermission, SD_PERMISSION_CODE);
                } else {
                    CleanAppUtils.cleanApplicationData(BaseApplication.getContext(), FileUtil.getFileDir().getAbsolutePath());
                    // Re-running initView recomputes the cache label after the files are removed.
                    initView();
                }
            }
        });
    }

    /**
     * 关于我们
     *
     * @param view
     */
    public void goAboutUs(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login_exit:
                exitLogin();
                break;
            default:
                break;
        }
    }


    /**
     * 检查应用版本
     */
    public void checkVersion(final View view) {
        show();
        String url = ApiEndpoints.checkVersionUrl;
        Map<String, String> params = new HashMap<>();
        params.put("version_from", "1");
        doPost(url, params, new JsonCallback() {

            @Override
            public void successState0(String msg) {
                dismiss();
                // State 0 means there is no newer version, so the badge is hidden.
                newVersionIv.setVisibility(View.GONE);
                // view is non-null only when the check was triggered with a view, so the automatic
                // check from onInit stays silent.
                if (view != null) {
                    Toaster.show(BaseApplication.getContext(), "已是最新版本");
                }
            }

            @Override
            public void successState1(String json) {
                dismiss();
                // State 1 shows the badge even on the automatic check; the dialog needs both a
                // non-empty "version_url" and a non-null view.
                newVersionIv.setVisibility(View.VISIBLE);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.has("version_url")) {
                        String url = obj.getString("version_url");
                        if (!StringUtil.isEmpty(url) && view != null)
                            showUpdateDialog(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String strMsg) {
                dismiss();
                errorToast(strMsg);
            }
        });

    }

    /**
     * 更新提醒弹框
     *
     * @param url
     */
    private void showUpdateDialog(final String url) {
        new DialogSureOrCancel(this).init("提示", "是否下载最新版本", "", new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View view) {
                // The download starts only from the permission callback's success branch; a denial
                // does nothing further.
                checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                    @Override
                    public void success() {
                        downLoadApk(BaseApplication.getContext(), url);
                    }

                    @Override
                    public void failure() {

                    }
                });


            }
        }, new DialogSureOrCancel.OnCancleClockListener() {
            @Override
            public void click() {
                Logger.e("tag", "用户取消更新");
                // Declining writes is_canceled = true to the "check_ersion" preference file; this
                // class never reads it back.
                PreferenceHelper.write(BaseApplication.getContext(), "check_ersion", "is_canceled", true);
            }
        });
    }


    /**
     * 下载apk
     *
     * @param context
     * @param url
     */
    public static void downLoadApk(Context context, String url) {
        Toaster.show(BaseApplication.getContext(), context.getString(R.string.downloading_the_latest_version));
        if (!StringUtil.isEmpty(url) && !url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        DownloadUtils downloadUtils = new DownloadUtils(context);
        downloadUtils.downloadAPK(url);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.setting));
    }

    public void exitLogin() {
        // When nobody is logged in, the button does nothing; otherwise the session is cleared only
        // after the user confirms.
        if (UserSession.isLoggedIn()) {
            new DialogSureOrCancel(this).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_exit), new DialogSureOrCancel.OnSureClickListener() {
                @Override
                public void click(View view) {
                    UserSession.clearLoginData();
                    MineFragment.REFRESH_USERINFO_FLAG = true;
                    goIndexActivity();
                }
            });
        }
    }

    public void goIndexActivity() {
        Intent intent = new Intent();
        // CLEAR_TOP removes activities stacked above an existing IndexActivity, and finish closes
        // this screen too. The user lands on the index with no settings screen to go back to.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }


    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // Returns "" when the package has no version name or when the lookup throws; a thrown
            // error is also logged.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Logger.e("VersionInfo", e.toString());
        }
        return versionName;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SD_PERMISSION_CODE:
                // An empty grantResults array leaves the cache untouched and shows no toast. Only
                // the first result is checked, which belongs to the write permission listed first
                // in mSDCardPermission.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        CleanAppUtils.cleanApplicationData(BaseApplication.getContext(), FileUtil.getFileDir().getAbsolutePath());
                        initView();
                    } else {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.read_and_write_sd_card_failed), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Request code 2 only refreshes the cache label; nothing in this class issues that
            // code.
            case 2:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initView();
                    } else {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.read_and_write_sd_card_failed), Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }

    }

    //SD卡权限
    private static final String[] mSDCardPermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * 0x001 equals 1, the code cleanCache passes when asking for storage permission.
     */
    private static final int SD_PERMISSION_CODE = 0x001;
}
