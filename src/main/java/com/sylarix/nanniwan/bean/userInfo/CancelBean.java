package com.sylarix.nanniwan.bean.userInfo;

/**
 * 注销账户 (close account) answer: state, waiting days and balances left.
 */
public class CancelBean {

    private int state;
    private String day;
    private String nnw_cash;
    private String azp_cash;

    public int getState() {
        return state;
    }

    public String getDay() {
        return day;
    }

    public String getNnw_cash() {
        return nnw_cash;
    }

    public String getAzp_cash() {
        return azp_cash;
    }
}
