/*
 * Looks up the three views that TwoFragment marks with @BindView, by id, and assigns them to its
 * fields; unbind nulls those fields again.
 */
package apache.rio.pets.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.indicator.ScrollIndicatorView;
import com.common.view.viewpager.SViewPager;

public class TwoFragment_ViewBinding implements Unbinder {
  public TwoFragment target;

  @UiThread
  public TwoFragment_ViewBinding(TwoFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.twotabIndicator = Utils.findRequiredViewAsType(source, R.id.twotab_indicator, "field 'twotabIndicator'", ScrollIndicatorView.class);
    target.twotabViewPager = Utils.findRequiredViewAsType(source, R.id.twotab_viewPager, "field 'twotabViewPager'", SViewPager.class);
    target.twoImg = Utils.findRequiredViewAsType(source, R.id.two_img, "field 'twoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twotabIndicator = null;
    target.twotabViewPager = null;
    target.twoImg = null;
  }
}
