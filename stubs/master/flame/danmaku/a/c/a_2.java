// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): the DanmakuView callback.
// The stand-in view calls prepared() once a(parser, context) has run.
package master.flame.danmaku.a.c;

import master.flame.danmaku.b.a.d;
import master.flame.danmaku.b.a.f;

public interface a_2 {
    void prepared();

    void updateTimer(f timer);

    void danmakuShown(d danmaku);

    void drawingFinished();
}
