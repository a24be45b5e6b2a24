/*
 * Checks runtime permissions against the application context from BaseApplication and returns true
 * at the first one that is denied; with no permissions passed it returns false.
 */
package com.sylarix.nanniwan.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.sylarix.nanniwan.base.BaseApplication;

/**
 * 权限检查
 */
public class PermissionsChecker {

    /**
     * 是否缺少其中任一权限
     */
    public static boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BaseApplication.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
