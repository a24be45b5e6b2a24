// Stand-in for the Tencent player SDK (video playback; not rebuilt). It decodes and shows
// nothing: startPlay accepts the URL (returns 0) and no player event is ever reported, so the
// screen stays at its initial state.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
    }

    public int startPlay(String url) {
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Seeks to a position in seconds. */
    public void seek(float seconds) {
    }
}
