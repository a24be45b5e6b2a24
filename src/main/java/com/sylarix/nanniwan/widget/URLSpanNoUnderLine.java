/*
 * Draws a URLSpan link without its underline, keeping its colour and click handling.
 */
package com.sylarix.nanniwan.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 不带下划线的超链接
 */
public class URLSpanNoUnderLine extends URLSpan {
    public URLSpanNoUnderLine(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super turns the underline on, so it must be switched off afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
