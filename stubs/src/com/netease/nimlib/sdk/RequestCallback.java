// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the result of an asynchronous SDK request.
package com.netease.nimlib.sdk;

/**
 * Told once, on the main thread: onSuccess with the result, onFailed with an error code (e.g. 302
 * for a wrong account or token), or onException.
 */
public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
