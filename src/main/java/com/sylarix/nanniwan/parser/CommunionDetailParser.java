/*
 * Turns a comment-thread response into a CommunionDetailListBean whose data list holds one entry
 * per item of the "data" array, each with id, content, time, nickname, avatar and a list of image
 * strings. On any JSON error it returns null.
 */
package com.sylarix.nanniwan.parser;

import android.util.Log;

import com.sylarix.nanniwan.bean.expert.communion.CommunionDetailListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunionDetailParser {

    public static CommunionDetailListBean parseCommunionDetail(String infor) {
        CommunionDetailListBean communionDetailListBean = new CommunionDetailListBean();
        List<CommunionDetailListBean.DataEntity> list = new ArrayList<CommunionDetailListBean.DataEntity>();
        // The list is attached before parsing and filled in place, so on success the returned bean
        // already holds every entry.
        communionDetailListBean.setData(list);
        try {
            JSONObject obj = new JSONObject(infor);
            JSONArray objDateArr = obj.getJSONArray("data");
            int length = objDateArr.length();
            for (int i = 0; i < length; i++) {
                CommunionDetailListBean.DataEntity dataBean = new CommunionDetailListBean.DataEntity();
                JSONObject objItemData = objDateArr.getJSONObject(i);
                // All five keys are required; one missing key in any item makes the whole result
                // null and drops the items already parsed.
                String id = objItemData.getString("id");
                String content = objItemData.getString("content");
                String create_at = objItemData.getString("create_at");
                String nickname = objItemData.getString("nickname");
                String avatar = objItemData.getString("avatar");
                dataBean.setId(id);
                dataBean.setContent(content);
                dataBean.setCreate_at(create_at);
                dataBean.setNickname(nickname);
                dataBean.setAvatar(avatar);
                // image_arr is only read when it is an array
                Object image_arr = objItemData.get("image_arr");
                List<String> imageList = new ArrayList<String>();
                if (image_arr instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) image_arr;
                    int length1 = jsonArray.length();
                    for (int j = 0; j < length1; j++) {
                        imageList.add(jsonArray.getString(j));
                    }
                    dataBean.setImage_arr(imageList);

                }
                list.add(dataBean);
            }
        } catch (JSONException e) {
            communionDetailListBean = null;
            e.printStackTrace();
            Log.e("getConsultDetailS", e.toString());
        }
        return communionDetailListBean;
    }


}
