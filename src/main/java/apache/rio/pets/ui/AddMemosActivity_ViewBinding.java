/*
 * Connects the views of AddMemosActivity's layout to its fields and routes clicks on the back
 * icon, the right icon and the empty-view button to onViewClicked. The two-argument constructor
 * does the lookups under the given root view. unbind reverses that by clearing the fields and the
 * click listeners, and it may run only once.
 */
package apache.rio.pets.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMemosActivity_ViewBinding implements Unbinder {
  public AddMemosActivity target;

  public View viewAsIvBask;

  public View viewAsIvRight;

  public View viewEmptyAdd;

  @UiThread
  public AddMemosActivity_ViewBinding(AddMemosActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemosActivity_ViewBinding(final AddMemosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent or the view has the
    // wrong type; the quoted text names the field in that message.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.as_iv_bask, "field 'asIvBask' and method 'onViewClicked'");
    target.asIvBask = Utils.castView(view, R.id.as_iv_bask, "field 'asIvBask'", ImageView.class);
    // Kept so unbind can remove the listener after the target's fields are cleared.
    viewAsIvBask = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.as_iv_right, "field 'asIvRight' and method 'onViewClicked'");
    target.asIvRight = Utils.castView(view, R.id.as_iv_right, "field 'asIvRight'", ImageView.class);
    viewAsIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", LinearLayout.class);
    target.memoRecyclerView = Utils.findRequiredViewAsType(source, R.id.memo_RecyclerView, "field 'memoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.empty_add, "field 'emptyAdd' and method 'onViewClicked'");
    target.emptyAdd = Utils.castView(view, R.id.empty_add, "field 'emptyAdd'", Button.class);
    viewEmptyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemosActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.asIvBask = null;
    target.tvTitle = null;
    target.asIvRight = null;
    target.toolBar = null;
    target.memoRecyclerView = null;
    target.emptyAdd = null;
    target.emptyView = null;

    viewAsIvBask.setOnClickListener(null);
    viewAsIvBask = null;
    viewAsIvRight.setOnClickListener(null);
    viewAsIvRight = null;
    viewEmptyAdd.setOnClickListener(null);
    viewEmptyAdd = null;
  }
}
