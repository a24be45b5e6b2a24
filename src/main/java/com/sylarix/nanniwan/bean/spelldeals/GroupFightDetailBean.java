/*
 * Holds one group-buy's detail in a nested DataBean, with a list of GoodsBean entries kept beside
 * it at the top level rather than inside it. There are no setters or constructors, so only code
 * that writes fields directly, such as reflection, can fill them. Until then every field stays
 * null, or 0 for the int fields. Callers read values through the getters, which return them
 * unchanged and never convert or check them.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 拼团详情 (group-buy detail with recommended goods) answer.
 */
public class GroupFightDetailBean {

    private DataBean data;
    /**
     * Sits beside data, not inside it, and is null when never filled, so callers must check it
     * before iterating.
     */
    private List<GoodsBean> goods;

    public DataBean getData() {
        return data;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class DataBean {

        private String goods_name;
        /**
         * Prices are strings, so any arithmetic or comparison needs parsing first, and a null or
         * non-numeric value makes that parse fail.
         */
        private String group_price;
        private String goods_img;
        private String share_url;
        /**
         * The int fields (this one, order_refund and rest_time) read 0 when never filled, which a
         * caller cannot tell apart from a real 0.
         */
        private int grouper;
        private int order_refund;
        /**
         * A list of image strings that is null when never filled.
         */
        private List<String> image;
        private String receiver_name;
        private String receiver_mobile;
        private String address_info;
        private String group_time;
        private String group_sn;
        private String end_time;
        private String invite_url;
        private int rest_time;
        private String scale;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getGrouper() {
            return grouper;
        }

        public int getOrder_refund() {
            return order_refund;
        }

        public List<String> getImage() {
            return image;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getGroup_time() {
            return group_time;
        }

        public String getGroup_sn() {
            return group_sn;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public int getRest_time() {
            return rest_time;
        }

        public String getScale() {
            return scale;
        }
    }

    /**
     * Has the same seven fields as SpellRecommendGoodsBean.DataBean, but the two are separate
     * types, so one cannot be passed where the other is expected.
     */
    public static class GoodsBean {

        private String scale;
        private String goods_img;
        private String goods_name;
        private String market_price;
        private String group_price;
        private String goods_sale;
        private String goods_id;

        public String getScale() {
            return scale;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }
}
