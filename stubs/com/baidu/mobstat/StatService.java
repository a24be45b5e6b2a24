// Stand-in for Baidu Mobstat (analytics; not rebuilt): collects and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void start(Context context) {
    }
}
