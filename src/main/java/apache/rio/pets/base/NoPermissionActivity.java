package apache.rio.pets.base;

import apache.rio.kluas_base.base.NoPermissBaseActivity;
import apache.rio.pets.R;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.ViewConvertListener;

import ext.dialog.base.DialogViewHolder;

/**
 * Base activity that owns one loading dialog at a time through loadingDialog.
 */
public abstract class NoPermissionActivity extends NoPermissBaseActivity {

    public BaseNiceDialog loadingDialog;

    public void showLoading(final String message) {
        // Closes any earlier dialog first. Otherwise it would stay on screen with nothing left
        // referencing it.
        dismissLoading();
        loadingDialog = NiceDialog.e()
                .f(R.layout.loading_layout)
                .a(new ViewConvertListener() {
                    @Override
                    public void a(DialogViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.loading_text, message);
                    }
                })
                .g(R.style.MyDialog)
                .e(140)
                .c(100)
                .a(0.0f)
                .b(true)
                .a(getSupportFragmentManager());
    }


    /**
     * Does nothing before the first show. Calling it again after a dismiss repeats dismiss on the
     * same dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void showDefaultLoading() {
        dismissLoading();
        loadingDialog = NiceDialog.e()
                .f(R.layout.loading_layout)
                .g(R.style.MyDialog)
                .e(100)
                .c(100)
                .a(0.0f)
                .b(true)
                .a(getSupportFragmentManager());
    }
}
