// Stand-in for the QQ SDK (sign-in; not rebuilt): request codes of the QQ screens
// (the values the app's fragments also use as literals).
package com.tencent.connect.common;

public final class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_APPBAR = 10102;

    private Constants() {
    }
}
