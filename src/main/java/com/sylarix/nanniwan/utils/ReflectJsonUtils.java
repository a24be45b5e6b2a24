/*
 * Fills plain objects from org.json data by reflection: getBean creates an instance, and for each
 * key invoke calls the public setter whose name getFirstUpCAse builds. The list methods apply this
 * to each array element. Errors are logged, not thrown, except for non-object array elements in
 * getJavaBeanList.
 */
package com.sylarix.nanniwan.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectJsonUtils {



    public static final  String SET = "set";


    private static ReflectJsonUtils mReflectJsonUtils = new ReflectJsonUtils();

    public static ReflectJsonUtils getInstance(){

        return mReflectJsonUtils;
    }

    /**
     * 获取单个bean
     * @param jsonObject
     * @param clz
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(JSONObject jsonObject, Class clz) {
        T obj = null;
        try {
            // Needs a no-argument constructor. On any failure the catch returns null or the partly
            // filled object.
            obj = (T) clz.newInstance();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();

                Object value = jsonObject.get(key);
                // Only Integer, Boolean and String values are copied; other types, nested JSON and
                // JSONObject.NULL are skipped.
                if (value instanceof Integer) {
                    invoke(obj, key, (Integer) value, Integer.class);
                }
                if (value instanceof Boolean) {
                    invoke(obj, key, (Boolean) value, Boolean.class);
                }
                if (value instanceof String) {
                    invoke(obj, key, (String) value, String.class);
                }
            }
        } catch (Exception e){
            Log.e("getBean" , e.getMessage());
        }
        return obj;
    }

    /**
     * 获取List<T> 对象
     * @param jsonArray
     * @param clz
     * @param <T>
     * @return
     * @throws JSONException
     */
    public <T> List<T> getJavaBeanList(JSONArray jsonArray, Class clz) throws JSONException {
        List<T> list = new ArrayList<T>();

        int size = jsonArray.length();
        for (int i = 0; i < size; i++){
            // A non-object element throws JSONException out of this method. Beans that failed to
            // build are added as null.
            JSONObject jsonObject =  jsonArray.getJSONObject(i);
            list.add(getBean(jsonObject, clz));
        }
        return list;
    }
    public  List<Object> getJavaStringList(JSONArray jsonArray){
        List<Object> list = new ArrayList<Object>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++){
            try {
                // Elements keep their JSON type, so the list can hold more than strings.
                list.add(jsonArray.get(i));
            } catch (JSONException e) {
                Log.e("getJavaStringList" , e.getMessage());
            }
        }
        return  list;
    }

    /**
     * java 反射机制
     * @param obj
     * @param key
     * @param value
     * @param clz
     * @param <T>
     */
    public <T> void invoke(T obj, String key, Object value, Class clz) {
        try {
            // getMethod needs the parameter type to be exactly clz, so a setter taking primitive
            // int or boolean is not found. The property then stays unset and only a log entry
            // remains.
            Method method = obj.getClass().getMethod(getFirstUpCAse(key), clz);
            method.invoke(obj, value);
        } catch (Exception e) {
            Log.e("invoke:" + obj.getClass(), e.toString());
        }
    }

    private static String getFirstUpCAse(String key){
        if (TextUtils.isEmpty(key)){
            return "";
        }
        // Example: key "userName" gives "setUserName".
        return SET
                + key.substring(0, 1).toUpperCase()
                + key.substring(1, key.length());
    }
}
