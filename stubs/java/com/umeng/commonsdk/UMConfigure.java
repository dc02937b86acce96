package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK set-up (com.umeng.umsdk:common, whose classes fail bytecode
 * verification under Robolectric). No statistics are sent anywhere: it only records that the
 * analytics were set up and, with logging on, says so in the log.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    static final String TAG = "UMConfigure";

    static boolean initialized;
    static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        if (logEnabled) {
            Log.i(TAG, "analytics set up for " + context.getPackageName() + ", device type " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
