/*
 * Parses a top-level JSON array of goods records into a list of FootprintGoodsInfoBean, one per
 * element. The eleven fields of each record are copied with empty values replaced by the empty
 * string, and every entry is marked unselected. Any JSON error returns null.
 */
package com.sylarix.nanniwan.parser;

import com.sylarix.nanniwan.bean.footprint.FootprintGoodsBean;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootprintGoodsParser {
    public static List<FootprintGoodsBean.FootprintGoodsInfoBean> parseFootprintGoods(String json) {
        List<FootprintGoodsBean.FootprintGoodsInfoBean> footprintGoodsInfoBeanList = new ArrayList<FootprintGoodsBean.FootprintGoodsInfoBean>();
        try {
            // The response must be a bare array, not an object with "data". An empty input string
            // fails to parse and gives null, while "[]" gives an empty list.
            JSONArray array = new JSONArray(json);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    FootprintGoodsBean.FootprintGoodsInfoBean footprintGoodsInfoBean = new FootprintGoodsBean.FootprintGoodsInfoBean();
                    // Every key is required, so one record missing any of them discards the whole
                    // list.
                    String id = obj.getString("id");
                    String goods_commonid = obj.getString("goods_commonid");
                    String goods_name = obj.getString("goods_name");
                    String goods_img = obj.getString("goods_img");
                    String id_lowest = obj.getString("id_lowest");
                    String price_lowest = obj.getString("price_lowest");
                    String store_type = obj.getString("store_type");
                    String state = obj.getString("state");
                    String time = obj.getString("time");
                    String class_id1 = obj.getString("class_id1");
                    String market_price = obj.getString("market_price");
                    // The response carries no selection state, so every entry starts unselected.
                    footprintGoodsInfoBean.setSelected(false);
                    // Unlike the cart parser, empty values are replaced by "" rather than null, so
                    // the setters here never receive null.
                    if(StringUtil.isEmpty(id))
                        id="";
                    footprintGoodsInfoBean.setId(id);
                    if(StringUtil.isEmpty(goods_commonid))
                        goods_commonid="";
                    footprintGoodsInfoBean.setGoods_commonid(goods_commonid);
                    if(StringUtil.isEmpty(goods_name))
                        goods_name="";
                    footprintGoodsInfoBean.setGoods_name(goods_name);
                    if(StringUtil.isEmpty(goods_img))
                        goods_img="";
                    footprintGoodsInfoBean.setGoods_img(goods_img);
                    if(StringUtil.isEmpty(id_lowest))
                        id_lowest="";
                    footprintGoodsInfoBean.setId_lowest(id_lowest);
                    if(StringUtil.isEmpty(price_lowest))
                        price_lowest="";
                    footprintGoodsInfoBean.setPrice_lowest(price_lowest);
                    if(StringUtil.isEmpty(store_type))
                        store_type="";
                    footprintGoodsInfoBean.setStore_type(store_type);
                    if(StringUtil.isEmpty(state))
                        state="";
                    footprintGoodsInfoBean.setState(state);
                    if(StringUtil.isEmpty(time))
                        time="";
                    footprintGoodsInfoBean.setTime(time);
                    if(StringUtil.isEmpty(class_id1))
                        class_id1="";
                    footprintGoodsInfoBean.setClass_id1(class_id1);
                    if(StringUtil.isEmpty(market_price))
                        market_price="";
                    footprintGoodsInfoBean.setMarket_price(market_price);
                    footprintGoodsInfoBeanList.add(footprintGoodsInfoBean);

                }
            }
        } catch (JSONException e) {
            // Partial results are dropped; on failure the caller sees only null.
            footprintGoodsInfoBeanList = null;
            e.printStackTrace();
        }
        return footprintGoodsInfoBeanList;
    }

}
