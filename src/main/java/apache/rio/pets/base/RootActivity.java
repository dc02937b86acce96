/*
 * Base activity that adds network checks and reports each pause and resume to MobclickAgent. Both
 * checkNetwork and showConfirmDialog finish the activity when the user taps the dialog's button.
 */
package apache.rio.pets.base;

import android.view.View;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.pets.R;

import app.dialog.DialogHelper;

import com.blankj.utilcode.util.NetworkUtils;
import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipMessageDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class RootActivity extends BaseActivity {


    /**
     * When offline, returns false and shows a tip that cannot be cancelled by an outside touch;
     * its only button finishes the activity. When connected, returns true with no dialog. The
     * activity finishes only later, on the tap, so callers should stop their own work on false.
     */
    public boolean checkNetwork() {
        if (!isNetworkAvailable()) {
            TipMessageDialog.newInstance("提示", "当前网络无法使用，请开启网络后重试")
                    .setWidth(314)
                    .setOutCancel(false)
                    .setPositiveButton("知道了", new ConfirmListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager());
            return false;
        }
        return true;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    /**
     * Shows a notify dialog with the dialog_i_know confirm text and the content hidden; confirming
     * finishes the activity. It does not check the network itself.
     */
    public void showConfirmDialog() {
        DialogHelper.getInstance().showNotifyDialog(this, new DialogHelper.NotifyConfig()
                .setConfirmText(getResources().getString(R.string.dialog_i_know)).setContentVisible(false), (dialog) -> finish())
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base onPause runs first, then MobclickAgent records the pause. onResume follows the
        // same order, so each pause has a matching resume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
