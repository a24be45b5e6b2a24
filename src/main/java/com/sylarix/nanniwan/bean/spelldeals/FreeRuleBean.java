/*
 * Holds one title and one content string inside a nested data object, with getters only, so any
 * field never filled reads as null.
 */
package com.sylarix.nanniwan.bean.spelldeals;

/**
 * 免费拿规则 (free-buy rules) answer.
 */
public class FreeRuleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
