/*
 * Builds and shows a confirm dialog with an optional cancel button. Subclasses set keepOnSure and
 * cancelable in their constructors, before init reads them, to get a dialog that cannot be
 * dismissed. The sure listener runs after the dialog closes, or with it still open when keepOnSure
 * is true.
 */
package com.sylarix.nanniwan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确定/取消提示框, init后立即显示
 */
public class DialogSureOrCancel {

    protected Context context;
    protected AlertDialog dialog;
    /**
     * 点确定后是否保留弹框(强制更新时为true)
     */
    protected boolean keepOnSure = false;
    /**
     * 是否显示取消按钮并可返回键关闭
     */
    protected boolean cancelable = true;

    public DialogSureOrCancel(Context context) {
        this.context = context;
    }

    public void init(String title, String content, OnSureClickListener sureListener) {
        init(title, content, null, sureListener, null);
    }

    /**
     * @param subContent 第二行提示,为空时不显示
     */
    public void init(String title, String content, String subContent, OnSureClickListener sureListener) {
        init(title, content, subContent, sureListener, null);
    }

    public void init(String title, String content, String subContent, final OnSureClickListener sureListener,
                     final OnCancleClockListener cancelListener) {
        // A blank subContent leaves content alone as the message; otherwise it goes on a second
        // line.
        String message = StringUtil.isEmpty(subContent) ? content : content + "\n" + subContent;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", null);
        // Without a cancel button, setCancelable(false) also stops the back key and outside taps
        // from closing the dialog.
        if (cancelable) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (cancelListener != null) {
                        cancelListener.click();
                    }
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        // 确定按钮自己处理点击,强制更新时不关闭弹框
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!keepOnSure) {
                    dialog.dismiss();
                }
                if (sureListener != null) {
                    sureListener.click(v);
                }
            }
        });
    }

    /**
     * 确定按钮监听
     */
    public interface OnSureClickListener {
        void click(View v);
    }

    /**
     * 取消按钮监听
     */
    public interface OnCancleClockListener {
        void click();
    }
}
