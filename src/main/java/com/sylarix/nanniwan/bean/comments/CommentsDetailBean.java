/*
 * Wraps the response for one review's detail: state and info give the result, and comments holds a
 * single CommentsBean. The nested bean combines the first review (comments_*), a follow-up review
 * (review_*), a reply (reply_*), agree and view counts, and product data for display. All fields
 * are public and also have getters and setters, which read and write those same fields directly.
 */
package com.sylarix.nanniwan.bean.comments;

public class CommentsDetailBean {

    /**
     * Null until set, so code reading any review field must check it first.
     */
    public CommentsBean comments;
    /**
     * Kept as a String, whereas GoodsCommentBean holds state as an int, so checks on the two
     * responses need different comparisons.
     */
    public String state;
    public String info;


    public CommentsBean getComments() {
        return comments;
    }

    public void setComments(CommentsBean comments) {
        this.comments = comments;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    /**
     * One review with its follow-up and reply; the time fields come in mixed types, with
     * review_time, comments_time, buy_time and create_at as strings and reply_time as an int, so
     * formatting must handle each kind.
     */
    public static class CommentsBean {

        public String review_time;
        /**
         * The only int time field here, and a String in GoodsCommentBean.CommentsBean, so one
         * formatter cannot take both.
         */
        public int reply_time;
        public int agree_num;
        /**
         * Stored whatever is_anonymous holds; nothing in this bean hides it for anonymous reviews.
         */
        public String nickname;
        public int see_num;
        /**
         * An int flag here, while CommentListBean keeps a flag of the same name as a string.
         */
        public int is_anonymous;
        public String goods_spec;
        public String goods_name;
        /**
         * Ids mix types: store_id and the review, reply and comment ids are ints, while product_id
         * is a String.
         */
        public int store_id;
        public int is_robot;
        public String product_id;
        /**
         * Int ids stay 0 until set, so a missing follow-up review or reply reads as id 0 rather
         * than null.
         */
        public int review_id;
        public int reply_id;
        public int comments_id;
        public String comments_content;
        /**
         * All image links arrive in one string; this bean does not split them into separate URLs.
         */
        public String comments_images;
        public String reply_content;
        /**
         * Set independently of agree_num; nothing here changes one when the other changes.
         */
        public int agree_status;
        public String review_content;
        /**
         * An int rating here, while CommentListBean keeps goods_estimate as a string.
         */
        public int goods_estimate;
        public String goods_img;
        /**
         * Video links are plain strings, like the image fields, and stay null until set.
         */
        public String comments_video;
        public String review_images;
        public String review_video;
        public String buy_time;
        public String image;//产品图片
        public String comments_time;//商品评价时间戳
        public String create_at;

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

        public int getReply_time() {
            return reply_time;
        }

        public void setReply_time(int reply_time) {
            this.reply_time = reply_time;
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

        public String getComments_images() {
            return comments_images;
        }

        public void setComments_images(String comments_images) {
            this.comments_images = comments_images;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public int getAgree_num() {
            return agree_num;
        }

        public void setAgree_num(int agree_num) {
            this.agree_num = agree_num;
        }

        public int getComments_id() {
            return comments_id;
        }

        public void setComments_id(int comments_id) {
            this.comments_id = comments_id;
        }

        public String getReview_images() {
            return review_images;
        }

        public void setReview_images(String review_images) {
            this.review_images = review_images;
        }

        public int getReply_id() {
            return reply_id;
        }

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(int is_anonymous) {
            this.is_anonymous = is_anonymous;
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

        /**
         * Returns the string as stored; no time parsing or formatting happens here.
         */
        public String getReview_time() {
            return review_time;
        }

        public void setReview_time(String review_time) {
            this.review_time = review_time;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public int getAgree_status() {
            return agree_status;
        }

        public void setAgree_status(int agree_status) {
            this.agree_status = agree_status;
        }

        public String getReview_video() {
            return review_video;
        }

        public void setReview_video(String review_video) {
            this.review_video = review_video;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public int getIs_robot() {
            return is_robot;
        }

        public void setIs_robot(int is_robot) {
            this.is_robot = is_robot;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        /**
         * Returns the product id as a String, the only id in this bean not kept as an int.
         */
        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }
}
