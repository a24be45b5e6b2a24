/*
 * Joins a favorited-shops response into a ShopCollectionListBean. Each entry of the "store_info"
 * array becomes a StoreInfoBean, and its goods come from the "store_goods" object, looked up by
 * that entry's store_id. The result is null for empty input, for a root without "total", or on any
 * JSONException, so a non-null bean always has its total and the full store list.
 */
package com.sylarix.nanniwan.parser;

import android.text.TextUtils;

import com.sylarix.nanniwan.bean.mine.collection.ShopCollectionListBean;
import com.sylarix.nanniwan.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺收藏列表
 */
public class ShopCollectionParser {

    /**
     * 解析正常json
     */
    public static ShopCollectionListBean parseShopCollection(String json){

        ShopCollectionListBean bean = null;
        if(TextUtils.isEmpty(json)) {
            bean = null;
        } else {
            try {
                JSONObject root = new JSONObject(json);
                // A root without "total" is treated as no data and returns null, not an error.
                if (!root.has("total")) {
                    bean = null;
                } else {
                    String total = root.getString("total");
                    // "store_info" must be an array and "store_goods" an object. Otherwise the
                    // getters throw and the method returns null.
                    JSONArray store_info = root.getJSONArray("store_info");
                    JSONObject store_goods = root.getJSONObject("store_goods");
                    List<ShopCollectionListBean.StoreInfoBean> storeInfoBeanList = new ArrayList<>();

                    for (int j = 0; j < store_info.length(); j++) {
                        JSONObject store_info_object = store_info.getJSONObject(j);

                        // store_id
                        String store_id = store_info_object.getString("store_id");

                        // store_goods
                        List<ShopCollectionListBean.StoreInfoBean.StoreGoodsBean> goodsBeanList = null;
                        if (store_goods != null) {
                            if (store_goods.has(store_id)) {
                                // The value under the store id must be an array; any other type
                                // throws and discards the whole result.
                                JSONArray goods_array = store_goods.getJSONArray(store_id);
                                if (!("").equals(goods_array.toString()) && (goods_array != null) && goods_array.length() > 0) {
                                    goodsBeanList = new ArrayList<ShopCollectionListBean.StoreInfoBean.StoreGoodsBean>();
                                    for (int k = 0; k < goods_array.length(); k++) {
                                        // 新建收藏商品bean对象
                                        JSONObject good_object = goods_array.getJSONObject(k);
                                        // All five goods fields are required on each goods object.
                                        String goods_commonid = good_object.getString("goods_commonid");
                                        String goods_id = good_object.getString("goods_id");
                                        String goods_price = good_object.getString("goods_price");
                                        String goods_name = good_object.getString("goods_name");
                                        String goods_img = good_object.getString("goods_img");

                                        goodsBeanList.add(new ShopCollectionListBean.StoreInfoBean.StoreGoodsBean
                                                (
                                                        goods_commonid,
                                                        goods_id,
                                                        goods_price,
                                                        goods_name,
                                                        goods_img
                                                )

                                        );

                                    }
                                }
                            }
                        }
                        String store_name = store_info_object.getString("store_name");
                        String fav_id = store_info_object.getString("fav_id");
                        String fav_type = store_info_object.getString("fav_type");
                        String fav_time = store_info_object.getString("fav_time");
                        String store_logo = store_info_object.getString("store_logo");
                        // gc_ids defaults to "" and is replaced only when the key exists and holds
                        // a JSON string; a number, array or null leaves it "".
                        String gc_ids = "";
                        if (store_info_object.has("gc_ids")) {
                            final Object object = store_info_object.get("gc_ids");
                            if (object != null && object instanceof String) {
                                gc_ids = store_info_object.getString("gc_ids");
                            }
                        }
                        // state, gc_names and goods_total, like the other store fields, are
                        // required, and a missing one nulls the whole result.
                        String state = store_info_object.getString("state");
                        String gc_names = store_info_object.getString("gc_names");
                        String goods_total = store_info_object.getString("goods_total");

                        storeInfoBeanList.add(new ShopCollectionListBean.StoreInfoBean
                                (
                                        false,
                                        fav_id,
                                        fav_time,
                                        fav_type,
                                        store_id,
                                        store_name,
                                        store_logo,
                                        gc_ids,
                                        state,
                                        gc_names,
                                        goods_total,
                                        goodsBeanList

                                )
                        );
                    }

                    // total is kept as the raw string from the response and is not checked against
                    // the number of stores parsed.
                    bean = new ShopCollectionListBean(total, storeInfoBeanList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("JSON:", e.getMessage() + "ShopCollectionListJson2Java");
                bean = null;
            }
        }

        return bean;
    }




}
