// Stand-in for the WeChat OpenSDK (sign-in; not rebuilt): the sign-in request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** What the app asks to read, e.g. snsapi_userinfo. */
        public String scope;
        /** Handed back with the answer, to match it to the request. */
        public String state;
    }
}
