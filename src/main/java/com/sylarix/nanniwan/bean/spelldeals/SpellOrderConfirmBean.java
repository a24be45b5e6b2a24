/*
 * Holds one group-buy order to confirm as flat string fields: price, quantity, goods data,
 * delivery fee and several amounts. It implements Serializable so the whole object can go through
 * Java serialization in one piece. Every field is a String, which is itself serializable, so no
 * field blocks that.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.io.Serializable;

/**
 * 拼团确认订单 (group-buy order to confirm), handed on to the confirm screen.
 */
public class SpellOrderConfirmBean implements Serializable {

    /**
     * Price and quantity are strings, so any total worked out from them needs both parsed first.
     */
    private String product_price;
    private String product_num;
    private String goods_img;
    private String goods_name;
    private String goods_spec;
    private String is_activity;
    private String delivery_fee;
    private String goods_id;
    private String total_available_amount;
    private String total_amount;
    private String cash_amount;
    /**
     * A flag kept as a string, so test it with a string comparison; it reads null when never
     * filled.
     */
    private String has_pay_pass;

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTotal_available_amount() {
        return total_available_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public String getHas_pay_pass() {
        return has_pay_pass;
    }
}
