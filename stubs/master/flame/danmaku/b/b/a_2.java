// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): the comment source parser.
package master.flame.danmaku.b.b;

import master.flame.danmaku.b.a.m;

public abstract class a_2 {

    protected abstract m parse();
}
