/*
 * Runs the launch sequence: an optional policy dialog, a permission request, then, after a network
 * check and a one-second delay, a jump to the guide, login or main screen. Stored preferences
 * drive each branch. "show_policy" decides whether the dialog may appear and is cleared once the
 * user agrees, "is_first" selects the guide, and the login state chooses between login and main.
 * The static helpers at the bottom are how the anonymous dialog and Handler callbacks reach this
 * instance's methods.
 */
package apache.rio.pets;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.pets.base.RootActivity;
import apache.rio.pets.base.RootApp;
import apache.rio.pets.ui.GuideActivity;
import apache.rio.pets.ui.LoginActivity;
import apache.rio.pets.ui.MainActivity;
import apache.rio.pets.ui.PrivacyActivity;
import apache.rio.pets.ui.UserPrivacyActivity;

import app.core.base.util.AppConfig;
import app.dialog.DialogHelper;
import lib.app.base.util.SpUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

public class SplashActivity extends RootActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs; here permissions are requested from checkPrivacyPolicy or the dialog buttons.
        skipPermissionCheck = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        // currentActivity must be set first, because showPolicyDialog and saveLoginInfo pass it as
        // the context.
        saveActivityRef();
        checkPrivacyPolicy();
    }
    private void saveActivityRef() {
        currentActivity = this;
    }

    private void checkPrivacyPolicy() {
        // Defaults to true, so the channel check runs until the user has agreed once; after that,
        // launches go straight to permissions.
        Boolean showPolicy = (Boolean) SpUtils.get(this, "show_policy", Boolean.valueOf(true));
        if (!showPolicy) {
            requestPermissions();
            return;
        }
        String umengChannel = AppConfig.getMetaData("UMENG_CHANNEL");
        LogUtils.d("this channel is :" + umengChannel);
        // Only one specific channel value, compared ignoring case, shows the dialog; every other
        // value, including a missing one (equalsIgnoreCase(null) is false), requests permissions
        // directly.
        if (!"yingyongbao".equalsIgnoreCase(umengChannel)) {
            requestPermissions();
        } else {
            showPolicyDialog();
        }
    }

    private void showPolicyDialog() {
        // Agreeing stores show_policy=false before requesting permissions. Disagreeing also
        // requests permissions but leaves the flag, so the dialog returns on the next launch. The
        // two link callbacks open pages without dismissing the dialog.
        Dialog policyDialog = DialogHelper.getInstance().showPolicyDialog(currentActivity, new DialogHelper.PolicyListener() {
            @Override
            public void onAgree(AlertDialog dialog) {
                SpUtils.put(SplashActivity.this, "show_policy", Boolean.valueOf(false));
                checkPermissionsOnAgree(SplashActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onDisagree(AlertDialog dialog) {
                checkPermissionsOnDisagree(SplashActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onPrivacyClick() {
                startActivityFromDialog(SplashActivity.this, PrivacyActivity.class);
            }

            @Override
            public void onUserAgreementClick() {
                startActivityFromPolicy(SplashActivity.this, UserPrivacyActivity.class);
            }
        });
        // Back presses and outside taps cannot close it, so the flow continues only through the
        // agree or disagree button.
        policyDialog.setCancelable(false);
        policyDialog.setCanceledOnTouchOutside(false);
        policyDialog.show();
    }

    private void scheduleNextPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "is_first" defaults to true, so a fresh install goes to the guide.
                if ((Boolean) SpUtils.get(SplashActivity.this, "is_first", Boolean.valueOf(true))) {
                    startActivityThen(SplashActivity.this, GuideActivity.class);
                } else {
                    goToHome(SplashActivity.this);
                }
            }
        }, 1000L);
    }

    private void navigateToHome() {
        // When not logged in, stored login data is cleared before the login screen opens.
        if (!SpUtils.isLogin()) {
            SpUtils.clearLogin();
            launchActivity(LoginActivity.class);
            return;
        }
        launchActivity(MainActivity.class);
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.VIBRATE"};
    }

    private void onPermissionsReady() {
        // Navigation is scheduled only when checkNetwork() returns true; otherwise nothing is
        // scheduled and the splash stays open.
        if (checkNetwork()) {
            RootApp.checkUserInfo();
            scheduleNextPage();
        }
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        onPermissionsReady();
    }

    @Override
    public void onPermissionsDenied(List<String> list) {
        super.onPermissionsDenied(list);
        finish();
    }

    private String formatNumber(double value) {
        // "#.##" keeps up to two decimals and drops trailing zeros: 3.456 gives "3.46", 2.10 gives
        // "2.1", 2.0 gives "2".
        return new DecimalFormat("#.##").format(value);
    }

    /**
     * Merges the given login fields into the record stored under "login_info". The stored string,
     * or an empty LoginBean's toString() when absent, is parsed with Gson, and the listed fields
     * are overwritten while any others keep their stored values. The result is saved back through
     * toString(), so that output has to be JSON Gson can parse.
     */
    private void saveLoginInfo(LoginBean loginInfo) {
        LogUtils.d("login info:" + loginInfo);
        String stored = (String) SpUtils.get(currentActivity, "login_info",
                new LoginBean().toString());
        LoginBean existing = new Gson().fromJson(stored, LoginBean.class);
        existing.setUid(loginInfo.getUid());
        existing.setMobile(loginInfo.getMobile());
        existing.setNickname(loginInfo.getNickname());
        existing.setAvatar(loginInfo.getAvatar());
        existing.setToken(loginInfo.getToken());
        existing.setIsVip(loginInfo.getIsVip());
        existing.setVipExpireDate(loginInfo.getVipExpireDate());
        existing.setVipExpireText(loginInfo.getVipExpireText());
        SpUtils.put(currentActivity, "login_info", existing.toString());
    }

    /**
     * Static bridges used by the dialog and Handler callbacks; each forwards to a method of the
     * given activity.
     */
    public static void checkPermissionsOnDisagree(SplashActivity activity) {
        activity.requestPermissions();
    }

    public static void startActivityFromDialog(SplashActivity activity, Class<?> target) {
        activity.launchActivity(target);
    }

    public static void checkPermissionsOnAgree(SplashActivity activity) {
        activity.requestPermissions();
    }

    public static void startActivityFromPolicy(SplashActivity activity, Class<?> target) {
        activity.launchActivity(target);
    }

    public static void goToHome(SplashActivity activity) {
        activity.navigateToHome();
    }

    public static void startActivityThen(SplashActivity activity, Class<?> target) {
        activity.launchActivity(target);
    }
}
