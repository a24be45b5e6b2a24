/*
 * Holds one spec row as four Strings with getters and setters, so callers build it rather than
 * only read it. It implements Serializable without a serialVersionUID, so the JVM derives one from
 * the class shape, and adding or removing fields stops older serialized rows from being read back.
 */
package com.sylarix.nanniwan.bean.seller;

import java.io.Serializable;

/**
 * One spec row (规格, price, stock, minimum purchase) of a goods being published.
 */
public class GoodsSpecBean implements Serializable {

    private String goodsSpec;
    private String price;
    private String storage;
    private String minPurchase;

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getMinPurchase() {
        return minPurchase;
    }

    public void setMinPurchase(String minPurchase) {
        this.minPurchase = minPurchase;
    }
}
