package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.mcfirmwareinfo.McFirmwareInfoManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

/**
 * The board's firmware information, read from the service "mcFirmwareInfoManager" after the
 * support check.
 */
public class McFirmwareInfo {
    private static McFirmwareInfo mInstance;

    private Context mContext;
    private final String className = "com.mc.enjoysdk.McFirmwareInfo";

    private McFirmwareInfo(Context context) {
        this.mContext = context;
    }

    public static synchronized McFirmwareInfo getInstance(Context context) {
        // One instance per application: a new application gets a new one.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new McFirmwareInfo(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Empty where the check refuses or the service is absent.
     */
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public String getCpuSerial(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getCpuSerial");
        if (ret == 0){
            final McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcFirmwareInfoManager");
            if (manager != null){
                return manager.getCpuSerial();
            }
        }
        return "";
    }
}
