/*
 * Draws a rectangular outline over its child views; its opacity can be set directly or faded out
 * by start(). initPaint pads the content by 10 dp, and dispatchDraw draws the stroke 5 dp in from
 * the edges, inside that padding. start records the time and posts animRunnable. The runnable
 * lowers alpha along an ease-out curve, redraws, and reposts itself about every 16 ms until 500 ms
 * have passed.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.sylarix.nanniwan.R;

/**
 * For usage with JazzyViewPager.
 */
public class OutlineContainer extends FrameLayout implements Animatable {
    private Paint strokePaint;
    private long startTime;
    private boolean running = false;
    private float alpha = 1;
    /**
     * Cubic ease-out: f(t) = (t - 1)^3 + 1, so f(1) = 1 and f(0.5) = 0.875.
     */
    private final Interpolator interpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t + 1.0f;
        }
    };
    private static final long ANIM_DURATION = 500;

    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
            if (elapsed >= ANIM_DURATION) {
                alpha = 0f;
                invalidate();
                stop();
            } else {
                // The input falls from 1 to 0 as time passes; at 250 ms it is 0.5, giving alpha
                // 0.875, and alpha is set to 0 once 500 ms are reached.
                alpha = interpolator.getInterpolation(1 - elapsed / (float) ANIM_DURATION);
                invalidate();
                // 16 ms is roughly one frame at 60 frames per second.
                postDelayed(animRunnable, 16);
            }
        }
    };

    public OutlineContainer(Context context) {
        super(context);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dpToPx(getResources(), 2));
        strokePaint.setColor(getResources().getColor(R.color.blue));
        strokePaint.setStyle(Paint.Style.STROKE);
        int padding = dpToPx(getResources(), 10);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the outline on top of the children.
        super.dispatchDraw(canvas);
        final int padding = dpToPx(getResources(), 5);
        // Each draw the stroke colour follows JazzyViewPager.outlineColor, which replaces the blue set
        // in initPaint.
        if (strokePaint.getColor() != JazzyViewPager.outlineColor) {
            strokePaint.setColor(JazzyViewPager.outlineColor);
        }
        // Maps alpha from 0–1 to 0–255; for example, 0.875 becomes 223.
        strokePaint.setAlpha((int) (alpha * 255));
        canvas.drawRect(new Rect(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding), strokePaint);
    }

    public void setOutlineAlpha(float alpha) {
        // Takes effect at the next draw; nothing here requests one.
        this.alpha = alpha;
    };

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // A second start while running does not restart the fade.
        if (running) {
            return;
        }
        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(animRunnable);
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
        }
    }

    private int dpToPx(Resources resources, int dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates: at density 1.5, 2 dp gives 3 px and 5 dp gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
