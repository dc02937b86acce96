/*
 * Binds AddAlbumActivity's views: the constructor looks up each required view by id and casts it
 * into the activity's fields. Clicks on the back icon, add icon and empty-view button go to
 * onViewClicked through debouncing listeners. unbind reverses this and may be called only once.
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

public class AddAlbumActivity_ViewBinding implements Unbinder {
  public AddAlbumActivity target;

  /**
   * Holds the three clickable views so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  public View baskView;
  public View rightView;
  public View emptyAddView;

  @UiThread
  public AddAlbumActivity_ViewBinding(AddAlbumActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlbumActivity_ViewBinding(final AddAlbumActivity target, View source) {
    this.target = target;

    // findRequiredView and castView throw if an id is missing or has the wrong type; the
    // description strings name the field in that error.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.as_iv_bask, "field 'asIvBask' and method 'onViewClicked'");
    target.asIvBask = Utils.castView(view, R.id.as_iv_bask, "field 'asIvBask'", ImageView.class);
    baskView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.as_iv_right, "field 'asIvRight' and method 'onViewClicked'");
    target.asIvRight = Utils.castView(view, R.id.as_iv_right, "field 'asIvRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", LinearLayout.class);
    target.albumRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_RecyclerView, "field 'albumRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_add, "field 'emptyAdd' and method 'onViewClicked'");
    target.emptyAdd = Utils.castView(view, R.id.empty_add, "field 'emptyAdd'", Button.class);
    emptyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlbumActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.asIvBask = null;
    target.tvTitle = null;
    target.asIvRight = null;
    target.toolBar = null;
    target.albumRecyclerView = null;
    target.emptyView = null;
    target.emptyAdd = null;

    // Removing the listeners stops the views from holding references back to the activity.
    baskView.setOnClickListener(null);
    baskView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    emptyAddView.setOnClickListener(null);
    emptyAddView = null;
  }
}
