// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): session status events.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
