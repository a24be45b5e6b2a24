// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): the play timer type.
package master.flame.danmaku.b.a;

public class f {
}
