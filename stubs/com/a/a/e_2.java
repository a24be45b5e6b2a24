// Stand-in for the image loader (com.a.a, obfuscated): entry points giving a request manager.
// Images are fetched with HttpURLConnection off the main thread (see RequestBuilder).
package com.a.a;

import android.app.Activity;
import android.content.Context;

public final class e_2 {

    private e_2() {
    }

    public static RequestManager a(Activity activity) {
        return new RequestManager();
    }

    public static RequestManager b(Context context) {
        return new RequestManager();
    }
}
