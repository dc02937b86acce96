/*
 * Tests the upgrade check and the download screen against a local BackendServer. Releases are
 * published at version codes offset from INSTALLED, which the tests treat as the installed code.
 * UpgradeManager reports each check to a callback that appends to checks. startUpgrade then opens
 * either a market app or DownloadActivity, carrying the release's extras. The download tests run
 * DownloadActivity until it finishes, because the download runs on its own thread, and then check
 * the progress, the saved file and whether an install intent followed.
 */
package apache.rio.pets.ui;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.startBackend;
import static apache.rio.pets.TestSupport.stopBackend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import apache.rio.kluas_update.ui.DownloadActivity;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import lib.app.upgrade.UpgradeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipUpgradeTest {

    private static final String PKG = "apache.rio.pets";
    /**
     * Releases at INSTALLED plus 1 to 4 count as newer, and INSTALLED itself counts as the same
     * version.
     */
    private static final int INSTALLED = 2019123101;

    private BackendServer backend;
    /**
     * Each result the callback receives: true for a newer release, false when the check was asked
     * for and found nothing newer.
     */
    private final List<Boolean> checks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void aNewerVersionIsReportedAndStartUpgradeOpensTheDownloadWithItsExtras() {
        backend.publish(PKG, "web", INSTALLED + 1, "2.0.0", "新功能", new byte[]{1, 2}, "", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager manager = new UpgradeManager(host, false, checks::add);
        manager.checkUpgrade("web");
        idle();
        // Exactly one report, true, for the release one code above INSTALLED.
        assertEquals(Arrays.asList(true), checks);

        manager.startUpgrade();
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("2.0.0", download.getStringExtra("Version"));
        assertEquals("新功能", download.getStringExtra("Description"));
        // The APK URL is built as baseUrl/apk/package-code.apk; for code INSTALLED plus 1 that is
        // baseUrl/apk/apache.rio.pets-2019123102.apk.
        assertEquals(backend.baseUrl() + "/apk/" + PKG + "-" + (INSTALLED + 1) + ".apk", download.getStringExtra("AppUrl"));
        // 32 characters is the length of an MD5 hex digest.
        assertEquals(32, download.getStringExtra("md5").length());
    }

    @Test
    public void theSameVersionIsReportedOnlyWhenAskedAndStartsNothing() {
        backend.publish(PKG, "web", INSTALLED, "1.0.0", "", new byte[]{1}, "", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UpgradeManager(host, false, checks::add).checkUpgrade("web");
        idle();
        // A manager created with false reports nothing when there is no newer version.
        assertTrue(checks.isEmpty());

        // Created with true, it reports false both for the same version and for a channel with no
        // release, and startUpgrade then starts nothing.
        UpgradeManager asked = new UpgradeManager(host, true, checks::add);
        asked.checkUpgrade("web");
        asked.checkUpgrade("other-channel");
        idle();
        assertEquals(Arrays.asList(false, false), checks);
        asked.startUpgrade();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aReleaseNamingAnInstalledMarketOpensThatMarket() {
        // Of the two markets the release names, only com.market.b is installed, so that one is
        // opened.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.market.b";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        backend.publish(PKG, "web", INSTALLED + 2, "3.0.0", "", new byte[]{1}, "com.market.a,com.market.b", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager manager = new UpgradeManager(host, false, checks::add);
        manager.checkUpgrade("web");
        idle();
        manager.startUpgrade();

        // The market intent is started from the application, so it is read from the application's
        // shadow and not the host's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + PKG, open.getDataString());
        assertEquals("com.market.b", open.getPackage());
    }

    @Test
    public void theDownloadShowsProgressAndInstallsOnlyWhenNoMd5IsGiven() throws Exception {
        // 300000 bytes from a Random with seed 1, so the content is the same every run.
        byte[] apk = new byte[300_000];
        new Random(1).nextBytes(apk);
        backend.publish(PKG, "web", INSTALLED + 3, "4.0.0", "修复问题", apk, "", false);
        backend.publish(PKG, "web", INSTALLED + 4, "5.0.0", "修复问题", apk, "", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        // With no md5 the file is downloaded in full and saved in the external cache as
        // package-code.apk, and then an install intent with a content URI is started.
        DownloadActivity plain = download(INSTALLED + 3, "");
        assertEquals("4.0.0", plain.versionTextView.getText().toString());
        assertEquals("修复问题", plain.descTextView.getText().toString());
        assertEquals(100, plain.progressBar.getProgress());
        assertEquals("下载完成!", plain.progressTextView.getText().toString());
        File file = new File(plain.getExternalCacheDir(), PKG + "-" + (INSTALLED + 3) + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(plain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        // With an md5 given, the download still reaches 100 but no install intent is started.
        DownloadActivity checked = download(INSTALLED + 4, "0123456789abcdef0123456789abcdef");
        assertEquals(100, checked.progressBar.getProgress());
        assertNull(shadowOf(checked).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsOrNoExtrasCloseTheDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Started with no extras, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(DownloadActivity.class).setup().get().isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The permissions are denied before start, so the screen stays open until a denied result
        // arrives.
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, intent(1, "")).setup().get();
        assertTrue(!page.isFinishing());
        page.onRequestPermissionsResult(DownloadActivity.REQUEST_PERMISSION_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED});
        assertTrue(page.isFinishing());
    }

    /** Runs the download screen until it closes (the download ends on its own thread). */
    private DownloadActivity download(int code, String md5) throws InterruptedException {
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, intent(code, md5)).setup().get();
        // Up to 200 rounds of 50 ms, about ten seconds in all. The sleep gives the download thread
        // real time, and idle runs whatever it posted to the main looper.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(page.isFinishing());
        return page;
    }

    private Intent intent(int code, String md5) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class);
        // Only INSTALLED plus 3 and plus 4 are passed in, so this picks between the two published
        // version names.
        intent.putExtra("Version", code == INSTALLED + 3 ? "4.0.0" : "5.0.0");
        intent.putExtra("Description", "修复问题");
        intent.putExtra("AppUrl", backend.baseUrl() + "/apk/" + PKG + "-" + code + ".apk");
        intent.putExtra("md5", md5);
        intent.putExtra("markets", "");
        return intent;
    }
}
