/*
 * Stand-in for an HTTP response type of an unnamed library (package "http"), used by
 * FreeOfChargeActivity: body().byteStream(). Filled by com.sylarix.nanniwan.network.HttpClient.fetchRaw.
 */
package http;

import java.io.InputStream;

public class HttpResponse {

    private final Body body;

    public HttpResponse(InputStream in) {
        body = new Body(in);
    }

    public Body body() {
        return body;
    }

    public static class Body {
        private final InputStream in;

        Body(InputStream in) {
            this.in = in;
        }

        public InputStream byteStream() {
            return in;
        }
    }
}
