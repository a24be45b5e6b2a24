/*
 * Holds integer event codes as shared constants, one for each kind of event, so senders and
 * receivers agree on the same number.
 */
package com.sylarix.nanniwan.bean.eventbus;

public class EventCode {
    /**
     * 即时通讯的群消息发送事件
     */
    public static final int IM_GROUP_MSG = 1001;
    /**
     * 直播送礼事件
     */
    public static final int LIVE_GIFT_PAY = 1002;
}
