/*
 * Lets a caller handle one request by overriding only the callbacks it needs; every callback does
 * nothing by default.
 */
package com.cyderio.sdk.network.observer;

/**
 * Callbacks of one request; override what is needed.
 */
public abstract class SimpleObserver<T> {

    public void onStart() {
    }

    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }

    public void onComplete() {
    }
}
