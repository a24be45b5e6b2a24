/*
 * Holds activity-card data: is_turn and cardNum as ints, state and info as Strings, and a list of
 * ActivityCouponListBean entries. All fields are public, so code can read them directly or through
 * the accessors, which add no logic; info has no accessor and is reachable only as a field. Each
 * coupon entry keeps discount, minus_amount and coupon_amount as doubles, unlike the String
 * amounts in PlatformMessageBean.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

public class ActivityCardsBean {

    /**
     * A primitive int, so an unset value reads as 0 rather than null; the same holds for cardNum.
     */
    public int is_turn;
    public String state;
    public int cardNum;
    public String info;

    /**
     * Null until set, and getActivityCouponList returns this same list, so callers share it and
     * can modify it.
     */
    public List<ActivityCouponListBean> activityCouponList;

    public List<ActivityCouponListBean> getActivityCouponList() {
        return activityCouponList;
    }

    public void setActivityCouponList(List<ActivityCouponListBean> activityCouponList) {
        this.activityCouponList = activityCouponList;
    }

    public int getIs_turn() {
        return is_turn;
    }

    public void setIs_turn(int is_turn) {
        this.is_turn = is_turn;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public static class ActivityCouponListBean {
        /**
         * id, is_show, range_type and the other identifiers stay Strings, and is_show is not
         * converted to a boolean.
         */
        public String id;
        public String is_show;
        public String product_ids;
        public String range_type;
        public String gc_ids;
        public String store_name;
        /**
         * Doubles read 0.0 when never set, so a coupon without a discount cannot be told apart
         * from a zero discount. Binary floating point does not hold a value like 0.1 exactly, so
         * sums of amounts can show rounding such as 0.30000000000000004.
         */
        public double discount;
        public double minus_amount;
        public double coupon_amount;
        public String store_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getProduct_ids() {
            return product_ids;
        }

        public void setProduct_ids(String product_ids) {
            this.product_ids = product_ids;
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

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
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

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
}
