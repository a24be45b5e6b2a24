/*
 * Holds one supply offer as a SupplyInfoEntity. It repeats the five fields of
 * ProvisionListBean.DataEntity and adds an amount, an expiry, two flags and a nested MemoEntity of
 * text plus an image list. Every level has getters and setters that store and return references as
 * given, with no copying or checks. Reading the memo text needs supply_info and memo both non-null
 * first.
 */
package com.sylarix.nanniwan.bean.treadlead;

import java.util.List;

/**
 * One supply offer (货源详情).
 */
public class ProvisionListInfobean {

    /**
     * Null until set or filled, so guard it before calling any getter on it.
     */
    private SupplyInfoEntity supply_info;

    public SupplyInfoEntity getSupply_info() {
        return supply_info;
    }

    public void setSupply_info(SupplyInfoEntity supply_info) {
        this.supply_info = supply_info;
    }

    public static class SupplyInfoEntity {

        private String supply_id;
        private String goods_class_name;
        private String goods_variety;
        private String supply_price;
        /**
         * The amount is a string and must be parsed before any arithmetic.
         */
        private String supply_amount;
        /**
         * The expiry is a string; nothing here parses it or compares it with the current time.
         */
        private String expire_time;
        /**
         * Both flags are strings, so tests on them are string comparisons, and either may be null.
         */
        private String has_delivery;
        private String has_invoice;
        private String deliver_from_name;
        /**
         * A nested object for which getMemo returns null when unset, so guard it before calling
         * getText or getImg.
         */
        private MemoEntity memo;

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

        public String getSupply_amount() {
            return supply_amount;
        }

        public void setSupply_amount(String supply_amount) {
            this.supply_amount = supply_amount;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getHas_delivery() {
            return has_delivery;
        }

        public void setHas_delivery(String has_delivery) {
            this.has_delivery = has_delivery;
        }

        public String getHas_invoice() {
            return has_invoice;
        }

        public void setHas_invoice(String has_invoice) {
            this.has_invoice = has_invoice;
        }

        public String getDeliver_from_name() {
            return deliver_from_name;
        }

        public void setDeliver_from_name(String deliver_from_name) {
            this.deliver_from_name = deliver_from_name;
        }

        public MemoEntity getMemo() {
            return memo;
        }

        public void setMemo(MemoEntity memo) {
            this.memo = memo;
        }

        public static class MemoEntity {

            private String text;
            /**
             * Image strings. setImg stores the given list itself, so changes made to that list
             * afterwards show here.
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
}
