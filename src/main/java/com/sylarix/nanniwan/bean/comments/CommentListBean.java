/*
 * Holds the data of one goods review to be submitted: the goods or activity id, the text, the
 * rating level, the image links and the anonymity flag. All are strings that stay null until set
 * and are reached only through plain getters and setters.
 */
package com.sylarix.nanniwan.bean.comments;

public class CommentListBean {
    private String goods_id;//活动/商品ID
    private String comments_content;//评价内容
    /**
     * The rating is a string here, while CommentsDetailBean and GoodsCommentBean read
     * goods_estimate as an int.
     */
    private String goods_estimate;//商品评价等级
    /**
     * One string carries all the image links; nothing in this bean splits it into separate URLs.
     */
    private String comments_images;//商品评价图片【多张链接URL】
    private String is_anonymous;//是否匿名0:否,1:是

    public CommentListBean() {
        super();
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getComments_content() {
        return comments_content;
    }

    public void setComments_content(String comments_content) {
        this.comments_content = comments_content;
    }

    public String getGoods_estimate() {
        return goods_estimate;
    }

    public void setGoods_estimate(String goods_estimate) {
        this.goods_estimate = goods_estimate;
    }

    public String getComments_images() {
        return comments_images;
    }

    public void setComments_images(String comments_images) {
        this.comments_images = comments_images;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }
}
