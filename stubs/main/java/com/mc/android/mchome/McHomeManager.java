package com.mc.android.mchome;

import android.content.Intent;

/**
 * Stand-in for the Enjoy board's home service ("mcHomeManager"): the home package, and the intent
 * that starts the launcher the board came with.
 */
public class McHomeManager {
    public static final String RAW_LAUNCHER_PACKAGE = "com.android.launcher3";
    public static final String RAW_LAUNCHER_CLASS = "com.android.launcher3.Launcher";

    private String homePackage;

    public int setHomePackage(String packageName) {
        homePackage = packageName;
        return 0;
    }

    public String getHomePackage() {
        return homePackage;
    }

    public Intent getRawLauncherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RAW_LAUNCHER_PACKAGE, RAW_LAUNCHER_CLASS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
