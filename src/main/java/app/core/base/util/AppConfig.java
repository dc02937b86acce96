/*
 * Answers questions about the running app from the Application given to init: its package name,
 * manifest meta-data and version. Each call goes to the PackageManager again, and lookup failures
 * become null or 0.
 */
package app.core.base.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application's package, version and manifest meta-data (e.g. the UMENG_CHANNEL channel).
 */
public class AppConfig {

    /**
     * Set once by init. Until then it is null, and every method here throws NullPointerException.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    /** A manifest {@code <meta-data>} value of the application; null when absent. */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any value type is returned in its String.valueOf form, for example an integer 100
            // becomes "100". Without a meta-data block, or without the key, the result is null.
            return metaData == null || metaData.get(key) == null ? null : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is turned into null, the same answer as a missing key.
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
