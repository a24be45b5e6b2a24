/*
 * Holds the list of quotes that answer one purchase request: an outer wrapper with a single data
 * list, and one nested class per quote. Every value is kept as a String, including price and
 * contact number, so any arithmetic or formatting needs the caller to parse it first. Getters
 * return the stored references directly, and setters store what they are given with no checks or
 * copies.
 */
package com.sylarix.nanniwan.bean.mine.purchase;

import java.util.List;

/**
 * Quotes received for one of the user's purchase requests (报价列表).
 */
public class MPurchaseQuoteListBean {

    /**
     * Stays null until setData is called, so callers must handle a missing list as a separate case
     * from an empty one.
     */
    private List<PurchaseQuoteBean> data;

    public List<PurchaseQuoteBean> getData() {
        return data;
    }

    public void setData(List<PurchaseQuoteBean> data) {
        this.data = data;
    }

    /**
     * One quote row. Unlike QuoteInfoBean in MQuotationDetailBean, pictures here is a single
     * String rather than a list, so code that handles pictures cannot serve both types unchanged.
     */
    public static class PurchaseQuoteBean {

        /**
         * The only identifier field in a row, held as a String, so no numeric range or format is
         * enforced here.
         */
        private String quote_id;
        private String total_price;
        private String contact_name;
        private String contact_number;
        private String delivery_from_name;
        private String has_delivery;
        private String invoice;
        private String memo;
        private String pictures;

        public String getQuote_id() {
            return quote_id;
        }

        public void setQuote_id(String quote_id) {
            this.quote_id = quote_id;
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

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }
    }
}
