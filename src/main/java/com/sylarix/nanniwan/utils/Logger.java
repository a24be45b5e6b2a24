/*
 * Thin wrappers over android.util.Log at four levels; String.valueOf turns a null message into the
 * text null, so Log is never handed a null string.
 */
package com.sylarix.nanniwan.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
