// Stand-in for the WeChat OpenSDK (sharing, sign-in, billing; not rebuilt): there is no WeChat
// app to hand requests to, so sendReq always answers false (not sent): nobody signs in, nothing
// is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
