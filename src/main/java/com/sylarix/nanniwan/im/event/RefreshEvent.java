/*
 * A single shared Observable, placed on a user config by init as the refresh listener, forwards
 * the IM SDK's refresh callbacks to its observers.
 */
package com.sylarix.nanniwan.im.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * IM会话刷新通知: 登录后或会话有新消息时通知观察者(如消息列表)刷新
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static RefreshEvent instance = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return instance;
    }

    /**
     * 在IM登录前把刷新监听加入用户配置
     */
    public TIMUserConfig init(TIMUserConfig config) {
        config.setRefreshListener(this);
        return config;
    }

    @Override
    public void onRefresh() {
        // setChanged must come first, or notifyObservers does nothing.
        setChanged();
        // A full refresh notifies with a null argument and a conversation refresh passes the list,
        // so observers can tell the two apart.
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        setChanged();
        notifyObservers(conversations);
    }
}
