/*
 * Groups viewed goods under one date string, with a selection flag for the whole group, and a
 * nested type for each goods record with its own flag. The group flag and the item flags are
 * separate fields, and nothing here keeps them in step. The five constants give the string codes
 * of the item state field.
 */
package com.sylarix.nanniwan.bean.footprint;

import java.util.List;

/**
 * 足迹的商品实体类型
 */
public class FootprintGoodsBean {

    /**
     * String codes of the state field, as the field notes below list them: "0" awaiting review,
     * "1" on shelf, "2" off shelf, "3" changed and awaiting review, "4" submitted and awaiting
     * review. The state is a String, so compare with equals, e.g. "1".equals(item.getState())
     * matches HASBEENON.
     */
    public static final String CHECK_PENDING = "0";
    public static final String HASBEENON = "1";
    public static final String SOLDOUT = "2";
    public static final String MODIFY_PENDING = "3";
    public static final String SUBMIT_PENDING = "4";

    private String date;
    /**
     * Group selection flag, false at first; setting it does not touch the flags of the items in
     * footprintGoodsList.
     */
    private boolean isSelected = false;
    /**
     * Null after the no-arg constructor until setFootprintGoodsList is called.
     */
    private List<FootprintGoodsInfoBean> footprintGoodsList;

    public FootprintGoodsBean() {
        super();
    }

    /**
     * Stores the given list by reference and leaves isSelected false.
     */
    public FootprintGoodsBean(String date, List<FootprintGoodsInfoBean> footprintGoodsList) {
        super();
        this.date = date;
        this.footprintGoodsList = footprintGoodsList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the same list instance that was set, so edits made through it change this group.
     */
    public List<FootprintGoodsInfoBean> getFootprintGoodsList() {
        return footprintGoodsList;
    }

    public void setFootprintGoodsList(List<FootprintGoodsInfoBean> footprintGoodsList) {
        this.footprintGoodsList = footprintGoodsList;
    }

    /**
     * Prints the list through each item's own toString, so the output grows with the number of
     * items.
     */
    @Override
    public String toString() {
        return "FootprintGoodsBean{" +
                "date='" + date + '\'' +
                ", isSelected=" + isSelected +
                ", footprintGoodsList=" + footprintGoodsList +
                '}';
    }

    /**
     * One goods record in the group. Every data value is a String, ids and prices included, so any
     * numeric use needs parsing first. isSelected is a per-item flag that is not among the
     * documented fields.
     */
    public static class FootprintGoodsInfoBean {
        /**
         * id：足迹表ID
         * goods_commonid：商品公共表ID
         * goods_name：商品名称
         * goods_img：商品图片
         * id_lowest：最低价商品ID
         * price_lowest：最低价商品价格
         * store_type：店铺类型
         * state：商品状态（0:待审核 ，1:上架，2:下架 ，3:修改待审核 ,4,提交待审核）
         * time：时间
         * class_id1：商品一级分类ID
         * market_price：商品市场价格
         */
        private String id;
        private String goods_commonid;
        private String goods_name;
        private String goods_img;
        private String id_lowest;
        private String price_lowest;
        private String store_type;
        private String state;
        private String time;
        private String class_id1;
        private String market_price;
        /**
         * Starts false; it is kept apart from the group's isSelected flag.
         */
        private boolean isSelected = false;

        public FootprintGoodsInfoBean() {
            super();
        }

        /**
         * Takes isSelected first, then the eleven strings in the same order as the field notes
         * above; all of those are Strings, so swapping two of them still compiles and passes
         * unnoticed.
         */
        public FootprintGoodsInfoBean(boolean isSelected, String id, String goods_commonid, String goods_name,
                                      String goods_img, String id_lowest, String price_lowest, String store_type,
                                      String state, String time, String class_id1, String market_price) {
            super();
            this.isSelected = isSelected;
            this.id = id;
            this.goods_commonid = goods_commonid;
            this.goods_name = goods_name;
            this.goods_img = goods_img;
            this.id_lowest = id_lowest;
            this.price_lowest = price_lowest;
            this.store_type = store_type;
            this.state = state;
            this.time = time;
            this.class_id1 = class_id1;
            this.market_price = market_price;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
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

        public String getId_lowest() {
            return id_lowest;
        }

        public void setId_lowest(String id_lowest) {
            this.id_lowest = id_lowest;
        }

        /**
         * Price as text, e.g. "12.50", so parse it before doing arithmetic or comparing it with
         * market_price.
         */
        public String getPrice_lowest() {
            return price_lowest;
        }

        public void setPrice_lowest(String price_lowest) {
            this.price_lowest = price_lowest;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        /**
         * Holds one of the codes defined as constants in the outer class, e.g. "2" for SOLDOUT,
         * compared as a string.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getClass_id1() {
            return class_id1;
        }

        public void setClass_id1(String class_id1) {
            this.class_id1 = class_id1;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        /**
         * Lists isSelected first and quotes it like the string fields, e.g. isSelected='false'.
         */
        @Override
        public String toString() {
            return "FootprintGoodsInfoBean{" +
                    "isSelected='" + isSelected + '\'' +
                    ", id='" + id + '\'' +
                    ", goods_commonid='" + goods_commonid + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", id_lowest='" + id_lowest + '\'' +
                    ", price_lowest='" + price_lowest + '\'' +
                    ", store_type='" + store_type + '\'' +
                    ", state='" + state + '\'' +
                    ", time='" + time + '\'' +
                    ", class_id1='" + class_id1 + '\'' +
                    ", market_price='" + market_price + '\'' +
                    '}';
        }

    }
}
