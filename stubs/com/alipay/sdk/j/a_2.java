// Stand-in for the Alipay SDK (billing; not rebuilt, obfuscated): the H5 pay result.
// a() is the URL to return to after paying; null, as nothing is ever paid.
package com.alipay.sdk.j;

public class a_2 {

    private final String returnUrl;

    public a_2(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String a() {
        return returnUrl;
    }
}
