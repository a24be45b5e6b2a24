// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): a comment collection.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.m;

public class e implements m {
}
