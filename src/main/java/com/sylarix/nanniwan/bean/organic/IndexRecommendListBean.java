/*
 * Holds the organic channel's recommended goods under recommendsList, read through
 * getRecommendsList; each entry has the same five fields as the poultry, pork and tea entries.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

/**
 * 有机频道：推荐 (organic channel, recommended list) answer.
 */
public class IndexRecommendListBean {

    private List<RecommendListBean> recommendsList;

    public List<RecommendListBean> getRecommendsList() {
        return recommendsList;
    }

    public static class RecommendListBean {

        private String goods_img;
        private String goods_name;
        private String goods_price;
        /**
         * Being a double, market_price holds a binary approximation, so showing it needs explicit
         * rounding, for example to two decimals, while goods_price keeps its text exactly.
         */
        private double market_price;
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

        public int getGoods_id() {
            return goods_id;
        }
    }
}
