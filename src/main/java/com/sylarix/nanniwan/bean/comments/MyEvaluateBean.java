/*
 * Holds one page of a user's own evaluations together with profile and count values: the outer
 * object carries the header values and paging numbers, and list holds one ListBean per evaluation
 * entry. The class has no logic. Every field is public and also has a plain getter and setter, so
 * direct field access and the accessors read and write the same storage. Fields that are never
 * filled keep Java defaults: 0 for int, and null for the Strings and the list.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

/**
 * 用户--》我的评价 Bean
 *
 */

public class MyEvaluateBean {
    public int     collage;
    public String  image;
    public String  nickname;
    public int     servicenum;
    public int     neednum;
    /**
     * Paging values are stored exactly as assigned, and nothing here derives totalPage from
     * totalNum and pageSize. With totalNum 25 and pageSize 10, totalPage holds 3 only if whoever
     * fills the bean sets it so.
     */
    public int     totalNum;
    public int     totalPage;
    public int     pageSize;
    /**
     * state is a String here, while ShowOrderBean and CouponCountBean keep their state as an int.
     * Code that checks status across these beans must therefore use equals on text here but == on
     * numbers there.
     */
    public String  state;
    public int     pageNum;
    /**
     * Stays null, not empty, until setList or a direct assignment fills it, so loops over
     * getList() need a null check first.
     */
    public List<ListBean> list;
    public String info;

    public int getCollage() {
        return collage;
    }

    public void setCollage(int collage) {
        this.collage = collage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getServicenum() {
        return servicenum;
    }

    public void setServicenum(int servicenum) {
        this.servicenum = servicenum;
    }

    public int getNeednum() {
        return neednum;
    }

    public void setNeednum(int neednum) {
        this.neednum = neednum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * One evaluation entry; its values are independent of the outer object and are set field by
     * field.
     */
    public static class ListBean {
        public String comments_content;
        public int agree_num;
        /**
         * comments_time is text here but finish_time is an int, and ShowOrderBean.CommentsBean
         * keeps comments_time as an int. Time values from these beans therefore need different
         * handling before they can be compared.
         */
        public String comments_time;
        public String goods_name;
        public int see_num;
        /**
         * comments_id is a String here while goods_id is an int. ShowOrderBean.CommentsBean holds
         * comments_id as an int, so matching an entry between the two beans needs a conversion
         * first.
         */
        public String comments_id;
        public int goods_id;
        public int goods_estimate;
        public int finish_time;
        public String goods_spec;
        public String goods_img;
        /**
         * Only a raw int; no constants in this class give meaning to its values.
         */
        public int status;
        public String order_shop_sn;

        public String getComments_content() {
            return comments_content;
        }

        public void setComments_content(String comments_content) {
            this.comments_content = comments_content;
        }

        public int getAgree_num() {
            return agree_num;
        }

        public void setAgree_num(int agree_num) {
            this.agree_num = agree_num;
        }

        public String getComments_time() {
            return comments_time;
        }

        public void setComments_time(String comments_time) {
            this.comments_time = comments_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getSee_num() {
            return see_num;
        }

        public void setSee_num(int see_num) {
            this.see_num = see_num;
        }

        public String getComments_id() {
            return comments_id;
        }

        public void setComments_id(String comments_id) {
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

        public int getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(int finish_time) {
            this.finish_time = finish_time;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }

        public void setOrder_shop_sn(String order_shop_sn) {
            this.order_shop_sn = order_shop_sn;
        }
    }
}
