// Stand-in for the Weibo SDK (sharing; not rebuilt): a shared image.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public Bitmap image;

    public final void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
