/*
 * Models the response to a seller's goods-list request: a status code, a total count, a stock
 * alarm value, a message and a list of goods records. GoodsCommonsBean is a flat holder for one
 * goods record with over forty fields, almost all strings; total_storage is the only int. Neither
 * class has logic beyond getters and setters. Values arrive and leave exactly as set, with no
 * parsing, defaults or cross-field checks.
 */
package com.sylarix.nanniwan.bean.seller;

import java.util.List;

/**
 * Function DESC：商品列表请求的bean
 */
public class SellerGoodsListBean {

    /**
     * state is an int at this level, so it reads as 0 when never set. The per-goods state below is
     * a String.
     */
    private int state;
    /**
     * The total count is a String stored separately from the list, and nothing here ties it to
     * goods_commons.size().
     */
    private String goods_commonTotal;
    /**
     * storage_alarm is kept as a raw string; this bean does not interpret it.
     */
    private String storage_alarm;
    private String info;
    private List<GoodsCommonsBean> goods_commons;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getGoods_commonTotal() {
        return goods_commonTotal;
    }

    public void setGoods_commonTotal(String goods_commonTotal) {
        this.goods_commonTotal = goods_commonTotal;
    }

    public String getStorage_alarm() {
        return storage_alarm;
    }

    public void setStorage_alarm(String storage_alarm) {
        this.storage_alarm = storage_alarm;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<GoodsCommonsBean> getGoods_commons() {
        return goods_commons;
    }

    /**
     * Stores the caller's list reference as-is, so later changes to that list show through
     * getGoods_commons.
     */
    public void setGoods_commons(List<GoodsCommonsBean> goods_commons) {
        this.goods_commons = goods_commons;
    }

    /**
     * One goods entry in the list. Its fields overlap with
     * PublishGoodsInfoBean.GoodsCommonInfoBean and SelfSupportGoodsBean, but it is a separate
     * class, so a field added to one is not picked up by the others.
     */
    public static class GoodsCommonsBean {

        /**
         * Ids, prices, times and flags are all strings with no default value. Consumers must parse
         * them and handle null.
         */
        private String goods_commonid;
        private String state;
        private String goods_sn;
        private String goods_name;
        private String price_lowest;
        private String id_lowest;
        private String supplier_id;
        private String store_id;
        private String class_id;
        private String class_name;
        private String brand_id;
        private String goods_img;
        /**
         * goods_banner is a single String here, whereas the edit response holds banners as a
         * List<String>.
         */
        private String goods_banner;
        /**
         * add_time, update_time and pass_time are stored as unparsed strings, so any ordering or
         * formatting happens in the caller.
         */
        private String add_time;
        private String update_time;
        private String pass_time;
        private String seo_title;
        private String seo_keywords;
        private String seo_description;
        private String goods_description;
        /**
         * Location and shipping location each use three id strings plus a display name, with no
         * check that the name and ids agree.
         */
        private String area_id1;
        private String area_id2;
        private String area_id3;
        private String area_name;
        private String shipping_area_id1;
        private String shipping_area_id2;
        private String shipping_area_id3;
        private String shipping_area_name;
        private String reject_reason;
        /**
         * is_del and is_recommend are flag strings, not booleans; their accepted values are not
         * defined in this class.
         */
        private String is_del;
        private String is_recommend;
        private String recommend_time;
        /**
         * attr_list is a single String rather than a collection, so any list structure inside it
         * has to be split by the caller.
         */
        private String attr_list;
        private String freight_template_id;
        private String freight_memo;
        private String tax_note;
        /**
         * from_type and copy_from are plain strings; this class neither validates them nor links
         * them to other records.
         */
        private String from_type;
        private String copy_from;
        private String page_view;
        private String goods_sale;
        /**
         * max_price pairs with price_lowest to give a price range, both as strings. Nothing here
         * checks that the lowest does not exceed the maximum.
         */
        private String max_price;
        private String goods_part;

        public String getPage_view() {
            return page_view;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        /**
         * store_type is declared after the page_view accessors, and total_storage after its own
         * accessors. Field position inside a class body has no effect in Java.
         */
        private String store_type;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        public String getGoods_part() {
            return goods_part;
        }

        public void setGoods_part(String goods_part) {
            this.goods_part = goods_part;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPrice_lowest() {
            return price_lowest;
        }

        public void setPrice_lowest(String price_lowest) {
            this.price_lowest = price_lowest;
        }

        public String getId_lowest() {
            return id_lowest;
        }

        public void setId_lowest(String id_lowest) {
            this.id_lowest = id_lowest;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public void setGoods_sale(String goods_sale) {
            this.goods_sale = goods_sale;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_banner() {
            return goods_banner;
        }

        public void setGoods_banner(String goods_banner) {
            this.goods_banner = goods_banner;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getPass_time() {
            return pass_time;
        }

        public void setPass_time(String pass_time) {
            this.pass_time = pass_time;
        }

        public String getSeo_title() {
            return seo_title;
        }

        public void setSeo_title(String seo_title) {
            this.seo_title = seo_title;
        }

        public String getSeo_keywords() {
            return seo_keywords;
        }

        public void setSeo_keywords(String seo_keywords) {
            this.seo_keywords = seo_keywords;
        }

        public String getSeo_description() {
            return seo_description;
        }

        public void setSeo_description(String seo_description) {
            this.seo_description = seo_description;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public String getArea_id1() {
            return area_id1;
        }

        public void setArea_id1(String area_id1) {
            this.area_id1 = area_id1;
        }

        public String getArea_id2() {
            return area_id2;
        }

        public void setArea_id2(String area_id2) {
            this.area_id2 = area_id2;
        }

        public String getArea_id3() {
            return area_id3;
        }

        public void setArea_id3(String area_id3) {
            this.area_id3 = area_id3;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getShipping_area_id1() {
            return shipping_area_id1;
        }

        public void setShipping_area_id1(String shipping_area_id1) {
            this.shipping_area_id1 = shipping_area_id1;
        }

        public String getShipping_area_id2() {
            return shipping_area_id2;
        }

        public void setShipping_area_id2(String shipping_area_id2) {
            this.shipping_area_id2 = shipping_area_id2;
        }

        public String getShipping_area_id3() {
            return shipping_area_id3;
        }

        public void setShipping_area_id3(String shipping_area_id3) {
            this.shipping_area_id3 = shipping_area_id3;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public void setRecommend_time(String recommend_time) {
            this.recommend_time = recommend_time;
        }

        public String getAttr_list() {
            return attr_list;
        }

        public void setAttr_list(String attr_list) {
            this.attr_list = attr_list;
        }

        public String getFreight_template_id() {
            return freight_template_id;
        }

        public void setFreight_template_id(String freight_template_id) {
            this.freight_template_id = freight_template_id;
        }

        public String getFreight_memo() {
            return freight_memo;
        }

        public void setFreight_memo(String freight_memo) {
            this.freight_memo = freight_memo;
        }

        public String getTax_note() {
            return tax_note;
        }

        public void setTax_note(String tax_note) {
            this.tax_note = tax_note;
        }

        public String getFrom_type() {
            return from_type;
        }

        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public String getCopy_from() {
            return copy_from;
        }

        public void setCopy_from(String copy_from) {
            this.copy_from = copy_from;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        /**
         * total_storage is the only int in the record, so an unset value reads as 0 and cannot be
         * told apart from an actual stock of zero. The String fields, by contrast, stay null when
         * unset.
         */
        public int getTotal_storage() {
            return total_storage;
        }

        /**
         * Accepts any int, including negatives; no range check is applied.
         */
        public void setTotal_storage(int total_storage) {
            this.total_storage = total_storage;
        }

        private int total_storage;
    }
}
