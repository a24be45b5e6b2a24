// Stand-in for the Weibo SDK (sharing; not rebuilt): a shared web page.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
