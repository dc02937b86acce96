/*
 * Stand-in for the Alipay payment helper (no Alipay SDK here). Alipay is not
 * available: pay() answers the way the helper always answers, with an AliPayEvent posted on
 * EventBus after the call returns, here with resultStatus "4000" (payment failed, not 9000) and
 * memo "支付宝不可用" (Alipay unavailable), so payment always comes back unpaid.
 *
 * Test hook: only a test may set paidForTest = true; pay() then posts resultStatus "9000"
 * (paid). Nothing in the app sets it.
 */
package app.common.third.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_third.alipay.event.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class AliPayHelper {

    /** Set only by tests: pay() then reports a completed payment. */
    public static boolean paidForTest = false;

    private AliPayHelper() {
    }

    /** Pays the order the server signed (orderInfo) and posts the result as an AliPayEvent. */
    public static void pay(String orderInfo, Activity activity) {
        final Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put(PayResult.RESULT_STATUS, "9000");
            result.put(PayResult.RESULT, orderInfo);
            result.put(PayResult.MEMO, "");
        } else {
            result.put(PayResult.RESULT_STATUS, "4000");
            result.put(PayResult.RESULT, "");
            result.put(PayResult.MEMO, "支付宝不可用");
        }
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new AliPayEvent(result)));
    }
}
