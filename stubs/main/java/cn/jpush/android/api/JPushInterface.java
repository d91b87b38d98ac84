package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the push service's client; the push server is not rebuilt. init registers this
 * device: the registration id comes back REGISTER_DELAY_MS later, as from the server, and is kept
 * in the app's preferences ("jpush") with the alias.
 */
public class JPushInterface {
    public static final long REGISTER_DELAY_MS = 2000;
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(final Context context) {
        if (!getRegistrationID(context).isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
                prefs(context).edit().putString("rid", rid).apply();
                if (debugMode) {
                    Log.d("JPush", "registered, rid " + rid);
                }
            }
        }, REGISTER_DELAY_MS);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }
}
