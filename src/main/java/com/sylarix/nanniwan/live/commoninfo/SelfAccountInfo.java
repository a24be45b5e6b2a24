package com.sylarix.nanniwan.live.commoninfo;

/**
 * The watching user's own account in a live room: IM identifier, nickname, avatar and IM user
 * signature.
 */
public class SelfAccountInfo {

    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;

    public SelfAccountInfo(String userID, String userName, String userAvatar, String userSig) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }
}
