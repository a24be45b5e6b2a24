/*
 * Reports whether a string holds emoji by scanning its code points against fixed Unicode ranges.
 */
package com.sylarix.nanniwan.utils;

/**
 * 表情符号判断
 */
public class EmoJiUtils {

    /**
     * 不含表情符号时返回true
     */
    public static boolean noContainsEmoji(String str) {
        if (str == null) {
            return true;
        }
        int i = 0;
        while (i < str.length()) {
            // Walks by code point, so a surrogate pair such as U+1F600 is read as one value and
            // skipped as two chars.
            int codePoint = str.codePointAt(i);
            if (isEmoji(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    private static boolean isEmoji(int codePoint) {
        // The single values are joiner and selector characters that appear inside emoji sequences.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
