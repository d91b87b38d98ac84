package com.mc.enjoysdk;

import android.content.Context;

import com.mc.enjoysdk.support.controller.McSystemUiController;

/**
 * The application's one system UI controller.
 */
public class McSystemUi extends McSystemUiController {
    private static McSystemUi mInstance;
    private static Context mAppContext;

    private McSystemUi(Context context) {
        super(context);
    }

    public static synchronized McSystemUi getInstance(Context context) {
        // One instance per application: a new application gets a new one.
        if (mInstance == null || mAppContext != context.getApplicationContext()) {
            mAppContext = context.getApplicationContext();
            mInstance = new McSystemUi(mAppContext);
        }
        return mInstance;
    }
}
