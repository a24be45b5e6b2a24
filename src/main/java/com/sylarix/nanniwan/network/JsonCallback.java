package com.sylarix.nanniwan.network;

/**
 * 接口回调: the answer of a HttpClient request, on the main thread.
 * <ul>
 * <li>successState1: the server answered state 1, or a JSON object without "state" (OAuth token
 * answers)</li>
 * <li>successState0: the server answered another state; the JSON carries errcode, info or msg</li>
 * <li>failure: no answer (the exception's message), an HTTP error (its body) or a body that is
 * no JSON object</li>
 * </ul>
 */
public interface JsonCallback {

    void failure(String failure);

    void successState0(String backData);

    void successState1(String backData);
}
