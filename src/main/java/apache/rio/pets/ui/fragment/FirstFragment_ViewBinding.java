/*
 * Binds FirstFragment's indicator and pager fields by looking up their ids in the given root view.
 * unbind clears those fields and the target reference.
 */
package apache.rio.pets.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.indicator.ScrollIndicatorView;

public class FirstFragment_ViewBinding implements Unbinder {
  public FirstFragment target;

  @UiThread
  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    this.target = target;

    target.moretabIndicator = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'moretabIndicator'", ScrollIndicatorView.class);
    target.moretabViewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager, "field 'moretabViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moretabIndicator = null;
    target.moretabViewPager = null;
  }
}
