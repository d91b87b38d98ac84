/*
 * Answers getSystemService for six board service names with one object per name, shared by every
 * context until resetBoard clears them; other names go to Robolectric's usual lookup.
 */
package com.mc.android.board;

import android.content.Context;

import com.mc.android.mcfirmwareinfo.McFirmwareInfoManager;
import com.mc.android.mchome.McHomeManager;
import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mcrotation.McRotationManager;
import com.mc.android.mcsecure.McSecureManager;
import com.mc.android.mcsystemui.McSystemUiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Enjoy board's system server under Robolectric: every context's getSystemService
 * answers the board's service names with one board-wide stand-in each, made on first use.
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowEnjoyBoard extends ShadowContextImpl {
    private static final Map<String, Object> services = new HashMap<>();

    @RealObject
    private Context realContext;

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        synchronized (services) {
            if (!services.containsKey(name)) {
                switch (name) {
                    case "mcSystemUiManager": services.put(name, new McSystemUiManager()); break;
                    // The context of the first caller stays with every later caller.
                    case "mcSecureManager": services.put(name, new McSecureManager(realContext)); break;
                    case "McRotation": services.put(name, new McRotationManager()); break;
                    case "mcInstallManager": services.put(name, new McInstallManager()); break;
                    case "mcHomeManager": services.put(name, new McHomeManager()); break;
                    case "mcFirmwareInfoManager": services.put(name, new McFirmwareInfoManager()); break;
                    default: return super.getSystemService(name);
                }
            }
            return services.get(name);
        }
    }

    /** A fresh board: tests call it before the app starts. */
    public static void resetBoard() {
        synchronized (services) {
            services.clear();
        }
    }
}
