// Stand-in for the Weibo SDK (not rebuilt): an SDK error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
