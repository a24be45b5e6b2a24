/*
 * Model of the coupons that can be used for an order: data holds one DataBean per coupon. The
 * server fields inside have getters only. Two local fields, hasDiscount and disCountCost, are the
 * only ones with setters. DataBean implements Serializable, so each coupon can be written with
 * Java serialization, but the outer class cannot.
 */
package com.sylarix.nanniwan.bean.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * 可用优惠券 (coupons usable for an order) answer.
 */
public class CouponManagerBean {

    /**
     * data has no setter and no initial value, so it is null unless filled by a direct field
     * write.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serialization works because every field is a String, int or boolean; a new field of a type
     * that is not Serializable would make writing a DataBean throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String receive_num;
        private String has_used;
        /**
         * expired_num is the only numeric server field, so it reads 0 when absent, while the
         * String fields read null.
         */
        private int expired_num;
        private String id;
        private String store_id;
        private String product_ids;
        private String range_type;
        private String gc_ids;
        private String is_show;
        /**
         * coupon_amount, minus_amount and discount are Strings, so any sum or comparison needs
         * parsing first, and a missing amount is null, not 0.
         */
        private String coupon_amount;
        private String rule;
        private String minus_amount;
        private String discount;
        private String coupon_name;
        private String start_time;
        private String end_time;
        private String is_ccb;
        /** 选券界面本地标记：已选中及其优惠金额 */
        private boolean hasDiscount = false;
        /**
         * disCountCost starts null and changes only through setDisCountCost; it is a String like
         * the server amounts.
         */
        private String disCountCost;

        public String getReceive_num() {
            return receive_num;
        }

        public String getHas_used() {
            return has_used;
        }

        public int getExpired_num() {
            return expired_num;
        }

        public String getId() {
            return id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getProduct_ids() {
            return product_ids;
        }

        public String getRange_type() {
            return range_type;
        }

        public String getGc_ids() {
            return gc_ids;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getRule() {
            return rule;
        }

        public String getMinus_amount() {
            return minus_amount;
        }

        public String getDiscount() {
            return discount;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getIs_ccb() {
            return is_ccb;
        }

        public boolean isHasDiscount() {
            return hasDiscount;
        }

        /**
         * hasDiscount and disCountCost are set separately, and nothing here keeps them in step, so
         * clearing a selection means resetting both.
         */
        public void setHasDiscount(boolean hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public String getDisCountCost() {
            return disCountCost;
        }

        public void setDisCountCost(String disCountCost) {
            this.disCountCost = disCountCost;
        }
    }
}
