/*
 * One shared instance, created when the class loads, is the listener that init places on a user
 * config. The IM SDK calls it, and it relays each change to every registered observer.
 */
package com.sylarix.nanniwan.im.event;

import com.tencent.imsdk.TIMFriendshipListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * IM好友关系变化通知: 好友或其资料变化时通知观察者, 参数为变化的用户标识
 */
public class FriendshipEvent extends Observable implements TIMFriendshipListener {

    private static FriendshipEvent instance = new FriendshipEvent();

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /**
     * 把好友关系监听加入用户配置, 返回该配置
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setFriendshipListener(this);
    }

    @Override
    public void onFriendshipChanged(List<String> identifiers) {
        // Without setChanged, notifyObservers would skip every observer.
        setChanged();
        notifyObservers(identifiers);
    }
}
