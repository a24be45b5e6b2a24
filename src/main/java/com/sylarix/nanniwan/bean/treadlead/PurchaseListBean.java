/*
 * Holds one row of a purchase list as eight private String fields that share their names with
 * fields of PurchaseInfoBean.PurchaseInfoEntity. It can be built empty and filled through setters,
 * or filled in one call with the eight-argument constructor. Nothing here copies values to or from
 * the detail entity, so any such transfer is done field by field by the caller.
 */
package com.sylarix.nanniwan.bean.treadlead;

/**
 * desc   : 采购列表实体类
 */

public class PurchaseListBean {
    private String purchase_id;
    private String goods_class_id;
    private String goods_class_name;
    private String goods_variety;
    private String quantity;
    private String expect_origin;
    private String expect_origin_name;
    private String expire_time;

    /**
     * All eight parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order. The order is purchase_id, goods_class_id, goods_class_name, goods_variety, quantity,
     * expect_origin, expect_origin_name, expire_time. For example, new PurchaseListBean("7", "3",
     * ...) sets purchase_id to "7" and goods_class_id to "3".
     */
    public PurchaseListBean(String purchase_id, String goods_class_id, String goods_class_name, String goods_variety, String quantity, String expect_origin, String expect_origin_name, String expire_time) {
        this.purchase_id = purchase_id;
        this.goods_class_id = goods_class_id;
        this.goods_class_name = goods_class_name;
        this.goods_variety = goods_variety;
        this.quantity = quantity;
        this.expect_origin = expect_origin;
        this.expect_origin_name = expect_origin_name;
        this.expire_time = expire_time;
    }

    /**
     * Declared explicitly because adding the other constructor removes Java's implicit no-argument
     * one; without it, new PurchaseListBean() would not compile. Every field starts as null.
     */
    public PurchaseListBean() {
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getExpect_origin() {
        return expect_origin;
    }

    public void setExpect_origin(String expect_origin) {
        this.expect_origin = expect_origin;
    }

    public String getExpect_origin_name() {
        return expect_origin_name;
    }

    public void setExpect_origin_name(String expect_origin_name) {
        this.expect_origin_name = expect_origin_name;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
