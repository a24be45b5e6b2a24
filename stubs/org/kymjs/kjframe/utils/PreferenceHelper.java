// Stand-in for KJFrame (org.kymjs.kjframe): PreferenceHelper, over the same SharedPreferences
// files as its obfuscated twin org.kymjs.kjframe.d.d.
package org.kymjs.kjframe.utils;

import android.content.Context;

import org.kymjs.kjframe.d.d;

public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    /** Reads a string, null when absent. */
    public static String readString(Context context, String file, String key) {
        return d.a(context, file, key);
    }

    public static boolean readBoolean(Context context, String file, String key, boolean def) {
        return d.b(context, file, key, def);
    }

    public static void write(Context context, String file, String key, String value) {
        d.a(context, file, key, value);
    }

    public static void write(Context context, String file, String key, boolean value) {
        d.a(context, file, key, value);
    }
}
