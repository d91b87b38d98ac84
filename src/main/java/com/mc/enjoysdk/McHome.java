package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.mchome.McHomeManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

/**
 * The board's home app, forwarded to the service "mcHomeManager" after the support check, as the
 * controllers do: a nonzero check code, or -5 for a missing service.
 */
public class McHome {
    private static McHome mInstance;

    private Context mContext;
    private final String className = "com.mc.enjoysdk.McHome";

    private McHome(Context context) {
        this.mContext = context;
    }

    public static synchronized McHome getInstance(Context context) {
        // One instance per application: a new application gets a new one.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new McHome(context.getApplicationContext());
        }
        return mInstance;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setHomePackage(String packageName){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setHomePackage",String.class);
        if (ret == 0){
            final McHomeManager manager = (McHomeManager) mContext.getSystemService("mcHomeManager");
            if (manager != null){
                return manager.setHomePackage(packageName);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    /**
     * Starts the launcher that the board came with, as a new task.
     */
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int startRawLauncher(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"startRawLauncher");
        if (ret == 0){
            final McHomeManager manager = (McHomeManager) mContext.getSystemService("mcHomeManager");
            if (manager != null){
                mContext.startActivity(manager.getRawLauncherIntent());
                return 0;
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }
}
