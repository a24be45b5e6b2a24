// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
