/*
 * Stand-in for the SMS verification SDK (cn.smssdk; no SMS SDK here). SMS
 * verification is not available: sending a code and checking a code both fail, reported to
 * every registered EventHandler on the main thread after the call returns, with a Throwable
 * saying "短信验证不可用" (SMS verification unavailable), so the app shows its own failure message.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Asks for a code to be sent to the phone (country code, e.g. "86", and number). */
    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE);
    }

    /** Checks the code the user typed for that phone. */
    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    private static void fail(final int event) {
        final List<EventHandler> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : targets) {
                handler.afterEvent(event, RESULT_ERROR, new Throwable("短信验证不可用"));
            }
        });
    }
}
