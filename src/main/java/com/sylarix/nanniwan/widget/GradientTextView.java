package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字颜色从左到右渐变的TextView
 */
public class GradientTextView extends TextView {
    private boolean gradient;
    private int startColor;
    private int endColor;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text runs from {@code startColor} at its left end to {@code endColor} at its right.
     */
    public void setGradientColors(int startColor, int endColor) {
        this.gradient = true;
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient) {
            // The gradient spans the drawn text, so short and long titles both run through the
            // whole range.
            float textWidth = getPaint().measureText(getText().toString());
            getPaint().setShader(new LinearGradient(getPaddingLeft(), 0, getPaddingLeft() + Math.max(textWidth, 1), 0,
                    startColor, endColor, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
