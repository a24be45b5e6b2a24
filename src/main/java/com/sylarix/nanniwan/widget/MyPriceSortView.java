/*
 * Draws a sort control: a localized price label on a filled background, followed by an up triangle
 * and a down triangle, each outlined in black. Every draw recomputes the geometry from the view
 * height and the label width.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.ScreenUtil;

import java.util.Locale;

@Deprecated
public class MyPriceSortView extends View {
    /**
     * gap is in raw pixels and serves both as the text offset and as the space between the
     * triangles and the middle.
     */
    private static int gap = 3;
    private static int arrowSize = 10;
    private int textSize = 14;
    private int highlightColor = Color.WHITE;
    private int accentColor = Color.RED;
    private int textColor = Color.BLACK;
    private String label = "价格";
    private int backgroundColor = Color.WHITE;
    private int upArrowColor = Color.RED;
    private int downArrowColor = Color.WHITE;

    public MyPriceSortView(Context context) {
        super(context);
    }

    public MyPriceSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPriceSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The label is chosen from the default locale on every draw: a Chinese locale gives the
        // Chinese text and any other locale gives price.
        if ("zh".equals(Locale.getDefault().getLanguage())){
            label = "价格";
        }else {
            label="price";
        }


        // Text size is 15dp converted to pixels, and the baseline sits one text size plus gap
        // below the top.
        paint.setTextSize(ScreenUtil.dip2px(BaseApplication.getAppContext(),15f));
        canvas.drawColor(backgroundColor);
        canvas.drawText(label, 0, paint.getTextSize() + gap, paint);

        float textWidth = paint.measureText(label);
        float textHeight = paint.getTextSize();

        float contentHeight = (float) getHeight() - (float) getPaddingTop() - (float) getPaddingBottom();

        //Size convert
        float arrowWidth = ScreenUtil.dip2px(BaseApplication.getAppContext(),10f);

        Path rightPath = new Path();
        // The up triangle has its base just above the middle and its tip at y = gap: with 40
        // pixels of content height it spans y 3 to 17.
        rightPath.moveTo(gap+textWidth, contentHeight / 2 - gap);
        rightPath.lineTo(gap+textWidth + arrowWidth, contentHeight / 2 - gap);
        rightPath.lineTo(gap+textWidth + arrowWidth / 2, gap);
        rightPath.close();

        paint.setColor(upArrowColor);
        paint.setColor(Color.RED);
        canvas.drawPath(rightPath, paint);

        Path leftPath = new Path();
        // The down triangle mirrors it below the middle, running from y 23 to the content height,
        // 40 in the same example.
        leftPath.moveTo(gap+textWidth, contentHeight / 2 + gap);
        leftPath.lineTo(gap+textWidth + arrowWidth, contentHeight / 2 + gap);
        leftPath.lineTo(textWidth + gap +arrowWidth / 2, contentHeight);
        leftPath.close();

        paint.setColor(downArrowColor);
        canvas.drawPath(leftPath, paint);

        // Both triangles are then drawn again as black strokes over the fills, which gives them
        // outlines.
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.BLACK);
        canvas.drawPath(rightPath,paint);
        canvas.drawPath(leftPath,paint);



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
