/*
 * Holds the answer for a reservation order that is waiting to be confirmed. getData yields one
 * DataBean whose eleven String fields carry the goods, their prices, the quantity and the pay
 * start time. Neither class has a setter or a constructor that takes values, so the private fields
 * can only be filled from outside by reflection. Until then every getter returns null.
 */
package com.sylarix.nanniwan.bean.order.buyer;

/**
 * 预订确认订单 (reservation order to confirm) answer.
 */
public class OrderPresellBean {

    /**
     * Null until filled, so callers of getData must check it before reading any price.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_name;
        private String goods_spec;
        /**
         * Prices and the quantity are Strings, so a caller doing arithmetic has to parse them and
         * handle null or non-numeric text first.
         */
        private String goods_price;
        private String wholesale_price;
        private String product_num;
        private String front_price;
        private String final_price;
        private String reduce_price;
        private String pay_start_time;
        private String total_price;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getWholesale_price() {
            return wholesale_price;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getFront_price() {
            return front_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getReduce_price() {
            return reduce_price;
        }

        public String getPay_start_time() {
            return pay_start_time;
        }

        public String getTotal_price() {
            return total_price;
        }
    }
}
