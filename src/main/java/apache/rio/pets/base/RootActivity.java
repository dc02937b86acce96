package apache.rio.pets.base;

import android.view.View;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.pets.R;

import app.base.core.config.NetUtils;
import app.base.lib.dialog.SimpleDialog;

import com.common.nicedialog.TipMessageDialog;
import com.umeng.analytics.MobclickAgent;

import ext.dialog.base.ConfirmListener;

public abstract class RootActivity extends BaseActivity {


    /**
     * Returns false when offline and shows a tip whose button closes this activity. Callers should
     * stop their work on false.
     */
    public boolean checkNetwork() {
        if (!isNetworkAvailable()) {
            TipMessageDialog.newInstance("提示", "当前网络无法使用，请开启网络后重试")
                    .e(314)
                    .b(false)
                    .setConfirmButton("知道了", new ConfirmListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .a(getSupportFragmentManager());
            return false;
        }
        return true;
    }

    public boolean isNetworkAvailable() {
        return NetUtils.isConnected(context);
    }

    public void showConfirmDialog() {
        new SimpleDialog.Builder(this)
                .setButton(getResources().getString(R.string.dialog_i_know), (view) -> finish())
                .create()
                .show();
    }

    /**
     * The analytics pause and resume calls must stay paired in these lifecycle callbacks so page
     * sessions are counted.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
