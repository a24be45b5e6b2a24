/*
 * Process-wide singleton around one shared Gson that turns JSON text into an instance of a given
 * class; any exception while parsing is logged and becomes null, so callers must check for null.
 */
package com.sylarix.nanniwan.utils;

import com.google.gson.Gson;

/**
 * json转换为java对象
 */
public class Gson2Java {

    private static Gson2Java instance = new Gson2Java();

    private Gson gson = new Gson();

    public static Gson2Java getInstance() {
        return instance;
    }

    /**
     * 解析json,格式不对时返回null
     */
    public <T> T get(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e("Gson2Java", "json解析失败: " + e.getMessage());
            return null;
        }
    }
}
