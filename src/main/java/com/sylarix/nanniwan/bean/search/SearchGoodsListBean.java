/*
 * Holds goods search results: a total string and a list of ListEntity rows, each describing one
 * goods item by its store, class, price, image, area and flag fields. All fields are private
 * strings or lists reached through getters and setters. Nothing is computed or validated, so
 * values leave exactly as they were set. Values such as price_lowest, market_price, page_view and
 * goods_sale are strings, so sorting or arithmetic needs parsing first, and Integer.parseInt or
 * Double.parseDouble throws on an empty or non-numeric string.
 */
package com.sylarix.nanniwan.bean.search;

import java.util.List;

public class SearchGoodsListBean {

    /**
     * total is text rather than a number, so comparing it with the list size requires parsing it;
     * it stays null until set.
     */
    private String total;
    private List<ListEntity> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setList is called, so check it
     * before iterating.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One goods row; every field is a String, including ids, prices and flags, so an absent value
     * reads as null rather than 0.
     */
    public static class ListEntity {

        private String goods_commonid;
        /**
         * is_organic here is a String, while the organic shop bean keeps a field of the same name
         * as an int, so code moving values between them must convert.
         */
        private String is_organic;
        private String store_type;
        private String goods_sn;
        private String goods_spec;
        private String goods_name;
        /**
         * price_lowest and id_lowest are separate fields, and this class keeps no link between
         * them; setting one leaves the other unchanged.
         */
        private String price_lowest;
        private String id_lowest;
        private String page_view;
        private String goods_sale;
        private String store_id;
        private String class_id;
        private String class_name;
        private String goods_img;
        private String goods_banner;
        private String area_name;
        /**
         * shipping_area_name and the later shipping_city_name are set independently of area_name;
         * none of them is derived from another.
         */
        private String shipping_area_name;
        private String is_recommend;
        /**
         * is_recommend and is_coupon are strings with no allowed-value check; test them with
         * equals on a constant placed first, so that a null field yields false instead of
         * throwing.
         */
        private String is_coupon;
        private String market_price;
        private String shipping_city_name;

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public void setIs_organic(String is_organic) {
            this.is_organic = is_organic;
        }

        public String getIs_organic() {
            return is_organic;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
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

        public String getPage_view() {
            return page_view;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public void setGoods_sale(String goods_sale) {
            this.goods_sale = goods_sale;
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

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getIs_coupon() {
            return is_coupon;
        }

        public void setIs_coupon(String is_coupon) {
            this.is_coupon = is_coupon;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getShipping_city_name() {
            return shipping_city_name;
        }

        public void setShipping_city_name(String shipping_city_name) {
            this.shipping_city_name = shipping_city_name;
        }
    }
}
