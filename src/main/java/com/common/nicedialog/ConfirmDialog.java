/*
 * A ButtonDialog on the message layout. Its factory fills the title and message and gives both
 * buttons their text with no listener. The two listener setters then attach a listener while
 * keeping the text already stored.
 */
package com.common.nicedialog;

/**
 * A title, a message, and always both a cancel and a confirm button.
 */
public class ConfirmDialog extends ButtonDialog<ConfirmDialog> {

    public ConfirmDialog() {
        super(R.layout.dialog_tip_message);
    }

    public static ConfirmDialog newInstance(String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.args().putString(TITLE, title);
        dialog.args().putString(MESSAGE, message);
        // Both texts are set here, so neither button is hidden.
        return dialog.setNegativeButton("取消", null).setPositiveButton("确定", null);
    }

    public ConfirmDialog setCancelListener(ConfirmListener listener) {
        // Reuses the stored text; on an instance not made by newInstance that text is null, so the
        // button stays hidden.
        return setNegativeButton(args().getString(NEGATIVE), listener);
    }

    public ConfirmDialog setConfirmListener(ConfirmListener listener) {
        return setPositiveButton(args().getString(POSITIVE), listener);
    }
}
