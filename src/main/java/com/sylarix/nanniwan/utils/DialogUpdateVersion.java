/*
 * Version-update prompt: when forceUpdate is exactly "1" it stays open after 确定 and offers no way
 * to cancel; null or any other value gives a normal dialog.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;

/**
 * 版本更新提示框, force_update为"1"时强制更新: 无取消按钮,不能关闭
 */
public class DialogUpdateVersion extends DialogSureOrCancel {

    public DialogUpdateVersion(Context context, String forceUpdate) {
        super(context);
        boolean force = "1".equals(forceUpdate);
        keepOnSure = force;
        cancelable = !force;
    }
}
