// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): group tip events.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
