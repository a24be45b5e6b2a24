// Stand-in for the Alipay SDK (billing; not rebuilt). It always answers unpaid: pay() reports
// resultStatus 6001 (the user left the payment), no H5 pay URL is recognised, and h5Pay gives no
// return URL.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.j.a_2;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs on a worker thread in the app; answers in Alipay's result format. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={};result={}";
    }

    public String fetchOrderInfoFromH5PayUrl(String url) {
        return null;
    }

    public a_2 h5Pay(String orderInfo, boolean showLoading) {
        return new a_2(null);
    }
}
