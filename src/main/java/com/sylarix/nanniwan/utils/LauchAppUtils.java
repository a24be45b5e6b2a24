package com.sylarix.nanniwan.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 跳转应用市场
 */
public class LauchAppUtils {

    /**
     * 打开应用市场中某应用的详情页
     *
     * @param appPkg    目标应用包名
     * @param marketPkg 应用市场包名,为空时由系统选择
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                // Setting the package sends the intent only to that store.
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
