/*
 * A retryWhen function that lets an error through after a set number of re-subscriptions.
 */
package com.cyderio.sdk.network.handler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Re-subscribes after an error at most maxRetries times, then passes the error on.
 */
public class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private int retries;

    public RetryWhenHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // Each error emits the count, which re-subscribes. With maxRetries 2, the first and second
        // errors retry and the third is passed on. The count lives in the handler, so it grows
        // across every error the handler sees.
        return errors.flatMap(throwable -> ++retries <= maxRetries
                ? Observable.just(retries) : Observable.error(throwable));
    }
}
