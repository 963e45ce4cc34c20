/*
 * Keeps the splash activity and its join point in the closure state so the permission aspect can
 * later run the navigation body through run().
 */
package com.cyderio.learn.mvp.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure1 extends AroundClosure {
    public SplashActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SplashActivity.requestPermission_aroundBody0((SplashActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
