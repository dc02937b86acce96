/*
 * Launches MainActivity with canned replies for the server config and the latest version. It
 * checks the four tabs, the launch counter, the stored customer info, device gathering, the
 * upgrade dialog that leads to the download screen, and the back-press exit. A second test feeds a
 * permission result with one denial and expects main to close. tearDown resets TestSupport after
 * each test.
 */
package apache.rio.pets.ui;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.kluas_update.ui.DownloadActivity;
import apache.rio.kluas_base.bean.response.Res_ServerCustomer;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;

import cn.selnedor.get.common.DevicesTool;

import com.common.nicedialog.TipMessageDialog;

import lib.app.base.util.SpUtils;
import lib.app.upgrade.UpgradeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

    /**
     * The same five permissions are granted up front and reused as the permission names in the
     * denied-permission result.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void mainShowsFourFixedTabsCountsTheLaunchAndGathersTheDevice() {
        UpgradeManager.VersionInfo release = new UpgradeManager.VersionInfo();
        // A version code of Integer.MAX_VALUE is newer than any installed build, so the upgrade
        // dialog must appear.
        release.version_code = Integer.MAX_VALUE;
        release.version_name = "9.9";
        release.url = "https://download.example/pets.apk";
        TestSupport.replies.put("getServerConfig", TestSupport.ok(new Res_ServerCustomer()));
        TestSupport.replies.put("getLatestVersion", TestSupport.ok(release));
        TestSupport.answer();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The launch counter persists in preferences, so it is read before launch and expected to
        // grow by exactly one.
        int launches = (int) SpUtils.get(app, "LAUNCH_NUM", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();

        assertEquals(4, main.tabAdapter.getCount());
        // Swiping is disabled, so tabs change only through the bottom bar.
        assertFalse(main.itVp.canScroll);
        main.mBottomBarLayout.getBottomItem(3).performClick();
        assertEquals(3, main.itVp.getCurrentItem());
        assertEquals(launches + 1, SpUtils.get(app, "LAUNCH_NUM", 0));
        // An empty Res_ServerCustomer is stored serialized as "{}".
        assertEquals("{}", SpUtils.get(app, "customer_info", ""));
        assertEquals(Build.MODEL, DevicesTool.getInstance(app).gather().getModel_());

        View upgrade = TestSupport.dialogView(main, TipMessageDialog.class);
        assertEquals("版本升级", ((TextView) upgrade.findViewById(R.id.tip_title)).getText().toString());
        upgrade.findViewById(R.id.tip_positive).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("9.9", download.getStringExtra("Version"));

        // The first press only arms the exit. Moving lastBackPressTime back 2500 ms makes the
        // second press count as a fresh first press, and only the third, quick press finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.lastBackPressTime -= 2500;
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedPermissionsCloseMain() {
        TestSupport.answer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third entry, READ_PHONE_STATE, is denied while the rest are granted.
        main.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_CODE, PERMISSIONS,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(main.isFinishing());
    }
}
