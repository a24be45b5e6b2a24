// Stand-in for the Tencent IM SDK (a chat server; not rebuilt): group membership. Joining a group
// (a live room's chat) is accepted while logged in and refused logged out, reported on the main
// thread.
package com.tencent.imsdk;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callBack) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().getLoginUser() == null) {
                    callBack.onError(-1, "not logged in");
                } else {
                    callBack.onSuccess();
                }
            }
        });
    }
}
