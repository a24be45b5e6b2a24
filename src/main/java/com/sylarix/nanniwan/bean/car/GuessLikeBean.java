/*
 * Suggested goods reply for the cart screen: a list of items with image, name, both prices and
 * goods id.
 */
package com.sylarix.nanniwan.bean.car;

import java.util.List;

/**
 * 猜你喜欢 (goods suggested under the cart) answer.
 */
public class GuessLikeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One suggested item; goods_id is what a tap passes on to open the goods.
     */
    public static class DataBean {

        private String goods_img;
        private String goods_name;
        /**
         * Both prices are strings kept as sent, so they are shown without formatting here.
         */
        private String goods_price;
        private String market_price;
        private String goods_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }
}
