package com.cyderio.learn.aspect;

import com.blankj.utilcode.util.PermissionUtils;
import com.cyderio.sdk.aspect.NeedPermission;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Around advice for methods marked with {@link NeedPermission}: asks for the permission groups
 * the annotation names, then runs the method whatever the answer. Its one call site is already
 * woven, so this is a plain singleton.
 */
public class NeedPermissionAspect {

    private static final NeedPermissionAspect INSTANCE = new NeedPermissionAspect();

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
        // PermissionUtils knows the groups by their last part ("STORAGE").
        String[] groups = needPermission.permissions();
        String[] names = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            names[i] = groups[i].substring(groups[i].lastIndexOf('.') + 1);
        }
        PermissionUtils.permissionGroup(names)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        proceed(joinPoint);
                    }

                    @Override
                    public void onDenied() {
                        proceed(joinPoint);
                    }
                })
                .request();
        return null;
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
