/*
 * Stand-in for the QQ chat / share / sign-in helper (no QQ SDK here). QQ is not
 * available: share and login end in the callback's onError ("QQ不可用" = QQ unavailable,
 * "QQ登录不可用" = QQ sign-in unavailable), delivered on the main thread after the call returns.
 * openQQChat has no callback and its callers expect nothing back, so it opens nothing.
 */
package share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class QQHelper {

    private static final String TAG = "QQHelper";

    private QQHelper() {
    }

    public static void openQQChat(Context context) {
        Log.i(TAG, "QQ is not available: no chat opened");
    }

    /** Shares the page the params describe (title, summary, targetUrl, imageUrl, appName, cflag). */
    public static void share(Activity activity, QQCallback callback, Bundle params) {
        fail(callback, "QQ不可用");
    }

    public static void login(Activity activity, QQCallback callback) {
        fail(callback, "QQ登录不可用");
    }

    private static void fail(QQCallback callback, String message) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception(message)));
    }
}
