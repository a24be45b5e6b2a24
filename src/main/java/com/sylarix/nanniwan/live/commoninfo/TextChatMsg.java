package com.sylarix.nanniwan.live.commoninfo;

/**
 * One text line of a live room's chat: who wrote it, when, the text and which side it shows on.
 */
public class TextChatMsg {

    public enum Aligment {
        LEFT
    }

    private String name;
    private String time;
    private String msg;
    private Aligment aligment;

    public TextChatMsg(String name, String time, String msg, Aligment aligment) {
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.aligment = aligment;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }
}
