/*
 * Turns an area response into province, city and county data in an AreaBean. The "data" object is
 * keyed by a code, and each value is an array that mixes records of deep 1, 2 and 3. Deep 1
 * records from every key go into one list, while a key's deep 2 or deep 3 records go into the city
 * or county map under that key. Null, empty or malformed input yields null.
 */
package com.sylarix.nanniwan.parser;

import android.text.TextUtils;

import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaParser {
    /**
     * Holds the deep of the last record matched as 1, 2 or 3; being static, it keeps its value
     * into the next key and the next call when an array has no such record.
     */
    private static int areaLevel = 1;

    public static AreaBean parseArea(String infor) {
        AreaBean areaBean = null;
        if (TextUtils.isEmpty(infor)) {
            areaBean = null;
        } else {
            try {
                areaBean = new AreaBean();
                List<AreaBean.AreaInfoBean> sheng = new ArrayList<AreaBean.AreaInfoBean>();
                Map<String, List<AreaBean.AreaInfoBean>> shi = new HashMap<String, List<AreaBean.AreaInfoBean>>();
                Map<String, List<AreaBean.AreaInfoBean>> xian = new HashMap<String, List<AreaBean.AreaInfoBean>>();
                JSONObject results = new JSONObject(infor).getJSONObject("data");
                Iterator it = results.keys();
                while (it.hasNext()) {
                    List<AreaBean.AreaInfoBean> sList = new ArrayList<AreaBean.AreaInfoBean>();
                    List<AreaBean.AreaInfoBean> xList = new ArrayList<AreaBean.AreaInfoBean>();
                    // 获得key
                    String shengcode = (String) it.next();
                    //省市县混合
                    JSONArray data = results.getJSONArray(shengcode);

                    int length = data.length();


                    for (int i = 0; i < length; i++) {
                        JSONObject jo = data.getJSONObject(i);
                        // getString also returns numbers as text, so a numeric area_deep still
                        // equals "1", "2" or "3"; if any of the five keys is missing, the parse
                        // fails and the whole result becomes null.
                        String area_deep = jo.getString("area_deep");
                        String areaId = jo.getString("area_id");
                        String areaName = jo.getString("area_name");
                        String pId = jo.getString("pid");
                        String area_sort = jo.getString("area_sort");
                        AreaBean.AreaInfoBean areaInfo = new AreaBean.AreaInfoBean(areaId, areaName, pId, area_sort, area_deep);
                        if ("1".equals(area_deep)) {
                            sheng.add(areaInfo);
                            areaLevel = 1;
                        }
                        if ("2".equals(area_deep)) {
                            sList.add(areaInfo);
                            areaLevel = 2;
                        }
                        if ("3".equals(area_deep)) {
                            xList.add(areaInfo);
                            areaLevel = 3;
                        }
                    }
                    // Only one map gets the key, chosen by the last matched record: an array
                    // ending in a deep 3 record puts xList in the county map and drops sList, and
                    // one ending in deep 1 adds to neither map.
                    switch (areaLevel) {
                        case 2:
                            shi.put(shengcode, sList);
                            break;
                        case 3:
                            xian.put(shengcode, xList);
                            break;
                        default:
                            break;
                    }
                }
                areaBean.setSheng(sheng);
                areaBean.setShiMap(shi);
                areaBean.setXianMap(xian);

            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("JSON:", e.getMessage() + "area2Java");
                areaBean = null;
            }
        }

        return areaBean;
    }

}
