/*
 * Describes one buyer order: a list of goods lines, order-level amounts, and an InfoBean with
 * receiver, store, states and timestamps, all under a single DataBean. Every field is a String or
 * a list and only getters exist, so values stay null unless filled by reflection. shop_amount,
 * discount_amount and shop_delivery_fee are kept separate, and any combined figure must be
 * computed by the caller after parsing.
 */
package com.sylarix.nanniwan.bean.order.buyer;

import java.util.List;

/**
 * 买家订单详情 (buyer order detail) answer.
 */
public class BuyerOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Goods lines of the order; may be null or empty. Each line has its own product_num and
         * InfoBean has another, and nothing here checks that they agree.
         */
        private List<OrderListBean> order_list;
        private String shop_delivery_fee;
        private InfoBean info;
        private String discount_amount;
        private String shop_amount;
        /**
         * Kept on DataBean rather than on each line, so within this structure it describes the
         * order as a whole.
         */
        private String comments_status;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public String getShop_delivery_fee() {
            return shop_delivery_fee;
        }

        public InfoBean getInfo() {
            return info;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getShop_amount() {
            return shop_amount;
        }

        public String getComments_status() {
            return comments_status;
        }

        public static class OrderListBean {

            private String goods_img;
            /**
             * order_goods_name and goods_name are separate values and can differ; this class does
             * not choose between them.
             */
            private String order_goods_name;
            private String goods_name;
            private String goods_spec;
            private String product_num;
            private String product_price;
            /**
             * integral appears on each line and again in InfoBean, and nothing here derives one
             * from the other.
             */
            private String integral;
            private String goods_id;
            private String goods_commonid;
            /**
             * product_state and is_del are line-level flags stored as Strings, so tests against
             * them must compare exact text.
             */
            private String product_state;
            private String is_del;
            /**
             * InfoBean has its own delivery_type, so a line's value is read separately from the
             * order's.
             */
            private String delivery_type;

            public String getGoods_img() {
                return goods_img;
            }

            public String getOrder_goods_name() {
                return order_goods_name;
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

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_commonid() {
                return goods_commonid;
            }

            public String getProduct_state() {
                return product_state;
            }

            public String getIs_del() {
                return is_del;
            }

            public String getDelivery_type() {
                return delivery_type;
            }
        }

        /**
         * Holds order-wide facts. Several state fields coexist here (order_state, shop_state and
         * total_state), and nothing in this class reconciles them.
         */
        public static class InfoBean {

            private String delivery_type;
            private String nickname;
            private String receiver_name;
            private String receiver_mobile;
            private String address_info;
            private String order_shop_sn;
            private String store_name;
            private String integral;
            private String product_num;
            private String remark;
            private String order_state;
            private String store_id;
            private String shop_state;
            private String cancel_reason;
            /**
             * create_at, payment_time, send_time and finish_time are opaque Strings. Each can be
             * null on its own, and the class enforces no order among them.
             */
            private String create_at;
            private String payment_time;
            private String send_time;
            private String finish_time;
            private String pay_type;
            /**
             * A String with no unit defined here, so using it as a countdown requires parsing
             * first.
             */
            private String rest_time;
            private String total_state;

            public String getDelivery_type() {
                return delivery_type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public String getAddress_info() {
                return address_info;
            }

            public String getOrder_shop_sn() {
                return order_shop_sn;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getIntegral() {
                return integral;
            }

            public String getProduct_num() {
                return product_num;
            }

            public String getRemark() {
                return remark;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getShop_state() {
                return shop_state;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public String getSend_time() {
                return send_time;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getRest_time() {
                return rest_time;
            }

            public String getTotal_state() {
                return total_state;
            }
        }
    }
}
