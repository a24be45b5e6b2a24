// Stand-in for the Tencent IM SDK (a chat server; not rebuilt). No IM server is reachable:
// login accepts the identifier and reports onSuccess() on the main thread, logout forgets it and
// reports onSuccess() too. No messages or events ever arrive.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String loginUser;
    private TIMUserConfig userConfig;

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

    /** The logged-in identifier, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }
}
