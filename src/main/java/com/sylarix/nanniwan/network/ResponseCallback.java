package com.sylarix.nanniwan.network;

import okhttp3.Response;

/**
 * 下载回调 of HttpClient.fetchRaw. success gets the body and runs on the worker thread (callers
 * decode and save there, then go to the UI thread). failure runs on the main thread.
 */
public abstract class ResponseCallback {

    public void success(Response response) {
    }

    public abstract void failure(String message);
}
