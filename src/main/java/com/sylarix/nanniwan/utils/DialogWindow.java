/*
 * Dialog with a transparent, untitled window that shows either a built-in loading spinner with
 * optional text or a caller's inflated layout. Call loading() or loading(layoutId) before showing;
 * show() hides the text and show(String) fills it in.
 */
package com.sylarix.nanniwan.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 弹框: loading()为加载框, loading(layoutId)为自定义布局的弹框
 */
public class DialogWindow extends Dialog {

    private TextView messageTv;

    public DialogWindow(Context context) {
        super(context);
        // Must come before any setContentView, which is why it sits in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Transparent so that only the content's own rounded background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 加载框(圆形进度条+文字)
     */
    public DialogWindow loading() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density: at density 3 the padding is 48 px and the corner
        // radius 24 px.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setPadding(0, padding / 2, 0, 0);
        // Hidden until show(String) gives it non-empty text.
        messageTv.setVisibility(View.GONE);
        layout.addView(messageTv);
        setContentView(layout);
        return this;
    }

    /**
     * 用自定义布局做弹框内容,返回布局的根View
     */
    public ViewGroup loading(int layoutId) {
        // Inflated without a parent; the layout's root must be a ViewGroup or the cast throws.
        ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(root);
        return root;
    }

    @Override
    public void show() {
        // Without this, a plain show after a show(String) would keep the old text.
        if (messageTv != null) {
            messageTv.setVisibility(View.GONE);
        }
        super.show();
    }

    /**
     * 显示带文字的加载框
     */
    public void show(String message) {
        // If loading() was never called, messageTv is null and only the dialog appears.
        super.show();
        if (messageTv != null) {
            messageTv.setText(message);
            messageTv.setVisibility(StringUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 页面销毁时回收
     */
    public void recycle() {
        // After recycle the text view is dropped, so a later show(String) shows no text.
        if (isShowing()) {
            dismiss();
        }
        messageTv = null;
    }
}
