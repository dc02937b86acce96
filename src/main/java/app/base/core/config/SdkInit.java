package app.base.core.config;

import android.app.Application;

import app.api.network.ApiClient;
import app.api.network.EncryptedApiClient;
import app.api.network.ScalarApiClient;

/**
 * Start-up of the app's helpers: the three API clients, built once the application is there and
 * rebuilt (clearHelpers + initHelpers) when they must pick up a changed setting.
 */
public class SdkInit {

    public static void init(Application app) {
        initHelpers();
    }

    public static void clearHelpers() {
        // Call this before initHelpers() when a changed setting must reach all three clients.
        ApiClient.instance = null;
        EncryptedApiClient.instance = null;
        ScalarApiClient.instance = null;
    }

    public static void initHelpers() {
        // This builds all three clients at start, not on first use.
        ApiClient.getInstance();
        EncryptedApiClient.getInstance();
        ScalarApiClient.getInstance();
    }
}
