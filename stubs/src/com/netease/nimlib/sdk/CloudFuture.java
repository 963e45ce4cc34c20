// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): stand-in only, the future its services hand back.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A request already answered by {@link NimCloud}: setCallback posts the answer to the main looper,
 * as the SDK delivers its callbacks there.
 */
public final class CloudFuture<T> implements AbortableFuture<T> {

    private static final int OK = 200;

    private final T result;
    private final int code;

    private CloudFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> CloudFuture<T> success(T result) {
        return new CloudFuture<>(result, OK);
    }

    public static <T> CloudFuture<T> failure(int code) {
        return new CloudFuture<>(null, code);
    }

    /** success(result) when code is 200, else failure(code). */
    public static <T> CloudFuture<T> of(int code, T result) {
        return code == OK ? success(result) : failure(code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // Only onSuccess or onFailed is ever called here; the SDK's own futures can also report
        // onException, which this stub never does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
