/*
 * Holds the rules text and the prize list. The outer fields and those of PrizeListBean are public,
 * so they can be read and written directly as well as through the getters and setters, and both
 * routes touch the same field. The nested CouponBean keeps its fields private.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

/**
 * 锦囊: the user's prizes and the rules text.
 */
public class MyAwardBean {

    /**
     * Public, so writing it directly skips setRules_memo, although that setter only assigns.
     */
    public String rules_memo;
    public List<PrizeListBean> prizeList;

    public String getRules_memo() {
        return rules_memo;
    }

    public void setRules_memo(String rules_memo) {
        this.rules_memo = rules_memo;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    /**
     * Distinct from AwardInfoBean.PrizeListBean: it adds serial, image, times, state, expiry and
     * coupon fields.
     */
    public static class PrizeListBean {

        public String prize_sn;
        public int prize_level;
        public String prize_name;
        public String prize_img;
        public String start_time;
        public String end_time;
        /**
         * An int, 0 when unset, unlike the String state fields elsewhere in this package.
         */
        public int state;
        /**
         * An int flag, also 0 when unset, so an unset value reads the same as an explicit 0.
         */
        public int is_expire;
        /**
         * Typed as the nested CouponBean below, which here shadows the top-level CouponBean of
         * this package; it is null until set.
         */
        public CouponBean coupon;

        public String getPrize_sn() {
            return prize_sn;
        }

        public void setPrize_sn(String prize_sn) {
            this.prize_sn = prize_sn;
        }

        public int getPrize_level() {
            return prize_level;
        }

        public void setPrize_level(int prize_level) {
            this.prize_level = prize_level;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public String getPrize_img() {
            return prize_img;
        }

        public void setPrize_img(String prize_img) {
            this.prize_img = prize_img;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getIs_expire() {
            return is_expire;
        }

        public void setIs_expire(int is_expire) {
            this.is_expire = is_expire;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        /**
         * Carries only the name, the times and the two double amounts. It lacks the range fields
         * of CouponDetailBean.CouponBean, so those cannot be read from a prize here.
         */
        public static class CouponBean {

            private String coupon_name;
            private String start_time;
            private String end_time;
            private double coupon_amount;
            private double minus_amount;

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
        }
    }
}
