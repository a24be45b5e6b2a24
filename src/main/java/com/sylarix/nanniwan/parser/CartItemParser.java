/*
 * Builds cart data as a list of CarItemInfoBean, one per shop, each holding CarGoodsInfo entries.
 * parseCartItems reads a "data" array of shops with nested "shop_product" arrays. parseSingleCart
 * gathers every goods entry of "data", whether array or object, into one shop bean through
 * fillCartGoods. Both turn empty values of most fields into null, mark every entry unselected, and
 * return null rather than a partial list when parsing fails.
 */
package com.sylarix.nanniwan.parser;

import com.sylarix.nanniwan.bean.car.CarItemInfoBean;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemParser {

    /**
     * Parses the cart grouped by shop; shops without products are skipped.
     */
    public static List<CarItemInfoBean> parseCartItems(String json) {
        List<CarItemInfoBean> carItemInfoBeanList = new ArrayList<CarItemInfoBean>();
        try {
            JSONObject obj = new JSONObject(json);
            // A missing or non-array "data" throws here, so the caller gets null, not an empty
            // list.
            JSONArray infos = obj.getJSONArray("data");
            if (infos != null && infos.length() > 0) {
                for (int i = 0; i < infos.length(); i++) {
                    CarItemInfoBean carItemInfoBean = new CarItemInfoBean();
                    JSONObject objItem = infos.getJSONObject(i);
                    // shop_id and shop_name are required for every shop; one missing key aborts
                    // the whole parse.
                    String shop_id = objItem.getString("shop_id");
                    String shop_name = objItem.getString("shop_name");
                    carItemInfoBean.setShop_id(shop_id);
                    carItemInfoBean.setShop_name(shop_name);


                    // "shop_product" must be present as an array; when it is empty no goods list
                    // is set on the bean, and the check after the goods loop decides whether the
                    // shop is kept.
                    JSONArray shop_product = objItem.getJSONArray("shop_product");
                    if (shop_product != null && shop_product.length() > 0) {
                        List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = new ArrayList<CarItemInfoBean.CarGoodsInfo>();
                        for (int j = 0; j < shop_product.length(); j++) {
                            CarItemInfoBean.CarGoodsInfo carGoodsInfo = new CarItemInfoBean.CarGoodsInfo();
                            JSONObject objItemGoods = shop_product.getJSONObject(j);
                            // Every key read with a plain getString is required, so one goods
                            // entry lacking any of them fails the whole cart; only store_type,
                            // product_state and the keys read under has() are optional.
                            String cart_id = objItemGoods.getString("cart_id");
                            String uid = objItemGoods.getString("uid");
                            String shop_id_shopProduct = objItemGoods.getString("shop_id");
                            String product_id = objItemGoods.getString("product_id");
                            String product_num = objItemGoods.getString("product_num");
                            String is_distributor = objItemGoods.getString("is_distributor");
                            String state = objItemGoods.getString("state");
                            String create_at = objItemGoods.getString("create_at");
                            String from_type = objItemGoods.getString("from_type");
                            String product_spec = objItemGoods.getString("product_spec");
                            String product_name = objItemGoods.getString("product_name");
                            String product_img = objItemGoods.getString("product_img");
                            String is_checked = objItemGoods.getString("is_checked");
                            // An absent store_type becomes the empty string and, unlike the other
                            // fields, is not turned into null when empty.
                            String store_type = "";
                            if (objItemGoods.has("store_type")) {
                                store_type = objItemGoods.getString("store_type");
                            }
                            String current_price = objItemGoods.getString("current_price");
                            String product_state = null;
                            // isNull is true both for an absent key and for JSON null, so in those
                            // cases the setter is skipped instead of storing the text getString
                            // gives for null; an empty value is stored as null.
                            if (!objItemGoods.isNull("product_state")) {
                                product_state = objItemGoods.getString("product_state");
                                if (StringUtil.isEmpty(product_state))
                                    product_state = null;
                                carGoodsInfo.setProduct_state(product_state);
                            }
                            // Every parsed entry starts unselected; the response carries no
                            // selection state.
                            carGoodsInfo.setSelected(false);
                            // An empty field and a missing value end up the same here: null.
                            if (StringUtil.isEmpty(cart_id))
                                cart_id = null;
                            carGoodsInfo.setCart_id(cart_id);
                            if (StringUtil.isEmpty(uid))
                                uid = null;
                            carGoodsInfo.setUid(uid);
                            if (StringUtil.isEmpty(shop_id_shopProduct))
                                shop_id_shopProduct = null;
                            carGoodsInfo.setShop_id(shop_id_shopProduct);
                            if (StringUtil.isEmpty(product_id))
                                product_id = null;
                            carGoodsInfo.setProduct_id(product_id);
                            if (StringUtil.isEmpty(product_num))
                                product_num = null;
                            carGoodsInfo.setProduct_num(product_num);
                            if (StringUtil.isEmpty(is_distributor))
                                is_distributor = null;
                            carGoodsInfo.setIs_distributor(is_distributor);
                            if (StringUtil.isEmpty(state))
                                state = null;
                            carGoodsInfo.setState(state);
                            if (StringUtil.isEmpty(create_at))
                                create_at = null;
                            carGoodsInfo.setCreate_at(create_at);
                            if (StringUtil.isEmpty(from_type))
                                from_type = null;
                            carGoodsInfo.setFrom_type(from_type);
                            if (StringUtil.isEmpty(product_spec))
                                product_spec = null;
                            carGoodsInfo.setProduct_spec(product_spec);
                            if (StringUtil.isEmpty(product_name))
                                product_name = null;
                            carGoodsInfo.setProduct_name(product_name);
                            carGoodsInfo.setStore_type(store_type);
                            if (StringUtil.isEmpty(product_img))
                                product_img = null;
                            carGoodsInfo.setProduct_img(product_img);
                            if (StringUtil.isEmpty(current_price))
                                current_price = null;
                            carGoodsInfo.setCurrent_price(current_price);
                            if (StringUtil.isEmail(is_checked))
                                is_checked = null;
                            carGoodsInfo.setIs_checked(is_checked);
                            // The optional keys below are set only when present; when a key is
                            // absent its setter is not called and the field keeps the value
                            // CarGoodsInfo starts with.
                            if (objItemGoods.has("price_type")) {
                                String price_type = objItemGoods.getString("price_type");
                                if (StringUtil.isEmail(price_type))
                                    price_type = null;
                                carGoodsInfo.setPrice_type(price_type);
                            }
                            if(objItemGoods.has("vip_price")){
                                String vip_price = objItemGoods.getString("vip_price");
                                if (StringUtil.isEmpty(vip_price))
                                    vip_price = null;
                                carGoodsInfo.setVip_price(vip_price);
                            }
                            if (objItemGoods.has("activity_id")) {
                                String activity_id = objItemGoods.getString("activity_id");
                                if (StringUtil.isEmpty(activity_id))
                                    activity_id = null;
                                carGoodsInfo.setActivity_id(activity_id);
                            }
                            if (objItemGoods.has("activity_name")) {
                                String activity_name = objItemGoods.getString("activity_name");
                                if (StringUtil.isEmpty(activity_name))
                                    activity_name = null;
                                carGoodsInfo.setActivity_name(activity_name);
                            }
                            if (objItemGoods.has("is_activity")) {
                                String is_activity = objItemGoods.getString("is_activity");
                                if (StringUtil.isEmpty(is_activity))
                                    is_activity = null;
                                carGoodsInfo.setIs_activity(is_activity);
                            }
                            carGoodsInfoList.add(carGoodsInfo);
                        }

                        carItemInfoBean.setCarGoodsInfoList(carGoodsInfoList);
                    }

                    // The list is read back from the bean, so a shop with no list set above is
                    // judged by whatever list the bean starts with; only a non-null, non-empty
                    // list keeps the shop.
                    if (carItemInfoBean.getCarGoodsInfoList() != null && carItemInfoBean.getCarGoodsInfoList().size() > 0)
                        carItemInfoBeanList.add(carItemInfoBean);

                }
            }
        } catch (JSONException e) {
            // The partial list is discarded; null is the only failure signal, and the stack trace
            // is the only record of the cause.
            carItemInfoBeanList = null;
            e.printStackTrace();
        }
        return carItemInfoBeanList;
    }


    /**
     * Parses cart goods into a single shop entry; "data" may be an array or an object of goods.
     */
    public static List<CarItemInfoBean> parseSingleCart(String json) {
        List<CarItemInfoBean> carItemInfoBeanList ;
        try {
            carItemInfoBeanList = new ArrayList<CarItemInfoBean>();
            JSONObject obj = new JSONObject(json);
            CarItemInfoBean carItemInfoBean = new CarItemInfoBean();
            ArrayList<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList = new ArrayList<CarItemInfoBean.CarGoodsInfo>();
            // "data" is read as a plain value first so that its type picks the branch; a string,
            // number or other value matches neither, giving one bean with an empty goods list and
            // no shop set.
            Object obj2=obj.get("data");
            if(obj2 instanceof JSONArray){
                JSONArray infos = obj.getJSONArray("data");
                int length = infos.length();
                for (int i = 0; i < length; i++) {
                    // Entries that are not JSON objects are skipped rather than failing the parse.
                    Object obj3=infos.get(i);
                    if(obj3 instanceof JSONObject){
                        JSONObject objItemGoods = (JSONObject) obj3;
                        fillCartGoods(objItemGoods,carItemInfoBean,carGoodsInfoList);
                    }

                }
            }else if(obj2 instanceof JSONObject){
                JSONObject objItemGoods = obj.getJSONObject("data");
                // In the object form the keys are ignored, and each object value is treated as one
                // goods entry.
                Iterator<String> it = objItemGoods.keys();

                while (it.hasNext()) {
                    Object obj3 = objItemGoods.get(it.next());
                    if (obj3 instanceof JSONObject) {
                        fillCartGoods((JSONObject) obj3, carItemInfoBean, carGoodsInfoList);
                    }
                }
            }
            // The single bean is added even when no goods were found, so a successful parse always
            // gives a list of exactly one element.
            carItemInfoBean.setCarGoodsInfoList(carGoodsInfoList);
            carItemInfoBeanList.add(carItemInfoBean);
        } catch (Exception e) {
            // Any exception, not only JSONException, gives null here, and nothing is logged.
            carItemInfoBeanList = null;
        }
        return carItemInfoBeanList;
    }
    /**
     * Sets the shop on the bean and adds one parsed goods entry to the list.
     */
    public static void fillCartGoods(JSONObject objItemGoods,CarItemInfoBean carItemInfoBean,List<CarItemInfoBean.CarGoodsInfo> carGoodsInfoList) throws JSONException {
        // A missing required key throws JSONException, which parseSingleCart turns into a null
        // result. Shop id and name are written to the shared bean for every entry, so after
        // several entries it holds the last entry's shop_id, and the name is always the fixed one
        // below.
        String shop_id = objItemGoods.getString("shop_id");
        carItemInfoBean.setShop_id(shop_id);
        String shop_name = "自营商品";
        carItemInfoBean.setShop_name(shop_name);
        // Unlike parseCartItems, this reads no is_checked, product_state, price_type, vip_price or
        // activity keys, so those fields stay as CarGoodsInfo starts.
        CarItemInfoBean.CarGoodsInfo carGoodsInfo = new CarItemInfoBean.CarGoodsInfo();
        String cart_id = objItemGoods.getString("cart_id");
        String uid = objItemGoods.getString("uid");
        // shop_id is read a second time for the entry's own shop id, and the empty-to-null rule
        // below applies to it.
        String shop_id_shopProduct = objItemGoods.getString("shop_id");
        String product_id = objItemGoods.getString("product_id");
        String product_num = objItemGoods.getString("product_num");
        String is_distributor = objItemGoods.getString("is_distributor");
        String state = objItemGoods.getString("state");
        String create_at = objItemGoods.getString("create_at");
        String from_type = objItemGoods.getString("from_type");
        String product_spec = objItemGoods.getString("product_spec");
        String product_name = objItemGoods.getString("product_name");
        // store_type is optional and defaults to the empty string; it is the one field here stored
        // without the empty-to-null step.
        String store_type = "";
        if (objItemGoods.has("store_type")) {
            store_type = objItemGoods.getString("store_type");
        }
        String product_img = objItemGoods.getString("product_img");
        String current_price = objItemGoods.getString("current_price");
        carGoodsInfo.setSelected(false);
        if (StringUtil.isEmpty(cart_id))
            cart_id = null;
        carGoodsInfo.setCart_id(cart_id);
        if (StringUtil.isEmpty(uid))
            uid = null;
        carGoodsInfo.setUid(uid);
        if (StringUtil.isEmpty(shop_id_shopProduct))
            shop_id_shopProduct = null;
        carGoodsInfo.setShop_id(shop_id_shopProduct);
        if (StringUtil.isEmpty(product_id))
            product_id = null;
        carGoodsInfo.setProduct_id(product_id);
        if (StringUtil.isEmpty(product_num))
            product_num = null;
        carGoodsInfo.setProduct_num(product_num);
        if (StringUtil.isEmpty(is_distributor))
            is_distributor = null;
        carGoodsInfo.setIs_distributor(is_distributor);
        if (StringUtil.isEmpty(state))
            state = null;
        carGoodsInfo.setState(state);
        if (StringUtil.isEmpty(create_at))
            create_at = null;
        carGoodsInfo.setCreate_at(create_at);
        if (StringUtil.isEmpty(from_type))
            from_type = null;
        carGoodsInfo.setFrom_type(from_type);
        if (StringUtil.isEmpty(product_spec))
            product_spec = null;
        carGoodsInfo.setProduct_spec(product_spec);
        if (StringUtil.isEmpty(product_name))
            product_name = null;
        carGoodsInfo.setProduct_name(product_name);
        carGoodsInfo.setStore_type(store_type);
        if (StringUtil.isEmpty(product_img))
            product_img = null;
        carGoodsInfo.setProduct_img(product_img);
        if (StringUtil.isEmpty(current_price))
            current_price = null;
        carGoodsInfo.setCurrent_price(current_price);
        carGoodsInfoList.add(carGoodsInfo);
    }
}
