package com.sylarix.nanniwan.bean.pay;

/**
 * 龙支付 (CCB pay page address) answer.
 */
public class DargonPayBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
