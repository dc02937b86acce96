/*
 * Base activity that binds views with ButterKnife, sets up RecyclerViews, handles a double
 * back-press to exit, warns when offline and shows a loading dialog. Every layout helper ends in
 * setupRecyclerView, which applies one fixed set of list options. setupLayoutManager chooses the
 * manager from the layoutVertical, layoutHorizontal and layoutGrid codes. Pause and resume are
 * reported to MobclickAgent after the base lifecycle call.
 */
package apache.rio.pets.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.pets.R;

import app.dialog.DialogHelper;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.ViewConvertListener;
import com.common.nicedialog.ViewHolder;
import com.umeng.analytics.MobclickAgent;


public abstract class RootNoPermissionActivity extends BaseActivity {
    public BaseNiceDialog loadingDialog;

    @Override
    public void initView() {
        //初始化注解框架
        unbinder = ButterKnife.bind(this);
    }

    public void setupLayoutManager(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter,
                                      int type_layout) {
        RecyclerView.LayoutManager layoutManager;
        // The type codes are constant fields: 1 gives a vertical list, 2 a horizontal list, and 3
        // a two-column grid. Any other value, such as 0, falls back to a default
        // LinearLayoutManager, which lays out vertically.
        switch (type_layout) {
            case layoutVertical://1
                layoutManager = new LinearLayoutManager(context);
                ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                break;
            case layoutHorizontal://2
                layoutManager = new LinearLayoutManager(context);
                ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.HORIZONTAL);
                break;
            case layoutGrid://3
                layoutManager = new GridLayoutManager(context, 2);
                break;
            default:
                layoutManager = new LinearLayoutManager(context);
                break;
        }
        setupRecyclerView(recyclerView, adapter, layoutManager);
    }

    public void setupGridLayout(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int gridSpanCount) {
        // Unlike layoutGrid, which always uses 2 columns, the span count comes from the caller; 4,
        // for example, gives four columns.
        setupRecyclerView(recyclerView, adapter, new GridLayoutManager(context, gridSpanCount));
    }

    public void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, @Nullable RecyclerView.LayoutManager layoutManager) {
        // Touch-mode focus is turned off on the list before it requests focus, and both steps run
        // before the adapter is attached.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        // The list is told that its size does not depend on its contents. With no item animator,
        // changes redraw without animation, and nested scrolling is off for this list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // The manager is set last, after the adapter. The parameter accepts null, and a
        // RecyclerView with no layout manager lays out no items.
        recyclerView.setLayoutManager(layoutManager);
    }

    public final int layoutVertical = 1;
    public final int layoutHorizontal = 2;
    public final int layoutGrid = 3;

    /**
     * Time of the last back press that did not exit, in milliseconds since the epoch; 0 means no
     * press has been recorded yet.
     */
    public long lastBackPressTime = 0;

    /**
     * Returns true when this press comes within 2000 ms of the recorded one. A press at 10,000
     * records that time, shows the toast and returns false; a press at 11,500 then returns true. A
     * true result leaves the recorded time unchanged. The first press always returns false,
     * because the current time minus 0 is far above 2000.
     */
    public boolean checkDoubleBackExit() {
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            return true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "请再次点击退出", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void showNetworkTip() {
        // Does nothing when connected. When offline, shows the notify dialog, and confirming it
        // finishes the activity.
        if (!NetworkUtils.isConnected()) {
            DialogHelper.getInstance().showNotifyDialog(this, new DialogHelper.NotifyConfig()
                    .setConfirmText(getResources().getString(R.string.dialog_i_know)).setContentVisible(false), (dialog) -> finish())
                    .show();
        }
    }

    public void showLoading(final String message) {
        // The earlier dialog is dismissed before the field is replaced. This dialog is 100 by 100
        // and never calls setOutCancel, so the dialog library's default applies.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.loading_text, message);
                    }
                })
                .setAnimStyle(R.style.MyDialog)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0.0f)
                .show(getSupportFragmentManager());
    }

    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // As in RootActivity, the analytics call follows the base lifecycle call, and onResume
        // mirrors it.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
