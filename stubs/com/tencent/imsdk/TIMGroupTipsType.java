// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): kinds of group tips.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit
}
