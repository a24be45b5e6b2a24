/*
 * Draws a filled round dot at the top-right corner of a LinearLayout and grows the measured size
 * by one diameter in each direction to make room for it; setNeedAlert shows or hides the dot and
 * redraws.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 右上角带一个提醒圆点的LinearLayout
 */
public class MessageAlertView extends LinearLayout {
    private int radius = 10;
    private boolean needAlert = true;
    private Paint paint;

    public MessageAlertView(Context context) {
        this(context, null);

    }

    public MessageAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ec7328"));
        // LinearLayout skips onDraw unless this flag is cleared, so without this line the dot
        // would never appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needAlert) {
            // Centring at (width - radius, radius) makes the dot touch the top and right edges: at
            // width 120 with radius 10 the centre is (110, 10).
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds one diameter of pixels to each dimension, so a layout measured at 100 by 40 reports
        // 120 by 60 with radius 10.
        setMeasuredDimension(getMeasuredWidth() + radius * 2, getMeasuredHeight() + radius * 2);
    }

    public void setNeedAlert(boolean alert) {
        needAlert = alert;
        invalidate();
    }
}
