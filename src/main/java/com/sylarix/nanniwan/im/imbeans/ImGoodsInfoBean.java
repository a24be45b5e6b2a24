/*
 * A serializable goods card made of string fields. ChatActivity reads it from the "goodsInfo"
 * bundle entry when fromType is 1 and shows its name, image and price.
 */
package com.sylarix.nanniwan.im.imbeans;

import java.io.Serializable;

/**
 * 商品卡片 (goods card) sent into the customer-service chat from a goods detail screen.
 */
public class ImGoodsInfoBean implements Serializable {

    private String goods_name;
    private String goods_image;
    /**
     * type and goods_descp have no getter here. They travel only inside the card's Gson JSON,
     * which includes every field.
     */
    private String type;
    private String goods_descp;
    private String goods_price;

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoods_descp(String goods_descp) {
        this.goods_descp = goods_descp;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
