// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): told of messages that arrive.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** True when the messages are handled and later listeners need not see them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
