/*
 * Stand-in for the Umeng analytics SDK set-up (com.umeng.umsdk:common, whose classes fail bytecode
 * verification under Robolectric). No statistics are sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
