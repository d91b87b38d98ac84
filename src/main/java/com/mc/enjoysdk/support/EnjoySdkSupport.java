package com.mc.enjoysdk.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where an SDK call may run: platforms[i] supports the call from Enjoy SDK version
 * minEnjoySdkVersionSupport[i] to maxEnjoySdkVersionSupport[i], both included.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EnjoySdkSupport {
    String[] platforms();

    int[] minEnjoySdkVersionSupport();

    int[] maxEnjoySdkVersionSupport();
}
