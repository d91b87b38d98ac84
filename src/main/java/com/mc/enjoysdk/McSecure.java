package com.mc.enjoysdk;

import android.content.Context;

import com.mc.enjoysdk.support.controller.McSecureController;

/**
 * The application's one secure controller.
 */
public class McSecure extends McSecureController {
    private static McSecure mInstance;
    private static Context mAppContext;

    private McSecure(Context context) {
        super(context);
    }

    public static synchronized McSecure getInstance(Context context) {
        // One instance per application: a new application gets a new one.
        if (mInstance == null || mAppContext != context.getApplicationContext()) {
            mAppContext = context.getApplicationContext();
            mInstance = new McSecure(mAppContext);
        }
        return mInstance;
    }
}
