/*
 * Stand-in for the WeChat share / sign-in / pay helper (no WeChat SDK here).
 * WeChat is not available: share, login and pay each end in the callback's onError
 * ("微信不可用" = WeChat unavailable, "微信登录不可用" = WeChat sign-in unavailable), delivered
 * on the main thread after the call returns, so payment always comes back unpaid.
 *
 * Test hook: only a test may set paidForTest = true. pay() then answers as WeChat would after a
 * completed payment: it posts a WxPayMsg with an ERR_OK pay response on EventBus, which the
 * screen hands to WXLoginHelper.handleResponse. Nothing in the app sets it.
 */
package share.wx.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;

import org.greenrobot.eventbus.EventBus;

import share.wx.BaseResp;
import share.wx.WXCallback;

public final class WXApiHelper {

    static final String NOT_AVAILABLE = "微信不可用";
    static final String LOGIN_NOT_AVAILABLE = "微信登录不可用";

    /** Set only by tests: pay() then reports a completed payment. */
    public static boolean paidForTest = false;

    private WXApiHelper() {
    }

    /** Shares to a WeChat chat (scene 0) or to Moments (scene 1). */
    public static void share(Context context, int scene, WXCallback callback) {
        fail(callback, NOT_AVAILABLE);
    }

    public static void login(Context context, WXCallback callback) {
        fail(callback, LOGIN_NOT_AVAILABLE);
    }

    public static void pay(Context context, WxPayBean bean, WXCallback callback) {
        if (paidForTest) {
            BaseResp resp = new BaseResp(BaseResp.TYPE_PAY, BaseResp.ERR_OK, "");
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new WxPayMsg(resp)));
            return;
        }
        fail(callback, NOT_AVAILABLE);
    }

    private static void fail(WXCallback callback, String message) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception(message)));
    }
}
