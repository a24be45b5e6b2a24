/*
 * Adds runtime permission requests to the HTTP activity base. checkpremission and
 * openCallPhonePermission store one callback, then either call success at once when
 * PermissionsChecker finds nothing missing, or ask the system with their own request code.
 * onRequestPermissionsResult answers those two codes by calling success or failure on the stored
 * callback; a failure also shows a short "获取权限失败" toast.
 */
package com.sylarix.nanniwan.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.sylarix.nanniwan.utils.PermissionsChecker;
import com.sylarix.nanniwan.utils.Toaster;

/**
 * 需要动态权限的Activity基类
 */
public abstract class BaseAuthorityActivity extends BaseHttpActivity {

    /**
     * Request codes; onRequestPermissionsResult only reacts to SDCARD_PERMISSION_CODE and
     * CALL_PHONE_PERMISSION_CODE, so results for CAMERA_PERMISSION_CODE or PHOTO_PERMISSION_CODE
     * fall to the default branch and reach no callback.
     */
    public static final int CAMERA_PERMISSION_CODE = 1;
    public static final int SDCARD_PERMISSION_CODE = 2;
    public static final int PHOTO_PERMISSION_CODE = 3;
    public static final int CALL_PHONE_PERMISSION_CODE = 4;//拨打电话权限

    /**
     * Permission groups ready to pass as permissionType to the two check methods.
     */
    public static final String[] MSDCARDPERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA
    };
    public static final String[] CALL_PHONE_PERMISSION = new String[]{
            Manifest.permission.CALL_PHONE
    };
    public static final String[] READ_PHONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 最近一次请求的回调
     */
    private PermissionCallback checkPermissionCallback;

    /**
     * 检查权限,已有权限直接回调success,否则申请
     */
    public void checkpremission(String[] permissionType, PermissionCallback callBack) {
        // A null array or callback makes the call a silent no-op: nothing is requested and no
        // callback runs.
        if (permissionType == null || callBack == null) {
            return;
        }
        // Only one callback is held: a second request made before the first result arrives
        // replaces it, and the first caller never hears back.
        checkPermissionCallback = callBack;
        if (PermissionsChecker.lacksPermissions(permissionType)) {
            // Whatever permissions are passed, the request goes out under SDCARD_PERMISSION_CODE;
            // the result handler treats that code the same as the call-phone one.
            ActivityCompat.requestPermissions(this, permissionType, SDCARD_PERMISSION_CODE);
        } else {
            callBack.success();
        }
    }

    /**
     * 判断拨打电话许可
     */
    public void openCallPhonePermission(String[] permissionType, PermissionCallback callback) {
        if (permissionType == null || callback == null) {
            return;
        }
        checkPermissionCallback = callback;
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
            case CALL_PHONE_PERMISSION_CODE:
                // Only the first entry of grantResults is checked. With MSDCARDPERMISSION, write
                // granted and read denied still calls success; an empty result, as when the
                // request is cancelled, counts as a failure.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkPermissionCallback != null) {
                        checkPermissionCallback.success();
                    }
                } else {
                    if (checkPermissionCallback != null) {
                        checkPermissionCallback.failure();
                    }
                    // The toast is shown on every failure, whether or not a callback was stored.
                    Toaster.show(BaseApplication.getInstance(), "获取权限失败", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of success or failure is called per request that reaches
     * onRequestPermissionsResult with a handled code.
     */
    public interface PermissionCallback {
        void success();

        void failure();
    }
}
