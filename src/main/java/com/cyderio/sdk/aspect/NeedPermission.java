/*
 * Method annotation kept at runtime, so its permission list can be read reflectively from the
 * annotated method.
 */
package com.cyderio.sdk.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that runs only after the given permission groups are asked for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeedPermission {
    /**
     * No default, so every use must list the permissions.
     */
    String[] permissions();
}
