/*
 * Sets the device up as a kiosk when the process starts. Where EnjoyUtil reports support, it sets
 * a secure password, registers this package, turns on an install whitelist holding this package
 * and the "auto.whiterhino.*" prefix, makes this package the home package, and sets up XUpdate
 * with a custom install listener. Otherwise it sets up XUpdate with silent install. Either way it
 * then starts push, hides the system bars and, one second later, starts the cabinet app if it is
 * installed. checkInstalled and getAppContext are static helpers that MainActivity also uses.
 */
package auto.white_rhino.rhino_cabinet_manager;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import auto.white_rhino.rhino_cabinet_manager.services.OKHttpUpdateHttpService;

import cn.jpush.android.api.JPushInterface;

import com.mc.android.mcinstall.McWhiteApp;
import com.mc.enjoysdk.McHome;
import com.mc.enjoysdk.McInstall;
import com.mc.enjoysdk.McSecure;
import com.mc.enjoysdk.McSystemUi;
import com.mc.enjoysdk.util.EnjoyUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.listener.OnInstallListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.ArrayList;

public class MainApplication extends Application {

    private PendingIntent restartIntent = null;

    /**
     * Set at the start of onCreate; getAppContext returns null before that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        if (EnjoyUtil.isEnjoySupport()) {
            McInstall install = McInstall.getInstance(this);
            McSecure mcSecure = McSecure.getInstance(this);
            // The same value is passed as both arguments of setSecurePasswd.
            String secPassword = "YOUR_SECURE_PASSWORD";
            mcSecure.setSecurePasswd(secPassword, secPassword);
            mcSecure.registSafeProgram(getPackageName());

            // The whitelist is switched on before its entries are added.
            install.whiteListSwitch(true);
            ArrayList<McWhiteApp> data = new ArrayList<McWhiteApp>();


            McWhiteApp cabinetManagerApp = new McWhiteApp();
            cabinetManagerApp.setPackageName(getPackageName());
            cabinetManagerApp.setOpenAfterInstall(true);
            cabinetManagerApp.setInstallMode(1);
            cabinetManagerApp.setAllowUninstall(true);
            cabinetManagerApp.setOpenFuzzyInstall(true);
            data.add(cabinetManagerApp);

            McWhiteApp whiteRhinoApps = new McWhiteApp();
            // The trailing "*" makes this a prefix entry; MainActivity uses the same prefix rule
            // when it picks which installed packages get buttons.
            whiteRhinoApps.setPackageName("auto.whiterhino.*");
            whiteRhinoApps.setOpenAfterInstall(true);
            whiteRhinoApps.setInstallMode(1);
            whiteRhinoApps.setAllowUninstall(true);
            whiteRhinoApps.setOpenFuzzyInstall(true);
            data.add(whiteRhinoApps);
            install.addWhiteList(data);

            McHome mcHome = McHome.getInstance(context);
            mcHome.setHomePackage(getPackageName());
            File file = new File(Environment.getExternalStorageDirectory()+"/cabinet_setting");
            // mkdir creates only the last path element and its result is not checked. The folder
            // is the APK cache configured just below.
            if(!file.exists())
                file.mkdir();
            // Update checks use GET and send versionCode and appKey (this package name) with each
            // request. Silent install is off in this branch, so downloaded APKs go through the
            // listener below.
            XUpdate.get().debug(true)
                    .isWifiOnly(false)                                            //不限于wifi下检查版本更新
                    .isGet(true)                                                  //使用get请求检查版本
                    .isAutoMode(true)                                            //自动模式
                    .supportSilentInstall(false)                                  //不支持静默安装
                    .setApkCacheDir(Environment.getExternalStorageDirectory()+"/cabinet_setting")                    //设置apk的缓存文件夹
                    .param("versionCode", UpdateUtils.getVersionCode(this))       //设置公共请求参数
                    .param("appKey", getPackageName())
                    .setOnInstallListener(new OnInstallListener() {
                        // Starts the system install screen for the APK when some activity can
                        // handle the intent, using request code 999 from an Activity and a plain
                        // start otherwise. It returns true only when a screen was started. If no
                        // handler exists it returns false; an exception also reports error 5000 to
                        // XUpdate and returns false.
                        @Override
                        public boolean onInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
                            try {
                                Intent installAppIntent = ApkInstallUtils.getInstallAppIntent(apkFile);
                                if (context.getPackageManager().queryIntentActivities(installAppIntent, 0).size() > 0) {
                                    if (context instanceof Activity) {
                                        ((Activity) context).startActivityForResult(installAppIntent, 999);
                                    } else {
                                        context.startActivity(installAppIntent);
                                    }
                                    return true;
                                }
                            } catch (Exception e) {
                                _XUpdate.onUpdateError(5000, "Apk installation failed using the intent of the system!");
                                return false;
                            }
                            return false;
                        }

                        @Override
                        public void onInstallApkSuccess() {

                        }
                    })
                    .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                    .init(this);
        }else
        {
            // Without firmware support, no security or whitelist setup is done and updates are
            // configured for silent install.
            File file = new File(Environment.getExternalStorageDirectory()+"/cabinet_setting");
            if(!file.exists())
                file.mkdir();
            XUpdate.get().debug(true)
                    .isWifiOnly(false)                                            //不限于wifi下检查版本更新
                    .isGet(true)                                                  //使用get请求检查版本
                    .isAutoMode(true)                                            //自动模式
                    .supportSilentInstall(true)                                   //支持静默安装
                    .setApkCacheDir(Environment.getExternalStorageDirectory()+"/cabinet_setting")                    //设置apk的缓存文件夹
                    .param("versionCode", UpdateUtils.getVersionCode(this))       //设置公共请求参数
                    .param("appKey", getPackageName())
                    .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                    .supportSilentInstall(true)
                    .init(this);
        }

        //极光相关
        JPushInterface.setDebugMode(true);
        // Push is initialised in both branches, after the update setup.
        JPushInterface.init(this);
        McSystemUi.getInstance(this).temporarilySwitchNavigation(false);
        McSystemUi.getInstance(this).temporarilySwitchStatusBar(false);
        // The Handler is created on the main thread, so the runnable runs there about 1000 ms
        // after startup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkInstalled(getAppContext(), "auto.whiterhino.cabinet")) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("auto.whiterhino.cabinet", "auto.whiterhino.cabinet.MainActivity");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The bars are shown before handing over to the cabinet app; if the start
                        // throws, the catch hides them again so the kiosk state is kept.
                        McSystemUi.getInstance(getAppContext()).temporarilySwitchNavigation(true);
                        McSystemUi.getInstance(getAppContext()).temporarilySwitchStatusBar(true);
                        getAppContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        McSystemUi.getInstance(getAppContext()).temporarilySwitchNavigation(false);
                        McSystemUi.getInstance(getAppContext()).temporarilySwitchStatusBar(false);
                    }
                }
            }
        }, 1000);


    }


    /**
     * Returns true only when the package manager finds pkg. A null or empty name returns false
     * without a lookup, and any exception also gives false.
     */
    public static boolean checkInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns the context stored in onCreate; the delayed runnable above uses it.
     */
    public static Context getAppContext() {
        return MainApplication.context;
    }

}
