package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sylarix.nanniwan.utils.EmoJiUtils;

/**
 * 禁止输入表情符号的EditText
 */
public class ForbidEmojiEditText extends EditText {
    public ForbidEmojiEditText(Context context) {
        super(context);
        addFilter();
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFilter();
    }

    /**
     * The filter is added to those the layout set (e.g. maxLength), so they keep working.
     */
    private void addFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops the refused characters from the typed or pasted piece and keeps the rest;
                // null keeps the piece as it is.
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    if (accept(codePoint)) {
                        kept.appendCodePoint(codePoint);
                    }
                    i += Character.charCount(codePoint);
                }
                return kept.length() == end - start ? null : kept;
            }
        };
        setFilters(filters);
    }

    /**
     * Whether a character may be entered.
     */
    protected boolean accept(int codePoint) {
        return EmoJiUtils.noContainsEmoji(new String(Character.toChars(codePoint)));
    }
}
