// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a pending SDK request whose result goes to a callback.
package com.netease.nimlib.sdk;

/**
 * The request's result is delivered to the callback set here, on the main thread.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
