/*
 * Builds a fresh _Model snapshot of the device on each gather() call. Build and firmware fields
 * come from Build, then screen metrics, the default locale and time zone, and the Android ID. The
 * phone type, SIM presence and operator codes come last, the last two through a VSimApi for slot
 * 0. One instance per process holds the application context, so the context passed to the first
 * getInstance call decides it and later arguments are ignored.
 */
package cn.selnedor.get.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.selnedor.get.common.hw.core.HwTelephonyApi;
import cn.selnedor.get.common.hw.core.VSimApi;
import cn.selnedor.get.common.hw.model._Model;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Gathers the device attributes into a _Model: build, display, locale and time zone from the
 * platform, the SIM and operator through the telephony variants of hw.core.
 */
public class DevicesTool
{
    private static DevicesTool instance;

    private final Context context;
    private final VSimApi telephony = new HwTelephonyApi();

    private DevicesTool(Context context)
    {
        // The application context is kept so the long-lived singleton never holds on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DevicesTool getInstance(Context context)
    {
        if (instance == null) {
            instance = new DevicesTool(context);
        }
        return instance;
    }

    public _Model gather()
    {
        _Model m = new _Model();
        m.setModel_(Build.MODEL);
        m.setBrand_(Build.BRAND);
        m.setManufactuer_(Build.MANUFACTURER);
        m.setProduct_(Build.PRODUCT);
        m.setBuildNumber_(Build.DISPLAY);
        m.setFirmwareVersion_(Build.VERSION.RELEASE);
        m.setSdk_version_(Build.VERSION.SDK_INT);
        // String.valueOf turns a missing os.arch property into "null" instead of throwing, which
        // falls to 32; for example "aarch64" gives 64 and "armv7l" gives 32.
        m.setSysBits_(String.valueOf(System.getProperty("os.arch")).contains("64") ? 64 : 32);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        m.setDensity_(String.valueOf(metrics.densityDpi));
        // The resolution and screen fields hold the same width and height in two spellings, for
        // example 1080_2340 here and 1080*2340 below.
        m.setResolution_(metrics.widthPixels + "_" + metrics.heightPixels);
        m.setScreen_(metrics.widthPixels + "*" + metrics.heightPixels);

        Locale locale = Locale.getDefault();
        m.setLocale_(locale.getLanguage() + "_" + locale.getCountry());
        m.setTimeZone_(TimeZone.getDefault().getID());
        m.setAndroid_id_(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the phone type stays unset while the other fields are still
        // filled.
        if (tm != null) {
            m.setPhoneType_(String.valueOf(tm.getPhoneType()));
        }
        // Only slot 0 is asked, both for the card and for the operator below.
        m.setGsmSupport_(telephony.hasIccCard(0) ? 1 : 0);
        // The operator is MCC (3 digits) followed by MNC.
        String operator = telephony.getNetworkOperator(0);
        // Only an answer longer than 3 characters is split: "46001" gives MCC 460 and MNC 01,
        // while a shorter answer leaves both unset.
        if (operator.length() > 3) {
            m.setMcc_(operator.substring(0, 3));
            m.setMnc_(operator.substring(3));
        }
        return m;
    }
}
