package com.sylarix.nanniwan.live;

/**
 * IM消息管理: 记录IM连接状态
 * mConnectSuccess 由IM登录结果和连接监听设置(IndexActivity, LoginBusiness)
 */
public class IMMessageMgr {

    /**
     * IM是否已连接(登录成功或连接恢复时为true)
     */
    public static boolean mConnectSuccess = false;
}
