/*
 * Holds a goods review list response: state and info report the result, rate and num give summary
 * figures, and comments holds one CommentsBean per review. Each CommentsBean joins the first
 * review, an optional follow-up (review_*), a reply (reply_*), agree and view counts and purchase
 * data, and is_our marks the viewer's own review. Fields are public and are also exposed through
 * getters and setters over the same storage.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

public class GoodsCommentBean {

    /**
     * An int here, while CommentsDetailBean keeps state as a String.
     */
    public int state;
    /**
     * Held as a double and returned as set; no rounding or range check is done here.
     */
    public double rate;
    public String info;
    /**
     * Null until set; the setter stores the given list and the getter returns that same list.
     */
    public List<CommentsBean> comments;
    /**
     * Set separately from comments, so nothing here makes it equal comments.size(); the two can
     * differ.
     */
    public int num;


    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Close to CommentsDetailBean.CommentsBean but not the same type: it adds is_our and
     * finish_time, drops goods_name, goods_img, store_id and product_id, and keeps reply_time as a
     * String, so data must be copied field by field to move between them.
     */
    public static class CommentsBean {
        public int comments_id;
        public String image;//用户头像
        /**
         * Stored alongside nickname and image; nothing in this bean blanks those for anonymous
         * reviews.
         */
        public int is_anonymous;
        public String comments_time;
        public String comments_content;//评论内容
        public int agree_num;
        public int agree_status;
        public String nickname;//用户昵称
        /**
         * Int ids such as reply_id, comments_id and review_id stay 0 until set, so an absent reply
         * or follow-up reads as 0 rather than null.
         */
        public int reply_id;
        public int is_our;//是否是自己发的评论 0-其他 1-自己
        public String goods_spec;//规格描述
        public String reply_content;//回复的内容
        public String reply_time;//回复的时间
        public int is_robot;
        public String comments_video;//商品评价视频
        public String comments_images;//商品评价图片
        public int goods_estimate;//商品评价等级
        public int see_num;//看过的人数
        public String finish_time;
        public String create_at;//评价时间
        public int review_id;//商品评价的最新ID
        public String review_time;//商品评价时间
        public String review_video;//商品评价追加视频
        public String review_images;//商品评价追加【多张链接URL】
        public String review_content;//商品评价追加内容
        public String buy_time;//用户购买时间

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getComments_time() {
            return comments_time;
        }

        public void setComments_time(String comments_time) {
            this.comments_time = comments_time;
        }

        public int getReview_id() {
            return review_id;
        }

        public void setReview_id(int review_id) {
            this.review_id = review_id;
        }

        public String getComments_content() {
            return comments_content;
        }

        public void setComments_content(String comments_content) {
            this.comments_content = comments_content;
        }

        public String getReview_content() {
            return review_content;
        }

        public void setReview_content(String review_content) {
            this.review_content = review_content;
        }

        public int getComments_id() {
            return comments_id;
        }

        public void setComments_id(int comments_id) {
            this.comments_id = comments_id;
        }

        public int getGoods_estimate() {
            return goods_estimate;
        }

        public void setGoods_estimate(int goods_estimate) {
            this.goods_estimate = goods_estimate;
        }

        public String getComments_video() {
            return comments_video;
        }

        public void setComments_video(String comments_video) {
            this.comments_video = comments_video;
        }

        public int getIs_robot() {
            return is_robot;
        }

        public void setIs_robot(int is_robot) {
            this.is_robot = is_robot;
        }

        public String getComments_images() {
            return comments_images;
        }

        /**
         * Stores the image string whole; no splitting or link checks are done here.
         */
        public void setComments_images(String comments_images) {
            this.comments_images = comments_images;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public int getAgree_num() {
            return agree_num;
        }

        /**
         * Changes only the count; agree_status is left as it was, so code that flips agreement
         * must set both.
         */
        public void setAgree_num(int agree_num) {
            this.agree_num = agree_num;
        }

        public String getReview_images() {
            return review_images;
        }

        public void setReview_images(String review_images) {
            this.review_images = review_images;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public int getReply_id() {
            return reply_id;
        }

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSee_num() {
            return see_num;
        }

        public void setSee_num(int see_num) {
            this.see_num = see_num;
        }

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(int is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        /**
         * Returns the raw int with no mapping; per the field comment, 1 marks the viewer's own
         * review.
         */
        public int getIs_our() {
            return is_our;
        }

        public void setIs_our(int is_our) {
            this.is_our = is_our;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getReview_time() {
            return review_time;
        }

        public void setReview_time(String review_time) {
            this.review_time = review_time;
        }

        public int getAgree_status() {
            return agree_status;
        }

        public void setAgree_status(int agree_status) {
            this.agree_status = agree_status;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getReview_video() {
            return review_video;
        }

        public void setReview_video(String review_video) {
            this.review_video = review_video;
        }

        public String getReply_time() {
            return reply_time;
        }

        /**
         * Takes a String, unlike the int setter of the same name in
         * CommentsDetailBean.CommentsBean.
         */
        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        /**
         * Returns null when no reply was set, since the field has no default.
         */
        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }
    }

}
