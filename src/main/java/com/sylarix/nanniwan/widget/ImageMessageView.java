/*
 * Draws a red circular count badge with white text over the top-right corner, after the image
 * itself, and redraws whenever setNumText changes the count.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 右上角显示数量角标的图标(如购物车数量)
 */
public class ImageMessageView extends ImageView {
    private int num;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageMessageView(Context context) {
        super(context);
        init();
    }

    public ImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint.setColor(0xFFFF5757);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                getResources().getDisplayMetrics()));
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    /**
     * 0 or less hides the badge; more than 99 shows "99+".
     */
    public void setNumText(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        // The radius is at least 0.8 of the text size and grows to half the text width plus 4 px
        // for wide labels such as "99+", so the text fits.
        float radius = Math.max(textPaint.getTextSize() * 0.8f, textPaint.measureText(text) / 2 + 4);
        // Centring at (width - radius, radius) makes the circle touch the view's top and right
        // edges.
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting the mean of ascent and descent from the centre places the baseline so the
        // glyphs sit vertically centred in the circle.
        canvas.drawText(text, cx, radius - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
