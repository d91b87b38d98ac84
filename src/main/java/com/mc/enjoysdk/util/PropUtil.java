/*
 * Each getter passes straight to SystemProperties and catches Throwable rather than Exception.
 * Errors such as a missing class or method therefore also fall back to the caller's default.
 */
package com.mc.enjoysdk.util;

import android.os.SystemProperties;

/**
 * Reads the board's properties, giving the default where one is unset or unreadable.
 */
public class PropUtil {
    public static String getStringFromProp(String key, String def) {
        try {
            return SystemProperties.get(key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean getBooleanFromProp(String key, boolean def) {
        try {
            return SystemProperties.getBoolean(key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    public static int getIntFromProp(String key, int def) {
        try {
            return SystemProperties.getInt(key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
