/*
 * Comment list of one goods item: each entry is a comment with its author, rating, images, like
 * count, a possible follow-up review and a shop reply.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

/**
 * 更多评价 (comment list of a goods item).
 */
public class MoreCommentsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment; the follow-up review and the reply are flat fields on it rather than nested
     * objects.
     */
    public static class ListBean {

        private String image;
        /**
         * Int flag; 0 when the server leaves it out.
         */
        private int is_anonymous;
        private String nickname;
        /**
         * Float rating, for example 4.5; an absent value reads as 0.0.
         */
        private float goods_estimate;
        private String comments_time;
        private String comments_content;
        /**
         * Images as one string, not a list, unlike the review beans; any splitting is left to the
         * caller.
         */
        private String comments_images;
        private String goods_spec;
        /**
         * Int flag kept as sent; this class gives it no meaning.
         */
        private int is_robot;
        private String create_at;
        private String buy_time;
        /**
         * agree_status and agree_num are the only fields with setters, so a like can be reflected
         * in place: set the status and write the new count as a string, for example "12" to "13".
         */
        private int agree_status;
        private String agree_num;
        /**
         * Int id of the follow-up review; 0 when absent, so the review_time, review_content and
         * review_images fields may then be null.
         */
        private int review_id;
        private String review_time;
        private String review_content;
        private String review_images;
        /**
         * Int id of the reply; 0 when absent, and reply_content may then be null.
         */
        private int reply_id;
        private String reply_content;
        /**
         * Int id of the comment itself, kept read-only.
         */
        private int comments_id;

        public String getImage() {
            return image;
        }

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public String getNickname() {
            return nickname;
        }

        public float getGoods_estimate() {
            return goods_estimate;
        }

        public String getComments_time() {
            return comments_time;
        }

        public String getComments_content() {
            return comments_content;
        }

        public String getComments_images() {
            return comments_images;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public int getIs_robot() {
            return is_robot;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public int getAgree_status() {
            return agree_status;
        }

        public void setAgree_status(int agree_status) {
            this.agree_status = agree_status;
        }

        public void setAgree_num(String agree_num) {
            this.agree_num = agree_num;
        }

        public String getAgree_num() {
            return agree_num;
        }

        public int getReview_id() {
            return review_id;
        }

        public String getReview_time() {
            return review_time;
        }

        public String getReview_content() {
            return review_content;
        }

        public String getReview_images() {
            return review_images;
        }

        public int getReply_id() {
            return reply_id;
        }

        public String getReply_content() {
            return reply_content;
        }

        public int getComments_id() {
            return comments_id;
        }
    }
}
