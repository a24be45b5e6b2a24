/*
 * Describes one order of the seller's shop. getData yields a DataBean holding an InfoBean with
 * receiver, state and timing details, a list of OrderListBean goods lines, and four money figures:
 * the shop amount, the shop and general delivery fees, and the discount. All fields are Strings
 * behind public getters and setters, so the tree can be filled by reflection or built by hand, and
 * each setter keeps the given reference or null as is. No value is derived from another; totals,
 * states and times are kept exactly as set.
 */
package com.sylarix.nanniwan.bean.order.seller;

import java.util.List;

/**
 * One order of the seller's shop.
 */
public class SellerOrderDetailBean {

    /**
     * Null until set; readers of getData must check it before touching info or order_list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private InfoBean info;
        private List<OrderListBean> order_list;
        /**
         * Money figures are text, not numbers. A caller adding shop_amount "10.50" and
         * delivery_fee "2.00" must parse both to get 12.50; plain string concatenation would give
         * "10.502.00".
         */
        private String shop_amount;
        private String shop_delivery_fee;
        /**
         * delivery_fee sits next to shop_delivery_fee with no link between them in this class, and
         * each getter returns only its own field.
         */
        private String delivery_fee;
        private String discount_amount;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Replaces the whole header object; passing null makes getInfo return null.
         */
        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * Keeps the given list itself, so changing that list afterwards also changes this bean's
         * goods lines.
         */
        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public String getShop_amount() {
            return shop_amount;
        }

        public void setShop_amount(String shop_amount) {
            this.shop_amount = shop_amount;
        }

        public String getShop_delivery_fee() {
            return shop_delivery_fee;
        }

        public void setShop_delivery_fee(String shop_delivery_fee) {
            this.shop_delivery_fee = shop_delivery_fee;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public void setDelivery_fee(String delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        /**
         * Order header: receiver and address, order number, store id, states, pay type, remark,
         * cancel reason, and the creation, payment, sending and finishing times.
         */
        public static class InfoBean {

            private String receiver_name;
            private String receiver_mobile;
            private String address_info;
            private String order_shop_sn;
            private String store_id;
            /**
             * order_state and shop_state are two separate raw codes, and state_str beside them is
             * a third text field; setting one never updates the others.
             */
            private String order_state;
            private String shop_state;
            private String state_str;
            /**
             * pay_type is a raw code String, and no mapping to a payment name exists here.
             */
            private String pay_type;
            private String remark;
            /**
             * Null unless set, so display code should allow for a missing cancel reason.
             */
            private String cancel_reason;
            /**
             * Each time is an unparsed String, so ordering events such as payment before sending
             * needs the caller to parse them in a single format.
             */
            private String create_at;
            private String payment_time;
            private String send_time;
            private String finish_time;

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public String getAddress_info() {
                return address_info;
            }

            public void setAddress_info(String address_info) {
                this.address_info = address_info;
            }

            public String getOrder_shop_sn() {
                return order_shop_sn;
            }

            public void setOrder_shop_sn(String order_shop_sn) {
                this.order_shop_sn = order_shop_sn;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getShop_state() {
                return shop_state;
            }

            public void setShop_state(String shop_state) {
                this.shop_state = shop_state;
            }

            public String getState_str() {
                return state_str;
            }

            public void setState_str(String state_str) {
                this.state_str = state_str;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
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

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public void setPayment_time(String payment_time) {
                this.payment_time = payment_time;
            }

            public String getSend_time() {
                return send_time;
            }

            public void setSend_time(String send_time) {
                this.send_time = send_time;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }
        }

        /**
         * One goods line of the order: ids, name, image, spec, unit price, quantity, integral,
         * deletion flag, product state and delivery type.
         */
        public static class OrderListBean {

            private String goods_id;
            /**
             * goods_commonid is held beside goods_id as its own String, and the class does not
             * relate the two.
             */
            private String goods_commonid;
            private String goods_name;
            private String goods_img;
            private String goods_spec;
            private String product_price;
            /**
             * Quantity is text, so a line total needs both product_price and product_num parsed;
             * for example, "3.50" and "4" give 14.00.
             */
            private String product_num;
            /**
             * integral is text as well, and this class does not add it into any amount.
             */
            private String integral;
            /**
             * is_del, product_state and delivery_type are raw codes with no constants defined
             * here, so callers compare them as Strings with equals, not ==.
             */
            private String is_del;
            private String product_state;
            private String delivery_type;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_commonid() {
                return goods_commonid;
            }

            public void setGoods_commonid(String goods_commonid) {
                this.goods_commonid = goods_commonid;
            }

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

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public String getProduct_state() {
                return product_state;
            }

            public void setProduct_state(String product_state) {
                this.product_state = product_state;
            }

            public String getDelivery_type() {
                return delivery_type;
            }

            public void setDelivery_type(String delivery_type) {
                this.delivery_type = delivery_type;
            }
        }
    }
}
