/*
 * Maps server error codes to localized messages, taking either a code string or the errcode field
 * of a JSON reply. Unknown, missing or unreadable codes give an empty string, so callers can fall
 * back to their own text.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器错误码对应的提示
 */
public class ErrcodeUtil {

    /**
     * Read once, when the class loads.
     */
    public static Context context = BaseApplication.getContext();

    /**
     * 错误码转提示文字,没有对应提示时返回""
     */
    public static String getErrorInfo(String errcode) {
        if (errcode == null) {
            return "";
        }
        // Codes are compared as exact strings, so " 10201" or "10201.0" fall to default.
        switch (errcode) {
            case "10201"://账号已注册
                return context.getString(R.string.the_account_is_registered_please_log_in_directly);
            case "10202"://账号未注册
                return context.getString(R.string.the_phone_number_is_not_registered_please_register);
            case "10301"://密码错误
                return context.getString(R.string.the_password_is_wrong);
            case "10401"://商品已下架
                return context.getString(R.string.goods_is_down);
            case "10406"://商品信息不完整
                return context.getString(R.string.goods_info_is_not_full);
            case "10600"://店铺异常
                return context.getString(R.string.shop_unusual);
            case "10701"://已领取
                return context.getString(R.string.coupon_has_taken_over);
            default:
                return "";
        }
    }

    /**
     * 服务器返回的json中errcode对应的提示,没有errcode或没有对应提示时返回""
     */
    public static String getErrorInfoOfJson(String json) {
        try {
            // getString also accepts a number: {"errcode":10201} yields "10201". A missing errcode
            // or text that is not a JSON object throws JSONException, which returns "".
            return getErrorInfo(new JSONObject(json).getString("errcode"));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
