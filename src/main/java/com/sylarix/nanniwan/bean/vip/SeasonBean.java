/*
 * Holds a member's seasonal gift answer: an honour level and a list of DataBean entries. Each
 * entry names a goods item by id and image, with its stock, season and state. The class has
 * accessors only; every value is text and stays null when unset.
 */
package com.sylarix.nanniwan.bean.vip;

import java.util.List;

/**
 * Seasonal gifts of a VIP member, one entry a season.
 */
public class SeasonBean {

    private String honour_level;
    private List<DataBean> data;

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

    public static class DataBean {

        /**
         * Entry id, separate from goods_id below.
         */
        private String id;
        private String goods_id;
        private String goods_img;
        /**
         * Stock as text; checking whether any is left needs parsing first.
         */
        private String goods_storage;
        /**
         * Season as text; the list keeps whatever order it was given, as nothing here sorts it.
         */
        private String seasons;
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

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public String getSeasons() {
            return seasons;
        }

        public void setSeasons(String seasons) {
            this.seasons = seasons;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
