/*
 * Holds a list of group-buy entries, each a flat DataBean of string values read through getters
 * with no conversion. With no setters, the fields stay null until something writes them directly.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 我的拼团 (my group-buys) answer.
 */
public class GroupFightListBean {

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
        private String goods_price;
        /**
         * The state is a string, so comparing it with expected values must be a string comparison,
         * not a numeric one.
         */
        private String state;
        private String group_id;
        private String goods_id;
        private String order_shop_sn;
        /**
         * Both links are plain strings that are never checked here.
         */
        private String invite_url;
        private String share_url;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getScale() {
            return scale;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getState() {
            return state;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
