/*
 * Keeps login identity and token values and reports whether the user is signed in to the app and
 * to the IM service. The static strings are read once from the net_common_file and user_file
 * preference files, when the class is first loaded. Later writes to those files are therefore not
 * seen through these fields. isLoggedIn and isImLoggedIn read the preferences on each call.
 * clearLoginData removes the stored tokens and IM credentials and blanks the saved profile fields.
 */
package com.sylarix.nanniwan.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.Logger;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class UserSession {

    /**
     * BaseApplication.getContext must already return a usable Context when UserSession is first
     * touched, because every field initializer here calls it.
     */
    public static String uuid = PreferenceHelper.readString(BaseApplication.getContext(), "net_common_file", "netUuid");

    // 用户设备DeviceSn
    public static String deviceSn = PreferenceHelper.readString(BaseApplication.getContext(), "net_common_file", "netDeviceSn");

    public static String unionId = PreferenceHelper.readString(BaseApplication.getContext(), "net_common_file", "netUnionId");

    public static String accessToken = PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "access_token");

    public static String defaultToken = PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "default_token");

    public static String refreshToken = PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "refresh_token");

    public static String registrationId = PreferenceHelper.readString(BaseApplication.getContext(), "user_file", "RegistrationID");

    public static boolean loginFlag = false;

    /******** 检查是否已登录 *******/
    public static boolean isLoggedIn() {
        // Reads user_file afresh on each call, so the result follows the latest stored values, not
        // the cached static fields.
        SharedPreferences pref = BaseApplication.getContext().getSharedPreferences("user_file", Context.MODE_PRIVATE);
        boolean loginFlag = false;

        // Login counts only when access_token, refresh_token and expires_in are all present and
        // none is an empty string, and both a missing key and an empty value give false. Example:
        // a stored access_token and refresh_token with expires_in absent yields false.
        if (pref.contains("access_token") && pref.contains("refresh_token") && pref.contains("expires_in")) {
            String access_token = pref.getString("access_token", "");
            String refresh_token = pref.getString("refresh_token", "");
            String expires_in = pref.getString("expires_in", "");

            if (!access_token.equals("") && !refresh_token.equals("") && !expires_in.equals("")) {
                loginFlag = true;
                Logger.e("login state", "login success");
            } else {
                loginFlag = false;
                Logger.e("login state", "need login");
            }
        } else {
            loginFlag = false;
            Logger.e("login state", "need login");
        }
        return loginFlag;
    }

    public static boolean isImLoggedIn() {
        // The same rule applies to the IM session in user_im: user_identify and im_usersig must
        // both exist and be non-empty.
        SharedPreferences pre = BaseApplication.getContext().getSharedPreferences("user_im", Context.MODE_PRIVATE);
        boolean imLoginFlag = false;

        if (pre.contains("user_identify") && pre.contains("im_usersig")) {
            String user_identify = pre.getString("user_identify", "");
            String im_usersig = pre.getString("im_usersig", "");

            if (!user_identify.equals("") && !im_usersig.equals("")) {
                imLoginFlag = true;
                Logger.e("im login state", "login success");
            } else {
                imLoginFlag = false;
                Logger.e("im login state", "need login im");
            }
        } else {
            imLoginFlag = false;
            Logger.e("im login state", "need login im");
        }
        return imLoginFlag;
    }

    /********清空登录相关信息********/
    public static void clearLoginData() {
        // The static token fields keep the values they loaded; only the stored preferences change
        // here.
        SharedPreferences pref = BaseApplication.getContext().getSharedPreferences("user_file", Context.MODE_PRIVATE);

        // All three keys must exist before any of them is passed to PreferenceHelper.remove; if one is already
        // missing, the other two are left as they are.
        if (pref.contains("access_token") && pref.contains("refresh_token") && pref.contains("expires_in")) {
            PreferenceHelper.remove(BaseApplication.getContext(), "user_file", "access_token");
            PreferenceHelper.remove(BaseApplication.getContext(), "user_file", "refresh_token");
            PreferenceHelper.remove(BaseApplication.getContext(), "user_file", "expires_in");
        }

        // The IM credentials are removed only as a pair, under the same all-keys-present condition
        // used for the tokens above.
        SharedPreferences pre = BaseApplication.getContext().getSharedPreferences("user_im", Context.MODE_PRIVATE);

        if (pre.contains("user_identify") && pre.contains("im_usersig")) {
            PreferenceHelper.remove(BaseApplication.getContext(), "user_im", "user_identify");
            PreferenceHelper.remove(BaseApplication.getContext(), "user_im", "im_usersig");
        }

        // Profile fields in the user file are overwritten with empty strings rather than removed,
        // so the keys still exist after logout. commit writes them synchronously before the method
        // returns.
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_icon", "");
        editor.putString("nick_name", "");
        editor.putString("mobile_bind", "");
        editor.putString("mail_bind", "");
        editor.putString("phone", "");
        editor.putString("email", "");
        editor.putString("birthday", "");
        editor.commit();
    }

}
