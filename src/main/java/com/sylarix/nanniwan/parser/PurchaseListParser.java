/*
 * Parses a purchase-request JSON response into a list of PurchaseListBean, one per element of the
 * "data" array, with every field kept as a string. An empty input or any parse error returns null;
 * an empty "data" array returns an empty list.
 */
package com.sylarix.nanniwan.parser;

import android.text.TextUtils;

import com.sylarix.nanniwan.bean.treadlead.PurchaseListBean;
import com.sylarix.nanniwan.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求购列表：
 */
public class PurchaseListParser {

    public static List<PurchaseListBean> parsePurchaseList(String json) {
        List<PurchaseListBean> list = null;
        // Null or "" input skips parsing and returns null, as a parse failure does.
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            try {
                JSONObject root = new JSONObject(json);
                JSONArray dataArray = root.getJSONArray("data");

                int length = dataArray.length();
                list = new ArrayList<>();

                for (int i = 0; i < length; i++) {

                    JSONObject dataObject = dataArray.getJSONObject(i);
                    // All eight keys are required on every element. One missing key throws, and
                    // the catch discards the entire list, including items already built.
                    String purchase_id = dataObject.getString("purchase_id");
                    String goods_class_id = dataObject.getString("goods_class_id");
                    String goods_class_name = dataObject.getString("goods_class_name");
                    String goods_variety = dataObject.getString("goods_variety");
                    String quantity = dataObject.getString("quantity");
                    String expect_origin = dataObject.getString("expect_origin");
                    String expect_origin_name = dataObject.getString("expect_origin_name");
                    String expire_time = dataObject.getString("expire_time");

                    list.add(new PurchaseListBean
                            (
                            purchase_id,
                            goods_class_id,
                            goods_class_name,
                            goods_variety,
                            quantity,
                            expect_origin,
                            expect_origin_name,
                            expire_time
                    ));

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("JSON:", e.getMessage());
                // Resetting to null means callers never see a partially filled list.
                list = null;

            }
        }

        return list;
    }
}
