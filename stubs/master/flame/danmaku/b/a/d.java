// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): one scrolling comment.
package master.flame.danmaku.b.a;

public class d {

    /** text */
    public CharSequence b;
    /** text colour */
    public int e;
    /** text size in px */
    public float j;
    /** border colour, 0 for none */
    public int k;
    /** padding in px */
    public int l;

    private final int type;
    private long time;

    public d(int type) {
        this.type = type;
    }

    /** Sets the time (on the view's clock) at which the comment enters. */
    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
