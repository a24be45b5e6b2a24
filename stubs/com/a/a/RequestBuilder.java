// Stand-in for the image loader (com.a.a, obfuscated): one image request. a(ImageView) shows the
// placeholder at once, downloads and decodes the URL on a worker thread (HttpURLConnection +
// BitmapFactory), applies the transformations there and sets the bitmap on the main thread, or
// the error image on failure. Only the latest request per ImageView is shown.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.a.a.d.d.a.d;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestBuilder {

    /** Daemon threads, so a pending download never keeps the process alive. */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The request each ImageView shows last (main thread only). */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final String url;
    private boolean skipMemoryCache;
    private int placeholder;
    private int error;
    private d[] transforms = new d[0];

    RequestBuilder(String url) {
        this.url = url;
    }

    /** true: neither reads nor fills the in-memory cache. */
    public RequestBuilder a(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public RequestBuilder a(int placeholderRes) {
        this.placeholder = placeholderRes;
        return this;
    }

    public RequestBuilder b(int errorRes) {
        this.error = errorRes;
        return this;
    }

    public RequestBuilder a(d... transformations) {
        this.transforms = transformations;
        return this;
    }

    public void a(final ImageView view) {
        LATEST.put(view, this);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            showError(view);
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load();
                    for (d transform : transforms) {
                        bitmap = transform.apply(bitmap);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LATEST.get(view) != RequestBuilder.this) {
                            return;
                        }
                        LATEST.remove(view);
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else {
                            showError(view);
                        }
                    }
                });
            }
        });
    }

    private void showError(ImageView view) {
        if (error != 0) {
            view.setImageResource(error);
        }
    }

    private Bitmap load() throws IOException {
        Bitmap bitmap = skipMemoryCache ? null : CACHE.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        if (!skipMemoryCache) {
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }
}
