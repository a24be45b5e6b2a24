/*
 * Holds one pre-sale order line: product_num, goods_name, goods_spec, goods_img, goods_storage and
 * product_price, all stored as strings and reached only through their setters and getters. Because
 * product_num, goods_storage and product_price are text, callers must parse them before comparing
 * or summing. Each getter returns null until its setter has run.
 */
package com.sylarix.nanniwan.bean.presell;

public class PreSaleOrderBean {
    private String product_num;
    private String goods_name;
    private String goods_spec;
    private String goods_img;
    private String goods_storage;
    private String product_price;

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getProduct_price() {
        return product_price;
    }
}
