/*
 * Forwards password and safe-program requests to the McSecureManager service, each behind the same
 * gate. The gate is a support check keyed by class name, method name and parameter types, followed
 * by a service lookup under the literal name "mcSecureManager". A nonzero check result is returned
 * unchanged and a null service gives -5. checkSafeProgramOfSelf instead reports both cases through
 * McResultBool constants. The methods are independent of each other and keep no state beyond the
 * Context.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcsecure.McSecureManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

public class McSecureController {
    private static final String TAG = "McSecure";

    private Context mContext;

    /**
     * Hand-written copy of the fully qualified class name used as the support-check key; a rename
     * or package move needs a matching edit here.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McSecureController";

    public McSecureController(Context context) {
        this.mContext = context;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int getSecurePasswdStatus(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getSecurePasswdStatus");
        if (ret == 0){
            // The service is looked up by a string literal repeated in every method, so renaming
            // the service means editing each lookup.
            final McSecureManager manager = (McSecureManager) mContext.getSystemService("mcSecureManager");
            if (manager != null){
                return manager.getSecurePasswdStatus();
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
    public int setSecurePasswd(String oldPasswd,String newPasswd){
        // The two String.class entries match the two parameters in order. Both passwords reach the
        // manager as given, with no null or empty check in this method.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setSecurePasswd",String.class,String.class);
        if (ret == 0){
            final McSecureManager manager = (McSecureManager) mContext.getSystemService("mcSecureManager");
            if (manager != null){
                return manager.setSecurePasswd(oldPasswd,newPasswd);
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
    public int resetSecurePasswd(String defaultPasswd){
        // defaultPasswd is passed through unchanged; what the password becomes is decided by the
        // manager.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"resetSecurePasswd",String.class);
        if (ret == 0){
            final McSecureManager manager = (McSecureManager) mContext.getSystemService("mcSecureManager");
            if (manager != null){
                return manager.resetSecurePasswd(defaultPasswd);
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
    public int registSafeProgram(String packageName){
        // packageName goes to the manager unchecked, so null or empty values reach the service as
        // given.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"registSafeProgram",String.class);
        if (ret == 0){
            final McSecureManager manager = (McSecureManager) mContext.getSystemService("mcSecureManager");
            if (manager != null){
                return manager.registSafeProgram(packageName);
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
    public int unregistSafeProgram(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"unregistSafeProgram");
        if (ret == 0){
            final McSecureManager manager = (McSecureManager) mContext.getSystemService("mcSecureManager");
            if (manager != null){
                return manager.unregistSafeProgram();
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
    public McResultBool checkSafeProgramOfSelf(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"checkSafeProgramOfSelf");
        if (ret == 0){
            final McSecureManager manager = (McSecureManager) mContext.getSystemService("mcSecureManager");
            if (manager != null){
                return manager.checkSafeProgramOfSelf() ? McResultBool.TRUE:McResultBool.FALSE;
            }else {
                return McResultBool.SERVICE_NOT_START;
            }
        }else {
            // A nonzero check result becomes DEVICE_NOT_SUPPORT, dropping the specific code the
            // int methods would return, and a null service maps to SERVICE_NOT_START.
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
    }
}
