/*
 * Holds the current points and the list of coupons offered for points. Each CouponListBean mixes
 * types: amounts are doubles, the points cost and the ids are Strings, and status is an int.
 * Getters and setters store values as given, with no checks.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

/**
 * 积分兑换优惠券: the user's points and the coupons that points buy.
 */
public class CouponBean {

    /**
     * Points as text. To compare them with a coupon's integral, parse both first, because as
     * strings "90" sorts above "100".
     */
    private String integral_now;
    private List<CouponListBean> couponList;

    public String getIntegral_now() {
        return integral_now;
    }

    public void setIntegral_now(String integral_now) {
        this.integral_now = integral_now;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * One exchangeable coupon. It is static nested, so it can be built without a CouponBean
     * instance.
     */
    public static class CouponListBean {

        private String id;
        private String coupon_name;
        /**
         * A double, so decimal amounts such as 0.1 are not exact; format to fixed places when
         * showing it.
         */
        private double coupon_amount;
        /**
         * Also a double with the same rounding concern; it reads 0.0 when never set.
         */
        private double minus_amount;
        private String start_time;
        private String end_time;
        /**
         * The points cost as a String, unlike the double amounts.
         */
        private String integral;
        private String range_type;
        /**
         * Held as one String, not a List, so any splitting is left to the caller.
         */
        private String gc_ids;
        private String product_ids;
        private String is_show;
        /**
         * An int that reads 0 when unset.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public double getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(double coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public double getMinus_amount() {
            return minus_amount;
        }

        public void setMinus_amount(double minus_amount) {
            this.minus_amount = minus_amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getRange_type() {
            return range_type;
        }

        public void setRange_type(String range_type) {
            this.range_type = range_type;
        }

        public String getGc_ids() {
            return gc_ids;
        }

        public void setGc_ids(String gc_ids) {
            this.gc_ids = gc_ids;
        }

        public String getProduct_ids() {
            return product_ids;
        }

        public void setProduct_ids(String product_ids) {
            this.product_ids = product_ids;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
