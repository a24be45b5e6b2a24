/*
 * Holds a search response of supply records: an int state, a total string and a list of DataEntity
 * rows. Each row keeps supply_id, uid, class and variety, amount and price, contact fields,
 * add_time and expire_time, has_invoice and has_delivery, reject_reason, deliver_from fields,
 * memo, page_view, status, brand and is_del. All of these are strings behind plain setters and
 * getters. Nothing is validated or derived: a setter stores exactly what it is given, and a getter
 * returns it, or null if it was never set.
 */
package com.sylarix.nanniwan.bean.search;

import java.util.List;

public class SearchProvisionListBean {

    /**
     * state is an int and reads 0 if never set, unlike total, which stays null.
     */
    private int state;
    private String total;
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Returns the stored list reference, not a copy; callers that change it change this bean, and
     * it is null until setData runs.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One supply record; it is declared static, so it can be created on its own without an outer
     * SearchProvisionListBean instance.
     */
    public static class DataEntity {

        private String supply_id;
        private String uid;
        private String goods_class_id;
        private String goods_class_name;
        private String goods_variety;
        private String supply_amount;
        private String supply_price;
        private String contact_name;
        /**
         * contact_number is a String, so leading zeros or a plus sign survive, which a numeric
         * type would drop.
         */
        private String contact_number;
        /**
         * add_time and expire_time are plain strings with no format enforced here, so comparing
         * them as times means parsing them first.
         */
        private String add_time;
        private String expire_time;
        /**
         * has_invoice and has_delivery are strings, not booleans; compare them with equals,
         * placing the constant first so that a null field gives false instead of throwing.
         */
        private String has_invoice;
        private String has_delivery;
        /**
         * reject_reason is stored independently of status; setting one leaves the other unchanged.
         */
        private String reject_reason;
        private String deliver_from;
        private String deliver_from_name;
        private String memo;
        private String page_view;
        private String status;
        private String brand;
        /**
         * is_del is only stored and returned; this class keeps rows whatever its value, so any
         * filtering on it must happen in the caller.
         */
        private String is_del;

        public void setSupply_id(String supply_id) {
            this.supply_id = supply_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setGoods_class_id(String goods_class_id) {
            this.goods_class_id = goods_class_id;
        }

        public void setGoods_class_name(String goods_class_name) {
            this.goods_class_name = goods_class_name;
        }

        public void setGoods_variety(String goods_variety) {
            this.goods_variety = goods_variety;
        }

        public void setSupply_amount(String supply_amount) {
            this.supply_amount = supply_amount;
        }

        public void setSupply_price(String supply_price) {
            this.supply_price = supply_price;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHas_invoice(String has_invoice) {
            this.has_invoice = has_invoice;
        }

        public void setHas_delivery(String has_delivery) {
            this.has_delivery = has_delivery;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        public void setDeliver_from(String deliver_from) {
            this.deliver_from = deliver_from;
        }

        public void setDeliver_from_name(String deliver_from_name) {
            this.deliver_from_name = deliver_from_name;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getSupply_id() {
            return supply_id;
        }

        public String getUid() {
            return uid;
        }

        public String getGoods_class_id() {
            return goods_class_id;
        }

        public String getGoods_class_name() {
            return goods_class_name;
        }

        public String getGoods_variety() {
            return goods_variety;
        }

        public String getSupply_amount() {
            return supply_amount;
        }

        public String getSupply_price() {
            return supply_price;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getHas_invoice() {
            return has_invoice;
        }

        public String getHas_delivery() {
            return has_delivery;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public String getDeliver_from() {
            return deliver_from;
        }

        public String getDeliver_from_name() {
            return deliver_from_name;
        }

        public String getMemo() {
            return memo;
        }

        public String getPage_view() {
            return page_view;
        }

        public String getStatus() {
            return status;
        }

        public String getBrand() {
            return brand;
        }

        public String getIs_del() {
            return is_del;
        }
    }
}
