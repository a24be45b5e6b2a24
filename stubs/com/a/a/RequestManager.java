// Stand-in for the image loader (com.a.a, obfuscated): starts a request for a URL.
package com.a.a;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder a(String url) {
        return new RequestBuilder(url);
    }
}
