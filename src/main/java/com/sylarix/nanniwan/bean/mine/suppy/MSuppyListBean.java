/*
 * Wraps a list of supply summaries. Each SuppyItemBean carries the price, amount, status and
 * supply_id of one entry. All accessors only store and return references: data is null until set,
 * and getData returns the same list object rather than a copy.
 */
package com.sylarix.nanniwan.bean.mine.suppy;

import java.util.List;

public class MSuppyListBean {

    private List<SuppyItemBean> data;

    public List<SuppyItemBean> getData() {
        return data;
    }

    public void setData(List<SuppyItemBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so items can be created without an outer MSuppyListBean instance.
     */
    public static class SuppyItemBean {

        private String expire_time;
        private String goods_class_name;
        private String goods_variety;
        /**
         * Stored as text like the detail bean's fields. No conversion or validation happens on
         * set.
         */
        private String supply_price;
        private String supply_amount;
        private String status;
        /**
         * The only identifier a row carries.
         */
        private String supply_id;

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

        public String getSupply_price() {
            return supply_price;
        }

        public void setSupply_price(String supply_price) {
            this.supply_price = supply_price;
        }

        public String getSupply_amount() {
            return supply_amount;
        }

        public void setSupply_amount(String supply_amount) {
            this.supply_amount = supply_amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSupply_id() {
            return supply_id;
        }

        public void setSupply_id(String supply_id) {
            this.supply_id = supply_id;
        }
    }
}
