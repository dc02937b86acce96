package com.common.nicedialog;

import androidx.annotation.DrawableRes;

/**
 * An image, a message, and ok / cancel buttons (the VIP offer and the update notice).
 */
public class TipVipDialog extends ButtonDialog<TipVipDialog> {

    public TipVipDialog() {
        super(R.layout.dialog_tip_image);
    }

    public static TipVipDialog newInstance(@DrawableRes int image, String message) {
        TipVipDialog dialog = new TipVipDialog();
        dialog.args().putInt(IMAGE, image);
        dialog.args().putString(MESSAGE, message);
        // The buttons appear only once setPositiveButton and setNegativeButton give them text.
        return dialog;
    }
}
