/*
 * Checks a call against its annotation in a fixed order: board support first, then a reflective
 * lookup of the annotated public method, then the platform property against each listed platform,
 * then the SDK version against that platform's range. The first failing step decides the code.
 */
package com.mc.enjoysdk.support;

import com.mc.enjoysdk.util.EnjoyUtil;
import com.mc.enjoysdk.util.PropUtil;

import java.lang.reflect.Method;

/**
 * Decides from a method's {@link EnjoySdkSupport} whether it may run on this board: 0 when it may,
 * otherwise the reason's nonzero code. -5 is left to the callers for a missing service.
 */
public class EnjoySdkSupportController {
    public static final String KEY_PLATFORM = "ro.enjoysdk.platform";
    public static final String KEY_SDK_VERSION = "ro.enjoysdk.version";

    public static final int NOT_ENJOY_DEVICE = -1;
    public static final int METHOD_NOT_FOUND = -2;
    public static final int PLATFORM_NOT_SUPPORT = -3;
    public static final int VERSION_NOT_SUPPORT = -4;

    public static int enjoySdkSupportCheck(String className, String methodName, Class<?>... parameterTypes) {
        if (!EnjoyUtil.isEnjoySupport()) {
            return NOT_ENJOY_DEVICE;
        }
        EnjoySdkSupport support;
        try {
            // getMethod sees public methods only, so a misspelled or non-public name, or wrong
            // parameter types, gives METHOD_NOT_FOUND.
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            support = method.getAnnotation(EnjoySdkSupport.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return METHOD_NOT_FOUND;
        }
        if (support == null) {
            return METHOD_NOT_FOUND;
        }
        String platform = PropUtil.getStringFromProp(KEY_PLATFORM, "");
        // An unset version reads as 0, which is below the minimum of 1 used by every annotation
        // here, so the result is VERSION_NOT_SUPPORT.
        int version = PropUtil.getIntFromProp(KEY_SDK_VERSION, 0);
        for (int i = 0; i < support.platforms().length; i++) {
            if (support.platforms()[i].equals(platform)) {
                // The first matching platform decides. The three arrays are read at the same
                // index, so each must be at least as long as platforms. For example, version 1
                // against the range 1 to Integer.MAX_VALUE returns 0.
                return version >= support.minEnjoySdkVersionSupport()[i]
                        && version <= support.maxEnjoySdkVersionSupport()[i] ? 0 : VERSION_NOT_SUPPORT;
            }
        }
        return PLATFORM_NOT_SUPPORT;
    }
}
