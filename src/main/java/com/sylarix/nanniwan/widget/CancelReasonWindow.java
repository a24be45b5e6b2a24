package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 取消订单原因选择窗口：单选一个原因后点确定回调
 */
public class CancelReasonWindow extends PopWindow {
    private final LinearLayout content;
    private final RadioGroup reasonGroup;
    private OnReasonSelectedListener listener;

    public CancelReasonWindow(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View blank = new View(context);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(blank, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 16);
        panel.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("请选择取消订单的原因");
        title.setTextColor(0xFF333333);
        title.setTextSize(16);
        panel.addView(title);
        reasonGroup = new RadioGroup(context);
        panel.addView(reasonGroup);
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setTextColor(Color.WHITE);
        sure.setBackgroundColor(0xFF1F961B);
        sure.setGravity(Gravity.CENTER);
        sure.setPadding(0, dp(context, 10), 0, dp(context, 10));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Nothing chosen gives an empty reason.
                    View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
                    listener.completed(checked == null ? "" : ((RadioButton) checked).getText().toString());
                }
            }
        });
        panel.addView(sure);
        content.addView(panel);
    }

    public void setReasons(String[] reasons) {
        reasonGroup.removeAllViews();
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(content.getContext());
            button.setId(i + 1);
            button.setText(reasons[i]);
            reasonGroup.addView(button);
        }
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each showing starts with no reason chosen.
     */
    public void show() {
        reasonGroup.clearCheck();
        show(content);
    }

    public void showWindow() {
        show();
    }

    public interface OnReasonSelectedListener {
        void completed(String reason);
    }
}
