/*
 * Holds a list of supply entries, each a DataEntity of five string fields with a getter and a
 * setter for each. Every field can be set, so code can build or change instances directly as well
 * as have them filled from outside.
 */
package com.sylarix.nanniwan.bean.treadlead;

import java.util.List;

/**
 * Supply list of the trade-lead page (货源).
 */
public class ProvisionListBean {

    /**
     * Null until set or filled, so callers must check it before iterating.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Stores the given list reference without copying it, so later changes to the passed list show
     * through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String supply_id;
        private String goods_class_name;
        private String goods_variety;
        /**
         * The price is kept as a string, and the setter accepts any string, so nothing here checks
         * that it is numeric.
         */
        private String supply_price;
        private String deliver_from_name;

        public String getSupply_id() {
            return supply_id;
        }

        public void setSupply_id(String supply_id) {
            this.supply_id = supply_id;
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

        public String getDeliver_from_name() {
            return deliver_from_name;
        }

        public void setDeliver_from_name(String deliver_from_name) {
            this.deliver_from_name = deliver_from_name;
        }
    }
}
