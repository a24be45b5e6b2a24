/*
 * Holds one group to join as a DataBean describing the goods item and the group, plus a separate
 * list of GoodsInfoAllBean entries. Each entry pairs a goods_id with its stock, minimum amount,
 * spec and invite link. The DataBean and each entry carry their own goods_id string, so matching
 * them is a string comparison. Every value is a string or a list of strings and stays null until
 * filled.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 参团详情 (group to join, with the goods specs) answer.
 */
public class SpellJoinGroupDetailBean {

    private DataBean data;
    /**
     * Null when never filled; an empty list has no entries to choose from.
     */
    private List<GoodsInfoAllBean> goods_info_all;

    public DataBean getData() {
        return data;
    }

    public List<GoodsInfoAllBean> getGoods_info_all() {
        return goods_info_all;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_id;
        private String goods_commonid;
        /**
         * A flag kept as a string, so any test is a string comparison, and it reads null when
         * never filled.
         */
        private String is_expire;
        private String rest_time;
        private String goods_name;
        private String scale;
        private String goods_sale;
        private String member_price;
        private String market_price;
        /**
         * A count kept as a string that must be parsed before arithmetic.
         */
        private String join_num;
        private List<String> image;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getIs_expire() {
            return is_expire;
        }

        public String getRest_time() {
            return rest_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getScale() {
            return scale;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getJoin_num() {
            return join_num;
        }

        public List<String> getImage() {
            return image;
        }
    }

    /**
     * Each entry has its own invite_url, so the link depends on which entry is chosen, not on
     * DataBean.
     */
    public static class GoodsInfoAllBean {

        private String goods_id;
        /**
         * Stock and minimum amount are strings, so checking a quantity against them needs both
         * parsed, for example "5" and "1" as 5 and 1.
         */
        private String goods_storage;
        private String min_amount;
        private String goods_spec;
        private String invite_url;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getInvite_url() {
            return invite_url;
        }
    }
}
