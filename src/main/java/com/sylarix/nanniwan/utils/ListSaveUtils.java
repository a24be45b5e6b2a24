/*
 * Stores lists as JSON strings in one private SharedPreferences file chosen at construction, one
 * key per tag, and parses them back with Gson.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用SharedPreferences保存List(Json格式)
 */
public class ListSaveUtils {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public ListSaveUtils(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * 保存List
     */
    public <T> void setDataList(String tag, List<T> dataList) {
        if (dataList == null) {
            return;
        }
        // commit writes synchronously; a null list returns before writing, so an older value under
        // the tag stays as it was.
        preferences.edit().putString(tag, gson.toJson(dataList)).commit();
    }

    /**
     * 读取List,没有时返回空List;数字读出为Double
     */
    public <T> List<T> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // T is erased here, so the token means a List of Object and the elements come back as
        // Gson's default types, such as Double for numbers and maps for objects.
        List<T> list = gson.fromJson(json, new TypeToken<List<T>>() {
        }.getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
