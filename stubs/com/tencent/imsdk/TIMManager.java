// Stand-in for the Tencent IM SDK (a chat server; not rebuilt). No IM server is reachable:
// login accepts the identifier and reports onSuccess() on the main thread, logout forgets it and
// reports onSuccess() too. Conversations live in memory per logged-in user: what the user sends is
// stored and reported sent (see TIMConversation); no messages or events arrive from others
// (receive() hands a message on as a server would; only tests call it).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String loginUser;
    private TIMUserConfig userConfig;
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loginUser = identifier;
                if (callBack != null) {
                    callBack.onSuccess();
                }
                if (userConfig != null && userConfig.refreshListener != null) {
                    userConfig.refreshListener.onRefresh();
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loginUser = null;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The conversation with peer of the logged-in user (kept in memory, made on first use). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = userConversations();
        TIMConversation conversation = mine.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mine.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    /**
     * The logged-in user's conversations that hold messages, most recently used last. Group
     * conversations (live-room chats) keep no history and are not listed.
     */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : userConversations().values()) {
            if (!conversation.messages.isEmpty() && conversation.getType() == TIMConversationType.C2C) {
                list.add(conversation);
            }
        }
        return list;
    }

    private Map<String, TIMConversation> userConversations() {
        String user = loginUser == null ? "" : loginUser;
        Map<String, TIMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }

    void send(final TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (loginUser == null) {
                    if (callBack != null) {
                        callBack.onError(-1, "not logged in");
                    }
                    return;
                }
                msg.sender = loginUser;
                msg.self = true;
                msg.timestamp = System.currentTimeMillis() / 1000;
                msg.conversation = conversation;
                conversation.messages.add(msg);
                Map<String, TIMConversation> mine = userConversations();
                String key = conversation.getType() + "/" + conversation.getPeer();
                mine.remove(key);
                mine.put(key, conversation);
                if (callBack != null) {
                    callBack.onSuccess(msg);
                }
                if (userConfig != null && userConfig.refreshListener != null) {
                    userConfig.refreshListener.onRefreshConversation(Collections.singletonList(conversation));
                }
            }
        });
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * What the IM server pushes to this device: a message from sender in the conversation with
     * peer, stored and handed to the message listeners on the main thread. No server is reachable,
     * so in a run nothing calls it; tests call it in the server's place.
     */
    public void receive(final TIMConversationType type, final String peer, final String sender, final TIMMessage msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TIMConversation conversation = getConversation(type, peer);
                msg.sender = sender;
                msg.self = false;
                msg.timestamp = System.currentTimeMillis() / 1000;
                msg.conversation = conversation;
                conversation.messages.add(msg);
                for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                    if (listener.onNewMessages(Collections.singletonList(msg))) {
                        break;
                    }
                }
            }
        });
    }

    void post(Runnable r) {
        main.post(r);
    }

    /** The logged-in identifier, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }
}
