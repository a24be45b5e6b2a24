/*
 * Wraps one presell product, the groups open on it and a set of recommended goods, all in a
 * DataBean reached through getData. No class here has a setter or constructor, so fields are
 * filled only by reflection, and an unfilled object field stays null. Prices, counts and the goods
 * id are all Strings, so callers parse them before any arithmetic.
 */
package com.sylarix.nanniwan.bean.presell;

import java.util.List;

/**
 * 预售参团详情 (presell group to join) answer.
 */
public class GroupJoinBean {

    /**
     * Null when the answer carried no data, so a chain such as getData().getGoods_img() throws
     * NullPointerException unless the caller checks this level first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String presell_rest;
        private String goods_name;
        private String presell_price;
        private String presell_num;
        private String goods_price;
        private String delivery_time;
        /**
         * Each entry carries only an image. The list may be null or empty, so a loop over it needs
         * a null check.
         */
        private List<GroupInfoBean> group_info;
        /**
         * These rows use their own RecommendGoodsBean type, in which market_price is a String. The
         * getter hands back this same list instance, not a copy.
         */
        private List<RecommendGoodsBean> recommend_goods;
        /**
         * goods_state is kept as raw text, and no value of it is interpreted anywhere in this
         * class.
         */
        private String goods_state;
        private String goods_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getPresell_rest() {
            return presell_rest;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPresell_price() {
            return presell_price;
        }

        public String getPresell_num() {
            return presell_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public List<GroupInfoBean> getGroup_info() {
            return group_info;
        }

        public List<RecommendGoodsBean> getRecommend_goods() {
            return recommend_goods;
        }

        public String getGoods_state() {
            return goods_state;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public static class GroupInfoBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class RecommendGoodsBean {

            private String goods_img;
            private String goods_name;
            private String goods_price;
            private String market_price;
            private String goods_sale;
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

            public String getGoods_sale() {
                return goods_sale;
            }

            public String getGoods_id() {
                return goods_id;
            }
        }
    }
}
