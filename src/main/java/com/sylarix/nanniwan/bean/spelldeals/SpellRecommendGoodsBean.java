/*
 * Holds a list of recommended group-buy goods, each a flat DataBean with an image, a scale, a
 * name, two prices, a sales figure and an id, all as strings. The layout matches
 * GroupFightDetailBean.GoodsBean field for field, but the types are distinct and not
 * interchangeable.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 拼团推荐商品 (group-buy goods recommended on the join page) answer.
 */
public class SpellRecommendGoodsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String scale;
        private String goods_name;
        private String group_price;
        private String market_price;
        /**
         * The sales figure is a string, so it must be parsed before sorting by number, because
         * string order puts "10" before "9".
         */
        private String goods_sale;
        private String goods_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getScale() {
            return scale;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }
}
