// Stand-in for the Tencent player SDK (video playback; not rebuilt): player settings.
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
