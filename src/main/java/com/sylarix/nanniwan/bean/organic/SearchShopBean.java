/*
 * Holds a shop search result: an outer object with info and state strings and a list of shops,
 * where each shop carries its own product list. Every field is public, and every field except info
 * and state also has a getter and setter, so code can reach the same storage either way. info and
 * state are read or written only as fields. Until set, String and List fields are null and numeric
 * fields are 0 or 0.0, so check a list for null before iterating it.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

public class SearchShopBean {

    public String info;
    public String state;
    public List<OVShopListBean> OVShopList;


    /**
     * Returns the stored list reference itself, not a copy, so adding or removing items through it
     * changes this bean; it is null until set.
     */
    public List<OVShopListBean> getOVShopList() {
        return OVShopList;
    }

    public void setOVShopList(List<OVShopListBean> OVShopList) {
        this.OVShopList = OVShopList;
    }

    /**
     * One shop in the result; gc_ids and gc_names are each a single string, and this class never
     * splits or matches them, so any per-category handling happens in the caller.
     */
    public static class OVShopListBean {
        /**
         * 店铺名称
         */
        public String store_name;
        /**
         * 三级分类id
         */
        public String gc_ids;
        /**
         * 店铺头像
         */
        public String store_logo;
        /**
         * 商品数量
         */
        public int goods_amount;
        /**
         * 类目名称
         */
        public String gc_names;

        public String getGc_names() {
            return gc_names;
        }

        public void setGc_names(String gc_names) {
            this.gc_names = gc_names;
        }

        /**
         * 店铺id
         */
        public int store_id;
        /**
         * Products of this shop, null until set; the nested OvproductListBean is declared inside
         * this class, so outside code names it as SearchShopBean.OVShopListBean.OvproductListBean.
         */
        public List<OvproductListBean> ovproductList;

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getGc_ids() {
            return gc_ids;
        }

        public void setGc_ids(String gc_ids) {
            this.gc_ids = gc_ids;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public int getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(int goods_amount) {
            this.goods_amount = goods_amount;
        }

        public List<OvproductListBean> getOvproductList() {
            return ovproductList;
        }

        public void setOvproductList(List<OvproductListBean> ovproductList) {
            this.ovproductList = ovproductList;
        }

        /**
         * One product; goods_commonid and goods_id are separate int ids that both read 0 when
         * never set, so a 0 cannot be told apart from a missing value.
         */
        public static class OvproductListBean {

            public int goods_commonid;
            public int goods_id;
            /**
             * 商品名称
             */
            public String goods_name;
            /**
             * 商品图片
             */
            public String goods_img;
            public double goods_price;

            /**
             * is_organic is a plain int with no range check; the setter stores whatever value it
             * is given.
             */
            public int is_organic;

            public void setIs_organic(int is_organic) {
                this.is_organic = is_organic;
            }

            public int getIs_organic() {
                return is_organic;
            }

            public int getGoods_commonid() {
                return goods_commonid;
            }

            public void setGoods_commonid(int goods_commonid) {
                this.goods_commonid = goods_commonid;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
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

            /**
             * Returns the price as a double, 0.0 until a value has been set.
             */
            public double getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(int goods_price) {
                this.goods_price = goods_price;
            }
        }
    }
}
