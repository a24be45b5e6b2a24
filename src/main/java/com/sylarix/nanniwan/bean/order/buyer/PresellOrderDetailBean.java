/*
 * Models the detail of one reservation order as a tree. getData yields a DataBean that splits the
 * order into a receiver, a goods entry, the order record, contact info, a list of payments and a
 * payment window. Each part is a static nested class of private String fields read through
 * getters, with no setters, so the tree is filled only from outside by reflection and any part
 * left unfilled reads null. A reader walks down from getData and checks each level for null before
 * going on, because a missing object makes every field beneath it unreachable.
 */
package com.sylarix.nanniwan.bean.order.buyer;

import java.util.List;

/**
 * 预订订单详情 (reservation order detail) answer.
 */
public class PresellOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ReceiverBean receiver;
        private GoodsBean goods;
        private OrderBean order;
        private InfoBean info;
        /**
         * Each entry has its own state, type and front and final prices. The list is returned by
         * reference, not copied, and is null when unfilled.
         */
        private List<PayBean> pay;
        /**
         * Kept apart from pay. The start and end of the payment window stay raw Strings, so
         * comparing them is left to the caller.
         */
        private PayInfoBean pay_info;

        public ReceiverBean getReceiver() {
            return receiver;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public OrderBean getOrder() {
            return order;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<PayBean> getPay() {
            return pay;
        }

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        /**
         * Delivery receiver; address_info arrives as one String and is not split into parts.
         */
        public static class ReceiverBean {

            private String receiver_name;
            private String receiver_mobile;
            private String address_info;

            public String getReceiver_name() {
                return receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public String getAddress_info() {
                return address_info;
            }
        }

        /**
         * goods is a single object, not a list, so this detail carries one goods entry with its
         * spec, quantity, price, comment status and store id.
         */
        public static class GoodsBean {

            private String goods_img;
            private String goods_name;
            private String goods_spec;
            private String product_num;
            private String product_price;
            private String comments_status;
            private String store_id;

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

            public String getComments_status() {
                return comments_status;
            }

            public String getStore_id() {
                return store_id;
            }
        }

        /**
         * Holds the order record: ids, creation time, state, and the wholesale and reduced prices.
         * Every value, including order_state and activity_state, is raw text, so state checks
         * compare Strings.
         */
        public static class OrderBean {

            private String wholesale_price;
            private String activity_state;
            private String reduce_price;
            private String pay_sn;
            private String order_shop_sn;
            private String create_at;
            private String order_state;
            private String prepay_id;

            public String getWholesale_price() {
                return wholesale_price;
            }

            public String getActivity_state() {
                return activity_state;
            }

            public String getReduce_price() {
                return reduce_price;
            }

            public String getPay_sn() {
                return pay_sn;
            }

            public String getOrder_shop_sn() {
                return order_shop_sn;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getPrepay_id() {
                return prepay_id;
            }
        }

        /**
         * Contact mobile and remark, held apart from the receiver's own mobile in ReceiverBean.
         */
        public static class InfoBean {

            private String mobile;
            private String remark;

            public String getMobile() {
                return mobile;
            }

            public String getRemark() {
                return remark;
            }
        }

        public static class PayInfoBean {

            private String pay_start_time;
            private String pay_end_time;

            public String getPay_start_time() {
                return pay_start_time;
            }

            public String getPay_end_time() {
                return pay_end_time;
            }
        }

        /**
         * One entry of pay. pay_state, pay_type and both prices belong to each entry, so a caller
         * reading an amount must pick the entry it wants.
         */
        public static class PayBean {

            private String pay_state;
            private String final_price;
            private String pay_type;
            private String front_price;

            public String getPay_state() {
                return pay_state;
            }

            public String getFinal_price() {
                return final_price;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getFront_price() {
                return front_price;
            }
        }
    }
}
