/*
 * Serializable data holder for a classification response: a status code, a message, a category
 * flag and a list of entries, each entry carrying both category fields and goods fields as plain
 * strings. The fields are public, so they can be set and read directly; the getters that exist
 * only return them.
 */
package com.sylarix.nanniwan.controal.organic;

import java.io.Serializable;
import java.util.List;

public class SecondClassifyPean implements Serializable {

    /**
     * Has no getter and is read straight from the field.
     */
    public int state;

    public String info;

    public String is_category;

    /**
     * Null until set; getData returns this same list reference, not a copy.
     */
    public List<DataBean> data;


    public String getIs_category() {
        return is_category;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of the list. Every value, including ids, prices and counts, is held as a String,
     * so callers parse numbers themselves.
     */
    public static class DataBean implements Serializable {
        public String gc_id;

        public String gc_name;

        public String goods_commonid;
        public String gc_parent_id;
        public String gc_logo;
        public String store_type;
        public String store_id;
        public String is_recommend;
        public String goods_price;
        public String market_price;
        public String goods_img;
        public String goods_sale;
        public String goods_name;
        public String goods_id;

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getGc_parent_id() {
            return gc_parent_id;
        }

        public String getGc_logo() {
            return gc_logo;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getStore_type() {
            return store_type;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
