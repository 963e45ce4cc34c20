/*
 * Gives compose() one reusable transformer, so every request chain gets the same thread switching.
 */
package com.cyderio.sdk.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the upstream on the io scheduler and delivers on the main thread.
 */
public class Transformer {

    public static <T> ObservableTransformer<T, T> switchObservableSchedulers() {
        // Everything downstream of observeOn, including every callback, runs on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
