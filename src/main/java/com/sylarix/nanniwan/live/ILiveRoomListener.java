/*
 * Callbacks a watch screen receives about its room: closure, debug output, errors and incoming
 * chat text, which LiveRoom's message handler delivers.
 */
package com.sylarix.nanniwan.live;

/**
 * 直播间事件回调(由LiveRoom通知观看页面)
 */
public interface ILiveRoomListener {

    //直播间解散
    void onRoomClosed(String roomId);

    void onDebugLog(String log);

    void onError(int errorCode, String errorMessage);

    //收到直播间的文字消息
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);
}
