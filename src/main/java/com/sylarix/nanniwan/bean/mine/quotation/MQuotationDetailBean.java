/*
 * Pairs one purchase request with one quote made against it, each in its own nested class under a
 * top-level object holding two references. PurchaseInfoBean carries what was asked for, along with
 * a DescriptionBean of text plus an image list. QuoteInfoBean carries the answer: status, price,
 * contact, delivery, invoice, memo and pictures. All scalars are Strings and every reference
 * starts null, so a read such as purchase_info.description.img must check each level. Setters
 * store their arguments as given, lists included, with no copy.
 */
package com.sylarix.nanniwan.bean.mine.quotation;

import java.util.List;

/**
 * One of the user's quotes with the purchase request it answers.
 */
public class MQuotationDetailBean {

    /**
     * Null until set. Nothing here requires either half to be present, so purchase_info and
     * quote_info must be null-checked separately.
     */
    private PurchaseInfoBean purchase_info;
    private QuoteInfoBean quote_info;

    public PurchaseInfoBean getPurchase_info() {
        return purchase_info;
    }

    public void setPurchase_info(PurchaseInfoBean purchase_info) {
        this.purchase_info = purchase_info;
    }

    public QuoteInfoBean getQuote_info() {
        return quote_info;
    }

    public void setQuote_info(QuoteInfoBean quote_info) {
        this.quote_info = quote_info;
    }

    /**
     * expect_price here and QuoteInfoBean.total_price are both Strings, so comparing them needs
     * both parsed first.
     */
    public static class PurchaseInfoBean {

        private String goods_class_name;
        private String goods_variety;
        private String quantity;
        private String expect_price;
        private String expect_origin_name;
        /**
         * Stored as an opaque String. This class imposes no date format, so any parsing must match
         * whatever the data holds.
         */
        private String expire_time;
        private String deliver_to_name;
        /**
         * A nested object rather than plain text, so a missing description gives null here, not an
         * empty DescriptionBean.
         */
        private DescriptionBean description;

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

        public static class DescriptionBean {

            private String text;
            /**
             * May be null or empty regardless of whether text is set.
             */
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

            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }

    /**
     * Has the same fields as MPurchaseQuoteListBean.PurchaseQuoteBean, except that it adds status,
     * drops quote_id and holds pictures as a List rather than a single String.
     */
    public static class QuoteInfoBean {

        /**
         * A free String with no allowed set of values enforced here, so checks must compare exact
         * text.
         */
        private String status;
        private String total_price;
        private String contact_name;
        private String contact_number;
        private String delivery_from_name;
        private String has_delivery;
        private String invoice;
        private String memo;
        /**
         * getPictures returns this same list object, so a caller that modifies it also changes the
         * bean.
         */
        private List<String> pictures;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getDelivery_from_name() {
            return delivery_from_name;
        }

        public void setDelivery_from_name(String delivery_from_name) {
            this.delivery_from_name = delivery_from_name;
        }

        public String getHas_delivery() {
            return has_delivery;
        }

        public void setHas_delivery(String has_delivery) {
            this.has_delivery = has_delivery;
        }

        public String getInvoice() {
            return invoice;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }
    }
}
