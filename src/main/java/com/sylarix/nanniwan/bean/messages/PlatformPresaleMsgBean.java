/*
 * Flat holder for one presale delivery message: order number, delivery time, state, and the goods'
 * image, name and count. Each is a String with a getter and setter pair and no checks, so any
 * value, null included, is stored as given.
 */
package com.sylarix.nanniwan.bean.messages;

/**
 * 平台消息：预售发货 (platform message of type 4, presell delivery).
 */
public class PlatformPresaleMsgBean {

    private String order_shop_sn;
    private String delivery_time;
    private String state;
    private String goods_img;
    private String goods_name;
    /**
     * Quantity kept as text: a value such as "2" must be parsed before use, and null or empty
     * needs its own branch.
     */
    private String goods_num;

    public String getOrder_shop_sn() {
        return order_shop_sn;
    }

    public void setOrder_shop_sn(String order_shop_sn) {
        this.order_shop_sn = order_shop_sn;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
