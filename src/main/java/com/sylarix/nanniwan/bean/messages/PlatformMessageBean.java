/*
 * Stores fifteen String values of a platform message, from coupon_id and coupon_sn through gc_ids,
 * product_ids, range_type, rule, the three amount fields, memo and start_time/end_time to state.
 * Objects come either from the empty constructor plus setters or from the fifteen-argument
 * constructor. Every accessor just stores or returns the raw String, so no field is parsed,
 * validated or compared with another.
 */
package com.sylarix.nanniwan.bean.messages;

public class PlatformMessageBean {

    /**
     * All values are Strings, so amounts such as minus_amount or discount and times such as
     * start_time are never converted here. Any numeric or date comparison has to parse them first,
     * and an unparsable or null value only surfaces at that point.
     */
    private String coupon_id;
    private String coupon_sn;
    private String gc_ids;
    private String product_ids;
    private String coupon_name;
    private String is_ccb;
    private String range_type;
    private String rule;
    private String minus_amount;
    private String coupon_amount;
    private String discount;
    private String memo;
    /**
     * The class neither orders nor compares start_time and end_time, so an end before the start is
     * stored exactly as given.
     */
    private String start_time;
    private String end_time;
    private String state;

    public PlatformMessageBean() {

    }

    /**
     * Parameter order differs from field order: coupon_amount is the ninth argument and
     * minus_amount the tenth. Assignment is by name, so new PlatformMessageBean(id, sn, gc, pids,
     * name, ccb, range, rule, "50", "10", ...) stores coupon_amount=50 and minus_amount=10. A
     * caller who follows field order silently swaps the two amounts, because both are Strings.
     */
    public PlatformMessageBean(String coupon_id, String coupon_sn, String gc_ids, String product_ids, String coupon_name, String is_ccb, String range_type, String rule, String coupon_amount, String minus_amount, String discount, String memo, String start_time, String end_time, String state) {
        this.coupon_id = coupon_id;
        this.coupon_sn = coupon_sn;
        this.gc_ids = gc_ids;
        this.product_ids = product_ids;
        this.coupon_name = coupon_name;
        this.is_ccb = is_ccb;
        this.range_type = range_type;
        this.rule = rule;
        this.minus_amount = minus_amount;
        this.coupon_amount = coupon_amount;
        this.discount = discount;
        this.memo = memo;
        this.start_time = start_time;
        this.end_time = end_time;
        this.state = state;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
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

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getIs_ccb() {
        return is_ccb;
    }

    public void setIs_ccb(String is_ccb) {
        this.is_ccb = is_ccb;
    }

    public String getRange_type() {
        return range_type;
    }

    public void setRange_type(String range_type) {
        this.range_type = range_type;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getMinus_amount() {
        return minus_amount;
    }

    public void setMinus_amount(String minus_amount) {
        this.minus_amount = minus_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


}
