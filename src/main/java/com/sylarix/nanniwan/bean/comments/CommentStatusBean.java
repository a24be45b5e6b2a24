/*
 * Holds one page of ordered items with their review status: state and info report the result,
 * pageNum, pageSize, totalNum and totalPage describe paging, and list carries one ListBean per
 * item. The fields are public and read directly; only comments_status also has a getter and
 * setter.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

public class CommentStatusBean {

    public String state;
    public String info;
    public int pageNum;
    public int pageSize;
    public int totalNum;
    public int totalPage;
    public List<ListBean> list;


    public static class ListBean {

        public String goods_img;
        public int product_price;
        public String goods_spec;
        public String goods_name;
        public String comments_status;
        public String store_name;
        public String order_shop_sn;
        public String remark;
        public int integral;
        public int product_num;
        public int product_id;
        public int shop_total_amount;
        public int discount_amount;
        public int delivery_total_fee;
        public int settlement_price;
        public int create_at;

        public String getComments_status() {
            return comments_status;
        }

        public void setComments_status(String comments_status) {
            this.comments_status = comments_status;
        }
    }
}
