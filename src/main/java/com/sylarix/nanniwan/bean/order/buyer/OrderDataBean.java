/*
 * Describes a buy-now order awaiting confirmation. It holds one goods line (store, image, name,
 * spec, price and quantity) plus a delivery fee and three totals. All values are Strings and only
 * getters exist, so they stay null unless filled by reflection.
 */
package com.sylarix.nanniwan.bean.order.buyer;

/**
 * 立即购买确认订单 (buy-now order to confirm) answer.
 */
public class OrderDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String store_name;
        private String goods_img;
        private String goods_name;
        private String goods_spec;
        private String price;
        private String product_num;
        private String delivery_fee;
        /**
         * total_available_amount, total_amount and total_pay_amount are separate fields. This
         * class derives none of them, so displayed totals come straight from the data.
         */
        private String total_available_amount;
        private String total_amount;
        private String total_pay_amount;
        /**
         * A flag String compared as text, since no boolean conversion happens here.
         */
        private String has_pay_pass;

        public String getStore_name() {
            return store_name;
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

        public String getPrice() {
            return price;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public String getTotal_available_amount() {
            return total_available_amount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getHas_pay_pass() {
            return has_pay_pass;
        }
    }
}
