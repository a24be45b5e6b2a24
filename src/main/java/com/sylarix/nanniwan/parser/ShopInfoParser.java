/*
 * Parses two shop responses. parseShopInfo copies a shop's descriptive fields and its
 * qualification list into a ShopInfoBean. parseSearchShopList turns each element of a "data" array
 * into a SearchShopListBean, filling it through ReflectJsonUtils by JSON key name. Both return
 * null on failure rather than a partial result.
 */
package com.sylarix.nanniwan.parser;

import com.sylarix.nanniwan.bean.search.SearchShopListBean;
import com.sylarix.nanniwan.bean.shop.ShopInfoBean;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ReflectJsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoParser {

    /**
     * 解析店铺信息
     */
    public static ShopInfoBean parseShopInfo(String json) {
        ShopInfoBean bean;
        try {
            // open_time, description, gc_names and gc_qualification are all required at the root.
            // A missing one throws and the method returns null.
            JSONObject root = new JSONObject(json);
            bean = new ShopInfoBean();
            bean.setOpen_time(root.getString("open_time"));
            bean.setDescription(root.getString("description"));
            bean.setGc_names(root.getString("gc_names"));

            Object object = root.get("gc_qualification");
            List<String> gc_qualification = new ArrayList<>();
            // A present but non-array gc_qualification, such as a string or JSON null, leaves the
            // list empty. The bean then always receives a non-null list.
            if (object != null) {
                if (object instanceof JSONArray) {
                    JSONArray qualificationArray = root.getJSONArray("gc_qualification");
                    int length = qualificationArray.length();
                    for (int i = 0; i < length; i++) {
                        gc_qualification.add(qualificationArray.getString(i));
                    }
                }
            }
            bean.setGc_qualification(gc_qualification);
        } catch (JSONException e) {
            bean = null;
            Logger.e("JSON:", e.getMessage());
        }
        return bean;
    }

    /**
     * 解析搜索
     */
    public static List<SearchShopListBean> parseSearchShopList(String json) {
        // Because the catch covers any Exception, including reflection failures, the method
        // returns null rather than the shops parsed so far.
        List<SearchShopListBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray shopArray = jsonObject.getJSONArray("data");

            list = new ArrayList<>();
            // 所有的店铺
            int length = shopArray.length();
            // 循环每个店铺
            for (int i = 0; i < length; i++) {
                SearchShopListBean bean = new SearchShopListBean();
                JSONObject object = shopArray.getJSONObject(i);
                // Every key of the shop object is routed to the bean by name, so the bean is
                // filled from whatever keys the server sends, not from a fixed field list.
                Iterator keys = object.keys();
                while (keys.hasNext()) {

                    String key = (String) keys.next();
                    if ("goods_classes".equals(key)) {
                        Object object1 = object.get(key);
                        // goods_classes is converted element by element into GoodsClasss beans and
                        // set as a List. A non-array value is ignored and not set.
                        if (object1 != null && object1 instanceof JSONArray) {

                            JSONArray goods_classesArray = (JSONArray) object1;
                            List valueList = ReflectJsonUtils.getInstance().getJavaBeanList(goods_classesArray, SearchShopListBean.GoodsClasss.class);
                            ReflectJsonUtils.getInstance().invoke(bean, key, valueList, List.class);
                        }
                        // top3
                    } else if ("top3".equals(key)) {
                        // top3 is built by hand so that each entry's "attr_list" can be skipped,
                        // while its other keys are copied as strings onto a Top3 bean.
                        if (object.get(key) != null && object.get(key) instanceof JSONArray) {
                            JSONArray top3Array = object.getJSONArray(key);
                            // 屏蔽属性
                            int length1 = top3Array.length();
                            List<SearchShopListBean.Top3> valueList = new ArrayList<>();
                            for (int j = 0; j < length1; j++) {
                                // top3
                                JSONObject top3Object = top3Array.getJSONObject(j);
                                // 得到里面的keys
                                Iterator keys1 = top3Object.keys();
                                // 属性bean
                                SearchShopListBean.Top3 attrBeans = new SearchShopListBean.Top3();
                                while (keys1.hasNext()) {
                                    String key1 = (String) keys1.next();
                                    if ("attr_list".equals(key1)) {
                                        continue;
                                    }
                                    // getString requires every remaining top3 value to be readable
                                    // as a string, so nested objects other than attr_list are
                                    // stringified rather than parsed.
                                    String value = top3Object.getString(key1);
                                    ReflectJsonUtils.getInstance().invoke(attrBeans, key1, value, String.class);
                                }
                                valueList.add(attrBeans);
                            }
                            ReflectJsonUtils.getInstance().invoke(bean, key, valueList, List.class);
                        }
                    } else {
                        // Any other key, such as a shop name or id, is read as a string and passed
                        // to the setter matching the key name.
                        String value = object.getString(key);
                        ReflectJsonUtils.getInstance().invoke(bean, key, value, String.class);
                    }
                }
                // The bean is added after all of its keys are processed, so the list keeps the
                // same order as the "data" array.
                list.add(bean);
            }
        } catch (Exception e) {
            Logger.e("JSOn", e.getMessage());
            list = null;
        }
        return list;
    }
}
