/*
 * A serializable order card holding one goods line plus the receiver's name, phone and address,
 * all as strings. ChatActivity takes it from the "orderDetail" bundle entry when fromType is 3 and
 * shows its name, image, price and quantity.
 */
package com.sylarix.nanniwan.im.imbeans;

import java.io.Serializable;

/**
 * 订单卡片 (order card) sent into the customer-service chat from an order detail screen.
 */
public class ImOrderInfoBean implements Serializable {

    private String goods_name;
    private String goods_image;
    private String goods_num;
    private String goods_price;
    private String goods_descp;
    private String type;
    /**
     * receiver, mobile and address have only setters, like type and goods_descp. They leave the
     * app only inside the card's Gson JSON, which writes every field.
     */
    private String receiver;
    private String mobile;
    private String address;

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_descp(String goods_descp) {
        this.goods_descp = goods_descp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
