/*
 * Base FragmentActivity with runtime permission requests, a guarded POST helper, and helpers for
 * the loading dialog and toasts. checkpremission and openCallPhonePermission store the caller's
 * callback in one shared field. They call success at once when nothing is lacking, or else request
 * the permissions; onRequestPermissionsResult then routes the answer by request code to the stored
 * callback. doPost sends through the HttpClient singleton until onDestroy sets isDie, after which
 * requests are dropped without any callback.
 */
package com.sylarix.nanniwan.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.LoginFlags;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogWindow;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PermissionsChecker;
import com.sylarix.nanniwan.utils.Toaster;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentAuthorActivity extends FragmentActivity {

    /**
     * Only the SDCARD and CALL_PHONE codes are used for requests and handled in
     * onRequestPermissionsResult; any other code falls to the default branch.
     */
    public static final int CAMERA_PERMISSION_CODE = 1;
    public static final int SDCARD_PERMISSION_CODE = 2;
    public static final int PHOTO_PERMISSION_CODE = 3;
    public static final int CALL_PHONE_PERMISSION_CODE = 4;//拨打电话权限

    public static final String[] MSDCARDPERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA
    };
    public static final String[] CAMERA_SD_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] CALL_PHONE_PERMISSION = new String[]{
            Manifest.permission.CALL_PHONE
    };
    public static final String[] READ_PHONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Holds only the callback of the latest request; a second request made before the first is
     * answered replaces it, so the first caller hears nothing.
     */
    private PermissionCallback checkPermissionCallback;

    /**
     * Null arguments return without any callback. Whatever permissions are passed, the request
     * uses SDCARD_PERMISSION_CODE, so the answer goes through allGranted: CAMERA_SD_PERMISSION
     * succeeds only if all three are granted.
     */
    public void checkpremission(String[] permissionType, PermissionCallback callBack) {
        if (permissionType == null || callBack == null) {
            return;
        }
        checkPermissionCallback = callBack;
        if (PermissionsChecker.lacksPermissions(permissionType)) {
            ActivityCompat.requestPermissions(this, permissionType, SDCARD_PERMISSION_CODE);
        } else {
            callBack.success();
        }
    }

    /**
     * 判断拨打电话许可
     *
     * @param permissionType
     * @param callback
     */
    public void openCallPhonePermission(String[] permissionType, PermissionCallback callback) {
        if (permissionType == null || callback == null) {
            return;
        }
        checkPermissionCallback = callback;
        // This code makes onRequestPermissionsResult judge only the first permission in the array,
        // so extra entries do not affect the outcome.
        if (PermissionsChecker.lacksPermissions(permissionType)) {
            ActivityCompat.requestPermissions(this, permissionType, CALL_PHONE_PERMISSION_CODE);
        } else {
            callback.success();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDCARD_PERMISSION_CODE:
                // An empty result, as after a cancelled request, counts as failure. Every
                // requested permission must be granted for success.
                if (!allGranted(grantResults)) {
                    if (checkPermissionCallback != null) {
                        checkPermissionCallback.failure();
                    }
                    Toaster.show(BaseApplication.getInstance(), "获取权限失败", Toast.LENGTH_SHORT);
                } else {
                    if (checkPermissionCallback != null) {
                        checkPermissionCallback.success();
                    }
                }
                break;
            case CALL_PHONE_PERMISSION_CODE:
                // Only the first grant result counts here, and an empty array means
                // failure with a toast.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkPermissionCallback != null) {
                        checkPermissionCallback.success();
                    }
                } else {
                    if (checkPermissionCallback != null) {
                        checkPermissionCallback.failure();
                    }
                    Toaster.show(BaseApplication.getInstance(), "获取权限失败", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only for a non-empty array whose entries are all PERMISSION_GRANTED; {GRANTED, DENIED}
     * gives false, as does null.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length <= 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Outcome of a permission check: success when the permissions are already held or are granted,
     * failure otherwise, in which case a toast is also shown.
     */
    public interface PermissionCallback {
        void success();

        void failure();
    }

    /**
     * 为false时不显示加载dialog
     */
    protected boolean isNeedDialoading = true;
    /**
     * Not created in this class; while it is null the show and dismiss helpers do nothing.
     */
    protected DialogWindow dialogLoading;
    /**
     * 标记当前Activity是否被回收了
     */
    private boolean isDie = false;
    private String TAG = "BaseFragmentAuthorActivity:";

    /**
     * 发起网络请求
     * callback: 回调接口
     * */
    public void doPost(String url, Map<String, String> params, JsonCallback callback) {
        SoftReference<JsonCallback> mCallBack = new SoftReference<>(callback);
        if (!isDie)// 如果BaseActivity已被杀掉，则不启动网络请求
        {
            try {
                HttpClient.getInstance().post(url, params, mCallBack.get());
            } catch (Exception e) {
                // params must be non-null here too, since its toString is logged before the rest
                // of the error handling.
                Logger.e("========", "=======" + params.toString());
                e.printStackTrace();
                Logger.e("doPost", e.toString());
                Logger.w(TAG, "doPost 请求发生异常,请检查参数");
                // Only exceptions thrown synchronously by post land here. The caller hears of them
                // through its failure callback.
                if (null != callback) {
                    callback.failure("doPost 请求发生异常,请检查参数");
                }
            }
        }
    }

    /*
     * 隐藏dialog
     */
    public void dismiss() {
        if (null != dialogLoading && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    /*
     * 显示dialog
     */
    public void show() {
        if (null != dialogLoading && !dialogLoading.isShowing() && isNeedDialoading) {
            dialogLoading.show();
        }
    }

    /*
     * 显示dialog 带文字
     */
    public void show(String mesage) {
        if (null != dialogLoading && !dialogLoading.isShowing() && isNeedDialoading) {
            dialogLoading.show(mesage);
        }
    }

    /**
     * 错误提示
     */
    public void stateOToast(String string) {
        // Expects a JSON object with an errcode field, which ErrcodeUtil turns into a message.
        // Malformed JSON, a missing errcode or an empty message shows nothing.
        String toast = "";
        try {
            JSONObject json = new JSONObject(string);
            toast = ErrcodeUtil.getErrorInfo(json.getString("errcode"));
            if (!TextUtils.isEmpty(toast)) {
                try {
                    Toaster.show(BaseApplication.getInstance(), toast, Toast.LENGTH_SHORT);                               //error码对应提示
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误提示
     */
    public void errorToast(String string) {
        // The argument is not read; the toast text is always the network_error string resource.
        try {
            Toaster.show(BaseApplication.getInstance(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回收dialog
     */
    @Override
    public void onDestroy() {
        // The flag is set before the dialog is recycled and before the framework teardown in
        // super.onDestroy.
        isDie = true;// 标记为当前BaseActicity已经被回收
        if (dialogLoading != null) {
            dialogLoading.recycle();
        }
        super.onDestroy();
    }
}
