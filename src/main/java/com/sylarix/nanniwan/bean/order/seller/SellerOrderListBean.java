/*
 * Models one page of the seller's orders. getData yields a DataBean whose list holds ListBean
 * orders, and each order carries its own list of OrderDetailListBean goods lines. The nesting is
 * two lists deep, so a caller reaches a goods line as data.list[i].order_detail_list[j] and checks
 * each level for null. Every field has a public getter and setter that store and return the
 * reference as is. Every value is a String, so counts and amounts need parsing before any
 * arithmetic.
 */
package com.sylarix.nanniwan.bean.order.seller;

import java.util.List;

/**
 * A page of the seller's orders.
 */
public class SellerOrderListBean {

    /**
     * Null until set; check it before calling getList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Holds only the orders; this class keeps no page number or total beside them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the reference given, so passing null makes getList return null rather than an
         * empty list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String order_shop_sn;
            private String nickname;
            private String state_str;
            /**
             * total_product_num is stored as given rather than summed from order_detail_list.
             * Lines with product_num "2" and "3" do not by themselves make it read "5", because
             * the class never links the two.
             */
            private String total_product_num;
            private String calculate_total_amount;
            /**
             * Kept apart from calculate_total_amount, and no getter here combines them.
             */
            private String delivery_total_fee;
            private String remark;
            /**
             * Null until set, so display code should allow for a missing remark or cancel reason.
             */
            private String cancel_reason;
            /**
             * Inner list of goods lines for this order. The setter keeps the caller's list, so
             * later edits to that list show here.
             */
            private List<OrderDetailListBean> order_detail_list;

            public String getOrder_shop_sn() {
                return order_shop_sn;
            }

            public void setOrder_shop_sn(String order_shop_sn) {
                this.order_shop_sn = order_shop_sn;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getState_str() {
                return state_str;
            }

            public void setState_str(String state_str) {
                this.state_str = state_str;
            }

            public String getTotal_product_num() {
                return total_product_num;
            }

            public void setTotal_product_num(String total_product_num) {
                this.total_product_num = total_product_num;
            }

            public String getCalculate_total_amount() {
                return calculate_total_amount;
            }

            public void setCalculate_total_amount(String calculate_total_amount) {
                this.calculate_total_amount = calculate_total_amount;
            }

            public String getDelivery_total_fee() {
                return delivery_total_fee;
            }

            public void setDelivery_total_fee(String delivery_total_fee) {
                this.delivery_total_fee = delivery_total_fee;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public void setCancel_reason(String cancel_reason) {
                this.cancel_reason = cancel_reason;
            }

            public List<OrderDetailListBean> getOrder_detail_list() {
                return order_detail_list;
            }

            public void setOrder_detail_list(List<OrderDetailListBean> order_detail_list) {
                this.order_detail_list = order_detail_list;
            }

            /**
             * A goods line inside one listed order: name, image, spec, unit price, quantity and
             * integral, all Strings.
             */
            public static class OrderDetailListBean {

                private String goods_name;
                private String goods_img;
                private String goods_spec;
                private String product_price;
                private String product_num;
                /**
                 * integral is not folded into product_price or into any total here.
                 */
                private String integral;

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getGoods_spec() {
                    return goods_spec;
                }

                public void setGoods_spec(String goods_spec) {
                    this.goods_spec = goods_spec;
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

                public String getIntegral() {
                    return integral;
                }

                public void setIntegral(String integral) {
                    this.integral = integral;
                }
            }
        }
    }
}
