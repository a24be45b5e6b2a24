package com.sylarix.nanniwan.live.commoninfo;

import java.util.ArrayList;

/**
 * A live room as the viewer enters it: its id (the chat group id), title, creator, the stream
 * address to play and the pushers in it.
 */
public class RoomInfo {

    public String roomID;
    public String roomName;
    public String roomCreator;
    public String mixedPlayURL;
    public ArrayList<PusherInfo> pushers;

    public RoomInfo(String roomID, String roomName, String roomCreator, String mixedPlayURL,
                    ArrayList<PusherInfo> pushers) {
        this.roomID = roomID;
        this.roomName = roomName;
        this.roomCreator = roomCreator;
        this.mixedPlayURL = mixedPlayURL;
        this.pushers = pushers;
    }
}
