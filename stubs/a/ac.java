/*
 * Stand-in for okhttp3.ResponseBody as the obfuscated build names it (a.ac): only byteStream() -> c().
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
}
