package com.mc.android.mcrotation;

/**
 * Stand-in for the Enjoy board's rotation service ("McRotation"): keeps the system, vice screen and
 * display rotations and the vice screen's full mode. Returns 0.
 */
public class McRotationManager {
    private int systemRotation;
    private int viceRotation;
    private int displayRotation;
    private boolean viceFull;

    public int setSystemRotation(int rotation) {
        systemRotation = rotation;
        return 0;
    }

    public int getSystemRotation() {
        return systemRotation;
    }

    public int setViceRotation(int rotation) {
        viceRotation = rotation;
        return 0;
    }

    public int getViceRotation() {
        return viceRotation;
    }

    public int setViceFull(boolean full) {
        viceFull = full;
        return 0;
    }

    public boolean isViceFull() {
        return viceFull;
    }

    public int setDisplayRotation(int rotation) {
        displayRotation = rotation;
        return 0;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }
}
