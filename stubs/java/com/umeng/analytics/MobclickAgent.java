package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for the Umeng page statistics (com.umeng.umsdk:common, whose classes fail bytecode
 * verification under Robolectric). Nothing is sent: with analytics set up and logging on, the
 * page sessions are written to the log.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    private static void log(String message) {
        if (UMConfigure.isInitialized() && UMConfigure.isLogEnabled()) {
            Log.i("MobclickAgent", message);
        }
    }
}
