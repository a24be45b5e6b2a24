/*
 * Groups several sections into one object: a user profile (UserinfoBean), a fans and earnings
 * summary (FansInfoBean), a list of coupons (CouponinfoBean), and state, membership_fee and info
 * at the top level. Each nested type is a static class of public String fields with matching
 * getters and setters, so each section can be built and passed around on its own. Nothing here
 * validates the sections or links them to one another. Each may be null independently, so a chain
 * such as getUserinfo().getNickname() needs a null check at every step.
 */
package com.sylarix.nanniwan.bean.vip;

import java.util.List;

public class IndexBean {

    /**
     * An int, so it reads 0 when never set.
     */
    public int state;
    public UserinfoBean userinfo;
    /**
     * A String rather than a number; parse it before computing with it.
     */
    public String membership_fee;
    public FansInfoBean fans_info;
    public String info;

    /**
     * Null until set, which is not the same as an empty list, so a loop over it needs a null check
     * first.
     */
    public List<CouponinfoBean> couponinfo;

    /**
     * Returns the held list itself, so adding or removing coupons through the result changes this
     * object.
     */
    public List<CouponinfoBean> getCouponinfo() {
        return couponinfo;
    }

    public void setCouponinfo(List<CouponinfoBean> couponinfo) {
        this.couponinfo = couponinfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getMembership_fee() {
        return membership_fee;
    }

    public void setMembership_fee(String membership_fee) {
        this.membership_fee = membership_fee;
    }

    public FansInfoBean getFans_info() {
        return fans_info;
    }

    public void setFans_info(FansInfoBean fans_info) {
        this.fans_info = fans_info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Every profile value, including level, score and saved money, is a String, so numeric use
     * needs parsing first.
     */
    public static class UserinfoBean {
        public String honour_level;
        public String give_score;
        public String save_money;
        /**
         * expire_time and expire_state are separate fields; nothing here derives one from the
         * other, so updating one leaves the other as it was.
         */
        public String expire_time;
        public String expire_state;
        /**
         * Separate from the invite_code in RecommendBean.DataBean; nothing copies a value between
         * the two.
         */
        public String invite_code;
        public String nickname;
        public String image;

        public String getHonour_level() {
            return honour_level;
        }

        public void setHonour_level(String honour_level) {
            this.honour_level = honour_level;
        }

        public String getGive_score() {
            return give_score;
        }

        public void setGive_score(String give_score) {
            this.give_score = give_score;
        }

        public String getSave_money() {
            return save_money;
        }

        public void setSave_money(String save_money) {
            this.save_money = save_money;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getExpire_state() {
            return expire_state;
        }

        public void setExpire_state(String expire_state) {
            this.expire_state = expire_state;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * The getters come in a different order from the fields, but each one reads and writes only
     * the field it is named after.
     */
    public static class FansInfoBean {
        public String redirect_fans;
        public String recommend_fans;
        public String reward_income;
        public String earnings;
        public String estimate;

        public String getRedirect_fans() {
            return redirect_fans;
        }

        public void setRedirect_fans(String redirect_fans) {
            this.redirect_fans = redirect_fans;
        }

        public String getReward_income() {
            return reward_income;
        }

        public void setReward_income(String reward_income) {
            this.reward_income = reward_income;
        }

        public String getEarnings() {
            return earnings;
        }

        public void setEarnings(String earnings) {
            this.earnings = earnings;
        }

        public String getEstimate() {
            return estimate;
        }

        public void setEstimate(String estimate) {
            this.estimate = estimate;
        }

        public String getRecommend_fans() {
            return recommend_fans;
        }

        public void setRecommend_fans(String recommend_fans) {
            this.recommend_fans = recommend_fans;
        }
    }

    /**
     * Describes one coupon. Every count and amount (limit_num, has_num, total_num, discount,
     * minus_amount, coupon_amount) is a String, so comparing any two of them needs both parsed
     * first. Compared as Strings they use lexical order, which puts "9" after "10".
     */
    public static class CouponinfoBean {


        public String id;
        /**
         * product_ids and gc_ids are single Strings, not lists, so if one holds several ids,
         * splitting it is left to the caller.
         */
        public String product_ids;
        public String gc_ids;
        public String range_type;
        public String is_continue;
        public String coupon_name;
        public String coupon_sn;
        public String limit_num;
        public String has_num;
        public String total_num;
        public String discount;
        public String minus_amount;
        public String coupon_amount;
        public String rule;
        public String store_id;
        /**
         * Plain text; compare it with equals(), not ==.
         */
        public String receive_state;

        public String getReceive_state() {
            return receive_state;
        }

        public void setReceive_state(String receive_state) {
            this.receive_state = receive_state;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getProduct_ids() {
            return product_ids;
        }

        public void setProduct_ids(String product_ids) {
            this.product_ids = product_ids;
        }

        public String getGc_ids() {
            return gc_ids;
        }

        public void setGc_ids(String gc_ids) {
            this.gc_ids = gc_ids;
        }

        public String getRange_type() {
            return range_type;
        }

        public void setRange_type(String range_type) {
            this.range_type = range_type;
        }

        public String getIs_continue() {
            return is_continue;
        }

        public void setIs_continue(String is_continue) {
            this.is_continue = is_continue;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(String limit_num) {
            this.limit_num = limit_num;
        }

        public String getHas_num() {
            return has_num;
        }

        public void setHas_num(String has_num) {
            this.has_num = has_num;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getMinus_amount() {
            return minus_amount;
        }

        public void setMinus_amount(String minus_amount) {
            this.minus_amount = minus_amount;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getCoupon_sn() {
            return coupon_sn;
        }

        public void setCoupon_sn(String coupon_sn) {
            this.coupon_sn = coupon_sn;
        }

    }
}
