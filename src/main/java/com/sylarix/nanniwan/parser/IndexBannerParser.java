/*
 * Turns a banner response into a list of IndexBannerBean, one per item of the "data" array. Null
 * or empty input, or any JSON error, gives null instead of a list.
 */
package com.sylarix.nanniwan.parser;

import android.text.TextUtils;

import com.sylarix.nanniwan.bean.index.IndexBannerBean;
import com.sylarix.nanniwan.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexBannerParser {

    public static List<IndexBannerBean> parseBanners(String infor) {
        List<IndexBannerBean> indexBanners = null;
        if (TextUtils.isEmpty(infor)) {
            indexBanners = null;
        } else {
            try {
                JSONObject jo2 = new JSONObject(infor);
                JSONArray jarray = jo2.getJSONArray("data");
                int length = jarray.length();
                indexBanners = new ArrayList<IndexBannerBean>();
                for (int i = 0; i < length; i++) {
                    JSONObject jo = jarray.getJSONObject(i);
                    // All eight keys read before store_id are required; missing one makes the
                    // whole result null.
                    String content_id = jo.getString("content_id");
                    String image = jo.getString("image");
                    String url = jo.getString("url");
                    String position = jo.getString("position");
                    String id = jo.getString("id");
                    String gc_id = jo.getString("gc_id");
                    String goods_id = jo.getString("goods_id");
                    String url_type = jo.getString("url_type");
                    String store_id = "";
                    // store_id is optional and defaults to the empty string.
                    if (jo.has("store_id")) {
                        store_id = jo.getString("store_id");
                    }

                    // The constructor takes goods_id before gc_id, the reverse of the read order,
                    // so keep that order when editing this call.
                    indexBanners.add(new IndexBannerBean(content_id, image, url, position, id, goods_id, gc_id, url_type,store_id));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("JSON:", e.getMessage() + "banner2Java");
                indexBanners = null;
            }
        }
        return indexBanners;
    }
}
