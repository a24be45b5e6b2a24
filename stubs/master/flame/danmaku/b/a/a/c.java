// Stand-in for DanmakuFlameMaster (master.flame.danmaku, obfuscated): the display settings.
// The stand-in view uses the text scale, the scroll speed factor and the line limits; the
// border style, duplicate merging and overlapping settings are kept but not needed by it.
package master.flame.danmaku.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class c {

    /** Comment factory. */
    public final DanmakuFactory u = new DanmakuFactory();

    private float textScale = 1f;
    private float speedFactor = 1f;
    private final Map<Integer, Integer> maxLines = new HashMap<>();

    public static c a() {
        return new c();
    }

    /** Text border style and its values. */
    public c a(int style, float... values) {
        return this;
    }

    /** Merges duplicate comments. */
    public c a(boolean merge) {
        return this;
    }

    /** Scroll duration factor: larger is slower. */
    public c b(float factor) {
        speedFactor = factor;
        return this;
    }

    /** Text size scale. */
    public c a(float scale) {
        textScale = scale;
        return this;
    }

    /** Most lines per comment type. */
    public c a(Map<Integer, Integer> maxLinesPair) {
        maxLines.clear();
        if (maxLinesPair != null) {
            maxLines.putAll(maxLinesPair);
        }
        return this;
    }

    /** Whether comments of a type may overlap. */
    public c b(Map<Integer, Boolean> overlappingEnablePair) {
        return this;
    }

    public float getTextScale() {
        return textScale;
    }

    public float getSpeedFactor() {
        return speedFactor;
    }

    /** Lines available to a type, 0 for no limit. */
    public int getMaxLines(int type) {
        Integer lines = maxLines.get(type);
        return lines == null ? 0 : lines;
    }
}
