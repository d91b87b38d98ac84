/*
 * Wraps the board's install white list in one instance per application. Each method first asks
 * EnjoySdkSupportController whether its own EnjoySdkSupport annotation allows this platform and
 * SDK version. The controller looks the annotation up by className, the method name and the exact
 * parameter types. The method then fetches the system service and forwards the call. getWhiteList
 * returns a new list that holds the service's entries, so callers may change the result without
 * touching the list they were given.
 */
package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mcinstall.McWhiteApp;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

import java.util.ArrayList;
import java.util.List;

/**
 * The install white list, forwarded to the service "mcInstallManager" after the support check, as
 * the controllers do: a nonzero check code, or -5 for a missing service.
 */
public class McInstall {
    /**
     * Replaced whenever getInstance sees a different application context. The synchronized
     * getInstance guards every read and write.
     */
    private static McInstall mInstance;

    private Context mContext;
    /**
     * Must equal this class's fully qualified name, because the check loads the class by this
     * string to read the annotations. Renaming the class without updating it makes every method
     * return -2.
     */
    private final String className = "com.mc.enjoysdk.McInstall";

    private McInstall(Context context) {
        this.mContext = context;
    }

    public static synchronized McInstall getInstance(Context context) {
        // One instance per application: a new application gets a new one.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            // Keeps the application context rather than the caller's, so the long-lived instance
            // never holds an Activity.
            mInstance = new McInstall(context.getApplicationContext());
        }
        return mInstance;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int whiteListSwitch(boolean on){
        // The parameter type must match exactly: Boolean.class instead of boolean.class would miss
        // the method and return -2.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"whiteListSwitch",boolean.class);
        if (ret == 0){
            final McInstallManager manager = (McInstallManager) mContext.getSystemService("mcInstallManager");
            if (manager != null){
                return manager.whiteListSwitch(on);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int addWhiteList(List<McWhiteApp> apps){
        // Only the raw type List is given, because getMethod matches on erased parameter types.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"addWhiteList",List.class);
        if (ret == 0){
            final McInstallManager manager = (McInstallManager) mContext.getSystemService("mcInstallManager");
            if (manager != null){
                return manager.addWhiteList(apps);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    /**
     * Empty where the check refuses or the service is absent, so that callers can always walk it.
     */
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public ArrayList<McWhiteApp> getWhiteList(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getWhiteList");
        if (ret == 0){
            final McInstallManager manager = (McInstallManager) mContext.getSystemService("mcInstallManager");
            if (manager != null){
                // Copies whatever List the service returns into the ArrayList that this method
                // promises.
                return new ArrayList<>(manager.getWhiteList());
            }
        }
        return new ArrayList<>();
    }
}
