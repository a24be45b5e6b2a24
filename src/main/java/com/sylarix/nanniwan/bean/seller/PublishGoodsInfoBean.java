/*
 * Models the data returned when a seller edits a goods item: a status code and message, one
 * goods-level record, and a list of per-specification records that each carry their own wholesale
 * price tiers. All four types are plain holders with getters and setters and no logic; they are
 * filled from outside and read by callers. The nesting is their only structure:
 * PublishGoodsInfoBean owns one GoodsCommonInfoBean and a list of GoodsInfoAllBean, and each
 * GoodsInfoAllBean owns a list of WholesalePriceBean.
 */
package com.sylarix.nanniwan.bean.seller;

import java.util.List;

/**
 * 编辑商品返回的数据
 */
public class PublishGoodsInfoBean {

    /**
     * The top-level state is an int, while GoodsCommonInfoBean.state is a String. They are
     * separate values, and nothing converts between them.
     */
    private int state;
    private GoodsCommonInfoBean goods_common_info;
    private String info;
    /**
     * The getter and setter pass the list reference through unchanged, so a caller that modifies
     * the returned list changes this bean. The field is null until set.
     */
    private List<GoodsInfoAllBean> goods_info_all;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the single item-level record, which is null until set.
     */
    public GoodsCommonInfoBean getGoods_common_info() {
        return goods_common_info;
    }

    public void setGoods_common_info(GoodsCommonInfoBean goods_common_info) {
        this.goods_common_info = goods_common_info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<GoodsInfoAllBean> getGoods_info_all() {
        return goods_info_all;
    }

    public void setGoods_info_all(List<GoodsInfoAllBean> goods_info_all) {
        this.goods_info_all = goods_info_all;
    }

    /**
     * Holds the item-wide fields: name, category, description, location, freight and review data.
     * Per-specification price and stock live in GoodsInfoAllBean instead.
     */
    public static class GoodsCommonInfoBean {

        private String goods_commonid;
        private String state;
        private String goods_sn;
        private String goods_name;
        /**
         * price_lowest and id_lowest are a pair of strings for the lowest price and the
         * specification id it belongs to. Nothing here keeps them consistent with the entries in
         * goods_info_all.
         */
        private String price_lowest;
        private String id_lowest;
        private String class_id;
        private String class_name;
        private String goods_img;
        private String goods_description;
        /**
         * Location is stored as three separate id strings plus a display name, and the shipping
         * location the same way below. The bean does not check that the name matches the ids.
         */
        private String area_id1;
        private String area_id2;
        private String area_id3;
        private String area_name;
        private String shipping_area_id1;
        private String shipping_area_id2;
        private String shipping_area_id3;
        private String shipping_area_name;
        /**
         * reject_reason is a free-text string kept alongside state; this class attaches no rule
         * tying the two together.
         */
        private String reject_reason;
        private String freight_template_id;
        private String freight_goods;
        private String freight_memo;
        private String tax_note;
        /**
         * goods_banner is a List<String> here, unlike the single String goods_banner in
         * SelfSupportGoodsBean and SellerGoodsListBean. Code that moves banner data between these
         * beans has to convert it.
         */
        private List<String> goods_banner;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPrice_lowest() {
            return price_lowest;
        }

        public void setPrice_lowest(String price_lowest) {
            this.price_lowest = price_lowest;
        }

        public String getId_lowest() {
            return id_lowest;
        }

        public void setId_lowest(String id_lowest) {
            this.id_lowest = id_lowest;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public String getArea_id1() {
            return area_id1;
        }

        public void setArea_id1(String area_id1) {
            this.area_id1 = area_id1;
        }

        public String getArea_id2() {
            return area_id2;
        }

        public void setArea_id2(String area_id2) {
            this.area_id2 = area_id2;
        }

        public String getArea_id3() {
            return area_id3;
        }

        public void setArea_id3(String area_id3) {
            this.area_id3 = area_id3;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getShipping_area_id1() {
            return shipping_area_id1;
        }

        public void setShipping_area_id1(String shipping_area_id1) {
            this.shipping_area_id1 = shipping_area_id1;
        }

        public String getShipping_area_id2() {
            return shipping_area_id2;
        }

        public void setShipping_area_id2(String shipping_area_id2) {
            this.shipping_area_id2 = shipping_area_id2;
        }

        public String getShipping_area_id3() {
            return shipping_area_id3;
        }

        public void setShipping_area_id3(String shipping_area_id3) {
            this.shipping_area_id3 = shipping_area_id3;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        public String getFreight_template_id() {
            return freight_template_id;
        }

        public void setFreight_template_id(String freight_template_id) {
            this.freight_template_id = freight_template_id;
        }

        public String getFreight_goods() {
            return freight_goods;
        }

        public void setFreight_goods(String freight_goods) {
            this.freight_goods = freight_goods;
        }

        public String getFreight_memo() {
            return freight_memo;
        }

        public void setFreight_memo(String freight_memo) {
            this.freight_memo = freight_memo;
        }

        public String getTax_note() {
            return tax_note;
        }

        public void setTax_note(String tax_note) {
            this.tax_note = tax_note;
        }

        public List<String> getGoods_banner() {
            return goods_banner;
        }

        public void setGoods_banner(List<String> goods_banner) {
            this.goods_banner = goods_banner;
        }
    }

    /**
     * One specification of the item: its id, serial, spec text, price and stock, all as strings,
     * plus optional wholesale tiers. It also carries a goods_commonid, as the item-level record
     * does.
     */
    public static class GoodsInfoAllBean {

        private String goods_id;
        private String goods_commonid;
        private String goods_serial;
        private String goods_spec;
        /**
         * Price and stock are strings, so comparing or summing them across specifications requires
         * parsing first.
         */
        private String goods_price;
        private String goods_storage;
        /**
         * Wholesale tiers keep the order in which they were set. Nothing sorts them by amount or
         * checks for duplicate amounts, and the list is null when absent.
         */
        private List<WholesalePriceBean> wholesale_price;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public List<WholesalePriceBean> getWholesale_price() {
            return wholesale_price;
        }

        public void setWholesale_price(List<WholesalePriceBean> wholesale_price) {
            this.wholesale_price = wholesale_price;
        }

        /**
         * One wholesale tier that pairs an amount with a price, both strings with no parsing.
         */
        public static class WholesalePriceBean {

            private String amount;
            private String price;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
