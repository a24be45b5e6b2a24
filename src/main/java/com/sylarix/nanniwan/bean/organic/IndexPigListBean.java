/*
 * Holds the organic channel's pork goods as a list of PigListBean entries, each with a price,
 * market price, name, image and id, read through getters only.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

/**
 * 有机频道：猪 (organic channel, pork list) answer.
 */
public class IndexPigListBean {

    private List<PigListBean> pigList;

    public List<PigListBean> getPigList() {
        return pigList;
    }

    public static class PigListBean {

        private String goods_price;
        private double market_price;
        private String goods_name;
        private String goods_img;
        /**
         * An int, so a missing id reads 0, which can't be told apart from a real id of 0.
         */
        private int goods_id;

        public String getGoods_price() {
            return goods_price;
        }

        public double getMarket_price() {
            return market_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public int getGoods_id() {
            return goods_id;
        }
    }
}
