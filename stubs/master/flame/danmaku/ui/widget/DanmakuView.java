// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): a view that scrolls the
// comments added to it from right to left over its area, one line each, in their own colours.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.a.c.a_2;
import master.flame.danmaku.b.a.a.c;
import master.flame.danmaku.b.a.d;

public class DanmakuView extends View {

    /** Time a comment takes to cross the view, before the context's speed factor. */
    private static final long CROSS_MILLIS = 3800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<d> items = new ArrayList<>();
    private final List<Integer> lines = new ArrayList<>();
    private int added;
    private a_2 callback;
    private c context = c.a();
    private long startedAt = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Drawing cache switch of the original renderer; this view draws directly. */
    public void a(boolean enableCache) {
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    /** Prepares with the given settings, then reports prepared() on the main thread. */
    public void a(master.flame.danmaku.b.b.a_2 parser, c danmakuContext) {
        this.context = danmakuContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /** Starts the clock. */
    public void g() {
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Milliseconds since g(), 0 before. */
    public long getCurrentTime() {
        return startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt;
    }

    /** Adds a comment; it enters at its own time. */
    public void a(d item) {
        items.add(item);
        lines.add(added++);
        invalidate();
    }

    /** Releases: drops the comments and stops. */
    public void e() {
        items.clear();
        lines.clear();
        startedAt = -1;
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startedAt < 0) {
            return;
        }
        long now = getCurrentTime();
        float duration = CROSS_MILLIS * context.getSpeedFactor();
        Iterator<d> it = items.iterator();
        Iterator<Integer> lineIt = lines.iterator();
        while (it.hasNext()) {
            d item = it.next();
            int seq = lineIt.next();
            String text = item.b == null ? "" : item.b.toString();
            paint.setTextSize((item.j > 0 ? item.j : 24) * context.getTextScale());
            float width = paint.measureText(text) + 2 * item.l;
            float height = paint.getFontSpacing() + 2 * item.l;
            long age = now - item.getTime();
            float left = getWidth() - (getWidth() + width) * Math.max(age, 0) / duration;
            if (left + width < 0) {
                it.remove();
                lineIt.remove();
                continue;
            }
            int lineCount = context.getMaxLines(item.getType());
            if (lineCount <= 0) {
                lineCount = Math.max(1, (int) (getHeight() / height));
            }
            float top = (seq % lineCount) * height;
            if (item.k != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(item.k);
                canvas.drawRect(left, top, left + width, top + height, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(item.e);
            canvas.drawText(text, left + item.l, top + item.l - paint.ascent(), paint);
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
