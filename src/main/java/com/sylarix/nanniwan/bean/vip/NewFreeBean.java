/*
 * Carries two lists of goods in one answer along with the member's honour level: data for items
 * now running and list for items still to come. DataBean and ListBean share id, name, image, price
 * and state. Only DataBean has goods_id and end_time, and only ListBean has start_time. The class
 * has accessors only; every value is raw text and stays null when unset.
 */
package com.sylarix.nanniwan.bean.vip;

import java.util.List;

/**
 * New goods free for VIP members: this period's (data) and the coming ones (list).
 */
public class NewFreeBean {

    private String honour_level;
    /**
     * Running entries; each one carries an end_time.
     */
    private List<DataBean> data;
    /**
     * Upcoming entries; ListBean has start_time in place of end_time and no goods_id field.
     */
    private List<ListBean> list;

    public String getHonour_level() {
        return honour_level;
    }

    public void setHonour_level(String honour_level) {
        this.honour_level = honour_level;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One running free item; id and goods_id are separate fields, so the record id and the goods
     * id are not interchangeable.
     */
    public static class DataBean {

        private String id;
        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * Price text as received; no number format is applied here.
         */
        private String goods_price;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String end_time;
        /**
         * Kept as text; its values are not interpreted here.
         */
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * An upcoming item. Compared with DataBean it lacks goods_id and end_time and adds start_time.
     */
    public static class ListBean {

        private String id;
        private String goods_name;
        private String goods_img;
        private String goods_price;
        private String start_time;
        /**
         * Kept as text and not interpreted here, like DataBean's state.
         */
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
