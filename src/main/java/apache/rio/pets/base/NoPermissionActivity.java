/*
 * Adds a loading dialog to activities built on NoPermissBaseActivity, shown either with a caller's
 * message or with the layout's own text. Both show methods call dismissLoading first, so a new
 * call closes the dialog held in loadingDialog before replacing it.
 */
package apache.rio.pets.base;

import apache.rio.kluas_base.base.NoPermissBaseActivity;
import apache.rio.pets.R;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.ViewConvertListener;
import com.common.nicedialog.ViewHolder;


public abstract class NoPermissionActivity extends NoPermissBaseActivity {

    public BaseNiceDialog loadingDialog;

    /**
     * The message is captured by the convert listener and written into loading_text when the
     * dialog view is built. The dialog is 140 wide and 100 high, has no dimming and closes on an
     * outside touch.
     */
    public void showLoading(final String message) {
        dismissLoading();
        loadingDialog = NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.loading_text, message);
                    }
                })
                .setAnimStyle(R.style.MyDialog)
                .setWidth(140)
                .setHeight(100)
                .setDimAmount(0.0f)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }


    public void dismissLoading() {
        // The null check covers calls made before any dialog was shown. The field is not cleared
        // afterwards, so later calls dismiss the same old dialog again.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Has no convert listener, so loading_text keeps the layout's text, and the dialog is 100 wide
     * instead of 140.
     */
    public void showDefaultLoading() {
        dismissLoading();
        loadingDialog = NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setAnimStyle(R.style.MyDialog)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0.0f)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }
}
