/*
 * Draws one line of text a character at a time so that each character can carry its own color. The
 * color is looked up by index in charColors and falls back to textColor. Every constructor runs
 * initPaint, which builds the shared TextPaint and the color map before any draw. onDraw advances
 * a horizontal offset per character. onMeasure takes an exact size from the parent as given and
 * otherwise sizes to the stored text dimensions through getW and getH.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义字体颜色TextView
 */
@Deprecated
public class ColorTextView extends View {
    /**
     * 绘制模式
     */
    private int drawMode = 0;

    // 字体颜色
    private int textColor = 0xFF333333;
    // 字体大小
    private int textSize = 30;

    /**
     * Running x position in pixels from which the next character is placed; onDraw moves it to the
     * right edge of each character it draws.
     */
    private int drawOffsetX = 0;

    private String text;

    private TextPaint paint;

    private Rect textBounds;
    private int textWidth;
    private int textHeight;

    /**
     * Per-character colors keyed by zero-based index into text; an index with no entry is drawn in
     * textColor.
     */
    private Map<Integer, CharColor> charColors;

    public ColorTextView(Context context) {
        super(context);
        initPaint();
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        charColors = new HashMap<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only mode 0 draws anything, and an empty or null text draws nothing.
        if (!TextUtils.isEmpty(text)) {
            switch (drawMode) {
                case 0:
                    int length = text.length();
                    for (int i = 0; i < length; i++) {
                        // The shared paint is recolored for every character, so a colored
                        // character's color does not carry over to a following character that has
                        // no entry.
                        paint.setColor(charColors.get(i) == null ? textColor : charColors.get(i).color);
                        String drawText = String.valueOf(text.toString().charAt(i));
                        Rect bounds = new Rect();
                        paint.getTextBounds(drawText, 0, drawText.length(), bounds);
                        // Despite its name this is the glyph's width, right minus left of its
                        // bounds.
                        int height = bounds.right - bounds.left;
                        // Example: with textBounds.left 0, offset 0 and a 15 px glyph, startx is 0
                        // and endx is 15, so the glyph is drawn at x 15 and the next one is placed
                        // from 15.
                        int startx = -textBounds.left + drawOffsetX + 0;
                        int endx = height + startx;
                        // The baseline is set at -textBounds.top so the top of the text bounds
                        // meets the top of the view.
                        canvas.drawText(
                                drawText,
                                endx,
                                -textBounds.top,
                                paint);
                        drawOffsetX = endx;
                    }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        if (widthModel == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getW();
        }

        if (heightModel == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getH();
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Returns zero for empty text, so a view with no text and no exact size measures 0 by 0.
     */
    public int getW() {
        return TextUtils.isEmpty(text) ? 0 : textWidth + getPaddingLeft() + getRight();
    }

    public int getH() {
        return TextUtils.isEmpty(text) ? 0 : textHeight + getPaddingTop() + getPaddingBottom();
    }

    public class CharColor {
        int color;
    }

}
