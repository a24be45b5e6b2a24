/*
 * Draws a single line from the top-left corner to the end point held in lineEndX and lineEndY,
 * which follow the view size. Only orientation 0 draws anything. The colour and orientation
 * setters only store values, so a change shows on the next draw.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条
 */
public class MyProgressBar extends View {
    /**
     * One Paint is created in each constructor and reused by every draw.
     */
    private Paint paint;
    //终点坐标
    private int lineEndX = 0;
    private int lineEndY = 0;
    //颜色设置
    private int lineColor = 0xffffffff;
    private int progressColor = 0xff1f961b;
    //设置方向，0为水平
    private int orientation = 0;


    public MyProgressBar(Context context) {
        super(context);
        initPaint();

    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        //画笔初始化
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public synchronized void setProgress(int progress) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The end point is the full size, so a 300 by 4 view gets a line from (0, 0) to (300, 4).
        lineEndX = w;
        lineEndY = h;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The end point is set on size change; here it is taken only while lineEndX is still 0.
        // Until either, the line runs from (0,0) to (0,0) and draws nothing visible.
        if (lineEndX == 0) {
            lineEndX = getMeasuredWidth();
            lineEndY = getMeasuredHeight();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (orientation) {
            //水平
            case 0:
                paint.setColor(lineColor);
                // Uses lineColor; no stroke width is set, so the Paint's default of zero draws a
                // hairline.
                canvas.drawLine(0, 0, lineEndX, lineEndY, paint);
                break;
            default:
                break;

        }


    }

    /**
     * Sets the line colour used in onDraw; it does not invalidate, so the change shows on the next
     * redraw.
     */
    public void setmBackGroundColor(int color) {
        lineColor = color;
    }

    public void setmProgressColor(int color) {
        progressColor = color;
    }

    /**
     * Any value other than 0 makes onDraw draw nothing.
     */
    public void setmOrientation(int or) {
        orientation = or;
    }


}
