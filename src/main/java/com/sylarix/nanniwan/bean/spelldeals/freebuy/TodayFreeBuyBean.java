/*
 * Holds a list of free-buy goods entries, each a flat DataBean of string fields for the goods, two
 * prices and four ids.
 */
package com.sylarix.nanniwan.bean.spelldeals.freebuy;

import java.util.List;

/**
 * 今日免费拿 (today's free-buy goods) answer.
 */
public class TodayFreeBuyBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_name;
        private String scale;
        /**
         * Both prices are strings and must be parsed before any arithmetic.
         */
        private String product_price;
        private String single_price;
        private String goods_id;
        private String group_id;
        private String group_uid;
        /**
         * A plain id kept next to goods_id, group_id and group_uid. These are four distinct
         * fields, so code must call the exact getter it needs rather than assume any two match.
         */
        private String id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getScale() {
            return scale;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getSingle_price() {
            return single_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_uid() {
            return group_uid;
        }

        public String getId() {
            return id;
        }
    }
}
