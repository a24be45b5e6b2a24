/*
 * Goods-to-review reply: the list of goods of one order and its order_status.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

/**
 * 待评价商品 (goods of an order to review) answer.
 */
public class EvaluateGoodInfoBean {

    private List<ListBean> list;
    /**
     * Order status kept as raw text; this class does not interpret it.
     */
    private String order_status;

    public List<ListBean> getList() {
        return list;
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * One goods item; the four fields with setters can be changed after parsing, while the goods
     * data stays read-only.
     */
    public static class ListBean {

        private String goods_img;
        private String goods_name;
        private String product_price;
        private String content;
        /**
         * Star rating as an int; unset it reads as 0, which a reader must treat as no rating
         * chosen.
         */
        private int goods_star;
        /**
         * Anonymous flag kept as a string, not a boolean, so callers set and compare its text.
         */
        private String is_anonymous;
        private List<String> img_list;
        private String product_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getContent() {
            return content;
        }

        /**
         * Review text; null until set or sent by the server.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public int getGoods_star() {
            return goods_star;
        }

        public void setGoods_star(int goods_star) {
            this.goods_star = goods_star;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(String is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        /**
         * Image list for the review; may be null, so callers must create one before adding to it.
         */
        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }

        /**
         * Read-only id naming which goods this review belongs to.
         */
        public String getProduct_id() {
            return product_id;
        }
    }
}
