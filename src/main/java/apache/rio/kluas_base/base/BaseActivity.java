/*
 * Base activity that inflates the layout, registers itself with ActivityStack, styles the system
 * bars and then gates setup on runtime permissions. onCreate runs these steps in a fixed order and
 * ends in requestPermissions, which either calls onPermissionsGranted at once or asks the system
 * for the missing permissions. The system's answer comes back through onRequestPermissionsResult
 * into handlePermissionResult, which picks onPermissionsGranted or onPermissionsDenied.
 * onPermissionsGranted runs initView, initData and initListeners, so a subclass's views are only
 * set up once every permission from getPermissions is held. The weak reference added to
 * ActivityStack on create is the same object removed on destroy.
 */
package apache.rio.kluas_base.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import lib.base.core.activity.ActivityStack;

import butterknife.Unbinder;

import com.github.zackratos.ultimatebar.UltimateBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity
  extends AppCompatActivity
{
  /**
   * Request code that handlePermissionResult matches, so results for other request codes are
   * ignored there.
   */
  public static final int REQUEST_PERMISSION_CODE = 1001;
  public BaseActivity currentActivity;
  public WeakReference<Activity> mActivityWeakReference;
  public long mLastClickTime = 0L;
  /**
   * When true, onCreate skips the permission step, so initView, initData and initListeners are not
   * run by this class. The flag has to be true before onCreate reaches its check.
   */
  public boolean skipPermissionCheck = false;
  public Unbinder unbinder;
  
  public abstract int getLayoutId();
  
  /**
   * Default is an empty array, which requestPermissions treats as nothing needed and proceeds
   * straight to onPermissionsGranted.
   */
  public String[] getPermissions()
  {
    return new String[0];
  }
  
  // Collects the denied permissions of our own request and reports them, or continues if all were granted
  public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
  {
    // An empty grantResults array fires neither callback.
    if ((requestCode == REQUEST_PERMISSION_CODE) && (grantResults.length > 0))
    {
      ArrayList deniedPermissions = new ArrayList();
      int index = 0;
      while (index < grantResults.length)
      {
        int result = grantResults[index];
        String permission = permissions[index];
        // Any value other than PERMISSION_GRANTED counts as denied, and
        // permissions and grantResults are read by the same index.
        if (result != PackageManager.PERMISSION_GRANTED) {
          deniedPermissions.add(permission);
        }
        index++;
      }
      if (deniedPermissions.isEmpty()) {
        onPermissionsGranted();
      } else {
        // Only the denied names are passed, in request order, e.g. a request for camera and
        // microphone with only the microphone refused yields a one-entry list.
        onPermissionsDenied(deniedPermissions);
      }
    }
  }
  
  public void initArguments(Bundle bundle) {}
  
  public abstract void initData();
  
  public abstract void initView();
  
  public void initListeners() {}
  
  public void launchActivity(Class<?> clazz)
  {
    launchActivity(clazz, null);
  }
  
  public void launchActivity(Class<?> clazz, Bundle bundle)
  {
    Intent intent = new Intent(this, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }
  
  public void launchActivityForResult(Class<?> clazz, int requestCode)
  {
    startActivityForResult(new Intent(this, clazz), requestCode);
  }
  
  public void launchActivityForResult(Class<?> clazz, int requestCode, Bundle bundle)
  {
    Intent intent = new Intent(this, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, requestCode);
  }
  
  public void launchAndFinish(Class<?> clazz)
  {
    launchAndFinish(clazz, null);
  }
  
  public void launchAndFinish(Class<?> clazz, Bundle bundle)
  {
    launchActivity(clazz, bundle);
    finish();
  }
  
  public void onPermissionsDenied(List<String> deniedPermissions) {}
  
  /**
   * Subclasses that override this must keep these three calls, since the permission flow is the
   * only path in this class that runs them.
   */
  public void onPermissionsGranted()
  {
    initView();
    initData();
    initListeners();
  }
  
  @Override
  public void onCreate(@Nullable Bundle bundle)
  {
    super.onCreate(bundle);
    this.currentActivity = this;
    // The content view is set before the status bar is styled and before any init hook runs, so
    // those steps can find views.
    setContentView(getLayoutId());
    // This one reference is kept in a field so onDestroy can remove the same object it added.
    this.mActivityWeakReference = new WeakReference(this);
    ActivityStack.add(this.mActivityWeakReference);
    setStatusBarStyle();
    initArguments(bundle);
    if (!this.skipPermissionCheck)
    {
      getPermissions();
      requestPermissions();
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Unbinder unbinder = this.unbinder;
    if (unbinder != null) {
      unbinder.unbind();
    }
    // Removes the same weak reference added in onCreate.
    ActivityStack.remove(this.mActivityWeakReference);
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    handlePermissionResult(requestCode, permissions, grantResults);
  }
  
  // Requests only the permissions not yet granted; continues directly when nothing is missing
  public void requestPermissions()
  {
    String[] permissions = getPermissions();
    if ((permissions != null) && (permissions.length != 0))
    {
      ArrayList deniedPermissions = new ArrayList();
      int j = permissions.length;
      int i = 0;
      while (i < j)
      {
        String permission = permissions[i];
        // Example: for camera and microphone with camera already granted, only the microphone is
        // requested, with code 1001.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
          deniedPermissions.add(permission);
        }
        i++;
      }
      if (!deniedPermissions.isEmpty()) {
        ActivityCompat.requestPermissions(this, (String[])deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_PERMISSION_CODE);
      } else {
        onPermissionsGranted();
      }
    }
    else
    {
      onPermissionsGranted();
    }
  }
  
  public void setStatusBarStyle()
  {
    // Dark status bar icons with no custom status drawable; navigation bar styling is switched
    // off.
    UltimateBar.Companion.with(this).statusDark(true).statusDrawable2(null).applyNavigation(false).navigationDark(false).navigationDrawable2(null).create().immersionBar();
  }
}
