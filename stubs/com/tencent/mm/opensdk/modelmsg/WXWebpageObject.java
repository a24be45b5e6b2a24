// Stand-in for the WeChat OpenSDK (sharing; not rebuilt): a web page link.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
