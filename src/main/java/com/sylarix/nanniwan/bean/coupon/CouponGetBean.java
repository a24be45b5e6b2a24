package com.sylarix.nanniwan.bean.coupon;

/**
 * Answer to taking a coupon: left_num is 1 while the user may take it again.
 */
public class CouponGetBean {

    private int left_num;

    public int getLeft_num() {
        return left_num;
    }

    public void setLeft_num(int left_num) {
        this.left_num = left_num;
    }
}
