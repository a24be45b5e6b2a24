/*
 * Holds a list of PrizeUserPlayListBean entries, each with a nickname, prize name, prize level and
 * coupon_id, plus state and info Strings. Fields are public, and the accessors only pass values
 * through.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

public class PrizeuserBean {

    public String state;
    public String info;
    /**
     * Null until set; the getter returns this same list.
     */
    public List<PrizeUserPlayListBean> prizeUserPlayList;

    public List<PrizeUserPlayListBean> getPrizeUserPlayList() {
        return prizeUserPlayList;
    }

    public void setPrizeUserPlayList(List<PrizeUserPlayListBean> prizeUserPlayList) {
        this.prizeUserPlayList = prizeUserPlayList;
    }


    public static class PrizeUserPlayListBean {

        public String nickname;
        public String prize_name;
        public int prize_level;
        /**
         * coupon_id and prize_level are ints, so each reads 0 when never set rather than null.
         */
        public int coupon_id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public int getPrize_level() {
            return prize_level;
        }

        public void setPrize_level(int prize_level) {
            this.prize_level = prize_level;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }
    }
}
