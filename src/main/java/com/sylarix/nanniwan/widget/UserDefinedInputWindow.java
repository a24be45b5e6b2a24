/*
 * Builds a centred white panel with a title, a single-line text field and Cancel/OK buttons, and
 * shows it at once through the PopWindow base. Because show() runs inside the constructor, every
 * setter acts on a window that is already visible. Cancel only dismisses the window. OK dismisses
 * it and then calls completed(), which passes no text, so the listener reads the text back with
 * getInputText().
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义内容输入窗口：创建即显示，标题、输入框、取消、确定
 */
public class UserDefinedInputWindow extends PopWindow {
    private final TextView titleTv;
    private final EditText inputEt;
    private InputConfirmListener listener;

    public UserDefinedInputWindow(Context context) {
        super(context, 2);
        FrameLayout content = new FrameLayout(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 16);
        panel.setPadding(padding, padding, padding, padding);

        titleTv = new TextView(context);
        titleTv.setTextColor(0xFF333333);
        titleTv.setTextSize(16);
        titleTv.setGravity(Gravity.CENTER);
        panel.addView(titleTv);

        inputEt = new EditText(context);
        inputEt.setSingleLine();
        // Full width, so the field spans the panel inside its padding.
        panel.addView(inputEt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        // Cancel is grey and OK green; both share the same style from button().
        TextView cancel = button(context, "取消", 0xFF333333);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sure = button(context, "确定", 0xFF1F961B);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the listener runs; the EditText keeps its text,
                // so getInputText() still works inside completed().
                dismiss();
                if (listener != null) {
                    listener.completed();
                }
            }
        });
        // Equal weights split the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Side margins keep the panel off the screen edges while the content frame centres it.
        lp.leftMargin = lp.rightMargin = dp(context, 32);
        content.addView(panel, lp);
        show(content);
    }

    /**
     * Centred 15 sp text with vertical padding, which makes the tap area taller than the text.
     */
    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        tv.setPadding(0, padding, 0, padding);
        return tv;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setWindowTitle(String title) {
        setTitle(title);
    }

    public void setHint(String hint) {
        inputEt.setHint(hint);
    }

    public void setInputHint(String hint) {
        setHint(hint);
    }

    /**
     * Takes InputType flags, for example to get a number-only keyboard.
     */
    public void setInputType(int type) {
        inputEt.setInputType(type);
    }

    public void setInputConfirmListener(InputConfirmListener listener) {
        this.listener = listener;
    }

    public void setConfirmListener(InputConfirmListener listener) {
        setInputConfirmListener(listener);
    }

    public void setOnInputCompleteListener(InputConfirmListener listener) {
        setInputConfirmListener(listener);
    }

    /**
     * Returns the current text; this is an empty string when nothing was typed.
     */
    public String getInputText() {
        return inputEt.getText().toString();
    }

    public String getInputContent() {
        return getInputText();
    }

    public interface InputConfirmListener {
        void completed();
    }
}
