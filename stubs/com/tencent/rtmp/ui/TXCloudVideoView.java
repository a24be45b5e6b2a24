// Stand-in for the Tencent player SDK (video playback; not rebuilt): the view a player draws into.
// It stays empty, as the stand-in plays nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the view's rendering resources (none here). */
    public void onDestroy() {
    }
}
