/*
 * Tests how BaseActivity holds back its init hooks until its runtime permissions are granted,
 * using a screen that asks for audio and camera and counts each hook call. When both permissions
 * are granted beforehand, creation runs each hook once. When one is missing, only that one is
 * requested, denials go to onPermissionsDenied, and the hooks stay unrun until a result with the
 * base class's request code grants what is left.
 */
package apache.rio.pets.base;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apache.rio.kluas_base.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class PermissionScreen extends BaseActivity {
        /**
         * Counters show how often each hook ran; denied stays null until onPermissionsDenied is
         * called.
         */
        int views, data, listeners;
        List<String> denied;

        @Override
        public int getLayoutId() {
            // A platform layout, so the screen needs no app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public String[] getPermissions() {
            return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }

        @Override
        public void initView() {
            views++;
        }

        @Override
        public void initData() {
            data++;
        }

        @Override
        public void initListeners() {
            listeners++;
        }

        @Override
        public void onPermissionsDenied(List<String> deniedPermissions) {
            denied = deniedPermissions;
        }
    }

    @Test
    public void allGrantedRunsEachInitHookOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the check during creation finds nothing to
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PermissionScreen screen = Robolectric.buildActivity(PermissionScreen.class).setup().get();
        assertEquals(1, screen.views);
        assertEquals(1, screen.data);
        assertEquals(1, screen.listeners);
        // Null shows the denial callback never ran.
        assertNull(screen.denied);
    }

    @Test
    public void deniedPermissionsAreReportedAndInitWaits() {
        Application app = RuntimeEnvironment.getApplication();
        // Only audio is granted, leaving camera missing.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionScreen screen = Robolectric.buildActivity(PermissionScreen.class).setup().get();
        // only the missing permission is asked for
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA),
                java.util.Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // With a permission still missing, creation runs no init hook.
        assertEquals(0, screen.views);

        // The result lists both permissions, but the callback is expected to receive only the
        // denied camera.
        screen.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), screen.denied);
        // A partial grant still leaves the hooks unrun.
        assertEquals(0, screen.views);

        // another request code, or an interrupted request, is not ours
        screen.denied = null;
        // A foreign request code is ignored, and empty arrays are treated as an interrupted
        // request.
        screen.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{PERMISSION_DENIED});
        screen.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_CODE, new String[0], new int[0]);
        assertNull(screen.denied);

        // A result granting only camera is expected to be enough, since audio was granted earlier,
        // and each hook runs once.
        screen.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSION_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PERMISSION_GRANTED});
        assertEquals(1, screen.views);
        assertEquals(1, screen.listeners);
    }
}
