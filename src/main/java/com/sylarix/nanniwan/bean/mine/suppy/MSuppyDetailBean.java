/*
 * Holds one supply record as a flat set of string fields plus a nested MemoBean with text and a
 * list of image strings. Unlike the purchase detail, there is no wrapper object: the fields sit
 * directly on the top-level class. The accessors simply store and return references, with no
 * parsing or defaulting. Price, amount and flag-like values such as has_invoice therefore stay raw
 * strings that may be null.
 */
package com.sylarix.nanniwan.bean.mine.suppy;

import java.util.List;

public class MSuppyDetailBean {

    private String supply_id;
    private String goods_class_id;
    private String goods_class_id2;
    private String goods_class_id3;
    private String goods_class_name;
    private String goods_variety;
    /**
     * Price and amount are text. Any arithmetic on them needs an explicit numeric conversion,
     * which this class does not perform.
     */
    private String supply_price;
    private String supply_amount;
    /**
     * These flags are stored as strings rather than booleans, so callers must compare string
     * values and treat null as its own case.
     */
    private String has_invoice;
    private String has_delivery;
    /**
     * The origin code and its display name are independent strings. Setting one leaves the other
     * unchanged.
     */
    private String deliver_from;
    private String deliver_from_name;
    private String expire_time;
    private String contact_name;
    private String contact_number;
    private String status;
    /**
     * Null until setMemo is called. Check it before reading text or img.
     */
    private MemoBean memo;
    /**
     * Kept separate from status. The class neither sets nor clears it when status changes.
     */
    private String reject_reason;

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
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

    public String getHas_invoice() {
        return has_invoice;
    }

    public void setHas_invoice(String has_invoice) {
        this.has_invoice = has_invoice;
    }

    public String getHas_delivery() {
        return has_delivery;
    }

    public void setHas_delivery(String has_delivery) {
        this.has_delivery = has_delivery;
    }

    public String getDeliver_from() {
        return deliver_from;
    }

    public void setDeliver_from(String deliver_from) {
        this.deliver_from = deliver_from;
    }

    public String getDeliver_from_name() {
        return deliver_from_name;
    }

    public void setDeliver_from_name(String deliver_from_name) {
        this.deliver_from_name = deliver_from_name;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MemoBean getMemo() {
        return memo;
    }

    public void setMemo(MemoBean memo) {
        this.memo = memo;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    /**
     * Same shape as the purchase description bean but a distinct type, so an instance of one
     * cannot be assigned to the other.
     */
    public static class MemoBean {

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
         * Keeps the caller's list itself, so later edits to that list are visible through getImg.
         */
        public void setImg(List<String> img) {
            this.img = img;
        }
    }
}
