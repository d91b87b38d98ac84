package com.mc.enjoysdk.util;

import android.os.SystemProperties;

/**
 * The board's saved status bar and navigation bar settings (1 shown, 0 hidden), which Enjoy 2.0's
 * setStatusBarShowStatus and setNavigationBarShowStatus also write.
 */
public class SystemUtil {
    public static final String KEY_STATUS_BAR = "persist.mc.statusbar.show";
    public static final String KEY_NAVIGATION_BAR = "persist.mc.navigationbar.show";

    public int getStatusBarStatus() {
        return PropUtil.getIntFromProp(KEY_STATUS_BAR, 1);
    }

    public int getNavigationBarStatus() {
        return PropUtil.getIntFromProp(KEY_NAVIGATION_BAR, 1);
    }

    public void SwitchStatusBar(int status) {
        SystemProperties.set(KEY_STATUS_BAR, String.valueOf(status));
    }

    public void SwitchNavigation(int status) {
        SystemProperties.set(KEY_NAVIGATION_BAR, String.valueOf(status));
    }
}
