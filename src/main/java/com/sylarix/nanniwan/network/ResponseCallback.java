package com.sylarix.nanniwan.network;

import okhttp3.Response;

import http.HttpResponse;

/**
 * 下载回调 of HttpClient.fetchRaw. Both success forms get the same body and run on the worker
 * thread (callers decode and save there, then go to the UI thread); a caller overrides the one it
 * reads. failure runs on the main thread.
 */
public abstract class ResponseCallback {

    public void success(Response response) {
    }

    public void success(HttpResponse response) {
    }

    public abstract void failure(String message);
}
