// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): a collection of comments,
// the type a parser returns.
package master.flame.danmaku.b.a;

public interface m {
}
