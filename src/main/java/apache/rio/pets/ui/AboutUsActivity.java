/*
 * Shows the about page. initView looks up the views, initData fills in the app's version name, and
 * initListeners wires the back icon, user agreement, privacy policy and customer-service entries.
 * Customer service opens a confirm dialog whose positive button hands off to QQHelper.openQQChat.
 */
package apache.rio.pets.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;

import com.common.nicedialog.TipMessageDialog;

import com.common.nicedialog.ConfirmListener;
import share.qq.QQHelper;

/**
 * 关于我们
 */
public class AboutUsActivity extends RootNoPermissionActivity {
    public static final String TAG = AboutUsActivity.class.getSimpleName();

    public ImageView baskImage;
    public TextView descText;
    public TextView versionText;//版本号
    public TextView privacyText;//隐私政策
    public TextView kefuText;//联系客服


    public View userPrivacyView;//用户协议


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        descText = findViewById(R.id.ab_tv_desc);
        versionText = findViewById(R.id.ab_tv_version);

        kefuText = findViewById(R.id.abu_tv_kefu);
        userPrivacyView = findViewById(R.id.abu_tv_user_privacy);
        privacyText = findViewById(R.id.abu_tv_privacy);
        baskImage = findViewById(R.id.as_iv_bask);
    }

    @Override
    public void initData() {
        setStatusBarStyle();
        // getVersionName yields null when the package lookup fails; TextUtils.isEmpty treats null
        // and empty alike, so both show the unknown-version text.
        String version = getVersionName(getApplicationContext());
        if (TextUtils.isEmpty(version)) {
            versionText.setText(R.string.about_text_version_unknown);
        } else {
            // about_text_version is used as a format pattern with the version name as its one
            // argument.
            String v = String.format(getResources().getString(R.string.about_text_version), version);
            versionText.setText(v);
        }
    }

    @Override
    public void initListeners() {
        // The back icon only finishes the activity.
        baskImage.setOnClickListener(view -> finish());

        userPrivacyView.setOnClickListener(v -> {
            launchActivity(UserPrivacyActivity.class);
        });


        privacyText.setOnClickListener(v -> {
            launchActivity(PrivacyActivity.class);
        });
        kefuText.setOnClickListener(v -> showCustomerServiceDialog());

    }

    private void showCustomerServiceDialog() {
        String title = getResources().getString(R.string.me_setting_kefu);
        String kefuDesc = getResources().getString(R.string.customer_time);

        // The dialog is 314 wide and can be cancelled by tapping outside; only the positive button
        // carries an action.
        TipMessageDialog.newInstance(
                title,
                kefuDesc).setWidth(314).setOutCancel(true)
                .setPositiveButton("立即联系", new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        QQHelper.openQQChat(AboutUsActivity.this);
                    }
                })
                .setNegativeButton("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * 获取版本号
     */
    private String getVersionName(Context context) {
        // Queries this app's own package with flags 0; if the lookup throws NameNotFoundException,
        // it prints the stack trace and returns null.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
