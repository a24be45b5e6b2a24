// Stand-in for the WeChat OpenSDK (sharing; not rebuilt): the API handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands a request to the WeChat app; true when it was sent. */
    boolean sendReq(BaseReq req);
}
