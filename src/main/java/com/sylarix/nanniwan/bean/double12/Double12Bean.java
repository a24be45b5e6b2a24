/*
 * Read-only model of an event page: top gives one banner image, coupon lists the coupons shown on
 * the page, and data lists further images, each with an img_type. None of the three has a setter
 * or a default, so each is null if the answer lacked it.
 */
package com.sylarix.nanniwan.bean.double12;

import java.util.List;

/**
 * 专题活动页 (event page: top image, coupons and goods images) answer.
 */
public class Double12Bean {

    private TopBean top;
    /**
     * coupon and data are separate lists with no link between their items, so their lengths need
     * not match.
     */
    private List<CouponBean> coupon;
    private List<DataBean> data;

    public TopBean getTop() {
        return top;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class CouponBean {

        /**
         * minus_amount and coupon_amount are Strings, so any arithmetic or comparison needs
         * parsing first.
         */
        private String minus_amount;
        private String coupon_amount;
        private String range_type;
        /**
         * coupon_state is a String, so its values are compared as text, and it reads null if
         * absent.
         */
        private String coupon_state;
        private String id;
        private String rule;

        public String getMinus_amount() {
            return minus_amount;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getRange_type() {
            return range_type;
        }

        public String getCoupon_state() {
            return coupon_state;
        }

        public String getId() {
            return id;
        }

        public String getRule() {
            return rule;
        }
    }

    public static class DataBean {

        private String img;
        /**
         * img_type is kept beside img as an opaque String; this class does not interpret it.
         */
        private String img_type;

        public String getImg() {
            return img;
        }

        public String getImg_type() {
            return img_type;
        }
    }

    public static class TopBean {

        /**
         * top_img is the only field of TopBean, so a null top means no banner image at all.
         */
        private String top_img;

        public String getTop_img() {
            return top_img;
        }
    }
}
