// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): a group tip (who joined or left).
package com.tencent.imsdk;

public class TIMGroupTipsElem {

    private final TIMGroupTipsType tipsType;
    private final String opUser;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser) {
        this.tipsType = tipsType;
        this.opUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }
}
