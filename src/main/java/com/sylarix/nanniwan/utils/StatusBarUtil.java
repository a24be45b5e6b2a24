/*
 * Switches the status bar to dark icons on API 23 and above by OR-ing the light flag into the
 * decor view's current system UI flags, so other flags stay set. It returns 1 in that case;
 * otherwise it returns 0 and changes nothing.
 */
package com.sylarix.nanniwan.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 设置状态栏为浅色模式(深色文字图标)
     *
     * @return 1 设置成功(6.0及以上), 0 系统不支持
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 1;
        }
        return 0;
    }
}
