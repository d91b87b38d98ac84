package com.xuexiang.xupdate;

import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.listener.OnInstallListener;

import java.io.File;

/**
 * Stand-in for the updater's inner calls: errors are logged under the tag "XUpdate", and a
 * downloaded APK goes to the install listener that init kept.
 */
public class _XUpdate {
    public static final String TAG = "XUpdate";

    public static void onUpdateError(int code, String message) {
        Log.e(TAG, "[" + code + "] " + message);
    }

    /** Called once a download ends; false when nothing took the APK. */
    public static boolean startInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
        OnInstallListener listener = XUpdate.get().onInstallListener;
        if (listener != null && listener.onInstallApk(context, apkFile, downloadEntity)) {
            listener.onInstallApkSuccess();
            return true;
        }
        return false;
    }
}
