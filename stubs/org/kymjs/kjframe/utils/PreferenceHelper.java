// Stand-in for KJFrame (org.kymjs.kjframe): PreferenceHelper, the SharedPreferences helper.
// Values live in context.getSharedPreferences(file, MODE_PRIVATE), which the app also reads directly.
package org.kymjs.kjframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Reads a string, null when absent. */
    public static String readString(Context context, String file, String key) {
        return readString(context, file, key, null);
    }

    /** Reads a string, def when absent. */
    public static String readString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    /** Reads a boolean, def when absent. */
    public static boolean readBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    /** Writes a string. */
    public static void write(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    /** Writes a boolean. */
    public static void write(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    /** Removes a key. */
    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).commit();
    }
}
