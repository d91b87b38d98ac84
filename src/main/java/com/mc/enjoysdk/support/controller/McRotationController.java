/*
 * Wraps the rotation system service behind a support gate. Each public method first passes its own
 * name and parameter types to EnjoySdkSupportController. Any nonzero result goes straight back to
 * the caller. Only on zero does the method look up McRotationManager through the Context and
 * forward the call. A null lookup yields -5 for int methods and SERVICE_NOT_START for the boolean
 * query. Display rotation calls are redirected to system rotation when EnjoyUtil reports Enjoy V2
 * support, so on those systems display and system rotation read and write one setting.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcrotation.McRotationManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

public class McRotationController {
    /**
     * TAG is also the service name given to getSystemService in every method, so changing it
     * changes which system service each method looks up.
     */
    public static final String TAG = "McRotation";

    /**
     * Caller's Context, assigned only in the constructor and used only for the service lookup.
     */
    private Context mContext;

    /**
     * Literal copy of this class's fully qualified name, passed to every support check; it does
     * not follow a rename or package move and must be kept in step by hand.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McRotationController";

    public McRotationController(Context context) {
        this.mContext = context;
    }

    /**
     * The three arrays line up with platforms index by index. Integer.MAX_VALUE sets no upper
     * version bound.
     */
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setSystemRotation(int rotationValue){
        // The method name string and int.class repeat this method's signature by hand, so they
        // must be edited together with it. Zero means supported; any other value is returned
        // unchanged.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setSystemRotation",int.class);
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                return manager.setSystemRotation(rotationValue);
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
    public int getSystemRotation(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getSystemRotation");
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                return manager.getSystemRotation();
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }


    /**
     * The vice-screen methods list only the two RK3288 platforms, while the system and display
     * rotation methods also list both A133 platforms.
     */
    @EnjoySdkSupport(platforms = {"RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setViceRotation(int rotationValue){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setViceRotation",int.class);
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                return manager.setViceRotation(rotationValue);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    @EnjoySdkSupport(platforms = {"RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int getViceRotation(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getViceRotation");
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                return manager.getViceRotation();
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    @EnjoySdkSupport(platforms = {"RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setViceFull(boolean value){
        // boolean.class matches the primitive parameter; Boolean.class would describe a different
        // signature.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setViceFull",boolean.class);
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                return manager.setViceFull(value);
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }

    @EnjoySdkSupport(platforms = {"RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE})
    public McResultBool isViceFull(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"isViceFull");
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                // The manager's boolean is mapped to the TRUE and FALSE constants so that one
                // result type can also carry the failure cases below.
                return manager.isViceFull() ? McResultBool.TRUE:McResultBool.FALSE;
            }else {
                return McResultBool.SERVICE_NOT_START;
            }
        }else {
            // Any nonzero check result collapses to DEVICE_NOT_SUPPORT here, so the specific code
            // that the int methods pass back is lost.
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setDisplayRotation(int rotationValue){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setDisplayRotation",int.class);
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                // setDisplayRotation and getDisplayRotation make the same EnjoyUtil test, so a
                // value written through one branch is read back through the matching branch. On V2
                // systems, a display rotation set here is also what getSystemRotation returns.
                if (EnjoyUtil.isEnjoy_V2_Support()){
                    //enjoy2.0直接设置系统旋转角度
                    return manager.setSystemRotation(rotationValue);
                }else {
                    return manager.setDisplayRotation(rotationValue);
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
    public int getDisplayRotation(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className,"getDisplayRotation");
        if (ret == 0){
            final McRotationManager manager = (McRotationManager) mContext.getSystemService(TAG);
            if (manager != null){
                // Mirrors the branch in setDisplayRotation; changing one without the other would
                // make set and get address different settings.
                if (EnjoyUtil.isEnjoy_V2_Support()){
                    //enjoy2.0直接获取系统旋转角度
                    return manager.getSystemRotation();
                }else {
                    return manager.getDisplayRotation();
                }
            }else {
                return -5;
            }
        }else {
            return ret;
        }
    }
}
