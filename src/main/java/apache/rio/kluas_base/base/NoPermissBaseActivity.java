/*
 * Base activity like BaseActivity but with no runtime permission step: onCreate registers a weak
 * reference with ActivityStack, sets the layout and runs the init hooks directly. initView runs
 * before the status bar style is applied, and initData and initListeners follow. onDestroy removes
 * the same weak reference from ActivityStack. There is no ButterKnife unbinding here.
 */
package apache.rio.kluas_base.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lib.base.core.activity.ActivityStack;

import com.github.zackratos.ultimatebar.UltimateBar;

import java.lang.ref.WeakReference;

public abstract class NoPermissBaseActivity
  extends AppCompatActivity
{
  public NoPermissBaseActivity currentActivity;
  public WeakReference<Activity> mActivityWeakReference;
  
  public abstract int getLayoutId();
  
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
  
  @Override
  public void onCreate(@Nullable Bundle bundle)
  {
    super.onCreate(bundle);
    // Registered before setContentView, unlike BaseActivity, so the activity is on the stack even
    // if layout inflation fails.
    this.mActivityWeakReference = new WeakReference(this);
    ActivityStack.add(this.mActivityWeakReference);
    setContentView(getLayoutId());
    this.currentActivity = this;
    // The saved-state bundle, not the launch intent's extras, is what initArguments receives.
    initArguments(bundle);
    initView();
    setStatusBarStyle();
    initData();
    initListeners();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    ActivityStack.remove(this.mActivityWeakReference);
  }
  
  public void setStatusBarStyle()
  {
    UltimateBar.Companion.with(this).statusDark(true).statusDrawable2(null).applyNavigation(false).navigationDark(false).navigationDrawable2(null).create().immersionBar();
  }
}
