package com.sylarix.nanniwan.bean.index.huinong;

/**
 * Answer to checking a member.
 */
public class VerifyBean {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
