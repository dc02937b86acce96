/*
 * Binds ServerContactActivity's view fields to views found under a source view and routes clicks
 * on the back icon and the contact button to its onViewClicked. unbind undoes all of it. Each
 * lookup is required, and its description string names the field and method, so a missing or
 * wrongly typed view fails at bind time. unbind can succeed only once.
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

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServerContactActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind treats null as already cleared.
     */
    public ServerContactActivity target;

    /**
     * Kept so unbind can detach the click listeners attached in the constructor.
     */
    public View backView;
    public View kefuView;

    @UiThread
    public ServerContactActivity_ViewBinding(ServerContactActivity target) {
        // With no explicit source, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerContactActivity_ViewBinding(final ServerContactActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
        View view;
        // The view is fetched once without a type, then cast for the field and kept in raw form
        // for the listener, because it serves both the field and the click method.
        view = Utils.findRequiredView(source, R.id.as_iv_bask, "field 'asIvBask' and method 'onViewClicked'");

        target.asIvBask = Utils.castView(view, R.id.as_iv_bask, "field 'asIvBask'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener guards against rapid repeat clicks before doClick runs. The
        // clicked view is passed through so onViewClicked can switch on its id.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_kefu, "field 'layoutKefu' and method 'onViewClicked'");
        target.layoutKefu = Utils.castView(view, R.id.layout_kefu, "field 'layoutKefu'", Button.class);
        kefuView = view;
        kefuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ServerContactActivity bound = target;
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so any later call to unbind throws the exception
        // above.
        target = null;

        bound.statusBar = null;
        bound.asIvBask = null;
        bound.tvTitle = null;
        bound.toolBar = null;
        bound.layoutKefu = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        kefuView.setOnClickListener(null);
        kefuView = null;
    }
}
