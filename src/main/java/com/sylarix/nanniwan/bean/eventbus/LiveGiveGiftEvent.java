/*
 * Mutable event that carries a request code and a success flag. It can be built in one step with
 * both values, or empty and then filled through its setters.
 */
package com.sylarix.nanniwan.bean.eventbus;

public class LiveGiveGiftEvent {
    /**
     * 请求码
     */
    private int requestCode;

    /**
     * 是否成功
     */
    private boolean isSuccess;

    /**
     * Leaves requestCode at 0 and isSuccess at false until the setters are called.
     */
    public LiveGiveGiftEvent() {
    }

    public LiveGiveGiftEvent(int requestCode, boolean isSuccess) {
        this.requestCode = requestCode;
        this.isSuccess = isSuccess;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Writes the isSuccess field; together with isSuccess() it forms a bean property named
     * success.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
