/*
 * Converts a platform-message JSON response into a list of maps, one per message, that tag each
 * message with a type label, its send time and a typed bean. parseMessages walks the "data" array
 * and uses the numeric "type" to choose one of five private parsers, each of which copies string
 * fields from the nested "msg" object into its bean. Unknown types are skipped, and an error in a
 * single message stops the walk, returning only the maps built before it.
 */
package com.sylarix.nanniwan.parser;

import com.sylarix.nanniwan.bean.messages.PlatformFreeGroupMsgBean;
import com.sylarix.nanniwan.bean.messages.PlatformGroupMessageBean;
import com.sylarix.nanniwan.bean.messages.PlatformMessageBean;
import com.sylarix.nanniwan.bean.messages.PlatformPresaleMsgBean;
import com.sylarix.nanniwan.bean.messages.PlatformSignupMessageBean;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台消息：平台消息
 */
public class PlatformMessageParser {


    /**
     * Each map holds three entries: "type" is one of coupon, spell_group, free_group, presale or
     * signup; "time" is the send_time string, or null when StringUtil.isEmpty reports it empty;
     * "data" is the bean. For example, {"type":"2","send_time":"x","msg":{...}} becomes
     * {type=spell_group, time=x, data=PlatformGroupMessageBean}.
     */
    public static List<HashMap<String,Object>> parseMessages(String json){

        List<HashMap<String,Object>> list = new ArrayList<>();
        try{
            JSONObject root = new JSONObject(json);
            // A missing or non-array "data" member throws here, so the method returns an empty
            // list.
            JSONArray dataArray = root.getJSONArray("data");

            // An empty array skips the loop and yields an empty list.
            if(dataArray!=null && dataArray.length()>0){
                for(int i=0;i<dataArray.length();i++){
                    HashMap<String, Object> itemMap = new HashMap<>();
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    // Both "type" and "send_time" must be present on each item. If either is
                    // missing, the JSONException exits the loop, and items from earlier indices
                    // stay in the list.
                    String type = dataObject.getString("type");
                    String send_time = dataObject.getString("send_time");
                    // type 1
                    if("1".equals(type) && dataObject.has("msg") && dataObject.getJSONObject("msg")!=null){
                        JSONObject msgObject = dataObject.getJSONObject("msg");
                        PlatformMessageBean bean = parseCouponMessage(msgObject);
                        // These label strings are what consumers of the map see, not the numeric
                        // type codes.
                        itemMap.put("type","coupon");
                        itemMap.put("time",StringUtil.isEmpty(send_time)?null:send_time);
                        itemMap.put("data",bean);
                        list.add(itemMap);
                    }
                    // type group 2
                    else if("2".equals(type) && dataObject.has("msg") && dataObject.getJSONObject("msg")!=null){
                        JSONObject msgObject = dataObject.getJSONObject("msg");
                        PlatformGroupMessageBean bean = parseGroupMessage(msgObject);
                        itemMap.put("type","spell_group");
                        itemMap.put("time",StringUtil.isEmpty(send_time)?null:send_time);
                        itemMap.put("data",bean);
                        list.add(itemMap);
                    }
                    // type free_group 3
                    else if("3".equals(type) && dataObject.has("msg") && dataObject.getJSONObject("msg")!=null){
                        JSONObject msgObject = dataObject.getJSONObject("msg");
                        PlatformFreeGroupMsgBean bean = parseFreeGroupMessage(msgObject);
                        itemMap.put("type","free_group");
                        itemMap.put("time",StringUtil.isEmpty(send_time)?null:send_time);
                        itemMap.put("data",bean);
                        list.add(itemMap);
                    }
                    // type presale 4
                    else if("4".equals(type) && dataObject.has("msg") && dataObject.getJSONObject("msg")!=null){
                        JSONObject msgObject = dataObject.getJSONObject("msg");
                        PlatformPresaleMsgBean bean = parsePresaleMessage(msgObject);
                        itemMap.put("type","presale");
                        itemMap.put("time",StringUtil.isEmpty(send_time)?null:send_time);
                        itemMap.put("data",bean);
                        list.add(itemMap);
                    }
                    // type signup 5
                    else if("5".equals(type) && dataObject.has("msg") && dataObject.getJSONObject("msg")!=null){
                        JSONObject msgObject = dataObject.getJSONObject("msg");
                        PlatformSignupMessageBean bean = parseSignupMessage(msgObject);
                        itemMap.put("type","signup");
                        itemMap.put("time", StringUtil.isEmpty(send_time)?null:send_time);
                        itemMap.put("data",bean);
                        list.add(itemMap);
                    }
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 平台消息：拼团。
     */
    private static PlatformGroupMessageBean parseGroupMessage(JSONObject msgObject){
        // All six fields are read before any setter runs. A missing key therefore throws before
        // the first set, and the bean comes back with none of its fields assigned.
        PlatformGroupMessageBean bean = new PlatformGroupMessageBean();
        try{
            String group_id = msgObject.getString("group_id");
            String group_price = msgObject.getString("group_price");
            String goods_name = msgObject.getString("goods_name");
            String scale = msgObject.getString("scale");
            String goods_img = msgObject.getString("goods_img");
            String state = msgObject.getString("state");
            // Empty strings are stored as null, so consumers test for null instead of "".
            bean.setGroup_id(StringUtil.isEmpty(group_id)?null:group_id);
            bean.setGroup_price(StringUtil.isEmpty(group_price)?null:group_price);
            bean.setGoods_name(StringUtil.isEmpty(goods_name)?null:goods_name);
            bean.setScale(StringUtil.isEmpty(scale)?null:scale);
            bean.setGoods_img(StringUtil.isEmpty(goods_img)?null:goods_img);
            bean.setState(StringUtil.isEmpty(state)?null:state);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 平台消息：免拼团。
     */
    private static PlatformFreeGroupMsgBean parseFreeGroupMessage(JSONObject msgObject){
        // Same read-all-then-set order as the group parser. If any of the seven keys is missing,
        // the bean is returned with nothing set.
        PlatformFreeGroupMsgBean bean = new PlatformFreeGroupMsgBean();
        try{
            String group_id = msgObject.getString("group_id");
            String group_price = msgObject.getString("group_price");
            String goods_name = msgObject.getString("goods_name");
            String scale = msgObject.getString("scale");
            String goods_img = msgObject.getString("goods_img");
            String state = msgObject.getString("state");
            String order_shop_sn = msgObject.getString("order_shop_sn");
            bean.setGroup_id(StringUtil.isEmpty(group_id)?null:group_id);
            bean.setGroup_price(StringUtil.isEmpty(group_price)?null:group_price);
            bean.setGoods_name(StringUtil.isEmpty(goods_name)?null:goods_name);
            bean.setScale(StringUtil.isEmpty(scale)?null:scale);
            bean.setGoods_img(StringUtil.isEmpty(goods_img)?null:goods_img);
            bean.setState(StringUtil.isEmpty(state)?null:state);
            bean.setOrder_shop_sn(StringUtil.isEmpty(order_shop_sn)?null:order_shop_sn);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 平台消息：预售。
     */
    private static PlatformPresaleMsgBean parsePresaleMessage(JSONObject msgObject){
        // The six keys are read first, so if one is absent the bean is returned with no fields
        // set.
        PlatformPresaleMsgBean bean = new PlatformPresaleMsgBean();
        try{
            String goods_name = msgObject.getString("goods_name");
            String goods_num = msgObject.getString("goods_num");
            String goods_img = msgObject.getString("goods_img");
            String delivery_time = msgObject.getString("delivery_time");
            String state = msgObject.getString("state");
            String order_shop_sn = msgObject.getString("order_shop_sn");

            bean.setGoods_name(StringUtil.isEmpty(goods_name)?null:goods_name);
            bean.setGoods_num(StringUtil.isEmpty(goods_num)?null:goods_num);
            bean.setGoods_img(StringUtil.isEmpty(goods_img)?null:goods_img);
            bean.setDelivery_time(StringUtil.isEmpty(delivery_time)?null:delivery_time);
            bean.setState(StringUtil.isEmpty(state)?null:state);
            bean.setState(StringUtil.isEmpty(state)?null:state);
            bean.setOrder_shop_sn(StringUtil.isEmpty(order_shop_sn)?null:order_shop_sn);


        }catch (JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 平台消息：签到。
     */
    private static PlatformSignupMessageBean parseSignupMessage(JSONObject msgObject){
        // Requires both "state" and "days". If either is missing, the returned bean has no fields
        // set.
        PlatformSignupMessageBean bean = new PlatformSignupMessageBean();
        try{
            String state = msgObject.getString("state");
            String days = msgObject.getString("days");
            bean.setState(StringUtil.isEmpty(state)?null:state);
            bean.setDays(StringUtil.isEmpty(days)?null:days);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 平台消息：优惠券。
     */
    private static PlatformMessageBean parseCouponMessage(JSONObject msgObject){
        // Fifteen keys are read before any setter runs. If one is absent, including
        // optional-looking ones like memo or discount, the bean is returned with no fields set.
        PlatformMessageBean bean = new PlatformMessageBean();
        try{
            String coupon_id = msgObject.getString("coupon_id");
            String coupon_sn = msgObject.getString("coupon_sn");
            String gc_ids = msgObject.getString("gc_ids");
            String product_ids = msgObject.getString("product_ids");
            String coupon_name = msgObject.getString("coupon_name");
            String is_ccb = msgObject.getString("is_ccb");
            String range_type = msgObject.getString("range_type");
            String rule = msgObject.getString("rule");
            String coupon_amount = msgObject.getString("coupon_amount");
            String minus_amount = msgObject.getString("minus_amount");
            String discount = msgObject.getString("discount");

            String memo = msgObject.getString("memo");
            String start_time = msgObject.getString("start_time");
            String end_time = msgObject.getString("end_time");
            String state = msgObject.getString("state");

            // Every value is kept as a string; amounts, ids and times are not converted here.
            bean.setCoupon_id(StringUtil.isEmpty(coupon_id)?null:coupon_id);
            bean.setCoupon_sn(StringUtil.isEmpty(coupon_sn)?null:coupon_sn);
            bean.setGc_ids(StringUtil.isEmpty(gc_ids)?null:gc_ids);
            bean.setProduct_ids(StringUtil.isEmpty(product_ids)?null:product_ids);
            bean.setCoupon_name(StringUtil.isEmpty(coupon_name)?null:coupon_name);
            bean.setIs_ccb(StringUtil.isEmpty(is_ccb)?null:is_ccb);
            bean.setRange_type(StringUtil.isEmpty(range_type)?null:range_type);
            bean.setRule(StringUtil.isEmpty(rule)?null:rule);
            bean.setCoupon_amount(StringUtil.isEmpty(coupon_amount)?null:coupon_amount);
            bean.setMinus_amount(StringUtil.isEmpty(minus_amount)?null:minus_amount);
            bean.setDiscount(StringUtil.isEmpty(discount)?null:discount);
            bean.setMemo(StringUtil.isEmpty(memo)?null:memo);
            bean.setStart_time(StringUtil.isEmpty(start_time)?null:start_time);
            bean.setEnd_time(StringUtil.isEmpty(end_time)?null:end_time);
            bean.setState(StringUtil.isEmpty(state)?null:state);

        }catch (JSONException e){
            e.printStackTrace();
        }

        return bean;
    }
}
