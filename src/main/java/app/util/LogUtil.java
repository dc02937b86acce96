/*
 * Thin wrappers over android.util.Log. The untagged variants use the class-wide TAG, and
 * String.valueOf turns a null message into the text "null" before logging.
 */
package app.util;

import android.util.Log;

/**
 * 系统Log工具类
 */
public class LogUtil {
    public static final String TAG;

    static {
        TAG = "";
    }

    public static void logErrorWithTag(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logDebugWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String message) {
        logErrorWithTag(TAG, message);
    }

    public static void logDebug(String message) {
        logDebugWithTag(TAG, message);
    }
}
