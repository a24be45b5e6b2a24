/*
 * Holds the organic goods of one category as a list of ProductBean entries, reached through
 * getOVProductList. Each entry mixes String fields with the numeric market_price, is_organic and
 * goods_id.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

/**
 * 有机商品列表 (organic goods of one category) answer.
 */
public class ProductListBean {

    private List<ProductBean> oVProductList;

    public List<ProductBean> getOVProductList() {
        return oVProductList;
    }

    public static class ProductBean {

        private String goods_img;
        private String goods_name;
        private String goods_price;
        private double market_price;
        /**
         * goods_sale is text, so sorting by sales needs it parsed first.
         */
        private String goods_sale;
        /**
         * is_organic is an int flag read as given. Left unfilled it reads 0, as goods_id does, and
         * market_price reads 0.0.
         */
        private int is_organic;
        private String goods_spec;
        private int goods_id;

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

        public String getGoods_sale() {
            return goods_sale;
        }

        public int getIs_organic() {
            return is_organic;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public int getGoods_id() {
            return goods_id;
        }
    }
}
