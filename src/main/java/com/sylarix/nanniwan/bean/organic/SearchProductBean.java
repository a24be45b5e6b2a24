/*
 * Holds a search result as a list of OVProductListBean rows, read through getters only. With no
 * setters or constructor, these fields can only be written by reflection, and any field left unset
 * keeps its default value.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

/**
 * 有机商品搜索 (organic goods search) answer.
 */
public class SearchProductBean {

    private List<OVProductListBean> oVProductList;

    public List<OVProductListBean> getOVProductList() {
        return oVProductList;
    }

    public static class OVProductListBean {

        private String goods_img;
        private String goods_name;
        private String goods_price;
        /**
         * market_price is a double while goods_price is text, so comparing the two needs a parse
         * first. When unset, market_price reads 0.0.
         */
        private double market_price;
        /**
         * As ints, is_organic and goods_id read 0 when unset, which cannot be told apart from a
         * real 0.
         */
        private int is_organic;
        private int goods_id;
        private String goods_spec;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public double getMarket_price() {
            return market_price;
        }

        public int getIs_organic() {
            return is_organic;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_spec() {
            return goods_spec;
        }
    }
}
