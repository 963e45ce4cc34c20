// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.rts): the result of an RTS session request.
package com.netease.nimlib.sdk.rts;

/**
 * Told once, on the main thread: onSuccess, onFailed with a code (417: session already exists), or
 * onException.
 */
public interface RTSCallback<T> {

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
