/*
 * Describes a free-goods order awaiting confirmation for one product, with shop, image, name,
 * spec, price, quantity and total held as Strings inside a single DataBean.
 */
package com.sylarix.nanniwan.bean.order.buyer;

/**
 * 会员免费领确认订单 (VIP free-goods order to confirm) answer.
 */
public class OrderFreeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Uses shop_ and product_ prefixes where OrderDataBean uses store_ and goods_, so the two
         * types cannot be read through the same field names.
         */
        private String shop_name;
        private String product_img;
        private String product_name;
        private String product_spec;
        private String current_price;
        private String product_num;
        /**
         * Like every field here, this has no setter, so it stays null unless filled by reflection.
         */
        private String total_amount;

        public String getShop_name() {
            return shop_name;
        }

        public String getProduct_img() {
            return product_img;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_spec() {
            return product_spec;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
