/*
 * Carries a store score as text in estimate, plus state and info values that have no accessors and
 * are reachable only as public fields.
 */
package com.sylarix.nanniwan.bean.comments;

/**
 * 评价页面--》店铺评分
 *
 */

public class ShopScoreBean {

    public String state;
    public String estimate;
    public String info;

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }
}
