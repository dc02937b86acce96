/*
 * Shows the update details passed in as intent extras, then either installs a previously cached
 * APK or downloads a fresh one and installs it. Nothing starts until onPermissionsGranted calls
 * checkAndDownload. That method reads the downloadUrl and md5 fields filled by initData; if
 * initData returned early for missing extras, downloadUrl stays null and the activity closes.
 * Download progress arrives through a DownloadListener and is posted to the UI thread.
 * returnFromInstall links the install step to onResume, so the screen closes when the user comes
 * back from the installer. Denied permissions, download errors, failed MD5 checks and a false
 * install result all end in finish().
 */
package apache.rio.kluas_update.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.kluas_update.R;

import app.util.ApplicationUtil;
import app.util.PageNames;
import lib.app.base.util.SpUtils;

import app.core.update.listener.DownloadListener;
import app.core.update.download.FileDownloader;

import java.io.File;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    public static final String TAG = DownloadActivity.class.getSimpleName();

    public TextView checkTextView;
    public TextView versionTextView;
    public TextView descTextView;
    public TextView progressTextView;
    public ProgressBar progressBar;
    public String fileName;
    public String downloadUrl;
    /**
     * Expected checksum from the "md5" extra; both a cached file and a fresh download must match
     * it before install is tried.
     */
    public String md5;
    public String market;
    public Context context;
    /**
     * Set once the installer has been started, so the next onResume closes this screen instead of
     * leaving it open on return.
     */
    public boolean returnFromInstall = false;


    @Override
    public void initView() {
        checkTextView = findViewById(R.id.it_notify);
        progressTextView = findViewById(R.id.it_progress);
        versionTextView = findViewById(R.id.it_verison);
        descTextView = findViewById(R.id.it_dec);
        progressBar = findViewById(R.id.it_progressbar);
        context = this;
        checkTextView.setText("正在检查应用更新...");
        // Progress is shown as a percentage out of 100; the bar stays hidden until the first
        // onProgress call makes it visible.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Returning here leaves downloadUrl null, which checkAndDownload treats as nothing to
        // download.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        String version = extras.getString("Version");
        String desc = extras.getString("Description");
        String downLoadUrl = extras.getString("AppUrl");

        md5 = extras.getString("md5");
        market = extras.getString("markets");

        versionTextView.setText(version);
        descTextView.setText(desc);
        this.downloadUrl = downLoadUrl;
        // lastIndexOf keeps the slash, so the segment can be appended straight to a directory
        // path; a URL with no slash gives index -1 and substring throws.
        this.fileName = this.downloadUrl.substring(downLoadUrl.lastIndexOf("/"));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    /**
     * Starts whatever activity answers the given action string in a new task, clearing activities
     * above it, and finishes this screen even when no handler is found.
     */
    public void launchIntent(String path) {
        Log.d(TAG, "this pkg ;" + getPackageName());
        Intent intent = new Intent(path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public String[] getPermissions() {
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"
        };

    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        checkAndDownload();

    }


    @Override
    public void onPermissionsDenied(List<String> permissions) {
        super.onPermissionsDenied(permissions);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // finish() only schedules the close, so clearing the flag afterwards still applies to this
        // instance.
        if (returnFromInstall) {
            finish();
            returnFromInstall = false;
        }
    }

    private void checkAndDownload() {
        // opened without extras: there is nothing to download
        if (downloadUrl == null) {
            finish();
            return;
        }
        String dir;
        // Uses the external cache when available and falls back to internal cache when
        // getExternalCacheDir() returns null.
        if (context.getExternalCacheDir() == null) {
            dir = context.getCacheDir().getPath();
        } else {
            dir = context.getExternalCacheDir().getPath();
        }
        // Same naming rule as fileName: dir "/x/cache" and URL ".../v2/app.apk" give
        // "/x/cache/app.apk", the path checked for an earlier download.
        String filePath = dir + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        File file = new File(filePath);
        Log.d(TAG, "download file path :" + filePath);
        Log.d(TAG, "download file dir :" + dir);
        Log.d(TAG, "download file md5 :" + md5);
        // A leftover file is reused only when its MD5 matches; a mismatching one is deleted so the
        // new download does not start on top of it.
        if (file.exists() && ApplicationUtil.checkFileMd5(file, md5)) {
            Log.d(TAG, "go tryInstallAPk");
            tryInstallApk(filePath);
        } else {
            if (file.exists()) {
                file.delete();
            }
            downloadFile(dir);
        }
    }


    private void tryInstallApk(String filePath) {
        // A false result from installApk closes the activity right away; on true the flag defers
        // closing to the next onResume.
        if (!ApplicationUtil.installApk(context, filePath)) {
            Log.e(TAG, "install ok !");
            finish();
        } else {
            returnFromInstall = true;
        }
    }

    private void downloadFile(final String dir) {

        // Only onProgress posts its view changes through runOnUiThread; the other callbacks call
        // finish() or tryInstallApk directly.
        FileDownloader.download(downloadUrl, dir, new DownloadListener() {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onProgress(final int currentLength) {

                runOnUiThread(
                        () -> {
                            // currentLength is read as a percentage matching the bar's max of 100,
                            // e.g. 42 shows "42%" and fills the bar to 42.
                            progressTextView.setText(currentLength + "%");
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(currentLength);
                        });
            }

            @Override
            public void onSuccess(final String filePath) {
                Log.d(TAG, "download success !");
                progressTextView.setText("下载完成!");
                // The downloaded file must pass the same MD5 check as a cached one; on mismatch
                // the activity closes without installing.
                if (ApplicationUtil.checkFileMd5Path(filePath, md5)) {
                    tryInstallApk(filePath);
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String errorInfo) {
                Log.e(TAG, "download error :" + errorInfo);
                Log.d(TAG, "download error,url :" + downloadUrl);
                finish();
            }
        });

    }

    /**
     * After one second, opens the guide page while the "is_first" preference is true (its default
     * when unset), otherwise the main page; launchIntent then finishes this activity.
     */
    private void navigateAfterDelay() {
        new Handler().postDelayed(() -> {
            if ((Boolean) SpUtils.get(this, "is_first", Boolean.valueOf(true))) {
                launchIntent(PageNames.guidePath);
            } else {
                goToMain();
            }
        }, 1000L);
    }


    private void goToMain() {
        launchIntent(PageNames.mainPagePath);
    }
}
