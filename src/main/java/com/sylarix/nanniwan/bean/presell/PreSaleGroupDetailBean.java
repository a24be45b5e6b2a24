/*
 * Describes one presell group. Its state, goods, receiver and address, timing and member images
 * live in DataBean, while other goods sit in a top-level list beside it. Both parts are read
 * through getters only; with no setters, fields are written by reflection and stay null when
 * absent. getData and getGoods each need a null check before use.
 */
package com.sylarix.nanniwan.bean.presell;

import java.util.List;

/**
 * 预售拼团详情 (presell group detail) answer.
 */
public class PreSaleGroupDetailBean {

    private DataBean data;
    /**
     * goods is a sibling of data at the top level, not nested inside it, so either one can be
     * present while the other is null.
     */
    private List<GoodsBean> goods;

    public DataBean getData() {
        return data;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class DataBean {

        private String state;
        private String goods_name;
        private String presell_price;
        private String goods_img;
        private String receiver_name;
        private String receiver_mobile;
        private String address_info;
        private String group_time;
        private String group_sn;
        /**
         * rest_time and end_time are both Strings with no format fixed by this class, so any
         * countdown built from them must parse them first.
         */
        private String rest_time;
        private String end_time;
        private String scale;
        /**
         * The getter returns this same list instance, so sorting or clearing it changes the bean.
         */
        private List<String> image;
        private String goods_id;

        public String getState() {
            return state;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPresell_price() {
            return presell_price;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getGroup_time() {
            return group_time;
        }

        public String getGroup_sn() {
            return group_sn;
        }

        public String getRest_time() {
            return rest_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getScale() {
            return scale;
        }

        public List<String> getImage() {
            return image;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }

    public static class GoodsBean {

        private String goods_img;
        private String goods_name;
        private String market_price;
        private String goods_price;
        private String goods_sale;
        private String goods_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }
}
