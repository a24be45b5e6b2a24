/*
 * Holds the details of one purchase as a three-level tree. The outer object wraps a single
 * PurchaseInfoBean. That bean carries the purchase's fields and a nested DescriptionBean holding
 * text and a list of image strings. Every member is a plain field with a getter and setter that
 * stores or returns the reference unchanged. Nothing is parsed, checked or defaulted, so values
 * such as quantity, expect_price or page_view come back as raw strings that may be null. Neither
 * purchase_info nor description is created by the class, so callers must null-check both before
 * reaching into them.
 */
package com.sylarix.nanniwan.bean.mine.purchase;

import java.util.List;

public class MPurchaseDetailBean {

    /**
     * This is the outer bean's only state and stays null until setPurchase_info is called. A null
     * here means the whole detail is absent, not just one field.
     */
    private PurchaseInfoBean purchase_info;

    public PurchaseInfoBean getPurchase_info() {
        return purchase_info;
    }

    public void setPurchase_info(PurchaseInfoBean purchase_info) {
        this.purchase_info = purchase_info;
    }

    /**
     * Static nested, so a PurchaseInfoBean can be created and filled without an outer
     * MPurchaseDetailBean instance.
     */
    public static class PurchaseInfoBean {

        private String purchase_id;
        /**
         * The three category id levels are kept side by side as independent strings. The class
         * does not link them to each other or to goods_class_name, so keeping them consistent is
         * up to whoever sets them.
         */
        private String goods_class_id;
        private String goods_class_id2;
        private String goods_class_id3;
        private String goods_class_name;
        private String goods_variety;
        /**
         * Quantity and price are stored as text. Converting them to numbers is left to the reader,
         * and that conversion can fail on an empty or non-numeric value.
         */
        private String quantity;
        private String expect_price;
        /**
         * The origin code and its display name are stored separately. Setting one does not update
         * the other.
         */
        private String expect_origin;
        private String expect_origin_name;
        private String expire_time;
        private String call_name;
        private String contact_number;
        /**
         * Same pairing as the origin fields: deliver_to and deliver_to_name are independent
         * strings with no link enforced here.
         */
        private String deliver_to;
        private String deliver_to_name;
        /**
         * An object rather than a string, holding free text plus images. It is null until
         * setDescription is called.
         */
        private DescriptionBean description;
        private String page_view;
        private String status;
        /**
         * A string, not a boolean, so a deleted-record check has to compare text and handle null.
         */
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

        public String getGoods_class_id2() {
            return goods_class_id2;
        }

        public void setGoods_class_id2(String goods_class_id2) {
            this.goods_class_id2 = goods_class_id2;
        }

        public String getGoods_class_id3() {
            return goods_class_id3;
        }

        public void setGoods_class_id3(String goods_class_id3) {
            this.goods_class_id3 = goods_class_id3;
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

        public DescriptionBean getDescription() {
            return description;
        }

        public void setDescription(DescriptionBean description) {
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
         * Pairs one text value with a list of image strings. Both stay null until their setters
         * are called.
         */
        public static class DescriptionBean {

            private String text;
            private List<String> img;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<String> getImg() {
                return img;
            }

            /**
             * Stores the caller's list itself, not a copy. Later changes to that list therefore
             * show up through getImg.
             */
            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }
}
