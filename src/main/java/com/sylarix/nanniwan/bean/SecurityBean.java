package com.sylarix.nanniwan.bean;

/**
 * 个人信息 (own account info) answer on the security screen.
 */
public class SecurityBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
