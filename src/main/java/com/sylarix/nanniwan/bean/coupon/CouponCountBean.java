/*
 * Holds three coupon counts (not used, used and expired) next to an int state and an info text,
 * all private behind plain accessors. The counts are ints that default to 0, so a value that was
 * never filled reads the same as a real zero. Nothing here sums or checks the counts.
 */
package com.sylarix.nanniwan.bean.coupon;

/**
 * 获取优惠券数量bean
 *
 */

public class CouponCountBean {

    private int    state;
    private int    nouse_total;
    private int    used_total;
    private int    expired_total;
    private String info;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNouse_total() {
        return nouse_total;
    }

    public void setNouse_total(int nouse_total) {
        this.nouse_total = nouse_total;
    }

    public int getUsed_total() {
        return used_total;
    }

    public void setUsed_total(int used_total) {
        this.used_total = used_total;
    }

    public int getExpired_total() {
        return expired_total;
    }

    public void setExpired_total(int expired_total) {
        this.expired_total = expired_total;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
