/*
 * Builds in code a full-screen panel shown through PopWindow: an empty area on top, a bar with
 * cancel, title and done, then a wheel of options. Each selection the wheel reports is stored in
 * position; done closes the window and passes position to the listener, while cancel and the empty
 * area only close it. setOptions loads the wheel and resets position.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部滚轮单选窗口：标题、取消、完成，完成时回调所选位置(从1开始)
 */
public class OptionPickerWindow extends PopWindow {
    private final LinearLayout content;
    private final TextView titleTv;
    private final WheelView wheelView;
    private OptionSelectListener listener;
    /**
     * Holds the last index the wheel reported, stored as given; 1 before any report.
     */
    private int position = 1;

    public OptionPickerWindow(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The empty area above the panel closes the window.
        View blank = new View(context);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Height 0 with weight 1 takes all height the bar and wheel leave, which pushes them to
        // the bottom.
        content.addView(blank, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF2F2F2);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleTv = barText(context, "");
        titleTv.setGravity(Gravity.CENTER);
        TextView complete = barText(context, "完成");
        complete.setTextColor(0xFF1F961B);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only done reports a choice.
                dismiss();
                if (listener != null) {
                    listener.completed(position);
                }
            }
        });
        bar.addView(cancel);
        // The title takes the width left between the two buttons.
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(complete);
        content.addView(bar);

        wheelView = new WheelView(context);
        wheelView.setBackgroundColor(Color.WHITE);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                position = selectedIndex;
            }
        });
        content.addView(wheelView);
    }

    private static TextView barText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(15);
        // 14 dp through PopWindow's dp helper, on all four sides.
        int padding = dp(context, 14);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * The wheel starts on the first option, which is position 1.
     */
    public void setOptions(List<String> options) {
        wheelView.setItems(options);
        // A choice from an earlier list does not carry over.
        position = 1;
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The same content view is shown each time; PopWindow.show detaches it from any earlier
        // parent.
        show(content);
    }

    public interface OptionSelectListener {
        /**
         * @param position the chosen option's index plus 1
         */
        void completed(int position);
    }
}
