/*
 * Immutable event that pairs a request code with a string payload: both values are set once by the
 * constructor and only read afterwards.
 */
package com.sylarix.nanniwan.bean.eventbus;

public class IMGroupMsgEvent {

    /**
     * No setter exists for either field, so an event keeps the values it was built with.
     */
    private int requestCode;
    private String data;

    public int getRequestCode() {
        return requestCode;
    }

    public String getData() {
        return data;
    }

    public IMGroupMsgEvent(int requestCode, String data) {
        super();
        this.requestCode = requestCode;
        this.data = data;
    }
}
