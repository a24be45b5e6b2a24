/*
 * Holds the draw page state: current points, an open flag, a limit flag, a prize count and the
 * prize list. The two flags differ in type, with is_open an int and is_limit a String, so each
 * must be tested its own way.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

/**
 * 抽奖页: the user's points, the draw state and the prizes on the wheel.
 */
public class AwardInfoBean {

    private String integral_now;
    /**
     * An int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int is_open;
    private String is_limit;
    /**
     * A count as text; parse it before any arithmetic.
     */
    private String prize_num;
    private List<PrizeListBean> prizeList;

    public String getIntegral_now() {
        return integral_now;
    }

    public void setIntegral_now(String integral_now) {
        this.integral_now = integral_now;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }

    public String getPrize_num() {
        return prize_num;
    }

    public void setPrize_num(String prize_num) {
        this.prize_num = prize_num;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    /**
     * A separate type from MyAwardBean.PrizeListBean in the same package. It carries only the
     * level and the names, and prize_level reads 0 when unset.
     */
    public static class PrizeListBean {

        private int prize_level;
        private String prize_name;
        private String coupon_name;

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
    }
}
