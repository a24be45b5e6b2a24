/*
 * Collects a six-digit number through a hidden EditText and mirrors its length in a row of six
 * boxes. The EditText lies under the boxes and is limited to six characters. A TextWatcher on it
 * redraws the boxes after each change and calls the listener whenever the text reaches six
 * characters, and getStrPassword reads the digits straight from the field.
 */
package com.sylarix.nanniwan.widget.paypassword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位数字支付密码输入框：六个方格各显示一个圆点，输满六位时回调
 */
public class ItemPasswordLayout extends FrameLayout {
    /**
     * Sets the length filter, the number of boxes and the completion length alike.
     */
    private static final int LENGTH = 6;
    private final EditText input;
    private final LinearLayout boxes;
    private InputCompleteListener inputCompleteListener;

    public ItemPasswordLayout(Context context) {
        this(context, null);
    }

    public ItemPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The digits go into an invisible field under the boxes, which takes the taps and the
        // keyboard.
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text at six characters or fewer, so the text never has more
        // characters than there are boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Transparent text and background hide the digits; only the boxes show the count.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        boxes = new LinearLayout(context);
        // 48 dp converted to pixels for this screen's density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The stroke width is in pixels, so the border is 1 px.
            border.setStroke(1, 0xFFCCCCCC);
            box.setBackgroundDrawable(border);
            // Width 0 with weight 1 gives six equal columns across the full width.
            boxes.addView(box, new LinearLayout.LayoutParams(0, height, 1));
        }
        // Added after the field, so the boxes draw on top of it.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after four digits, boxes 0-3 show a dot and boxes 4 and 5 are empty.
                for (int i = 0; i < LENGTH; i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? "●" : "");
                }
                // Runs on every change that leaves six characters, so deleting the last digit and
                // typing it again calls the listener again.
                if (s.length() == LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /**
     * The digits typed so far.
     */
    public String getStrPassword() {
        // Holds fewer than six digits if read before the input is complete.
        return input.getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete();
    }
}
