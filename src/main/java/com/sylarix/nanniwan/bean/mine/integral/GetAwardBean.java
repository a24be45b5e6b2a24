/*
 * Holds the outcome of one draw: a prize serial String and a PrizeBean with level, names, image
 * and validity times. Callers reach the prize details through getPrize(), which returns null until
 * setPrize is called.
 */
package com.sylarix.nanniwan.bean.mine.integral;

/**
 * Result of one draw.
 */
public class GetAwardBean {

    private String prize_sn;
    private PrizeBean prize;

    public String getPrize_sn() {
        return prize_sn;
    }

    public void setPrize_sn(String prize_sn) {
        this.prize_sn = prize_sn;
    }

    public PrizeBean getPrize() {
        return prize;
    }

    public void setPrize(PrizeBean prize) {
        this.prize = prize;
    }

    /**
     * Its own type, distinct from the PrizeListBean classes of AwardInfoBean and MyAwardBean,
     * though it repeats their level and name fields; it adds the image and the times.
     */
    public static class PrizeBean {

        /**
         * An int that reads 0 when never set.
         */
        private int prize_level;
        private String prize_name;
        private String coupon_name;
        private String prize_img;
        private String start_time;
        private String end_time;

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

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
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
    }
}
