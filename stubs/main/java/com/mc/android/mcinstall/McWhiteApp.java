package com.mc.android.mcinstall;

/**
 * Stand-in for the Enjoy board's install white list entry.
 */
public class McWhiteApp {
    private String packageName;
    private boolean openAfterInstall;
    private int installMode;
    private boolean allowUninstall;
    private boolean openFuzzyInstall;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isOpenAfterInstall() {
        return openAfterInstall;
    }

    public void setOpenAfterInstall(boolean openAfterInstall) {
        this.openAfterInstall = openAfterInstall;
    }

    public int getInstallMode() {
        return installMode;
    }

    public void setInstallMode(int installMode) {
        this.installMode = installMode;
    }

    public boolean isAllowUninstall() {
        return allowUninstall;
    }

    public void setAllowUninstall(boolean allowUninstall) {
        this.allowUninstall = allowUninstall;
    }

    public boolean isOpenFuzzyInstall() {
        return openFuzzyInstall;
    }

    public void setOpenFuzzyInstall(boolean openFuzzyInstall) {
        this.openFuzzyInstall = openFuzzyInstall;
    }
}
