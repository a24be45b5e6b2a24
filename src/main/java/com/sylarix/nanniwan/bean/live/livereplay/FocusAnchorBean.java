/*
 * Carries a single follow flag as a String; it stays null until set and is compared as text, not
 * as a number.
 */
package com.sylarix.nanniwan.bean.live.livereplay;

/**
 * Answer to (un)following an anchor.
 */
public class FocusAnchorBean {

    private String is_attention;

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
