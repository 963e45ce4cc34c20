/*
 * Shows the splash layout fading from half to full opacity over two seconds, then calls
 * requestPermission() when the animation ends. That method does not navigate by itself: it hands a
 * closure holding the activity and a join point to the NeedPermissionAspect singleton, and the
 * aspect's around advice decides when the closure runs. The closure's body opens the main screen
 * for a logged-in user and the login screen otherwise, then finishes the splash. Permission
 * results are passed back to the same aspect singleton.
 */
package com.cyderio.learn.mvp.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cyderio.learn.aspect.NeedPermissionAspect;
import com.cyderio.learn.lifecycle.BaseDataBindingActivity;
import com.cyderio.sdk.aspect.NeedPermission;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.databinding.ActivitySplashBinding;
import com.dalreno.bfenglish.netease.inject.FlavorDependent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SplashActivity extends BaseDataBindingActivity<ActivitySplashBinding> implements Animation.AnimationListener {

    /**
     * The static initializer builds this once, before any instance exists, and requestPermission()
     * reuses it for each join point it creates.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private AlphaAnimation mAlphaAnimation;

    static {
        ajc$preClinit();
    }

    // Static join point describing requestPermission() for the permission aspect
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SplashActivity.java", SplashActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "requestPermission", "com.cyderio.learn.mvp.ui.SplashActivity", "", "", "",
                "void"), 70);
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void bindData(@Nullable Bundle sIS) {
        // The listener is set before the animation is attached to the view, so onAnimationEnd
        // fires when the 2000 ms fade finishes and drives navigation.
        mAlphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        mAlphaAnimation.setDuration(2000);
        mAlphaAnimation.setAnimationListener(this);
        mViewBinding.layoutSplash.setAnimation(mAlphaAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        requestPermission();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    // Body run by the permission aspect once permissions are handled
    static final void requestPermission_aroundBody0(SplashActivity activity, JoinPoint point) {
        if (MyApp.isLogin()) {
            ActivityUtils.startActivity(FlavorDependent.getInstance().getMainClass());
        } else {
            ActivityUtils.startActivity(FlavorDependent.getInstance().getLoginClass());
        }

        activity.finish();
    }

    @NeedPermission(permissions = {
            Manifest.permission_group.STORAGE,
            Manifest.permission_group.PHONE,
            Manifest.permission_group.CAMERA,
            Manifest.permission_group.LOCATION,
            Manifest.permission_group.MICROPHONE})
    public void requestPermission() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            NeedPermissionAspect aspect = NeedPermissionAspect.aspectOf();
            // The array order, activity then join point, must match the casts in
            // SplashActivity$AjcClosure1.run.
            Object[] os = {this, point};
            aspect.aroundMethod(new SplashActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable from the advice, checked ones included, propagate
            // unchanged even though requestPermission declares none.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to the aspect's question: it runs the real body of requestPermission().
        NeedPermissionAspect.aspectOf().onRequestPermissionsResult(requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlphaAnimation.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
