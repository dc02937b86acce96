/*
 * Checks the backend for a newer release on a channel and starts the upgrade on request.
 * checkUpgrade fetches on an io thread and handles the reply on the main thread, storing the newer
 * release in latest, or null, and telling the callback. startUpgrade must come after that reply,
 * since it does nothing while latest is null; it opens an installed market named in the
 * comma-separated markets list, or else the download screen with the release details as extras.
 */
package lib.app.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import apache.rio.kluas_update.ui.DownloadActivity;
import apache.rio.pets.bean.BaseEntity;

import app.api.network.BaseObserver;
import app.api.network.ScalarApiClient;
import app.core.base.util.AppConfig;
import app.util.ApplicationUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lib.app.upgrade.callback.UpgradeCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the backend for this app's latest version on a channel and starts the upgrade: an installed
 * app market the release names, else the APK download screen.
 */
public class UpgradeManager {

    public interface VersionService {
        @GET("/api/version")
        Observable<BaseEntity<VersionInfo>> getLatestVersion(@Query("update_channel") String channel);
    }

    /** The latest release as the backend describes it. */
    public static class VersionInfo {
        public int version_code;
        public String version_name;
        public String description;
        public String url;
        public String md5;
        public String markets;
    }

    public final Activity activity;
    /** Also report "no newer version" (a check the user asked for), not only a newer one. */
    public final boolean reportLatest;
    public final UpgradeCallback callback;
    public String channel;
    public VersionInfo latest;

    public UpgradeManager(Activity activity, boolean reportLatest, UpgradeCallback callback) {
        this.activity = activity;
        this.reportLatest = reportLatest;
        this.callback = callback;
    }

    public void initChannel(String channel) {
        this.channel = channel;
    }

    public void checkUpgrade(String channel) {
        initChannel(channel);
        ScalarApiClient.getInstance().create(VersionService.class)
                .getLatestVersion(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity<VersionInfo>>() {
                    @Override
                    public void onNext(BaseEntity<VersionInfo> reply) {
                        VersionInfo info = reply.getData();
                        // Newer only when the reply succeeds, carries data and its version_code is
                        // strictly greater than the installed one; an equal code counts as not
                        // newer.
                        boolean newer = reply.isSuccess() && info != null && info.version_code > AppConfig.getVersionCode();
                        // Set on every reply, so a result from an earlier check is never reused.
                        latest = newer ? info : null;
                        // Without reportLatest a no-newer reply stays silent, so the callback
                        // hears false only when reportLatest is set.
                        if (newer || reportLatest) {
                            callback.onUpgradeChecked(newer);
                        }
                    }
                });
    }

    public void startUpgrade() {
        if (latest == null) {
            return;
        }
        if (!TextUtils.isEmpty(latest.markets)) {
            // The names are split on commas without trimming; the first one found installed
            // chooses the market path, and the whole list is handed to openFirstInstalledMarket.
            for (String market : latest.markets.split(",")) {
                if (ApplicationUtil.isPackageInstalled(activity, market)) {
                    ApplicationUtil.openFirstInstalledMarket(activity, latest.markets);
                    return;
                }
            }
        }
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("Version", latest.version_name);
        intent.putExtra("Description", latest.description);
        intent.putExtra("AppUrl", latest.url);
        intent.putExtra("md5", latest.md5);
        intent.putExtra("markets", latest.markets);
        activity.startActivity(intent);
    }
}
