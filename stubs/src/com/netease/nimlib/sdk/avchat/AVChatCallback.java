// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat): the result of an AVChat room request.
package com.netease.nimlib.sdk.avchat;

/**
 * Told once, on the main thread: onSuccess, onFailed with a code, or onException.
 */
public interface AVChatCallback<T> {

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
