/*
 * Holds a list of free-buy groups, each a flat DataBean of strings: goods data, member_price and
 * single_price, group_state and prize_state, help_time, surplus and several ids. Nothing is
 * converted or checked here. The getters return what was stored, or null if it was never filled.
 */
package com.sylarix.nanniwan.bean.spelldeals.freebuy;

import java.util.List;

/**
 * 我的免费拿 (my free-buy groups) answer.
 */
public class MineFreeBuyBean {

    /**
     * Null when never filled, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_name;
        private String scale;
        /**
         * Both prices are strings and must be parsed before any comparison or difference.
         */
        private String member_price;
        private String single_price;
        /**
         * Group and prize states are separate strings, and nothing here ties one to the other, so
         * a caller reading both must handle every pairing.
         */
        private String group_state;
        private String prize_state;
        private String free_product_id;
        private String help_time;
        /**
         * A string that must be parsed before it is treated as a number; it reads null when never
         * filled.
         */
        private String surplus;
        private String goods_id;
        private String group_id;
        private String uid;
        private String order_shop_sn;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getScale() {
            return scale;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getSingle_price() {
            return single_price;
        }

        public String getGroup_state() {
            return group_state;
        }

        public String getPrize_state() {
            return prize_state;
        }

        public String getFree_product_id() {
            return free_product_id;
        }

        public String getHelp_time() {
            return help_time;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getUid() {
            return uid;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }
    }
}
