package com.mc.android.mcsystemui;

import android.os.SystemProperties;

/**
 * Stand-in for the Enjoy board's system UI service ("mcSystemUiManager"): keeps the bars' shown
 * state, the disabled status bar items and outdoor mode as the board would. Enjoy 2.0's
 * set...ShowStatus calls also save the setting under the properties that the SDK's SystemUtil
 * reads. Returns 0.
 */
public class McSystemUiManager {
    private boolean statusBarShown = true;
    private boolean navigationShown = true;
    private int disabledStatusBarItems;
    private boolean outdoorMode;

    public int temporarilySwitchStatusBar(boolean show) {
        statusBarShown = show;
        return 0;
    }

    public int temporarilySwitchNavigation(boolean show) {
        navigationShown = show;
        return 0;
    }

    public int setStatusBarShowStatus(int status) {
        statusBarShown = status == 1;
        SystemProperties.set("persist.mc.statusbar.show", String.valueOf(status));
        return 0;
    }

    public int setNavigationBarShowStatus(int status) {
        navigationShown = status == 1;
        SystemProperties.set("persist.mc.navigationbar.show", String.valueOf(status));
        return 0;
    }

    public int getStatusBarShowStatus() {
        return statusBarShown ? 1 : 0;
    }

    public int getNavigationShowStatus() {
        return navigationShown ? 1 : 0;
    }

    public int switchStatusBarAndNavigationOverwrite(boolean show) {
        setNavigationBarShowStatus(show ? 1 : 0);
        return setStatusBarShowStatus(show ? 1 : 0);
    }

    public int disableStatusBarItem(int flag) {
        disabledStatusBarItems = flag;
        return 0;
    }

    public int getDisabledStatusBarItems() {
        return disabledStatusBarItems;
    }

    public int setOutdoorMode(boolean on) {
        outdoorMode = on;
        return 0;
    }

    public int getOutdoorModeSwitchStatus() {
        return outdoorMode ? 1 : 0;
    }
}
