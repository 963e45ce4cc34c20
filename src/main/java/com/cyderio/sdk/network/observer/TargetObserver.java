/*
 * Adapts a SimpleObserver to RxJava's Observer and forwards each event unchanged, so a chain can
 * subscribe with it.
 */
package com.cyderio.sdk.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands an Observer's events to a SimpleObserver, with onStart on subscribe.
 */
public class TargetObserver<T> implements Observer<T> {

    private final SimpleObserver<T> target;

    public TargetObserver(SimpleObserver<T> target) {
        this.target = target;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept. onStart runs when subscribe() is called, on the subscribing
        // thread, before any item arrives.
        target.onStart();
    }

    @Override
    public void onNext(T t) {
        target.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        target.onError(e);
    }

    @Override
    public void onComplete() {
        target.onComplete();
    }
}
