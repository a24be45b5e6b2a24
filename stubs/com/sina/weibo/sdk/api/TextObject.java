// Stand-in for the Weibo SDK (sharing; not rebuilt): shared text.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
