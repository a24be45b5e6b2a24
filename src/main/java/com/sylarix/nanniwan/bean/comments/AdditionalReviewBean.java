/*
 * Additional review reply: one entry per reviewed goods item of an order.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

/**
 * 追加评价 (goods of an order open for an additional review) answer.
 */
public class AdditionalReviewBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry; comments_id points at the review that the new text is added to.
     */
    public static class ListBean {

        private String goods_img;
        private String goods_name;
        private String content;
        private List<String> img_list;
        private String comments_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getContent() {
            return content;
        }

        /**
         * Only content and img_list have setters, so these are the two fields that can be changed
         * after parsing, for example to hold what the user enters.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }

        /**
         * Read-only; identifies which existing review gets the addition.
         */
        public String getComments_id() {
            return comments_id;
        }
    }
}
