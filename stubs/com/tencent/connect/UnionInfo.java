// Stand-in for the QQ SDK (sign-in; not rebuilt): the union-id request. No QQ server is
// reachable, so the listener gets onCancel() on the main thread.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UnionInfo {

    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        Tencent.cancel(listener);
    }
}
