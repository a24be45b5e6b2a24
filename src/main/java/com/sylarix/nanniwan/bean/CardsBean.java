/*
 * Answer of the card draw: is_turn and is_show describe the draw, and the nested CouponBean
 * carries the coupon it may give. Both classes are plain holders filled from the server reply.
 */
package com.sylarix.nanniwan.bean;

/**
 * 抽卡权限 (sign-in card draw): whether a draw is left and the coupon it may give.
 */
public class CardsBean {

    /**
     * Unlike is_show, this is an int, so an absent value reads as 0.
     */
    private int is_turn;
    /**
     * Kept as a string; callers compare its text, not a number.
     */
    private String is_show;
    private String store_id;
    /**
     * Null when the reply carries no coupon, so readers must check before calling its getters.
     */
    private CouponBean coupon;

    public int getIs_turn() {
        return is_turn;
    }

    public void setIs_turn(int is_turn) {
        this.is_turn = is_turn;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Coupon details; its ids and range fields are stored as the server sends them, with no
     * parsing here.
     */
    public static class CouponBean {

        private String id;
        /**
         * Both amounts are doubles; absent values read as 0.0, and callers format them for display
         * themselves.
         */
        private double minus_amount;
        private double coupon_amount;
        private String store_name;
        private String range_type;
        /**
         * gc_ids and product_ids are single strings even if they name several ids; splitting them
         * is left to the caller.
         */
        private String gc_ids;
        private String product_ids;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getMinus_amount() {
            return minus_amount;
        }

        public void setMinus_amount(double minus_amount) {
            this.minus_amount = minus_amount;
        }

        public double getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(double coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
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
    }
}
