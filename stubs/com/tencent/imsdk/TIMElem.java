// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
}
