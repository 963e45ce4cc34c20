/*
 * Intercepts annotated methods and narrows the annotation's permission groups to the permissions
 * that are declared but not yet granted. If none are left, the method runs at once; otherwise it
 * is parked in a single waiting slot until the activity forwards the request result. aroundMethod
 * and onRequestPermissionsResult share that slot, so the activity must call
 * onRequestPermissionsResult from its own result callback, or the parked method never runs. The
 * intercepted method's return value is discarded, and callers always get null.
 */
package com.cyderio.learn.aspect;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.cyderio.sdk.aspect.NeedPermission;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.util.ArrayList;
import java.util.List;

/**
 * Around advice for methods marked with {@link NeedPermission}: asks for the permission groups
 * the annotation names through the support library on the method's activity, then runs the
 * method whatever the answer. Its one call site is already woven, so this is a plain singleton.
 */
public class NeedPermissionAspect {

    /** The request code of the question; the activity hands its answer to onRequestPermissionsResult. */
    public static final int REQUEST_CODE = 1;

    /**
     * Built eagerly, and aspectOf always returns this same instance, so every activity shares the
     * one waiting slot.
     */
    private static final NeedPermissionAspect INSTANCE = new NeedPermissionAspect();

    /** The method waiting for the answer. */
    private ProceedingJoinPoint waiting;

    public static NeedPermissionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Returns at once; the method runs when the answer comes, which is right away when every
     * permission is already granted.
     */
    public Object aroundMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        NeedPermission needPermission = ((MethodSignature) joinPoint.getSignature())
                .getMethod().getAnnotation(NeedPermission.class);
        // The annotation holds platform group names ("android.permission-group.STORAGE");
        // PermissionConstants knows the groups by their last part ("STORAGE"). Only what the
        // manifest declares can be granted, so only that is asked for.
        List<String> declared = PermissionUtils.getPermissions();
        List<String> names = new ArrayList<>();
        for (String group : needPermission.permissions()) {
            // For "android.permission-group.STORAGE", lastIndexOf('.') finds the dot before
            // "STORAGE" and +1 skips it. A name with no dot gives -1 + 1 = 0, so the whole string
            // is used.
            for (String name : PermissionConstants.getPermissions(group.substring(group.lastIndexOf('.') + 1))) {
                if (declared.contains(name) && !PermissionUtils.isGranted(name)) {
                    names.add(name);
                }
            }
        }
        if (names.isEmpty()) {
            proceed(joinPoint);
        } else {
            waiting = joinPoint;
            ActivityCompat.requestPermissions((Activity) joinPoint.getThis(), names.toArray(new String[0]), REQUEST_CODE);
        }
        return null;
    }

    /** The activity's answer to the question: runs the waiting method, granted or not. */
    public void onRequestPermissionsResult(int requestCode) {
        if (requestCode == REQUEST_CODE && waiting != null) {
            ProceedingJoinPoint joinPoint = waiting;
            // Cleared before proceeding, so a repeated result cannot rerun the method, and a new
            // request made from inside the method keeps its own slot.
            waiting = null;
            proceed(joinPoint);
        }
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable t) {
            // Wraps any Throwable, checked ones included, so onRequestPermissionsResult does not
            // have to declare Throwable.
            throw new RuntimeException(t);
        }
    }
}
