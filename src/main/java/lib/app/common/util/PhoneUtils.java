package lib.app.common.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * Phone number check and the countdown of the "get code" button.
 */
public class PhoneUtils {

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        // Surrounding spaces are trimmed before the check; null or empty is never a mobile number.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * Disables the button and shows the seconds left, one step at a time; at the end the button
     * shows text again and can be pressed. The button is held weakly, so a closed screen ends it.
     */
    public static CountDownTimer startCountDown(WeakReference<TextView> button, String text, int seconds, int step) {
        TextView view = button.get();
        if (view == null) {
            // Returns null without starting when the button is already gone.
            return null;
        }
        view.setEnabled(false);
        view.setText(seconds + "s");
        // The millisecond values are long, so large second counts cannot overflow int.
        CountDownTimer timer = new CountDownTimer(seconds * 1000L, step * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView v = button.get();
                if (v == null) {
                    cancel();
                    return;
                }
                // Ticks arrive a little early or late, so the remainder is rounded: 58990 ms shows
                // "59s".
                v.setText(Math.round(millisUntilFinished / 1000f) + "s");
            }

            @Override
            public void onFinish() {
                TextView v = button.get();
                if (v != null) {
                    v.setText(text);
                    v.setEnabled(true);
                }
            }
        };
        timer.start();
        return timer;
    }
}
