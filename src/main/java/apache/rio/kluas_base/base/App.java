/*
 * Application base class that keeps the application context in a static field, initializes the
 * Blankj utility library, then calls the subclass's initApp hook.
 */
package apache.rio.kluas_base.base;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;

public abstract class App
  extends MultiDexApplication
{
  public static Context appContext = null;
  
  public static Context getAppContext()
  {
    return appContext;
  }
  
  public abstract void initApp();
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    appContext = getApplicationContext();
    Utils.init(this);
    initApp();
  }
}
