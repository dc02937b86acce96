/*
 * A ButtonDialog on the image layout whose factory stores the image and the message; a button
 * appears only once its text is set with setPositiveButton or setNegativeButton.
 */
package com.common.nicedialog;

import androidx.annotation.DrawableRes;

/**
 * An image, a message and a confirm button.
 */
public class TipDialog extends ButtonDialog<TipDialog> {

    public TipDialog() {
        super(R.layout.dialog_tip_image);
    }

    public static TipDialog newInstance(@DrawableRes int image, String message) {
        TipDialog dialog = new TipDialog();
        dialog.args().putInt(IMAGE, image);
        dialog.args().putString(MESSAGE, message);
        return dialog;
    }
}
