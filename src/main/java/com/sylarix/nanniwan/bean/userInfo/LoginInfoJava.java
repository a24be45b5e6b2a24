/*
 * Holds an access token, a refresh token, a lifetime and a token type, all as strings and read
 * only through getters.
 */
package com.sylarix.nanniwan.bean.userInfo;

/**
 * 登录令牌 (OAuth token returned by the login answers).
 */
public class LoginInfoJava {

    private String access_token;
    private String refresh_token;
    /**
     * The lifetime is a string and must be parsed before any time arithmetic.
     */
    private String expires_in;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getToken_type() {
        return token_type;
    }
}
