// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): an operation's result with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
