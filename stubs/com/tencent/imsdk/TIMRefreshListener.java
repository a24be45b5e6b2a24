// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): told when conversations change.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    /** The whole conversation list may have changed (after login). */
    void onRefresh();

    /** These conversations got new messages. */
    void onRefreshConversation(List<TIMConversation> conversations);
}
