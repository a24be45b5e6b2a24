/*
 * Holds one additional review as three String fields set through setters; the class has no
 * getters, so nothing in it reads the values back, and any field never set stays null.
 */
package com.sylarix.nanniwan.bean.comments;

/**
 * 追加评价提交 (one additional review sent to the server).
 */
public class ReviewListBean {

    private String comments_id;
    /**
     * review_images is one String rather than a list, so all images of a review share this single
     * value.
     */
    private String review_images;
    private String review_content;

    public void setComments_id(String comments_id) {
        this.comments_id = comments_id;
    }

    public void setReview_images(String review_images) {
        this.review_images = review_images;
    }

    public void setReview_content(String review_content) {
        this.review_content = review_content;
    }
}
