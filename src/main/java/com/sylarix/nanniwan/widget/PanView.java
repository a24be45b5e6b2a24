/*
 * Draws a wheel image at its top-left corner and writes eight fixed prize labels along arcs of an
 * inner circle, one label per 45-degree piece. onMeasure sizes the view to the bitmap and sets
 * size, which drawPrizeText uses for the arc circle, so drawing depends on an earlier measure. The
 * view's context must be an Activity, because onMeasure casts it to read the display width.
 */
package com.sylarix.nanniwan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.sylarix.nanniwan.R;

import java.util.ArrayList;
import java.util.List;

public class PanView extends ImageView {
    private Context context;

    public PanView(Context context) {
        super(context);
        initView(context);
    }

    private Bitmap wheelBitmap;
    private int offsetX;
    int centerY;
    int size;
    int textPadding;
    /**
     * Converts 14 sp to pixels for the current display.
     */
    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    public PanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Decoded once per view, then reused in every draw and measure.
        wheelBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.pan_eight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        int piecesCount = 8;
        List<String> labels = new ArrayList<>();
        labels.add("一等奖");
        labels.add("二等奖");
        labels.add("三等奖");
        labels.add("特等奖");
        labels.add("谢谢惠顾");
        labels.add("优惠券");
        labels.add("优惠券1");
        labels.add("优惠券2");

        drawPrizeText(canvas, piecesCount, labels);
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawBitmap(wheelBitmap, 0, 0, null);
    }

    /**
     * 绘制文字
     */
    private void drawPrizeText(Canvas canvas, int piecesCount, List<String> labels) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_cf310a));
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        int startAngle = 0;
        // 360 / 8 = 45, so pieces start at 0, 45, up to 315 degrees; Android measures these angles
        // clockwise from the 3 o'clock position.
        for (int i = 0; i < piecesCount; i++, startAngle += 360 / piecesCount) {
            // labels must hold at least piecesCount entries.
            String text = labels.get(i);
            Path path = new Path();
            // The oval spans size/4 to 3*size/4 on both axes, a circle of diameter size/2 centred
            // in a square view.
            path.addArc(new RectF(size/4, size/4, size/4*3, size/4*3), startAngle, 360 / piecesCount);

            // 测量文字长度
            float textWidth = paint.measureText(text);
            // Half the arc length of one piece, minus half the text width, centres the label on
            // its arc. With size 800 the arc is π·400/8 ≈ 157, so a 50 px wide label starts at
            // about 53.5.
            float hOffset = (float) (Math.PI * size/2 / piecesCount / 2 - textWidth / 2);// 水平偏移

            canvas.drawTextOnPath(text, path, hOffset, 0, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = wheelBitmap.getWidth();
        int height = wheelBitmap.getHeight();
        offsetX = (((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - wheelBitmap.getWidth()) / 2;

        centerY = height / 2;
        size = height;
        textPadding = size / 2 / 6;
        // The specs from the parent are overridden; the view always takes the bitmap's size.
        setMeasuredDimension(width, height);
    }
}
