// Stand-in for the Weibo SDK (sharing; not rebuilt): the common part of shared content.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public final void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
