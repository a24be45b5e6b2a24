// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): an operation's result callback.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
