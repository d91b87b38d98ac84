/*
 * Reports whether the device advertises the SDK, and separately its second version, through
 * boolean system properties, passing false as the default.
 */
package com.mc.enjoysdk.util;

public class EnjoyUtil {
    private static final String TAG = EnjoyUtil.class.getSimpleName();

    public static boolean isEnjoySupport(){
        return PropUtil.getBooleanFromProp("ro.enjoysdk.support", false);
    }

    public static boolean isEnjoy_V2_Support(){
        return PropUtil.getBooleanFromProp("ro.mc.enjoysdkv2.support", false);
    }
}
