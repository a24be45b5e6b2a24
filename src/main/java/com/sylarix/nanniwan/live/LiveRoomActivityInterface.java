/*
 * What a watch screen offers room code: its LiveRoom, the viewer's id and name, title and log
 * panel.
 */
package com.sylarix.nanniwan.live;

/**
 * 直播观看页面提供给直播间的信息
 */
public interface LiveRoomActivityInterface {

    LiveRoom getLiveRoom();

    String getSelfUserID();

    String getSelfUserName();

    void showGlobalLog(boolean show);

    void printGlobalLog(String format, Object... args);

    void setTitle(String title);
}
