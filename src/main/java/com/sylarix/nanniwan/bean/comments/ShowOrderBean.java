/*
 * Wraps the comment that belongs to one order: state and info describe the result, and comments
 * holds a single CommentsBean rather than a list. Every field is public and also has a getter and
 * setter, with no logic between them. comments stays null until it is assigned, so callers must
 * check it before reading nested values.
 */
package com.sylarix.nanniwan.bean.comments;

/**
 * 查询订单评论 bean
 */

public class ShowOrderBean {
    public CommentsBean comments;
    /**
     * An int here, unlike the String state in MyEvaluateBean and ShopScoreBean, so a status check
     * written for one of those does not carry over to this bean.
     */
    public int          state;
    public String       info;

    public CommentsBean getComments() {
        return comments;
    }

    public void setComments(CommentsBean comments) {
        this.comments = comments;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * One comment's values. comments_id, goods_id and comments_time are ints here, while
     * MyEvaluateBean.ListBean keeps comments_id and comments_time as Strings.
     */
    public static class CommentsBean {
        public int    agree_num;
        public int    comments_id;
        public int    goods_id;
        public int    goods_estimate;
        /**
         * comments_time is an int and create_at is a String, so the bean holds two time-like
         * values in different forms; nothing here converts or checks either one.
         */
        public int    comments_time;
        public String goods_name;
        public String comments_content;
        public String goods_spec;
        public String create_at;
        public String goods_img;
        /**
         * see_num and agree_num are plain ints that default to 0, so a count that was never filled
         * reads as 0 rather than as missing.
         */
        public int    see_num;

        public int getAgree_num() {
            return agree_num;
        }

        public void setAgree_num(int agree_num) {
            this.agree_num = agree_num;
        }

        public int getComments_time() {
            return comments_time;
        }

        public void setComments_time(int comments_time) {
            this.comments_time = comments_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getComments_content() {
            return comments_content;
        }

        public void setComments_content(String comments_content) {
            this.comments_content = comments_content;
        }

        public int getSee_num() {
            return see_num;
        }

        public void setSee_num(int see_num) {
            this.see_num = see_num;
        }

        public int getComments_id() {
            return comments_id;
        }

        public void setComments_id(int comments_id) {
            this.comments_id = comments_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getGoods_estimate() {
            return goods_estimate;
        }

        public void setGoods_estimate(int goods_estimate) {
            this.goods_estimate = goods_estimate;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }
    }
}
