// Stand-in for KJFrame (org.kymjs.kjframe): KJHttp, the HTTP helper that BaseHttpKjFragment
// creates but never uses; the app's requests go through network.HttpClient.
package org.kymjs.kjframe;

public class KJHttp {

    public KJHttp() {
    }
}
