/*
 * Describes one coupon in the coupon center list: its identity, rules, amounts, counts, time range
 * and display flags. Every value except has_left is a String. Most values have getters only, so
 * outside code can read them but not assign them; only user_type, is_coupon, is_show and has_left
 * can also be set.
 */
package com.sylarix.nanniwan.bean.coupon;

public class CouponCenterDataBean {
    private String id;
    private String coupon_sn;
    private String coupon_name;
    private String state;
    private String user_type;
    private String is_ccb;
    private String range_type;
    private String rule;
    private String start_time;
    private String end_time;
    private String coupon_amount;
    private String minus_amount;
    private String discount;
    /**
     * limit_num, has_num and total_num are counts kept as text, so comparing them needs parsing
     * first, because String comparison orders "10" before "9".
     */
    private String limit_num;
    private String has_num;
    /**
     * product_ids and gc_ids are single Strings; nothing here splits or checks them.
     */
    private String product_ids;
    private String gc_ids;
    private String total_num;
    private String is_coupon;
    private String is_show;
    private String memo;

    public String getGc_ids() {
        return gc_ids;
    }

    public String getProduct_ids() {
        return product_ids;
    }


    public String getTotal_num() {
        return total_num;
    }

    public String getHas_num() {
        return has_num;
    }


    /**
     * has_left is the only int, so it defaults to 0 when never set, whereas the String values
     * default to null.
     */
    private int      has_left;

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public int getHas_left() {
        return has_left;
    }

    public void setHas_left(int has_left) {
        this.has_left = has_left;
    }

    public String getId() {
        return id;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getIs_ccb() {
        return is_ccb;
    }

    public String getRange_type() {
        return range_type;
    }

    public String getState() {
        return state;
    }

    public String getRule() {
        return rule;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getMinus_amount() {
        return minus_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public String getMemo() {
        return memo;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
