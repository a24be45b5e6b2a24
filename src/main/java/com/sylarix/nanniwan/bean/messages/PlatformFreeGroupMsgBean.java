/*
 * Holds one group message record as seven String fields, each exposed by a plain getter and setter
 * with no checks or conversion. Unlike PlatformGroupMessageBean it also carries order_shop_sn and
 * has only the implicit no-argument constructor, so instances are filled field by field through
 * the setters.
 */
package com.sylarix.nanniwan.bean.messages;

public class PlatformFreeGroupMsgBean {
    /**
     * Price and scale stay Strings, so nothing here parses or range-checks them, and an unset
     * field stays null until a caller reads it.
     */
    private String group_id;
    private String group_price;
    private String goods_name;
    private String scale;
    private String goods_img;
    private String state;
    private String order_shop_sn;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrder_shop_sn() {
        return order_shop_sn;
    }

    public void setOrder_shop_sn(String order_shop_sn) {
        this.order_shop_sn = order_shop_sn;
    }
}
