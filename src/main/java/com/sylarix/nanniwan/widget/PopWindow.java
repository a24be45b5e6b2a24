package com.sylarix.nanniwan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 整屏弹出窗口：显示调用方给出的布局(布局自带空白区域和按钮的点击关闭)，返回键关闭
 */
public class PopWindow {
    /**
     * Background of the window behind the given layout: half-transparent black.
     */
    private static final int DEFAULT_COLOR = 0x80000000;
    private final Dialog dialog;

    public PopWindow(Context context) {
        this(context, DEFAULT_COLOR, 1);
    }

    /**
     * @param type 2 fades the window in like a dialog; any other value slides it up from the
     *             bottom.
     */
    public PopWindow(Context context, int type) {
        this(context, DEFAULT_COLOR, type);
    }

    public PopWindow(Context context, int color, int type) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(type == 2 ? android.R.style.Animation_Dialog
                    : android.R.style.Animation_InputMethod);
        }
    }

    /**
     * Shows the view filling the window, replacing what the window showed before. A view still
     * held by an earlier window is taken out of it first, so callers can reuse their layouts.
     */
    public void show(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showWindow(View view) {
        show(view);
    }

    public void showAt(View view) {
        show(view);
    }

    public void showContent(View view) {
        show(view);
    }

    public void showPopup(View view) {
        show(view);
    }

    public void showView(View view) {
        show(view);
    }

    public void setView(View view) {
        show(view);
    }

    public void setContentView(View view) {
        show(view);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissWindow() {
        dismiss();
    }

    public void closeWindow() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void hidePopup() {
        dismiss();
    }

    /**
     * dp to px, for the windows that build their views in code.
     */
    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
