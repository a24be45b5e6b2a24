// Stand-in for the Weibo SDK (sharing; not rebuilt): the Weibo app's answer.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** One of WBConstants.ErrorCode. */
    public int errCode;
}
