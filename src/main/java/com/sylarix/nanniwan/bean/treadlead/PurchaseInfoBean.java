/*
 * Holds the detail of one purchase request as plain mutable data, with no logic beyond getters and
 * setters. The outer object wraps a single PurchaseInfoEntity, which in turn holds one
 * DescriptionEntity made of free text and an image list. Reading the description text therefore
 * takes two steps, getPurchase_info().getDescription().getText(), and each step can return null.
 * Every scalar value in the entity is kept as a String, including quantity, price, view count,
 * status and the deletion flag, so any arithmetic or comparison needs the caller to parse it first
 * and to handle null or non-numeric text.
 */
package com.sylarix.nanniwan.bean.treadlead;

import java.util.List;

/**
 * desc   : 采购详情实体类
 */

public class PurchaseInfoBean {
    /**
     * Null until set, so a reader must check it before reaching into the entity.
     */
    private PurchaseInfoEntity purchase_info;

    public PurchaseInfoEntity getPurchase_info() {
        return purchase_info;
    }

    public void setPurchase_info(PurchaseInfoEntity purchase_info) {
        this.purchase_info = purchase_info;
    }

    /**
     * A static nested class, so it can be created without an enclosing PurchaseInfoBean instance,
     * and any field never set stays null.
     */
    public static class PurchaseInfoEntity {
        private String purchase_id;
        private String goods_class_id;
        private String goods_class_name;
        private String goods_variety;
        /**
         * Kept as text rather than as a number; a caller parses it before doing arithmetic and
         * decides how to treat null, blank or non-numeric input.
         */
        private String quantity;
        private String expect_price;
        /**
         * The code and its display name are two separate fields, and nothing here keeps them
         * consistent; setting one leaves the other unchanged. The deliver_to pair below works the
         * same way.
         */
        private String expect_origin;
        private String expect_origin_name;
        /**
         * Raw text with no format checked here, so any date parsing or comparison happens in the
         * caller.
         */
        private String expire_time;
        private String call_name;
        private String contact_number;
        private String deliver_to;
        private String deliver_to_name;
        private DescriptionEntity description;
        /**
         * page_view, status and is_del are Strings, so tests on them must use equals(); == on
         * Strings compares references, not contents.
         */
        private String page_view;
        private String status;
        private String is_del;

        public String getPurchase_id() {
            return purchase_id;
        }

        public void setPurchase_id(String purchase_id) {
            this.purchase_id = purchase_id;
        }

        public String getGoods_class_id() {
            return goods_class_id;
        }

        public void setGoods_class_id(String goods_class_id) {
            this.goods_class_id = goods_class_id;
        }

        public String getGoods_class_name() {
            return goods_class_name;
        }

        public void setGoods_class_name(String goods_class_name) {
            this.goods_class_name = goods_class_name;
        }

        public String getGoods_variety() {
            return goods_variety;
        }

        public void setGoods_variety(String goods_variety) {
            this.goods_variety = goods_variety;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getExpect_price() {
            return expect_price;
        }

        public void setExpect_price(String expect_price) {
            this.expect_price = expect_price;
        }

        public String getExpect_origin() {
            return expect_origin;
        }

        public void setExpect_origin(String expect_origin) {
            this.expect_origin = expect_origin;
        }

        public String getExpect_origin_name() {
            return expect_origin_name;
        }

        public void setExpect_origin_name(String expect_origin_name) {
            this.expect_origin_name = expect_origin_name;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getCall_name() {
            return call_name;
        }

        public void setCall_name(String call_name) {
            this.call_name = call_name;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getDeliver_to() {
            return deliver_to;
        }

        public void setDeliver_to(String deliver_to) {
            this.deliver_to = deliver_to;
        }

        public String getDeliver_to_name() {
            return deliver_to_name;
        }

        public void setDeliver_to_name(String deliver_to_name) {
            this.deliver_to_name = deliver_to_name;
        }

        public DescriptionEntity getDescription() {
            return description;
        }

        public void setDescription(DescriptionEntity description) {
            this.description = description;
        }

        public String getPage_view() {
            return page_view;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        /**
         * Pairs the text with a list of image strings, and either one may be null independently of
         * the other.
         */
        public static class DescriptionEntity {
            private String text;
            private List<String> img;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * Returns the stored list itself rather than a copy, so changes a caller makes to it
             * show up in this object too.
             */
            public List<String> getImg() {
                return img;
            }

            /**
             * Stores the reference it is given as is, so later changes to the caller's list are
             * visible here.
             */
            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }
}
