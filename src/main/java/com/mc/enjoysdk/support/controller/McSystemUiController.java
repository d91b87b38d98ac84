/*
 * Forwards status bar, navigation bar and outdoor mode requests to the McSystemUiManager service
 * after the shared support check. A nonzero check code is returned unchanged, and -5 is returned
 * when the service lookup gives null. Three switch methods branch on
 * EnjoyUtil.isEnjoy_V2_Support(). On V2 systems they call the manager's set...ShowStatus methods
 * with 1 for show and 0 for hide. The two temporary switches also read a previous state from a
 * SystemUtil helper before the change and hand it back to SystemUtil afterwards. The getters,
 * disableStatusBarItem and the outdoor mode calls pass straight through with no version branch.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcsystemui.McSystemUiManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;
import com.mc.enjoysdk.util.SystemUtil;

public class McSystemUiController {
    public static final String TAG = "McSystemUi";

    private Context mContext;
    /**
     * Created once in the constructor and shared by all calls on this controller; only the V2
     * branches of the two temporary switch methods use it.
     */
    private SystemUtil systemUtil;
    /**
     * Support-check key written out by hand; it must match the real package and class name.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McSystemUiController";

    public McSystemUiController(Context context) {
        this.mContext = context;
        systemUtil = new SystemUtil();
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int temporarilySwitchStatusBar(boolean switchStatus){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"temporarilySwitchStatusBar",boolean.class);
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                if (EnjoyUtil.isEnjoy_V2_Support()){
                    // The previous status is read before the manager call, so the restore below
                    // receives the value from before this change. The caller gets the manager's
                    // return value, not anything from the restore. For example, switchStatus true
                    // sends 1 and false sends 0.
                    int lastState = systemUtil.getStatusBarStatus();//获取之前的状态栏状态
                    int ret2 = manager.setStatusBarShowStatus(switchStatus ? 1 : 0);
                    systemUtil.SwitchStatusBar(lastState);//恢复之前的状态
                    return ret2;
                }else {
                    return manager.temporarilySwitchStatusBar(switchStatus);
                }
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
    public int getStatusBarShowStatus(){
        // Read without a version branch, unlike the switch methods, so the manager answers on both
        // V2 and earlier systems.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getStatusBarShowStatus");
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                return manager.getStatusBarShowStatus();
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
    public int temporarilySwitchNavigation(boolean switchStatus){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"temporarilySwitchNavigation",boolean.class);
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                // Same read, set and restore order as temporarilySwitchStatusBar, applied to the
                // navigation bar through SystemUtil's navigation getter and switch.
                if (EnjoyUtil.isEnjoy_V2_Support()){
                    int lastState = systemUtil.getNavigationBarStatus();//获取之前的导航栏状态
                    int ret2 = manager.setNavigationBarShowStatus(switchStatus ? 1 : 0);
                    systemUtil.SwitchNavigation(lastState);//恢复之前的状态
                    return ret2;
                }else {
                    return manager.temporarilySwitchNavigation(switchStatus);
                }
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
    public int getNavigationShowStatus(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getNavigationShowStatus");
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                return manager.getNavigationShowStatus();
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
    public int switchStatusBarAndNavigationOverwrite(boolean show){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"switchStatusBarAndNavigationOverwrite",boolean.class);
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                // On V2 the navigation bar is set first and its result is discarded; only the
                // status bar result is returned, so a navigation failure does not appear in the
                // return value. No previous state is saved, which is what separates this overwrite
                // from the temporary switches.
                if (EnjoyUtil.isEnjoy_V2_Support()){
                    manager.setNavigationBarShowStatus(show ? 1 : 0);
                    return manager.setStatusBarShowStatus(show ? 1 : 0);
                }else {
                    // Before V2, both bars are handled by one manager call.
                    return manager.switchStatusBarAndNavigationOverwrite(show);
                }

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
    public int disableStatusBarItem(int flag){
        // flag is passed to the manager unchanged.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"disableStatusBarItem",int.class);
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                return manager.disableStatusBarItem(flag);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }


    /**
     * Outdoor mode lists only the two A133 platforms, the reverse of the vice-screen rotation
     * methods, which list only RK3288.
     */
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setOutdoorMode(boolean on){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setOutdoorMode",boolean.class);
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                return manager.setOutdoorMode(on);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int getOutdoorModeSwitchStatus(){
        // The manager's value is returned as is; the meaning of the status code is left to the
        // service.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getOutdoorModeSwitchStatus");
        if (ret == 0){
            final McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcSystemUiManager");
            if (manager != null){
                return manager.getOutdoorModeSwitchStatus();
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }
}
