/*
 * Binds MainActivity's bottom bar and pager by id, searching the window's decor view when no root
 * view is given; unbind clears both fields and drops the target.
 */
package apache.rio.pets.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.bottomBarLayout.BottomBarLayout;
import com.common.widget.viewpager.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarLayout'", BottomBarLayout.class);
    target.itVp = Utils.findRequiredViewAsType(source, R.id.it_vp, "field 'itVp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBarLayout = null;
    target.itVp = null;
  }
}
