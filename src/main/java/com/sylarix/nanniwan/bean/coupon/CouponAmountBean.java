/*
 * Holds an amount result for coupon use: state and info at the top, and one DataBean with the
 * money values. All fields are private and reached through accessors. The amounts and the coupon
 * id are kept as Strings, so callers that add or compare them must parse them and handle null or
 * non-numeric text. Several DataBean values have getters only, so code outside the class can read
 * them but cannot assign them.
 */
package com.sylarix.nanniwan.bean.coupon;

public class CouponAmountBean {

    private int state;
    private String info;
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public static class DataBean {
        /**
         * total_available_amount, cash_amount, has_pay_pass and user_coupon_id expose only getters
         * below; the remaining amounts have setters too.
         */
        private String total_available_amount;
        private String cash_amount;
        private String has_pay_pass;
        private String total_amount;
        private String products_amount;
        private String shop_fee_total;
        private String discount_amount;
        private String user_coupon_id;

        public String getTotal_available_amount() {
            return total_available_amount;
        }

        public String getCash_amount() {
            return cash_amount;
        }

        public String getHas_pay_pass() {
            return has_pay_pass;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getProducts_amount() {
            return products_amount;
        }

        public void setProducts_amount(String products_amount) {
            this.products_amount = products_amount;
        }

        public String getShop_fee_total() {
            return shop_fee_total;
        }

        public void setShop_fee_total(String shop_fee_total) {
            this.shop_fee_total = shop_fee_total;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public String getUser_coupon_id() {
            return user_coupon_id;
        }
    }
}
