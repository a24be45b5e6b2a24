/*
 * Returns a set of buyer orders together with per-state counts. DataBean pairs the list of
 * ListBean orders with an OrderAmountBean of counts. Each order holds its goods lines in
 * OrderDetailListBean and its prepayment entries in PrepayInfoBean. Only getters exist, so values
 * stay null unless filled by reflection, and every number is a String.
 */
package com.sylarix.nanniwan.bean.order.buyer;

import java.util.List;

/**
 * 买家订单列表 (buyer orders of one state, with counts per state) answer.
 */
public class BuyerOrderListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * May be null or empty, and getList returns the stored list itself.
         */
        private List<ListBean> list;
        /**
         * Kept beside the list rather than inside each order, so the counts can be read even when
         * the list is empty.
         */
        private OrderAmountBean order_amount;

        public List<ListBean> getList() {
            return list;
        }

        public OrderAmountBean getOrder_amount() {
            return order_amount;
        }

        /**
         * One order with a single store_name and store_id. Both total_product_num and product_num
         * exist, and nothing here computes or checks one from the other.
         */
        public static class ListBean {

            private String store_name;
            private String total_product_num;
            private String remark;
            public List<PrepayInfoBean> prepay_info;
            private String product_num;
            private String integral;
            /**
             * calculate_total_amount and delivery_total_fee are separate Strings, and this class
             * does not say whether the first already includes the second.
             */
            private String calculate_total_amount;
            private String is_our;
            /**
             * state_str, shop_state and activity_state are three distinct state fields, and no
             * link between them is enforced here.
             */
            private String state_str;
            private String cancel_reason;
            private String delivery_total_fee;
            private List<OrderDetailListBean> order_detail_list;
            private String activity_state;
            private String comments_status;
            private String order_shop_sn;
            private String store_id;
            private String shop_state;
            /**
             * is_ccb and is_our are flag Strings with no boolean conversion here, so checks must
             * compare exact text.
             */
            private String is_ccb;
            /**
             * Only one prepay_id is stored beside the prepay_info list, even when that list holds
             * several entries.
             */
            private String prepay_id;

            public String getStore_name() {
                return store_name;
            }

            public String getTotal_product_num() {
                return total_product_num;
            }

            public String getRemark() {
                return remark;
            }

            public List<PrepayInfoBean> getPrepay_info() {
                return prepay_info;
            }

            public String getProduct_num() {
                return product_num;
            }

            public String getIntegral() {
                return integral;
            }

            public String getCalculate_total_amount() {
                return calculate_total_amount;
            }

            public String getIs_our() {
                return is_our;
            }

            public String getState_str() {
                return state_str;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public String getDelivery_total_fee() {
                return delivery_total_fee;
            }

            public List<OrderDetailListBean> getOrder_detail_list() {
                return order_detail_list;
            }

            public String getActivity_state() {
                return activity_state;
            }

            public String getComments_status() {
                return comments_status;
            }

            public String getOrder_shop_sn() {
                return order_shop_sn;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getShop_state() {
                return shop_state;
            }

            public String getIs_ccb() {
                return is_ccb;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            /**
             * A goods line inside an order. product_num and product_price are Strings, so a line
             * subtotal needs both parsed; for example "2" and "3.50" give 7.00.
             */
            public static class OrderDetailListBean {

                private String product_state;
                private String is_del;
                private String goods_id;
                private String goods_img;
                private String goods_name;
                private String goods_spec;
                private String product_num;
                private String product_price;
                private String integral;
                private String delivery_type;

                public String getProduct_state() {
                    return product_state;
                }

                public String getIs_del() {
                    return is_del;
                }

                public String getGoods_id() {
                    return goods_id;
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

                public String getProduct_num() {
                    return product_num;
                }

                public String getProduct_price() {
                    return product_price;
                }

                public String getIntegral() {
                    return integral;
                }

                public String getDelivery_type() {
                    return delivery_type;
                }
            }

            /**
             * One prepayment entry. front_price and final_price are held apart and pay_state
             * belongs to each entry, so each entry's paid status must be read on its own.
             */
            public static class PrepayInfoBean {

                private String front_price;
                private String pay_sn;
                private String final_price;
                private String pay_state;

                public String getFront_price() {
                    return front_price;
                }

                public String getPay_sn() {
                    return pay_sn;
                }

                public String getFinal_price() {
                    return final_price;
                }

                public String getPay_state() {
                    return pay_state;
                }
            }
        }

        /**
         * Only three counts exist, with suffixes 0, 4 and 5; a state without a field here has no
         * count in this answer.
         */
        public static class OrderAmountBean {

            private String total_state0;
            private String total_state4;
            private String total_state5;

            public String getTotal_state0() {
                return total_state0;
            }

            public String getTotal_state4() {
                return total_state4;
            }

            public String getTotal_state5() {
                return total_state5;
            }
        }
    }
}
