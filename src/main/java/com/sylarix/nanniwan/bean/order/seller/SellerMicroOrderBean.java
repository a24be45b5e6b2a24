/*
 * Holds the seller's micro-shop orders together with their commission figures. Unlike the
 * single-object answers, data here is a list of DataBean groups. Each group pairs an order_state
 * with a total count, a total profit and its orders as OrderListBean rows. Every class has public
 * getters and setters, so values may come from a reflective filler or from the app itself, and a
 * setter stores exactly what it is given, including null.
 */
package com.sylarix.nanniwan.bean.order.seller;

import java.util.List;

/**
 * Orders of the seller's micro shop (分销订单) with the commission they earn.
 */
public class SellerMicroOrderBean {

    /**
     * A list at the top level, so a caller must iterate or index it and guard against both null
     * and an empty list before reading a group.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String order_state;
        private String total_num;
        /**
         * total_num and total_profit are Strings stored as given; nothing here checks them against
         * the rows in order_list.
         */
        private String total_profit;
        private List<OrderListBean> order_list;

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show
         * through getOrder_list.
         */
        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        /**
         * One order row: nickname, creation time, goods image, name and spec, unit price, quantity
         * and profit.
         */
        public static class OrderListBean {

            private String nickname;
            private String create_at;
            private String order_goods_img;
            private String order_goods_name;
            private String order_goods_spec;
            private String product_price;
            private String product_num;
            /**
             * Per-row commission as a String, so summing rows needs each value parsed first.
             */
            private String profit;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getOrder_goods_img() {
                return order_goods_img;
            }

            public void setOrder_goods_img(String order_goods_img) {
                this.order_goods_img = order_goods_img;
            }

            public String getOrder_goods_name() {
                return order_goods_name;
            }

            public void setOrder_goods_name(String order_goods_name) {
                this.order_goods_name = order_goods_name;
            }

            public String getOrder_goods_spec() {
                return order_goods_spec;
            }

            public void setOrder_goods_spec(String order_goods_spec) {
                this.order_goods_spec = order_goods_spec;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public String getProduct_num() {
                return product_num;
            }

            public void setProduct_num(String product_num) {
                this.product_num = product_num;
            }

            public String getProfit() {
                return profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }
        }
    }
}
