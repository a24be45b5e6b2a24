/*
 * Holds the coupon center list: state, info, an honour_level value, and data, which is a list of
 * CouponCenterDataBean entries, one per coupon. All values are private behind plain accessors, and
 * data stays null until it is set.
 */
package com.sylarix.nanniwan.bean.coupon;

import java.util.List;

/**
 * 优惠券中心列表bean
 */
public class CouponCenterBean {

    private String                        state;
    private String                        info;
    /**
     * Kept as a String; nothing here parses or ranks it.
     */
    private String                        honour_level;
    private List<CouponCenterDataBean> data;

    public String getState() {
        return state;
    }


    public String getInfo() {
        return info;
    }

    public List<CouponCenterDataBean> getData() {
        return data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(List<CouponCenterDataBean> data) {
        this.data = data;
    }

    public String getHonour_level() {
        return honour_level;
    }

    public void setHonour_level(String honour_level) {
        this.honour_level = honour_level;
    }
}
