/*
 * Tightens the parent's per-character filter: a code point is kept only if it passes the emoji
 * check and is a Unicode letter or digit, so punctuation, spaces and symbols are dropped.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 禁止输入表情符号和标点等特殊符号的EditText，只接受文字与数字(如营业执照注册号)
 */
public class ForbidEmojiAndMarkEditText extends ForbidEmojiEditText {
    public ForbidEmojiAndMarkEditText(Context context) {
        super(context);
    }

    public ForbidEmojiAndMarkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean accept(int codePoint) {
        return super.accept(codePoint) && Character.isLetterOrDigit(codePoint);
    }
}
