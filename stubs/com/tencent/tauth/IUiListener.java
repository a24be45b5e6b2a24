// Stand-in for the QQ SDK (sign-in and sharing; not rebuilt): the result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
