/*
 * Pairs a store id with a coupon id and a coupon fee, all kept as text behind plain accessors.
 * couponFee is declared after its accessors but behaves like the other fields and stays null until
 * set.
 */
package com.sylarix.nanniwan.bean.coupon;

public class CouponShopAndIdBean {
    private String store_id;
    private String coupon_id;

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getCouponFee() {

        return couponFee;
    }

    private String couponFee;

    public String getStore_id() {
        return store_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
