package com.mc.android.mcinstall;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Enjoy board's install service ("mcInstallManager"): the white list's switch and
 * its entries. Returns 0.
 */
public class McInstallManager {
    private boolean whiteListOn;
    private final List<McWhiteApp> whiteList = new ArrayList<>();

    public int whiteListSwitch(boolean on) {
        whiteListOn = on;
        return 0;
    }

    public boolean isWhiteListOn() {
        return whiteListOn;
    }

    public int addWhiteList(List<McWhiteApp> apps) {
        whiteList.addAll(apps);
        return 0;
    }

    public List<McWhiteApp> getWhiteList() {
        return whiteList;
    }
}
