/*
 * Tests the splash screen's start-up paths under Robolectric. On a fresh install, a policy dialog
 * shows first, and permissions are requested only after it is answered. Once all of them are
 * granted, the guide opens after a one-second delay, and one denial finishes the screen. On later
 * runs the stored show_policy and is_first flags skip the dialog, and the stored login picks Login
 * or Main. With no active network, a tip dialog blocks navigation. Every test builds the activity
 * only after SpUtils and permission state are arranged, because the screen reads them as it
 * starts.
 */
package apache.rio.pets.ui;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.SplashActivity;

import com.common.nicedialog.TipMessageDialog;

import java.time.Duration;

import lib.app.base.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

    /**
     * The permissions the screen is expected to request. The tests compare only the request's
     * length with this array, so a changed permission set in the screen means changing this list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE};

    /**
     * The application under test, used both for SpUtils storage and for granting permissions
     * through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, ahead of building any activity.
        TestSupport.answer();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** A later run: the policy was agreed and the guide seen; the permissions are held. */
    private SplashActivity laterRun() {
        SpUtils.put(app, "show_policy", false);
        SpUtils.put(app, "is_first", false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Checks that nothing has started before the delay, then advances the main looper clock by one
     * second so the delayed navigation runs, and returns the intent it started.
     */
    private static Intent afterOneSecond(SplashActivity splash) {
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksThePolicyOnceThenThePermissionsThenOpensTheGuide() {
        // The preferences are fresh, so the dialog shows and no permission is requested until it
        // is answered.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertNull(shadowOf(splash).getLastRequestedPermission());

        // Agreeing hides the dialog and stores show_policy as false, and only then are the
        // permissions requested.
        policy.findViewById(R.id.tv_ok).performClick();
        assertFalse(policy.isShowing());
        assertFalse((Boolean) SpUtils.get(app, "show_policy", true));
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // Drains any intent started so far, so the check after the delay sees only the navigation
        // that follows the permission result.
        shadowOf(splash).getNextStartedActivity();

        // All three permissions are granted. The latest dialog must still be the policy one, which
        // shows the dialog is not opened a second time.
        splash.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_CODE, PERMISSIONS,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(policy, ShadowDialog.getLatestDialog());
        assertEquals(GuideActivity.class.getName(), afterOneSecond(splash).getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenTheirPagesAndDisagreeStillAsksThePermissions() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        TextView notice = policy.findViewById(R.id.dialog_desc);
        // The notice text holds clickable spans. The first opens the user agreement and the second
        // the privacy policy, in that order.
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
        links[0].onClick(notice);
        assertEquals(UserPrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(notice);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Disagreeing also closes the dialog and still requests the permissions, but it leaves
        // show_policy at true.
        policy.findViewById(R.id.tv_browser).performClick();
        assertFalse(policy.isShowing());
        assertTrue((Boolean) SpUtils.get(app, "show_policy", true));
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // One denial out of three is enough for the screen to finish.
        splash.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_CODE, PERMISSIONS,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunLoggedOutClearsTheLoginAndOpensLogin() {
        // A stored token that is the literal text null counts as logged out. The screen opens
        // Login and removes the stored login.
        TestSupport.storeLogin("null", false, "13800001111", null);
        SplashActivity splash = laterRun();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), afterOneSecond(splash).getComponent().getClassName());
        assertNull(SpUtils.get(app, SpUtils.KEY_LOGIN, null));
    }

    @Test
    public void laterRunLoggedInOpensMain() {
        TestSupport.storeLogin("t0k3n", false, "13800001111", null);
        assertEquals(MainActivity.class.getName(), afterOneSecond(laterRun()).getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheTipWhoseButtonCloses() {
        // With no active network info, the device looks offline to the screen.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.storeLogin("t0k3n", false, "13800001111", null);
        SplashActivity splash = laterRun();
        // Two seconds is past the one-second delay, and still nothing has started: the tip dialog
        // holds navigation back until its button finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.dialogView(splash, TipMessageDialog.class).findViewById(R.id.tip_positive).performClick();
        assertTrue(splash.isFinishing());
    }
}
