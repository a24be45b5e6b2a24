/*
 * Mutable model of the goods that may be distributed: data is a list with one DataBean per
 * product, and each DataBean holds nine String fields with getters and setters. Unset fields read
 * null.
 */
package com.sylarix.nanniwan.bean.distribution;

import java.util.List;

/**
 * Goods that may be distributed.
 */
public class DistributorIndexBean {

    /**
     * data is null until set, and setData stores the given list reference, so later changes to
     * that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * distri_goodsid is the only identifier of a row; no other field here names the product
         * uniquely.
         */
        private String distri_goodsid;
        private String goods_name;
        private String goods_spec;
        /**
         * goods_img is one String, not a list like the image lists in other models.
         */
        private String goods_img;
        /**
         * goods_sale, distri_lowest and min_amount are Strings, so sorting them as text puts "10"
         * before "9"; parse them before any numeric comparison.
         */
        private String goods_sale;
        private String distri_lowest;
        private String min_amount;
        /**
         * shipping_city_name holds a name only, with no matching id field in this class.
         */
        private String shipping_city_name;
        /**
         * store_type is kept as text, so checks on it compare Strings.
         */
        private String store_type;

        public String getDistri_goodsid() {
            return distri_goodsid;
        }

        public void setDistri_goodsid(String distri_goodsid) {
            this.distri_goodsid = distri_goodsid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public void setGoods_sale(String goods_sale) {
            this.goods_sale = goods_sale;
        }

        public String getDistri_lowest() {
            return distri_lowest;
        }

        public void setDistri_lowest(String distri_lowest) {
            this.distri_lowest = distri_lowest;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }

        public String getShipping_city_name() {
            return shipping_city_name;
        }

        public void setShipping_city_name(String shipping_city_name) {
            this.shipping_city_name = shipping_city_name;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }
    }
}
