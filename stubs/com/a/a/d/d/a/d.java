// Stand-in for the image loader (com.a.a, obfuscated): the bitmap transformation base.
// Subclasses implement transform(Bitmap); the loader calls apply on its worker thread.
package com.a.a.d.d.a;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class d {

    public d(Context context) {
    }

    /** Returns the transformed bitmap (may be source itself). Runs off the main thread. */
    protected abstract Bitmap transform(Bitmap source);

    public final Bitmap apply(Bitmap source) {
        return transform(source);
    }
}
