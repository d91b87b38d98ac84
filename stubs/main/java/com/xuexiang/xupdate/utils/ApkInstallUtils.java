package com.xuexiang.xupdate.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the updater's install helper.
 */
public class ApkInstallUtils {
    /** The system installer's intent for the APK. */
    public static Intent getInstallAppIntent(File apkFile) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
