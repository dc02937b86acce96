/*
 * Stand-in for the Umeng page statistics (com.umeng.umsdk:common, whose classes fail bytecode
 * verification under Robolectric). Nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
