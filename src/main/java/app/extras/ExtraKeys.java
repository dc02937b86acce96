/*
 * Collects constant string keys and two integer constants. Two resetHelpers overloads rebuild
 * SdkInit's helpers, one taking an Activity and one a Fragment.
 */
package app.extras;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.base.core.config.SdkInit;

/**
 *  extras key
 */

public class ExtraKeys {

    public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";
    public static final String EXTRA_LOGIN_TOKEN = "login_token";
    public static final String EXTRA_FROM_CALCULATOR = "from_calculator";
    public static final int REQUEST_CODE = 0x12;
    public static final String EXTRA_SEND_MODEL = "send_model";
    public static final String EXTRA_EXPORT_PICS = "export_pics";
    public static final String EXTRA_SELECT_RESULT = "select_result";
    public static final int MAX_SELECT_COUNT = 5;
    public static final String EXTRA_SELECT_NAME = "select_name";
    public static final String EXTRA_SELECT_VIDEO = "select_video";
    public static final String EXTRA_SELECT_FOLDER = "select_folder";
    public static final String EXTRA_SELECT_PICS = "select_pics";
    public static final String EXTRA_NEXT_ACTION = "next_action_key";

    /**
     * Clears the existing SdkInit helpers before initialising new ones, so callers never keep a
     * mix of old and new helpers.
     */
    public static void resetHelpers(Activity activity, boolean buildNew) {

        SdkInit.clearHelpers();
        SdkInit.initHelpers();
    }

    /**
     * Runs the same clear-then-init sequence as the Activity overload.
     */
    public static void resetHelpers(Fragment fragment, boolean buildNew) {

        SdkInit.clearHelpers();
        SdkInit.initHelpers();
    }
}
