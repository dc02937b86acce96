/*
 * Binds EditMemoActivity's views into its fields from a source view. Clicks on four of them go
 * through debouncing listeners to target.onViewClicked. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after the activity's fields are
 * cleared. unbind may run only once; a second call throws.
 */
package apache.rio.pets.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widget.SwitchButton;

public class EditMemoActivity_ViewBinding implements Unbinder {
  public EditMemoActivity target;

  public View basketView;

  public View timeView;

  public View notifyView;

  public View logoutView;

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target) {
    // Uses the window's decor view as the root to search for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemoActivity_ViewBinding(final EditMemoActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing or has a different view type, so a layout
    // change fails at bind time instead of later.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.as_iv_bask, "field 'asIvBask' and method 'onViewClicked'");
    target.asIvBask = Utils.castView(view, R.id.as_iv_bask, "field 'asIvBask'", ImageView.class);
    basketView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.asEtTitle = Utils.findRequiredViewAsType(source, R.id.as_et_title, "field 'asEtTitle'", EditText.class);
    target.asEtSubtitle = Utils.findRequiredViewAsType(source, R.id.as_et_subtitle, "field 'asEtSubtitle'", EditText.class);
    // This binding follows the same pattern as the back icon: the view is cast into the activity's
    // field, saved locally for unbind, and routed to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memo_notify, "field 'memoNotify' and method 'onViewClicked'");
    target.memoNotify = Utils.castView(view, R.id.memo_notify, "field 'memoNotify'", RelativeLayout.class);
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch and the scroll view are bound as fields only, with no click routing.
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.as_btn_logot, "field 'asBtnLogot' and method 'onViewClicked'");
    target.asBtnLogot = Utils.castView(view, R.id.as_btn_logot, "field 'asBtnLogot'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.suggestLayout = Utils.findRequiredViewAsType(source, R.id.suggest_layout, "field 'suggestLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemoActivity target = this.target;
    // Clearing target first makes any second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.asIvBask = null;
    target.asEtTitle = null;
    target.asEtSubtitle = null;
    target.tvTime = null;
    target.memoNotify = null;
    target.sbMd = null;
    target.asBtnLogot = null;
    target.suggestLayout = null;

    // Each stored view's listener is removed so the view no longer references the activity through
    // its click handler.
    basketView.setOnClickListener(null);
    basketView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
