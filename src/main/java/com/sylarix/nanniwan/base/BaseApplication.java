package com.sylarix.nanniwan.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.LoginFlags;

/**
 * 应用入口: the app context for all classes, the image URL prefixes and the state of the current
 * payment.
 */
public class BaseApplication extends Application {

    /**
     * getGoodsType / getPresellState values
     */
    public static final int NORMAL_GOODS = 0;
    public static final int SPELL_GOODS = 1;
    public static final int PRESELL = 1;

    /**
     * 图片域名: prefixes for image paths without "http". Set in onCreate, once LoginFlags are set,
     * since ApiEndpoints computes its hosts from them when it loads.
     */
    public static String baseUrl;
    public static String baseImageUrl;
    public static String imageBaseUrl;
    /**
     * The image server named by serverImg (IndexActivity).
     */
    public static String IMAGET_HEAD;

    public final String USER_FILE = "user_file";
    public final String USER_IM_FILE = "user_im";

    private static BaseApplication instance;

    private int goodsType = NORMAL_GOODS;
    private String paySn = "";
    private int presellState;
    private int vipLevel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 调试配置 (ConfigActivity): inside network -> syncing hosts, debug mode -> initialized
        SharedPreferences config = getSharedPreferences("config_file", MODE_PRIVATE);
        LoginFlags.localNetwork = config.getBoolean("local_network", false);
        LoginFlags.debugMode = config.getBoolean("debug_mode", false);

        baseUrl = ApiEndpoints.imageBaseUrl;
        baseImageUrl = ApiEndpoints.imageBaseUrl;
        imageBaseUrl = ApiEndpoints.imageBaseUrl;
        IMAGET_HEAD = ApiEndpoints.imageBaseUrl;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getPaySn() {
        return paySn;
    }

    public void setPaySn(String paySn) {
        this.paySn = paySn;
    }

    /**
     * The pay screens mark a VIP purchase as pay type 3 and the pay result screen reads it back as
     * getVipLevel() == 3: one value under two names.
     */
    public void setPayType(int payType) {
        this.vipLevel = payType;
    }

    public int getPresellState() {
        return presellState;
    }

    public void setPresellState(int presellState) {
        this.presellState = presellState;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
