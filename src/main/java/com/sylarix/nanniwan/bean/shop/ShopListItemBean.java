/*
 * Lists goods as DataEntity rows of five Strings, read through getters only. Values arrive by
 * reflection and otherwise stay null.
 */
package com.sylarix.nanniwan.bean.shop;

import java.util.List;

/**
 * 商品列表 (goods list used by shop pages and recommendations) answer.
 */
public class ShopListItemBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String goods_img;
        /**
         * price_lowest and market_price are both text, so showing a discount needs both parsed,
         * and either may be null.
         */
        private String price_lowest;
        private String goods_name;
        private String market_price;
        private String goods_commonid;

        public String getGoods_img() {
            return goods_img;
        }

        public String getPrice_lowest() {
            return price_lowest;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }
    }
}
