/*
 * Stand-in for okhttp3.ResponseBody as the obfuscated build names it (a.ac): byteStream() -> c() and close().
 */
package a;

import java.io.InputStream;

public class ac {

    private final InputStream in;

    public ac(InputStream in) {
        this.in = in;
    }

    /** okhttp3.ResponseBody.byteStream() */
    public InputStream c() {
        return in;
    }

    /** okhttp3.ResponseBody.close() */
    public void close() {
        try {
            in.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
