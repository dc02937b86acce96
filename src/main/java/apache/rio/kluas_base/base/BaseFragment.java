/*
 * Base fragment that inflates the layout from getLayoutId, binds ButterKnife views once the view
 * exists, and then runs initView, initData and initListeners in that order. It also offers helpers
 * for launching activities, padding a view below the status bar, and checking GPS, network, login
 * and VIP state. The host activity is cached only in onViewCreated, and the launch and padding
 * helpers build on that cached field. The binding made there is released in onDestroyView.
 */
package apache.rio.kluas_base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import lib.app.base.util.SpUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment
  extends Fragment
{
  public static final String TAG = BaseFragment.class.getSimpleName();
  public final int typeFirst = 1;
  public final int typeSecond = 2;
  public final int typeThird = 3;
  public Activity activity;
  public Unbinder unbinder;
  
  /**
   * Reads the platform dimension resource for the status bar height; returns 0 when the identifier
   * is not found.
   */
  public static int getStatusBarHeight(Context context)
  {
    Resources resources = context.getResources();
    int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
    return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
  }
  
  @LayoutRes
  public abstract int getLayoutId();
  
  public abstract void initData();
  
  public abstract void initListeners();
  
  public abstract void initView(View view);
  
  public boolean isGpsEnabled()
  {
    // Uses the application context from the Blankj Utils class instead of the fragment's host
    // activity.
    LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }
  
  public boolean isNetworkAvailable()
  {
    return NetworkUtils.isConnected();
  }
  
  public boolean isLogin()
  {
    return SpUtils.isLogin();
  }
  
  public boolean isVip()
  {
    return SpUtils.isVip();
  }
  
  public void launchActivity(Class<?> clazz)
  {
    launchActivity(clazz, null);
  }
  
  public void launchActivity(Class<?> clazz, Bundle bundle)
  {
    // this.activity is first assigned in onViewCreated, so these helpers rely on it having run.
    Intent intent = new Intent(this.activity, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }
  
  public void launchActivity2(Class<?> clazz)
  {
    launchActivity2(clazz, null);
  }
  
  /**
   * Delegates unchanged to launchActivity with the same arguments.
   */
  public void launchActivity2(Class<?> clazz, Bundle bundle)
  {
    launchActivity(clazz, bundle);
  }
  
  public void applyStatusBarPadding(View view)
  {
    // Replaces only the top padding with the status bar height and keeps the other three sides.
    view.setPadding(view.getPaddingLeft(), getStatusBarHeight(this.activity), view.getPaddingRight(), view.getPaddingBottom());
  }
  
  public void launchActivityForResult(Class<?> clazz, int requestCode)
  {
    startActivityForResult(new Intent(this.activity, clazz), requestCode);
  }
  
  public void launchActivityForResult(Class<?> clazz, int requestCode, Bundle bundle)
  {
    Intent intent = new Intent(this.activity, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, requestCode);
  }
  
  public void initArguments(Bundle bundle) {}
  
  @Override
  public void onCreate(@Nullable Bundle bundle)
  {
    super.onCreate(bundle);
  }
  
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getLayoutId(), container, false);
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Unbinding here, not in onDestroy, releases the view bindings each time the view is torn down
    // while the fragment itself may live on.
    Unbinder unbinder = this.unbinder;
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle bundle)
  {
    // The activity and the view bindings are set before the init hooks so those hooks can use
    // them; super is called only after all three hooks.
    this.activity = getActivity();
    this.unbinder = ButterKnife.bind(this, view);
    initView(view);
    initData();
    initListeners();
    super.onViewCreated(view, bundle);
  }
}
