/*
 * Keeps updater settings on one shared instance: each builder call only stores its argument and
 * returns that instance for chaining, and init only stores the application, with nothing here
 * acting on them.
 */
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnInstallListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app updater's setup: the builder calls keep the settings, init keeps the
 * application. Update checks and downloads go through the kept IUpdateHttpService, a finished
 * download through _XUpdate.startInstallApk.
 */
public class XUpdate {
    private static final XUpdate sInstance = new XUpdate();

    public Application context;
    public boolean isDebug;
    public boolean isWifiOnly;
    public boolean isGet;
    public boolean isAutoMode;
    public boolean isSilentInstall;
    public String apkCacheDir;
    public final Map<String, Object> params = new TreeMap<>();
    public OnInstallListener onInstallListener;
    public IUpdateHttpService updateHttpService;

    public static XUpdate get() {
        return sInstance;
    }

    public XUpdate debug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        isWifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        isGet = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        isAutoMode = autoMode;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        isSilentInstall = silentInstall;
        return this;
    }

    public XUpdate setApkCacheDir(String dir) {
        apkCacheDir = dir;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnInstallListener(OnInstallListener listener) {
        onInstallListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        updateHttpService = service;
        return this;
    }

    public void init(Application application) {
        context = application;
    }
}
