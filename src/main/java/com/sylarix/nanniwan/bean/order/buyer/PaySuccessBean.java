/*
 * Carries a payment-success answer. getData yields one DataBean with the pay type and the total
 * and discount amounts as Strings, plus a list of RecBean entries that name further goods by id,
 * image, name, sales and price. Nothing here sets a field, so every value comes from a reflective
 * filler and reads null until set.
 */
package com.sylarix.nanniwan.bean.order.buyer;

import java.util.List;

/**
 * 支付成功 (payment result and recommended goods) answer.
 */
public class PaySuccessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pay_type;
        private String total_amount;
        private String discount_amount;
        private List<RecBean> rec;

        public String getPay_type() {
            return pay_type;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        /**
         * Returns the bean's own list, not a copy, so changes made through it show in this
         * DataBean; it is null when unfilled.
         */
        public List<RecBean> getRec() {
            return rec;
        }

        public static class RecBean {

            private String goods_id;
            private String goods_img;
            private String goods_name;
            private String goods_sale;
            private String goods_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_sale() {
                return goods_sale;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }
    }
}
