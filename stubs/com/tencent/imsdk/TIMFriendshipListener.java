// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): told when the friend list or a
// friend's profile changes. No server sends such events, so the stand-in never calls it.
package com.tencent.imsdk;

import java.util.List;

public interface TIMFriendshipListener {
    void onFriendshipChanged(List<String> identifiers);
}
