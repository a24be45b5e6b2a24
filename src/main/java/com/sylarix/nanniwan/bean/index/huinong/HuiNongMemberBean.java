/*
 * Describes one member under data: name and contact fields, three pictures, a store, two category
 * id/name pairs, an area, a requirement with its time, notes, a reject_reason and a product list.
 * ProductBean is a sibling of DataBean, not nested inside it, and is reached through
 * DataBean.getProduct(). Every value is a String or a list, stored by reference as given and null
 * until set.
 */
package com.sylarix.nanniwan.bean.index.huinong;

import java.util.List;

/**
 * A member (shop) of the alliance with its goods.
 */
public class HuiNongMemberBean {

    /**
     * Null until set, so any read through getData() must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String agro_id;
        private String agro_artel;
        private String agro_num;
        private String name;
        /**
         * Stored as text, so leading zeros or a plus sign survive; parse it only where digits
         * alone are wanted.
         */
        private String mobile;
        /**
         * avatar, banner and poster are three separate picture strings, and none defaults to
         * another when null.
         */
        private String avatar;
        private String banner;
        private String poster;
        private String store_id;
        private String store_name;
        /**
         * gc_id1 with gc_name1 and gc_id2 with gc_name2 form two id/name pairs. Nothing links an
         * id to its name, so set both halves together or they can disagree.
         */
        private String gc_id1;
        private String gc_name1;
        private String gc_id2;
        private String gc_name2;
        /**
         * area_id3 and area_str are held apart, and changing the id does not rebuild the text.
         */
        private String area_id3;
        private String area_str;
        private String address;
        private String unit;
        private String requirement;
        /**
         * Text like the rest, so compare or sort it only after parsing.
         */
        private String requirement_time;
        private String memo;
        /**
         * May be null, and this class has no status field saying when it applies.
         */
        private String reject_reason;
        /**
         * The setter keeps the given list itself, so later edits to that list show here.
         */
        private List<ProductBean> product;

        public String getAgro_id() {
            return agro_id;
        }

        public void setAgro_id(String agro_id) {
            this.agro_id = agro_id;
        }

        public String getAgro_artel() {
            return agro_artel;
        }

        public void setAgro_artel(String agro_artel) {
            this.agro_artel = agro_artel;
        }

        public String getAgro_num() {
            return agro_num;
        }

        public void setAgro_num(String agro_num) {
            this.agro_num = agro_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getGc_id1() {
            return gc_id1;
        }

        public void setGc_id1(String gc_id1) {
            this.gc_id1 = gc_id1;
        }

        public String getGc_name1() {
            return gc_name1;
        }

        public void setGc_name1(String gc_name1) {
            this.gc_name1 = gc_name1;
        }

        public String getGc_id2() {
            return gc_id2;
        }

        public void setGc_id2(String gc_id2) {
            this.gc_id2 = gc_id2;
        }

        public String getGc_name2() {
            return gc_name2;
        }

        public void setGc_name2(String gc_name2) {
            this.gc_name2 = gc_name2;
        }

        public String getArea_id3() {
            return area_id3;
        }

        public void setArea_id3(String area_id3) {
            this.area_id3 = area_id3;
        }

        public String getArea_str() {
            return area_str;
        }

        public void setArea_str(String area_str) {
            this.area_str = area_str;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getRequirement_time() {
            return requirement_time;
        }

        public void setRequirement_time(String requirement_time) {
            this.requirement_time = requirement_time;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }
    }

    /**
     * Static sibling of DataBean holding one goods entry of the product list: commonid, name,
     * picture and lowest price.
     */
    public static class ProductBean {

        private String goods_commonid;
        private String goods_name;
        private String goods_img;
        /**
         * Text, so parse before arithmetic and handle null or non-numeric values there.
         */
        private String price_lowest;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getPrice_lowest() {
            return price_lowest;
        }

        public void setPrice_lowest(String price_lowest) {
            this.price_lowest = price_lowest;
        }
    }
}
