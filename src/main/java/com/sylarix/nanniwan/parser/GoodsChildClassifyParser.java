/*
 * Turns a category JSON response into a flat list of child-category beans. parseChildClassifies
 * reads the root's "level2" member and, when it holds an object, passes it to addChildClassifies,
 * which appends one bean per array entry under each key. A parse failure is logged and whatever
 * beans were already appended are returned, so the caller gets an empty or partial list rather
 * than null.
 */
package com.sylarix.nanniwan.parser;

import com.sylarix.nanniwan.bean.navigate.GoodsChildClassifyBean;
import com.sylarix.nanniwan.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品种
 */
public class GoodsChildClassifyParser {


    /**
     * 解析正常json
     */
    public static List<GoodsChildClassifyBean> parseChildClassifies(String json,GoodsChildClassifyBean parentBean){
        List<GoodsChildClassifyBean> beanList = new ArrayList<>();
        List<GoodsChildClassifyBean> parentList = new ArrayList<>();
        int parentChildCount = 0;
        try {
            JSONObject root = new JSONObject(json);
            Object level2Object = root.get("level2");

            // An empty array or JSON null means there are no children. Any other non-object value
            // makes the cast below throw, and the catch then returns an empty list.
            if(level2Object instanceof JSONArray || JSONObject.NULL.equals(level2Object)){
                // 没有数据
            }else{
                // 有数据
                int level = 1;
                // Every bean built from this response is tagged level 1.
                addChildClassifies((JSONObject) level2Object,beanList,level);
            }
            parentChildCount = beanList.size();
        }catch (Exception e){
            Logger.e("JSON:"+"getGoodsChidBean",e.getMessage());
        }
        return beanList;
    }

    /**
     * 遍历解析bean对象
     */
    private static void addChildClassifies(JSONObject jsonObject,List<GoodsChildClassifyBean> bean,int level) throws JSONException{
        // Each key must map to an array of objects carrying the four string fields, or the
        // JSONException reaches the caller's catch. Beans are grouped by key in iteration order,
        // so {"a":[x,y],"b":[z]} yields x, y, z.
        Iterator keys = jsonObject.keys();
        while(keys.hasNext()){
            // 拿到一级分类
            JSONArray level1Array = jsonObject.getJSONArray((String) keys.next());
            // item
            int length = level1Array.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemObject = level1Array.getJSONObject(i);
                String gcId = itemObject.getString("gc_id");
                String gcName = itemObject.getString("gc_name");
                String gcParentId = itemObject.getString("gc_parent_id");
                String gcLogo = itemObject.getString("gc_logo");
                bean.add(new GoodsChildClassifyBean(gcId,gcName,gcParentId,gcLogo,level));
            }
        }
    }
}
