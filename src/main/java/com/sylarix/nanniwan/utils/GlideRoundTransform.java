/*
 * Glide bitmap transformation that repaints each loaded bitmap with rounded corners. The
 * constructor turns the dp radius into pixels once. transform draws the source through a clamped
 * shader into a new ARGB_8888 bitmap of the source's size, using one anti-aliased rounded
 * rectangle, so the area outside the curves stays transparent. getId adds the rounded radius to
 * the class name, so Glide caches each radius separately.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 图片圆角
 */
public class GlideRoundTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private float radius;

    /**
     * @param dp 圆角半径(dp)
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // At density 3.0, a radius of 8 dp becomes 24 px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
