/*
 * Holds one prize with its level, image, times, display flag and a coupon part. The coupon field
 * uses the nested CouponBean, which inside this file shadows the top-level CouponBean of this
 * package. The two are distinct types, and neither can be assigned to the other.
 */
package com.sylarix.nanniwan.bean.mine.integral;

/**
 * One prize of the user (奖品详情); coupon is set when the prize is a coupon.
 */
public class CouponDetailBean {

    /**
     * An int, 0 when unset.
     */
    private int prize_level;
    private String prize_img;
    private String coupon_time;
    private String use_time;
    private String is_show;
    /**
     * Check for null before use; nothing in this class creates it.
     */
    private CouponBean coupon;

    public int getPrize_level() {
        return prize_level;
    }

    public void setPrize_level(int prize_level) {
        this.prize_level = prize_level;
    }

    public String getPrize_img() {
        return prize_img;
    }

    public void setPrize_img(String prize_img) {
        this.prize_img = prize_img;
    }

    public String getCoupon_time() {
        return coupon_time;
    }

    public void setCoupon_time(String coupon_time) {
        this.coupon_time = coupon_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Shares the name, times, amounts and range fields with CouponBean.CouponListBean. It has a
     * String state in place of that int status, and no id, integral or is_show, so values must be
     * copied field by field between them.
     */
    public static class CouponBean {

        private String coupon_name;
        private String start_time;
        private String end_time;
        /**
         * Both amounts are doubles: 0.0 when unset and not exact for decimals, so round them when
         * showing.
         */
        private double coupon_amount;
        private double minus_amount;
        private String range_type;
        private String gc_ids;
        private String product_ids;
        private String state;

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
