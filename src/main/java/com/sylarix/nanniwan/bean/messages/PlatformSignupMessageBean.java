/*
 * Holds a sign-in message's state and day count, both Strings that stay null until set; parse days
 * before using it as a number.
 */
package com.sylarix.nanniwan.bean.messages;

/**
 * 平台消息：签到 (platform message of type 5, sign-in).
 */
public class PlatformSignupMessageBean {

    private String state;
    private String days;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
