/*
 * Stand-in for okhttp3.Response as the obfuscated build names it (a.ab): only body() -> e().
 * Filled by com.sylarix.nanniwan.network.HttpClient.fetchRaw.
 */
package a;

import java.io.InputStream;

public class ab {

    private final ac body;

    public ab(InputStream in) {
        body = new ac(in);
    }

    /** okhttp3.Response.body() */
    public ac e() {
        return body;
    }
}
