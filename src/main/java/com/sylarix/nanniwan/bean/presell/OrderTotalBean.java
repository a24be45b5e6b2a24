/*
 * Carries the figures shown when confirming a presell order, all inside a DataBean reached through
 * getData. Every value is a String or a list of Strings, written only by reflection since no
 * setter exists. Amounts must therefore be parsed before use, and missing ones are null.
 */
package com.sylarix.nanniwan.bean.presell;

import java.util.List;

/**
 * 预售订单金额 (presell order totals) answer.
 */
public class OrderTotalBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goods_spec;
        private String goods_name;
        private String product_num;
        /**
         * goods_img is a list here, while GroupJoinBean keeps a single String. The getter returns
         * the stored list itself.
         */
        private List<String> goods_img;
        private String presell_price;
        private String goods_storage;
        private String delivery_time;
        private String delivery_fee;
        private String total_amount;
        private String total_available_amount;
        private String cash_amount;
        /**
         * has_pay_pass is raw text, not a boolean, so any check on it compares strings.
         */
        private String has_pay_pass;

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getProduct_num() {
            return product_num;
        }

        public List<String> getGoods_img() {
            return goods_img;
        }

        public String getPresell_price() {
            return presell_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTotal_available_amount() {
            return total_available_amount;
        }

        public String getCash_amount() {
            return cash_amount;
        }

        public String getHas_pay_pass() {
            return has_pay_pass;
        }
    }
}
