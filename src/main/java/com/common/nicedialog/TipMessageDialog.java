/*
 * A ButtonDialog on the message layout whose factory stores the title and the message; each button
 * stays hidden until its text is set, which gives zero to two buttons.
 */
package com.common.nicedialog;

/**
 * A title, a message and up to two buttons.
 */
public class TipMessageDialog extends ButtonDialog<TipMessageDialog> {

    public TipMessageDialog() {
        super(R.layout.dialog_tip_message);
    }

    public static TipMessageDialog newInstance(String title, String message) {
        TipMessageDialog dialog = new TipMessageDialog();
        dialog.args().putString(TITLE, title);
        dialog.args().putString(MESSAGE, message);
        return dialog;
    }
}
