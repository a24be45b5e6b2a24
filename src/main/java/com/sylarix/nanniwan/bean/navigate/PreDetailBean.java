/*
 * Groups a reservation goods detail into three parts. The first is shared goods info with banner,
 * time window and attributes. The second is a list of per-spec variants with prices and stock, and
 * the third is the selling store. Only getters exist and no constructor sets fields, so every
 * value stays null unless filled by reflection, and each level needs a null check. Prices, stock
 * and times are Strings that are not parsed here.
 */
package com.sylarix.nanniwan.bean.navigate;

import java.util.List;

/**
 * 预订商品详情 (reservation goods detail) answer.
 */
public class PreDetailBean {

    private GoodsCommonInfoBean goods_common_info;
    /**
     * One entry per variant. The list may hold several specs, and choosing which one to show is
     * left to the caller.
     */
    private List<GoodsInfoAllBean> goods_info_all;
    private GoodsStoreBean goods_store;

    public GoodsCommonInfoBean getGoods_common_info() {
        return goods_common_info;
    }

    public List<GoodsInfoAllBean> getGoods_info_all() {
        return goods_info_all;
    }

    public GoodsStoreBean getGoods_store() {
        return goods_store;
    }

    public static class GoodsCommonInfoBean {

        private String goods_name;
        private List<String> goods_banner;
        private String prepay_state;
        /**
         * start_time, end_time and delivery_time are opaque Strings; this class neither orders nor
         * compares them.
         */
        private String start_time;
        private String end_time;
        private String delivery_time;
        private String state;
        private String shipping_area_name;
        private String default_delivery_fee;
        private String goods_description;
        private String activity_type;
        private String activity_description;
        /**
         * key and value are two separate lists and nothing here ties their lengths together.
         * Pairing key.get(i) with value.get(i), such as into ParameterBean key/value rows, needs a
         * check that both lists have an index i.
         */
        private AttrListBean attr_list;

        public String getGoods_name() {
            return goods_name;
        }

        public List<String> getGoods_banner() {
            return goods_banner;
        }

        public String getPrepay_state() {
            return prepay_state;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getState() {
            return state;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public String getDefault_delivery_fee() {
            return default_delivery_fee;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public String getActivity_description() {
            return activity_description;
        }

        public AttrListBean getAttr_list() {
            return attr_list;
        }

        public static class AttrListBean {

            private List<String> key;
            private List<String> value;

            public List<String> getKey() {
                return key;
            }

            public List<String> getValue() {
                return value;
            }
        }
    }

    public static class GoodsInfoAllBean {

        /**
         * Both current_goods_spec and goods_spec are carried as separate Strings; which one a
         * screen shows is decided outside this class.
         */
        private String current_goods_spec;
        private String goods_spec;
        /**
         * front_price and goods_price are separate String amounts, so any sum or difference needs
         * both parsed first.
         */
        private String front_price;
        private String goods_price;
        private String id;
        private String goods_id;
        /**
         * A String, so telling "0" apart from a positive stock count needs parsing before any
         * numeric comparison.
         */
        private String goods_storage;
        private String share_url;

        public String getCurrent_goods_spec() {
            return current_goods_spec;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getFront_price() {
            return front_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getShare_url() {
            return share_url;
        }
    }

    public static class GoodsStoreBean {

        private String store_id;
        private String store_logo;
        private String store_name;
        private String open_time;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getOpen_time() {
            return open_time;
        }
    }
}
