/*
 * Reads device identity, memory, foreground state and package details through Android system
 * services. getPhoneUUID computes a name-based UUID once under the class lock and stores it in the
 * static uuid field, so later calls skip the settings and telephony lookups. getVersionCode
 * depends on getPackageInfo, which returns null when the package lookup fails.
 */
package com.sylarix.nanniwan.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

/**
 * 系统相关工具类
 */
public class SystemUtil {
    private static String unionId;

    /**
     * 获得独一无二的Psuedo ID
     */
    public synchronized static String getPhoneUUID(Context context) {
        // The null check runs under the class lock, so concurrent first callers wait and then
        // reuse the one stored value instead of each computing their own.
        if (uuid == null) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // A null ANDROID_ID and one specific ANDROID_ID value are not used. The device ID is
                // hashed instead, or a random UUID is used when that is null, in which case the
                // result changes on every process start.
                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                    // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same ANDROID_ID
                    // yields the same string on every run.
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                } else {
                    final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so the checked exception is
                // rethrown unchecked rather than declared by this method.
                throw new RuntimeException(e);
            }
        }
        return uuid;
    }

    /**
     * Cached result of getPhoneUUID; null until its first call completes.
     */
    protected static String uuid;
    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";


    /**
     * 获得手机识别码
     */
    public static String getPhoneSN(Context ctx) {
        final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Prefers the telephony device ID and falls back to ANDROID_ID when it is null;
        // getDeviceId is called twice, once for the test and once for the value.
        return tm.getDeviceId() != null ? tm.getDeviceId() : Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获得程序最大可用内存
     */
    public static long getMaxMemeorySize() {
        // Divides bytes by 1024 twice, giving whole megabytes rounded down; for example 268435456
        // bytes gives 256.
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */

    public static boolean isAppBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        boolean isbackground = false;
        // Only the entry whose process name equals the package name is checked, the first such
        // entry decides the result, and false is returned when no entry matches.
        if (!tasks.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo taskInfo : tasks) {
                if (!context.getPackageName().equals(taskInfo.processName)) {
                    continue;
                }
                Log.e("cs", "isAppBackground: ===packageName===" + context.getPackageName() + "====appimportance===" + taskInfo.importance + "===className===" + context.getClass().getName());
                // Only IMPORTANCE_BACKGROUND counts as background; any other importance level
                // returns false.
                if (taskInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.e("cs", "isAppBackground: ====isbackground====true");
                    return true;
                } else {
                    Log.e("cs", "isAppBackground: ====isbackground====false");
                    return false;
                }
            }
        }
        return isbackground;
    }

    public static int getVersionCode(Context context) {
        // Returns 0 when the package info cannot be found; on success the lookup runs twice.
        int versionCode = (getPackageInfo(context) == null) ? 0 : getPackageInfo(context).versionCode;
        return versionCode;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package; on NameNotFoundException the stack trace is printed
            // and null is returned.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

}
