// Stand-in for the Tencent player SDK (video playback; not rebuilt): the live stream player. It
// decodes and shows nothing: startPlay checks the address against the play type (0 when it fits,
// -1 otherwise) and no player event is ever reported, so the screen stays at its initial state.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public int startPlay(String url, int type) {
        if (url == null) {
            return -1;
        }
        if (type == PLAY_TYPE_LIVE_RTMP) {
            return url.startsWith("rtmp://") ? 0 : -1;
        }
        return (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv") ? 0 : -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }
}
