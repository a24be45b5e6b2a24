package com.sylarix.nanniwan.bean;

/**
 * 账户安全信息 (password and pay-password state, bound phone) answer.
 */
public class SecurityInfoBean {

    private int pass_status;
    private int pay_pass_status;
    private String mobile;

    public int getPass_status() {
        return pass_status;
    }

    public int getPay_pass_status() {
        return pay_pass_status;
    }

    public String getMobile() {
        return mobile;
    }
}
