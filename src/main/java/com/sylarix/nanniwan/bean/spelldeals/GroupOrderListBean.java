/*
 * Holds a list of group-buy orders, with one OrderAmountBean beside it at the top level. Each
 * order DataBean carries store, goods, price, state and group fields, and every one of them is a
 * string, including amounts, counts and flags. Nothing here converts or checks values: the getters
 * return what was stored, and any field never filled reads as null. Callers must parse numeric
 * strings themselves and guard against null first.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 拼团订单列表 (group-buy orders, with counts per state) answer.
 */
public class GroupOrderListBean {

    /**
     * Null when never filled, even if order_amount is present, so each top-level field must be
     * checked on its own.
     */
    private List<DataBean> data;
    /**
     * A single object rather than one per order, so it sits beside data instead of inside each
     * DataBean.
     */
    private OrderAmountBean order_amount;

    public List<DataBean> getData() {
        return data;
    }

    public OrderAmountBean getOrder_amount() {
        return order_amount;
    }

    public static class DataBean {

        private String store_name;
        /**
         * Quantity, prices, totals and fees below are strings, so multiplying product_price by
         * product_num means parsing both first. A null in either one stops that.
         */
        private String product_num;
        private String remark;
        private String shop_total_amount;
        /**
         * Several separate state strings (order_state, total_state, shop_state, group_state) sit
         * side by side, and nothing here relates them, so a caller must read the exact one it
         * needs.
         */
        private String order_state;
        private String shop_delivery_fee;
        private String total_state;
        private String goods_img;
        private String goods_name;
        private String goods_spec;
        private String product_price;
        private String order_shop_sn;
        private String shop_state;
        private String shop_id;
        /**
         * A flag held as a string, so any test on it is a string comparison.
         */
        private String is_ccb;
        private String group_id;
        private String share_url;
        private String group_price;
        private String group_state;
        private String goods_id;
        private String group_type;
        private String delivery_time;
        private String comments_status;
        private String goods_commonid;

        public String getStore_name() {
            return store_name;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getRemark() {
            return remark;
        }

        public String getShop_total_amount() {
            return shop_total_amount;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getShop_delivery_fee() {
            return shop_delivery_fee;
        }

        public String getTotal_state() {
            return total_state;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }

        public String getShop_state() {
            return shop_state;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getIs_ccb() {
            return is_ccb;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getGroup_state() {
            return group_state;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGroup_type() {
            return group_type;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getComments_status() {
            return comments_status;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }
    }

    public static class OrderAmountBean {

        /**
         * These counts are strings too, so they must be parsed before any comparison with zero or
         * any sum.
         */
        private String need_pay_num;
        private String need_delivered_num;
        private String need_received_num;

        public String getNeed_pay_num() {
            return need_pay_num;
        }

        public String getNeed_delivered_num() {
            return need_delivered_num;
        }

        public String getNeed_received_num() {
            return need_received_num;
        }
    }
}
