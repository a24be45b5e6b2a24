// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): a message of parts; sender and
// time are set when the stand-in reports it sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    String sender;
    boolean self;
    long timestamp;
    TIMConversation conversation;

    /** Adds a part; 0 when added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    /** The conversation the message was sent or received in. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }
}
