/*
 * Wraps a list of purchase summaries. Each PurchaseItemBean carries a subset of the detail fields
 * plus min_price. The accessors only store and return references, so data is null until set and
 * getData hands back the same list object that was passed in.
 */
package com.sylarix.nanniwan.bean.mine.purchase;

import java.util.List;

public class MPurchaseListBean {

    private List<PurchaseItemBean> data;

    public List<PurchaseItemBean> getData() {
        return data;
    }

    public void setData(List<PurchaseItemBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built without an outer MPurchaseListBean. purchase_id is the
     * only identifier a row carries.
     */
    public static class PurchaseItemBean {

        private String expire_time;
        private String goods_class_name;
        private String goods_variety;
        private String quantity;
        /**
         * Only the summary has min_price; the detail bean has expect_price instead. Nothing here
         * maps one to the other.
         */
        private String min_price;


        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        /**
         * Declared after the min_price accessors but still ordinary instance fields. Declaration
         * order has no effect on behavior.
         */
        private String status;
        private String purchase_id;

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPurchase_id() {
            return purchase_id;
        }

        public void setPurchase_id(String purchase_id) {
            this.purchase_id = purchase_id;
        }
    }
}
