// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): makes comments of a type.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.d;

public class DanmakuFactory {

    public d a(int type) {
        return new d(type);
    }
}
