/*
 * The fragments pass this to NetUtils.enqueue, and each onResponseCallback checks the body for
 * null before using it.
 */
package com.dalreno.bfenglish.net.callback;

/**
 * Result of one request: the parsed body (null when the server answered with an error status),
 * or a failure when no answer came.
 */
public interface ResponseCallBack<T> {

    void onResponseCallback(T data);

    void onFailureCallback();
}
