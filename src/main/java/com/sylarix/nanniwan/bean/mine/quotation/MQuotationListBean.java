/*
 * Lists the user's own quotes, each row a flat summary of quote id, status, goods, quantity, total
 * price and expiry. It carries fewer fields than MQuotationDetailBean, so contact, delivery and
 * picture data are not available from a row.
 */
package com.sylarix.nanniwan.bean.mine.quotation;

import java.util.List;

/**
 * The user's quotes (我的报价).
 */
public class MQuotationListBean {

    /**
     * Null until setData runs, and getData returns this stored list itself.
     */
    private List<QuotatioinItemBean> data;

    public List<QuotatioinItemBean> getData() {
        return data;
    }

    public void setData(List<QuotatioinItemBean> data) {
        this.data = data;
    }

    /**
     * Quantity and total_price are Strings, so summing over rows requires parsing each value
     * first.
     */
    public static class QuotatioinItemBean {

        private String quote_id;
        private String status;
        private String goods_class_name;
        private String goods_variety;
        private String quantity;
        private String total_price;
        /**
         * An opaque String; no ordering or date comparison is done here.
         */
        private String expire_time;

        public String getQuote_id() {
            return quote_id;
        }

        public void setQuote_id(String quote_id) {
            this.quote_id = quote_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }
    }
}
